/*
 * Shows a fixed list of nine named theme colours in a RecyclerView, with each row's swatch and
 * radio button tinted in that row's colour. The selected colour is a colour resource id read from
 * Prefs when the adapter is built, and each row is checked by comparing it with the row's
 * ThemeColor.colorRes. Tapping a row or its radio button stores the tapped row's id in Prefs and
 * rebinds every row. It then notifies the activity listener first and the hosting dialog second.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.Prefs;

public final class ColorThemeAdapter extends RecyclerView.Adapter {

    /**
     * Built once in the constructor; the adapter position indexes straight into this list, so
     * order here is the on-screen order.
     */
    private List<ThemeColor> colors;
    /**
     * Holds a colour resource id, not an ARGB value, so it is compared with colorRes rather than
     * with resolved colours.
     */
    private int selectedColor;
    private ThemeChangeListener themeListener;
    private Prefs preferences;
    private ThemeChooserDialog dialogListener;
    private Context context;

    public ColorThemeAdapter(Context context, ThemeChangeListener themeChangeListener, ThemeChooserDialog dialogListener) {
        List<ThemeColor> themes = new ArrayList<>();
        themes.add(new ThemeColor("Crimson", R.color.theme_crimson));
        themes.add(new ThemeColor("Pink", R.color.theme_pink));
        themes.add(new ThemeColor("Violet", R.color.theme_violet));
        themes.add(new ThemeColor("Indigo", R.color.theme_indigo));
        themes.add(new ThemeColor("Blue", R.color.theme_blue));
        themes.add(new ThemeColor("Forest", R.color.theme_forest));
        themes.add(new ThemeColor("Green", R.color.theme_green));
        themes.add(new ThemeColor("Gold", R.color.theme_gold));
        themes.add(new ThemeColor("Orange", R.color.theme_orange));
        this.colors = themes;
        this.context = context;
        this.themeListener = themeChangeListener;
        this.preferences = Prefs.getInstance(context);
        this.selectedColor = Prefs.getColorCode();
        this.dialogListener = dialogListener;

    }

    private ThemeViewHolder inflateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_change_theme, viewGroup, false);
        return new ThemeViewHolder(view);
    }

    /**
     * Rows are recycled, so every property is reset from the row's ThemeColor on each bind.
     */
    private void bindHolder(ThemeViewHolder holder, int position) {
        ThemeColor colorItem = colors.get(position);
        holder.titleView.setText(colorItem.name);
        // The unchecked branch is needed because a recycled view may still show the check from an
        // earlier row.
        if (selectedColor == colorItem.colorRes) holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);

        // SRC_ATOP paints the resolved colour over only the drawable's opaque pixels, so the
        // swatch keeps its shape and takes the row's colour.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, colorItem.colorRes), PorterDuff.Mode.SRC_ATOP);
        holder.colorView.getDrawable().setColorFilter(colorFilter);
        holder.colorView.setBackgroundColor(Color.TRANSPARENT);

        holder.radioButton.setHighlightColor(ContextCompat.getColor(context, colorItem.colorRes));

        // The list has one entry, the enabled state, so an enabled radio is tinted in the row's
        // colour whether checked or not.
        ColorStateList stateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{

                        ContextCompat.getColor(context, colorItem.colorRes) //enabled

                }
        );
        holder.radioButton.setSupportButtonTintList(stateList);

    }

    /**
     * Applies the same single-entry tint as bindHolder to the given radio button.
     */
    private void tintRadioButton(ThemeColor colorItem, AppCompatRadioButton button) {
        ColorStateList stateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{

                        ContextCompat.getColor(context, colorItem.colorRes) //enabled

                }
        );
        button.setSupportButtonTintList(stateList);
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ThemeViewHolder) viewHolder, i);
    }

    /**
     * The view type is ignored: every row inflates row_change_theme, with attachToRoot false
     * because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup);
    }

    /**
     * An inner class, so its click handlers can update the adapter's selectedColor, save it
     * through preferences and call notifyDataSetChanged.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {

        private AppCompatRadioButton radioButton;
        private TextView titleView;
        private ImageView colorView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            colorView = (ImageView) itemView.findViewById(R.id.viewColor);
            titleView = (TextView) itemView.findViewById(R.id.tvColorTitle);
            titleView.setTypeface(CricketLive.getBigJohnTypeface());
            radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.rbColor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than at bind time, so it matches
                    // the row's current place in the list.
                    ThemeColor item = colors.get(getAdapterPosition());
                    selectedColor = item.colorRes;
                    preferences.setColorCode(selectedColor);
                    // Rebinding all rows is what clears the check on the previously selected row,
                    // since each row's checked state is derived from selectedColor.
                    notifyDataSetChanged();
                    themeListener.onThemeChanged();
                    dialogListener.onThemeChanged();

                }
            });
            // The radio button gets its own handler doing the same steps, because a click it
            // consumes does not reach the row's listener.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemeColor item = colors.get(getAdapterPosition());
                    selectedColor = item.colorRes;
                    preferences.setColorCode(selectedColor);
                    notifyDataSetChanged();
                    themeListener.onThemeChanged();
                    dialogListener.onThemeChanged();
                }
            });

        }
    }
}
