/*
 * Lists matches by name as plain text rows, reusing recycled rows through a holder stored as each
 * row's tag. The typeface is applied on every bind, and getItem returns the position rather than
 * the match.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;

import java.util.List;

public final class ExtraMenuAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so callers can replace or edit the list; the adapter reads it
     * on every getCount and getView.
     */
    public List<MatchInfo> items;
    Activity activity;
    LayoutInflater inflater;

    public ExtraMenuAdapter(final Activity activity, List<MatchInfo> items) {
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
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ExtraMenuHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its holder is
        // read back from the tag set here.
        if (convertView == null) {
            holder = new ExtraMenuHolder();
            convertView = inflater.inflate(R.layout.extramenutextview, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.extramenutextview);
            convertView.setTag(holder);
        } else {
            holder = (ExtraMenuHolder) convertView.getTag();
        }
        holder.label.setTypeface(CricketLive.getMediumTypeface());
        holder.label.setText(items.get(position).name);
        return convertView;
    }

    private static final class ExtraMenuHolder {
        TextView label;
    }
}
