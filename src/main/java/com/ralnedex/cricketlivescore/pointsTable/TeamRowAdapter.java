/*
 * Renders TeamStanding objects as points-table rows, one freshly inflated row per team, showing
 * position, name, played, won, lost, ties, net run rate and points straight from the stored
 * strings. It serves both the flat stage list in the activity and each group's nested list inside
 * GroupAdapter.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.R;

import java.util.List;

/**
 * Adapter to display the points table team data of selected series in listview
 *
 */
public final class TeamRowAdapter extends BaseAdapter {

    Activity context;
    LayoutInflater inflater;
    /**
     * Must be non-null, since getCount calls size() on it directly; row order follows the list
     * order, not the position strings.
     */
    List<TeamStanding> teams;

    public TeamRowAdapter(Activity context, List<TeamStanding> teams) {
        this.teams = teams;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the TeamStanding.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each call builds
        // and fills all eight views again.
        TeamViewHolder holder = new TeamViewHolder();
        View view = inflater.inflate(R.layout.points_table_item, parent, false);
        holder.positionView = (TextView) view.findViewById(R.id.position_text);
        holder.teamView = (TextView) view.findViewById(R.id.team_text);
        holder.playedView = (TextView) view.findViewById(R.id.played_text);
        holder.wonView = (TextView) view.findViewById(R.id.won_text);
        holder.lostView = (TextView) view.findViewById(R.id.lost_text);
        holder.tieView = (TextView) view.findViewById(R.id.tie_text);
        holder.netRunRateView = (TextView) view
                .findViewById(R.id.net_run_rate_text);
        holder.pointsView = (TextView) view.findViewById(R.id.points_text);
        // Team id, home and away wins and no-result are kept on the model but not displayed here.
        holder.positionView.setText(teams.get(position).position);
        holder.teamView.setText(teams.get(position).teamName);
        holder.playedView.setText(teams.get(position).played);
        holder.wonView.setText(teams.get(position).won);
        holder.lostView.setText(teams.get(position).lost);
        holder.tieView.setText(teams.get(position).ties);

        // A net run rate of "-" is shown as "0.000", and any other value such as "+1.254" is shown
        // as given; the comparison is made on the field itself, so netRunRate must be non-null,
        // meaning the nrr attribute must be present.
        if (teams.get(position).netRunRate.equalsIgnoreCase("-"))
            holder.netRunRateView.setText("0.000");
        else
            holder.netRunRateView.setText(teams.get(position).netRunRate);

        holder.pointsView.setText(teams.get(position).points);
        return view;
    }

    private final class TeamViewHolder {
        TextView positionView;
        TextView teamView;
        TextView playedView;
        TextView wonView;
        TextView lostView;
        TextView tieView;
        TextView netRunRateView;
        TextView pointsView;
    }
}
