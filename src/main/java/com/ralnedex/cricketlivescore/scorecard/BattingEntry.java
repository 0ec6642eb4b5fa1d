/*
 * Holds one batter's scorecard line as strings. BattingAdapter reads the package-private fields
 * directly, so numbers are parsed only when they are displayed.
 */
package com.ralnedex.cricketlivescore.scorecard;

public final class BattingEntry {

	private String getRuns() {
		return runs;
	}

	private void setRuns(String runs) {
		this.runs = runs;
	}

	private String getOrder() {
		return order;
	}

	private void setOrder(String order) {
		this.order = order;
	}

	private String getOutText() {
		return outText;
	}

	private void setOutText(String outText) {
		this.outText = outText;
	}

	private String getBalls() {
		return balls;
	}

	private void setBalls(String balls) {
		this.balls = balls;
	}

	private String getFours() {
		return fours;
	}

	private void setFours(String fours) {
		this.fours = fours;
	}

	private String getSixes() {
		return sixes;
	}

	private void setSixes(String sixes) {
		this.sixes = sixes;
	}

	private String getCaptain() {
		return captain;
	}

	private void setCaptain(String captain) {
		this.captain = captain;
	}

	private String getDismissal() {
		return dismissal;
	}

	private void setDismissal(String dismissal) {
		this.dismissal = dismissal;
	}

	private String getBatsmanName() {
		return batsmanName;
	}

	private void setBatsmanName(String batsmanName) {
		this.batsmanName = batsmanName;
	}

	/**
	 * outText decides the row's fate in BattingAdapter: empty or null drops the entry, and "not
	 * out" or "batting", in any case, tints the row.
	 */
	String order;
	String batsmanName;
	String outText;
	/**
	 * runs and balls must be empty or numeric, because the strike rate parses them with
	 * Float.parseFloat.
	 */
	String runs;
	String fours;
	String sixes;
	String balls;
	/**
	 * Must be non-null; "Yes", in any case, marks the captain with a "*".
	 */
	String captain;
	/**
	 * "absent hurt", in any case, makes the adapter show 0 for every figure of this batter.
	 */
	String dismissal;

}
