/*
 * Shows a schedule of matches as recycled rows with the two teams, date and time, venue and an
 * optional status line. Short team names are shown directly, and longer ones are swapped for other
 * MatchInfo fields. The list is held by reference and read on every getCount and getView.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<MatchInfo> matches = new ArrayList<MatchInfo>();

    public ScheduleAdapter(final Context context, final List<MatchInfo> list) {
        this.context = context;
        this.matches = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return matches.size();
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ScheduleHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.schedule_listpage, parent, false);
            holder = new ScheduleHolder();

            holder.teamA = (TextView) convertView.findViewById(R.id.txt_team_A);
            // The versus view is looked up but never given text here, so it keeps whatever the
            // layout sets.
            holder.versus = (TextView) convertView.findViewById(R.id.txt_vs);
            holder.teamB = (TextView) convertView.findViewById(R.id.txt_team_b);
            holder.dateTime = (TextView) convertView.findViewById(R.id.txt_date_time);
            holder.venue = (TextView) convertView.findViewById(R.id.txt_venue);
            holder.status = (TextView) convertView.findViewById(R.id.txt_status);

            convertView.setTag(holder);
        } else {
            holder = (ScheduleHolder) convertView.getTag();
        }
        //TeamA
        if (matches.get(position).teamA.length() < 12) {
            holder.teamA.setText(matches.get(position).teamA);
        } else {
            holder.teamA.setText(matches.get(position).title);
        }

        //TeamB
        if (matches.get(position).teamB.length() < 12) {
            holder.teamB.setText(matches.get(position).teamB);
        } else {
            holder.teamB.setText(matches.get(position).id);
        }

        //Date and time
        holder.dateTime.setText(matches.get(position).date + ",  " + matches.get(position).time);

        //Venue
        holder.venue.setText(matches.get(position).venue);

        //Status
        String winningStr = matches.get(position).status;
        // Visibility is set in both branches because a recycled row may carry the previous match's
        // state; an empty status hides the line.
        if (winningStr.length() > 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(winningStr);
        } else {
            holder.status.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static final class ScheduleHolder {
        TextView teamA;
        TextView versus;
        TextView teamB;
        TextView dateTime;
        TextView venue;
        TextView status;
    }
}
