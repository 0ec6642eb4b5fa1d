/*
 * Turns a list of commentary messages into list rows, inflating a fresh row on each getView call.
 * Each message's text is split into an over label, a ball line and the commentary, and its runs
 * value decides whether a wicket icon or a run label is shown. The list passed in is held by
 * reference, so changes to it appear once the list view refreshes.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeUtils;

import com.ralnedex.cricketlivescore.R;

import feed2.Message;

import java.util.ArrayList;
import java.util.List;

public final class CommentaryAdapter extends BaseAdapter {

    List<Message> items = new ArrayList<Message>();
    Activity activity;
    LayoutInflater inflater;

    public CommentaryAdapter(final Activity activity, List<Message> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the Message, so callers read the
        // message from items directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // The holder is local to this call and never stored as a tag, because every call inflates
        // a new row and ignores convertView.
        CommentaryHolder holder = new CommentaryHolder();

        View rowView = inflater.inflate(R.layout.commentary_new_page, parent, false);
        holder.commentaryText = (TextView) rowView.findViewById(R.id.cric_news_parser_textview);
        holder.typeImage = (ImageView) rowView.findViewById(R.id.commentry_type_image);
        holder.ballNumber = (TextView) rowView.findViewById(R.id.ball_number);
        holder.layout = (LinearLayout) rowView.findViewById(R.id.layout1);
        holder.scoreLabel = (TextView) rowView.findViewById(R.id.score_label);
        holder.topView = (View) rowView.findViewById(R.id.top_view);
        holder.bottomView = (View) rowView.findViewById(R.id.bottom_view);
        holder.oversText = (TextView) rowView.findViewById(R.id.overs_text);

        // These are connector lines: the first row hides its top view and the last row hides its
        // bottom view. With a single item only the top view is hidden, because the else-if is
        // skipped when position is 0.
        if (position == 0) {
            holder.topView.setVisibility(View.GONE);
        } else if (items.size() - 1 == position) {
            holder.bottomView.setVisibility(View.GONE);
        }
        // Any exception in this block, such as a null runs value, is caught silently, and the row
        // is returned with whatever was set before the exception.
        try {
            // Limit 2 keeps any later colons inside the second token. Example: "12.3: Bowler to
            // Batter, FOUR, driven" gives over "(12.3)", ball line " Bowler to Batter" and
            // commentary "FOUR, driven".
            final String[] tokens = items.get(position).text.split(":", 2);
            // Text with no colon is shown whole in the ball line, and every other part of the row
            // is hidden or cleared.
            if (tokens.length == 1) {
                holder.ballNumber.setText(items.get(position).text);
                holder.commentaryText.setVisibility(View.GONE);
                holder.typeImage.setBackgroundColor(Color.TRANSPARENT);
                holder.scoreLabel.setVisibility(View.GONE);
                holder.typeImage.setVisibility(View.GONE);
                holder.oversText.setText("");
            } else {
                holder.oversText.setText("(" + tokens[0] + ")");

                holder.layout.setVisibility(View.VISIBLE);
                final String[] tokens2 = tokens[1].split(",", 2);
                holder.ballNumber.setText(tokens2[0]);
                if (tokens2.length > 1)
                    holder.commentaryText.setText(tokens2[1].trim());

                // A runs value of "w" in either case marks a wicket: the icon is shown with the
                // theme tint and the run label is hidden.
                if (items.get(position).runs.equalsIgnoreCase("w")) {
                    holder.typeImage.setVisibility(View.VISIBLE);

                    holder.typeImage.setImageResource(R.drawable.layer_62);

                    holder.scoreLabel.setVisibility(View.GONE);
                    ThemeUtils.tintImage(holder.typeImage, activity);
                } else {
                    holder.typeImage.setVisibility(View.GONE);
                    holder.scoreLabel.setVisibility(View.VISIBLE);
                    holder.scoreLabel.setText(items.get(position).runs);
                    // Boundaries of 4 or 6 get the theme tint on the label; other run values keep
                    // the label's default colour from the freshly inflated layout.
                    if ("4".equalsIgnoreCase(items.get(position).runs) ||
                            "6".equalsIgnoreCase(items.get(position).runs)) {
                        ThemeUtils.tintText(holder.scoreLabel, activity);
                    }
                }
            }
        } catch (Exception e) {}
        return rowView;
    }

    private final class CommentaryHolder {
        TextView commentaryText;
        TextView ballNumber;
        TextView scoreLabel;
        ImageView typeImage;
        LinearLayout layout;
        View topView;
        View bottomView;
        TextView oversText;
    }
}
