/*
 * Renders news items as rows with a bold title, a subtitle made of the source and the relative
 * publish time, and a round logo. Rows are recycled through a holder kept in the tag, and
 * typefaces are set once when a row is inflated. The logo depends on the item's source: one source
 * loads its small image with Picasso behind a placeholder, and another uses a fixed drawable.
 */
package adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.Cricket_news;
import com.ralnedex.cricketlivescore.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import feed2.MatchInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class NewsAdapter extends BaseAdapter {

    List<MatchInfo> items;
    Context context;
    LayoutInflater inflater;

    public NewsAdapter(final Cricket_news context, final List<MatchInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        NewsHolder holder;
        if (convertView == null) {
            holder = new NewsHolder();
            convertView = inflater.inflate(R.layout.cricketnewslistadapter, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.news_text);
            holder.subtitle = (TextView) convertView.findViewById(R.id.news_sub_text);
            holder.logo = (CircleImageView) convertView.findViewById(R.id.cricketnewslogo);
            holder.title.setTypeface(CricketLive.getHeavyTypeface());
            holder.subtitle.setTypeface(CricketLive.getBookTypeface());
            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }

        // a recycled row drops the image it loaded for the row before
        Picasso.with(context).cancelRequest(holder.logo);
        // Clearing the drawable keeps the previous item's image from showing while the new one
        // loads or when this item has no image.
        holder.logo.setImageDrawable(null);
        // source is compared with equals, so a null source throws here, outside the try below.
        if (items.get(position).source.equals("SportsKeeda")) {
            // An empty or null image URL falls back to the fixed logo as the background instead of
            // a network load.
            if (TextUtils.isEmpty(items.get(position).imageSmall)) {
                holder.logo.setBackgroundResource(R.drawable.sportskeeda);
            } else {
                Picasso.with(context).load(items.get(position).imageSmall).fit()
                        .placeholder(R.drawable.sportskeeda).into(holder.logo);
            }
        } else if (items.get(position).source.equals("Yahoo")) {
            holder.logo.setBackgroundResource(R.drawable.yahoo);
        }
        try {
            // time is expected as a date part and a clock part separated by a space. The two parts
            // are joined with 'T' to match the pattern, and the result is shown relative to now at
            // minute resolution, such as "5 minutes ago".
            String timeStamp[] = items.get(position).time.split(" ");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date datePublishOn = df.parse(timeStamp[0] + "T" + timeStamp[1]);
            CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(datePublishOn.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            holder.subtitle.setText(items.get(position).source + " " + relativeDate);
        } catch (Exception e) {
            // When parsing fails, the subtitle is left unchanged, so a recycled row keeps the
            // previous item's text.
            e.printStackTrace();
        }
        holder.title.setText(items.get(position).title);
        return convertView;
    }

    private static final class NewsHolder {
        TextView title;
        TextView subtitle;
        CircleImageView logo;
    }
}
