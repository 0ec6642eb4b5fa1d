/*
 * Lists the groups of a grouped stage, one row per group, each row holding a "Group <name>" header
 * and a nested non-scrolling list that a TeamRowAdapter fills with that group's team standings.
 * The group list comes from the StageTable passed to the constructor, and the row count and all
 * row content are read from it.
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

import java.util.ArrayList;
import java.util.List;

import utils.NonScrollListView;

/**
 * Adapter to display the group data of points table
 */
public final class GroupAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with stage.groups, so the stage passed in must have
     * a non-null group list or getCount fails; the activity only builds this adapter when groups
     * is non-null.
     */
    List<PointsGroup> groups = new ArrayList<PointsGroup>();

    public GroupAdapter(Activity activity, StageTable stage) {
        this.groups = stage.groups;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the PointsGroup, so callers needing the data
        // must index into groups.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and ignores convertView, so every row gets its own newly
        // built nested adapter for its group.
        GroupViewHolder holder = new GroupViewHolder();
        View view = inflater.inflate(R.layout.group_table_item, parent, false);
        holder.positionView = (TextView) view.findViewById(R.id.position_text);
        holder.teamView = (TextView) view.findViewById(R.id.team_text);
        holder.playedView = (TextView) view.findViewById(R.id.played_text);
        holder.wonView = (TextView) view.findViewById(R.id.won_text);
        holder.lostView = (TextView) view.findViewById(R.id.lost_text);
        holder.tieView = (TextView) view.findViewById(R.id.tie_text);
        holder.netRunRateView = (TextView) view
                .findViewById(R.id.net_run_rate_text);
        holder.pointsView = (TextView) view.findViewById(R.id.points_text);
        holder.groupListView = (NonScrollListView) view.findViewById(R.id.group_list);
        holder.groupNameView = (TextView) view.findViewById(R.id.group_name);
        // String concatenation shows a group named "A" as "Group A", and a missing name attribute
        // (null) as "Group null".
        holder.groupNameView.setText("Group "+groups.get(position).groupName);
        // The group's teams list becomes the nested list's data, so the inner list shows as many
        // rows as that group has teams.
        TeamRowAdapter mTeamRowAdapter = new TeamRowAdapter(activity, groups.get(position).teams);
        holder.groupListView.setAdapter(mTeamRowAdapter);
        return view;
    }

    private final class GroupViewHolder {
        TextView positionView;
        TextView teamView;
        TextView playedView;
        TextView wonView;
        TextView lostView;
        TextView tieView;
        TextView netRunRateView;
        TextView pointsView;
        TextView groupNameView;
        NonScrollListView groupListView;
    }
}
