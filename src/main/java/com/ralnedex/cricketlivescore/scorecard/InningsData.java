/*
 * Carries one innings of a match: team and match details, the batter and bowler lists, and up to
 * ten fall-of-wicket records. Scorecard adapters in this package read the package-private fields
 * directly, and only matchId can be read from outside the package.
 */
package com.ralnedex.cricketlivescore.scorecard;

import java.util.List;

public final class InningsData {

	private String getMatchSummary() {
		return matchSummary;
	}

	private void setMatchSummary(String matchSummary) {
		this.matchSummary = matchSummary;
	}

	private void setBatters(List<BattingEntry> batters) {
		this.batters = batters;
	}

	private String getTeamTwo() {
		return teamTwo;
	}

	private void setTeamTwo(String teamTwo) {
		this.teamTwo = teamTwo;
	}

	private void setBowlers(List<BowlingEntry> bowlers) {
		this.bowlers = bowlers;
	}

	private String getTeamOne() {
		return teamOne;
	}

	private void setTeamOne(String teamOne) {
		this.teamOne = teamOne;
	}

	private String getMatchId() {
		return matchId;
	}

	private void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	private String getFallOfWicket1() {
		return fallOfWicket1;
	}

	private void setFallOfWicket1(String fallOfWicket1) {
		this.fallOfWicket1 = fallOfWicket1;
	}

	private String getFallOfWicket2() {
		return fallOfWicket2;
	}

	private void setFallOfWicket2(String fallOfWicket2) {
		this.fallOfWicket2 = fallOfWicket2;
	}

	private String getFallOfWicket3() {
		return fallOfWicket3;
	}

	private void setFallOfWicket3(String fallOfWicket3) {
		this.fallOfWicket3 = fallOfWicket3;
	}

	private String getFallOfWicket4() {
		return fallOfWicket4;
	}

	private void setFallOfWicket4(String fallOfWicket4) {
		this.fallOfWicket4 = fallOfWicket4;
	}

	private String getFallOfWicket5() {
		return fallOfWicket5;
	}

	private void setFallOfWicket5(String fallOfWicket5) {
		this.fallOfWicket5 = fallOfWicket5;
	}

	private String getFallOfWicket6() {
		return fallOfWicket6;
	}

	private void setFallOfWicket6(String fallOfWicket6) {
		this.fallOfWicket6 = fallOfWicket6;
	}

	private String getFallOfWicket7() {
		return fallOfWicket7;
	}

	private void setFallOfWicket7(String fallOfWicket7) {
		this.fallOfWicket7 = fallOfWicket7;
	}

	private String getFallOfWicket8() {
		return fallOfWicket8;
	}

	private void setFallOfWicket8(String fallOfWicket8) {
		this.fallOfWicket8 = fallOfWicket8;
	}

	private String getFallOfWicket9() {
		return fallOfWicket9;
	}

	private void setFallOfWicket9(String fallOfWicket9) {
		this.fallOfWicket9 = fallOfWicket9;
	}

	private String getFallOfWicket10() {
		return fallOfWicket10;
	}

	private void setFallOfWicket10(String fallOfWicket10) {
		this.fallOfWicket10 = fallOfWicket10;
	}

	private List<BattingEntry> getBatters() {
		return batters;
	}

	private void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	private List<BowlingEntry> getBowlers() {
		return bowlers;
	}

	private void setTossResult(String tossResult) {
		this.tossResult = tossResult;
	}

	private String getMatchStatus() {
		return matchStatus;
	}

	private void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	private String getTossResult() {
		return tossResult;
	}

	private void setVenue(String venue) {
		this.venue = venue;
	}

	private String getSeriesName() {
		return seriesName;
	}

	private void setMatchDate(String matchDate) {
		this.matchDate = matchDate;
	}

	private String getVenue() {
		return venue;
	}

	private String getMatchDate() {
		return matchDate;
	}

	String teamOne;
	String teamTwo;
	public String matchId;
	/**
	 * BattingAdapter iterates this list once when it is built and keeps a filtered copy, so the
	 * list must be non-null then and later changes do not reach that adapter.
	 */
	List<BattingEntry> batters;
	/**
	 * BowlingAdapter keeps this exact list as its data, so later changes to it show up in that
	 * adapter's rows.
	 */
	List<BowlingEntry> bowlers;
	String matchStatus;
	String tossResult;
	String seriesName;
	String venue;
	String matchDate;
	String matchSummary;
	/**
	 * Each fall-of-wicket record is a '|'-separated string that FallOfWicketAdapter reads as at
	 * least four fields: field 1 is shown as a name, field 2 as the score, and field 3 as numeric
	 * overs. Null or empty slots are skipped, and later slots move up in the list.
	 */
	String fallOfWicket1;
	String fallOfWicket2;
	String fallOfWicket3;
	String fallOfWicket4;
	String fallOfWicket5;
	String fallOfWicket6;
	String fallOfWicket7;
	String fallOfWicket8;
	String fallOfWicket9;
	String fallOfWicket10;

}
