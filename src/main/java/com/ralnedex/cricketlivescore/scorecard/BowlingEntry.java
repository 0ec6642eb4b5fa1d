/*
 * Holds one bowler's scorecard line as strings, read through package-private fields by
 * BowlingAdapter, which parses the numeric ones only when a row is displayed.
 */
package com.ralnedex.cricketlivescore.scorecard;

public final class BowlingEntry {
		
			private String getOrder() {
		return order;
	}

	private void setOrder(String order) {
		this.order = order;
	}

	private String getOvers() {
		return overs;
	}

	private void setOvers(String overs) {
		this.overs = overs;
	}

	private String getMaidens() {
		return maidens;
	}

	private void setMaidens(String maidens) {
		this.maidens = maidens;
	}

	private String getRuns() {
		return runs;
	}

	private void setRuns(String runs) {
		this.runs = runs;
	}

	private String getWickets() {
		return wickets;
	}

	private void setWickets(String wickets) {
		this.wickets = wickets;
	}

	private String getWides() {
		return wides;
	}

	private void setWides(String wides) {
		this.wides = wides;
	}

	private String getNoBalls() {
		return noBalls;
	}

	private void setNoBalls(String noBalls) {
		this.noBalls = noBalls;
	}

	private String getBowlerId() {
		return bowlerId;
	}

	private void setBowlerId(String bowlerId) {
		this.bowlerId = bowlerId;
	}

	private String getBowlerTeam() {
		return bowlerTeam;
	}

	private void setBowlerTeam(String bowlerTeam) {
		this.bowlerTeam = bowlerTeam;
	}

	private String getBowlerRole() {
		return bowlerRole;
	}

	private void setBowlerRole(String bowlerRole) {
		this.bowlerRole = bowlerRole;
	}

	private String getBowlerName() {
		return bowlerName;
	}

	private void setBowlerName(String bowlerName) {
		this.bowlerName = bowlerName;
	}

	String bowlerName;
	String bowlerRole;
	String bowlerTeam;
	String bowlerId;
	/**
	 * noBalls and wides must be integer strings, because BowlingAdapter adds them with
	 * Integer.parseInt to show extras.
	 */
	String noBalls;
	String wides;
	String wickets;
	/**
	 * Must parse as a float, since the economy calculation parses it before any error handling.
	 */
	String runs;
	String maidens;
	/**
	 * Either whole overs such as "4" or overs and balls such as "4.2". The part after the point
	 * counts as balls, so "4.2" means 26 balls.
	 */
	String overs;
	String order;

}
