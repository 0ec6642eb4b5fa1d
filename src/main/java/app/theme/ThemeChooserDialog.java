/*
 * Bottom sheet dialog that lists theme colours through ColorThemeAdapter and opens fully expanded.
 * The host activity must implement ThemeChangeListener; it is captured in onAttach and passed to
 * the adapter. The dialog also implements the listener itself, so after each pick the adapter can
 * have it re-tint its title and close icon with the newly stored colour.
 */
package app.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

public final class ThemeChooserDialog extends BottomSheetDialogFragment
        implements ThemeChangeListener {

    private RecyclerView recyclerView;
    private ImageView closeButton;
    /**
     * The host activity, set in onAttach and handed to the adapter in onCreateView.
     */
    private ThemeChangeListener listener;
    private TextView titleView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when attached to a context that does not implement
        // ThemeChangeListener.
        listener = (ThemeChangeListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expansion waits until the dialog is shown, when the design_bottom_sheet container
        // exists. Forcing STATE_EXPANDED shows the whole list without the user dragging the sheet
        // up.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color_choose, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvColorChoose);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        closeButton = (ImageView) view.findViewById(R.id.ivCross);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView.setTypeface(CricketLive.getBigJohnTypeface());
        // Called directly to tint the title and close icon with the current stored colour on first
        // display. It must follow the findViewById calls because it uses both views.
        onThemeChanged();
        // Passing this lets the adapter call back into onThemeChanged after a selection, alongside
        // the activity listener.
        recyclerView.setAdapter(new ColorThemeAdapter(getContext(), listener, this));
        return view;
    }

    @Override
    public void onThemeChanged() {
        // Uses the activity as the context for reading Prefs and resolving colour resources.
        ThemeUtils.tintText(titleView, getActivity());
        ThemeUtils.tintImage(closeButton, getActivity());
    }

}
