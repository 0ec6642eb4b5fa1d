/*
 * Holds one group of a grouped stage: the name from a groups tag and the standings parsed inside
 * it; Serializable so it can travel inside the StageTable Intent extra.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import java.io.Serializable;
import java.util.List;

public final class PointsGroup implements Serializable {
	String groupName;
	List<TeamStanding> teams;

	private String getGroupName() {
		return groupName;
	}

	private void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	private void setTeams(List<TeamStanding> teams) {
		this.teams = teams;
	}

	private List<TeamStanding> getTeams() {
		return teams;
	}
}
