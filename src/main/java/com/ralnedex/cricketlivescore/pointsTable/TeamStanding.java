/*
 * One team's row in a points table, with every value held as the raw attribute string from the
 * XML, so nothing is parsed into numbers. The parser writes these package-private fields and the
 * adapters read them directly; Serializable lets it travel inside a StageTable extra.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import java.io.Serializable;

public final class TeamStanding implements Serializable {
	/**
	 * Taken as given from the position attribute, not computed from list order.
	 */
	String position;
	String teamId;
	String teamName;
	String played;
	String won;
	/**
	 * Parsed from hw but not shown by either adapter, like awayWins and noResult.
	 */
	String homeWins;
	String awayWins;
	String ties;
	String lost;
	String noResult;
	/**
	 * May be "-" in the feed, which TeamRowAdapter displays as "0.000".
	 */
	String netRunRate;
	/**
	 * Shown as is; no total is computed from wins or ties.
	 */
	String points;

	private String getPosition() {
		return position;
	}

	private void setPosition(String position) {
		this.position = position;
	}

	private String getTeamId() {
		return teamId;
	}

	private void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	private String getTeamName() {
		return teamName;
	}

	private void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	private String getPlayed() {
		return played;
	}

	private void setPlayed(String played) {
		this.played = played;
	}

	private String getWon() {
		return won;
	}

	private void setWon(String won) {
		this.won = won;
	}

	private String getHomeWins() {
		return homeWins;
	}

	private void setHomeWins(String homeWins) {
		this.homeWins = homeWins;
	}

	private String getAwayWins() {
		return lost;
	}

	private void setAwayWins(String awayWins) {
		this.lost = awayWins;
	}

	private String getTies() {
		return ties;
	}

	private void setTies(String ties) {
		this.ties = ties;
	}

	private String getLost() {
		return awayWins;
	}

	private void setLost(String lost) {
		this.awayWins = lost;
	}

	private String getNoResult() {
		return noResult;
	}

	private void setNoResult(String noResult) {
		this.noResult = noResult;
	}

	private String getNetRunRate() {
		return netRunRate;
	}

	private void setNetRunRate(String netRunRate) {
		this.netRunRate = netRunRate;
	}

	private String getPoints() {
		return points;
	}

	private void setPoints(String points) {
		this.points = points;
	}

}
