/*
 * Parsed points table for one stage, passed between screens as a Serializable Intent extra. When
 * groups is non-null the screen shows the groups and ignores teams; otherwise teams holds the flat
 * standings.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import java.io.Serializable;
import java.util.List;

/**
 * StageTable is the Model class for Points table data
 */
public final class StageTable implements Serializable {
    String stageName;
    public List<TeamStanding> teams;
    public List<PointsGroup> groups;


    private String getStageName() {
        return stageName;
    }

    private void setStageName(String stageName) {
        this.stageName = stageName;
    }

    private void setTeams(List<TeamStanding> teams) {
        this.teams = teams;
    }

    private List<TeamStanding> getTeams() {
        return teams;
    }

    private List<PointsGroup> getGroups() {
        return groups;
    }

    private void setGroups(List<PointsGroup> groups) {
        this.groups = groups;
    }

}
