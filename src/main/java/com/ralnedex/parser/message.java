/*
 * A value holder for the older screens: parser_livematch fills one per match element, taking the
 * element's first attribute as currentwicketString and each child element as one field, and
 * livescore_ViewPager reads the team names, the two innings with their teams and the status back
 * to build a page. Every text field starts as "" and both lists start empty, so a match missing an
 * element still reads as empty text. Setters store exactly what they get, with no copy or check.
 */
package com.ralnedex.parser;

import java.util.ArrayList;

/**
 * One item of the older feeds: a match, a menu row, a news headline or a team. FiString and SiString hold the
 * first and second innings (or the feed's two main values); currentwicketString holds the live, upcoming or recent
 * state of a match.
 */
public class message {
	/**
	 * Filled from the fi element; a pager page shows it after fiteamA.
	 */
	private String FiString = "";
	/**
	 * Filled from the si element; a pager page shows it after siteamB.
	 */
	private String SiString = "";
	private String teamAString = "";
	private String teamBString = "";
	private String date = "";
	private String time = "";
	private String venue = "";
	private String iplName = "";
	private String iplLink = "";
	private String currentplayerString = "";
	private String currentwicketString = "";
	/**
	 * FOI, TI and their team fields come from the foi, ti, foiteam and titeam elements.
	 */
	private String FOI = "";
	private String TI = "";
	private String FOITeam = "";
	private String TITeam = "";
	/**
	 * Team shown before FiString on a pager page, from the fiteam element.
	 */
	private String fiteamA = "";
	/**
	 * Team shown before SiString on a pager page, from the siteam element.
	 */
	private String siteamB = "";
	private String thisover = "";
	private String type = "";
	private String file = "";
	private String status = "";
	private ArrayList<String> teamlist = new ArrayList<String>();
	private ArrayList<String> playerlist = new ArrayList<String>();

	public String getFiString() {
		return FiString;
	}

	public void setFiString(String FiString) {
		this.FiString = FiString;
	}

	public String getSiString() {
		return SiString;
	}

	public void setSiString(String SiString) {
		this.SiString = SiString;
	}

	public String getteamAString() {
		return teamAString;
	}

	public void setteamAString(String teamAString) {
		this.teamAString = teamAString;
	}

	/**
	 * Returns teamBString, which setteamBString sets from the teamb element.
	 */
	public String getteamBtring() {
		return teamBString;
	}

	public void setteamBString(String teamBString) {
		this.teamBString = teamBString;
	}

	public String getdate() {
		return date;
	}

	public void setdate(String date) {
		this.date = date;
	}

	public String gettime() {
		return time;
	}

	public void settime(String time) {
		this.time = time;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getIplName() {
		return iplName;
	}

	public void setIplName(String iplName) {
		this.iplName = iplName;
	}

	public String getIplLink() {
		return iplLink;
	}

	public void setIplLink(String iplLink) {
		this.iplLink = iplLink;
	}

	public String getcurrentplayerString() {
		return currentplayerString;
	}

	public void setcurrentplayerString(String currentplayerString) {
		this.currentplayerString = currentplayerString;
	}

	public String getcurrentwicketString() {
		return currentwicketString;
	}

	public void setcurrentwicketString(String currentwicketString) {
		this.currentwicketString = currentwicketString;
	}

	public String getFOI() {
		return FOI;
	}

	public void setFOI(String FOI) {
		this.FOI = FOI;
	}

	public String getTI() {
		return TI;
	}

	public void setTI(String TI) {
		this.TI = TI;
	}

	public String getFOITeam() {
		return FOITeam;
	}

	public void setFOITeam(String FOITeam) {
		this.FOITeam = FOITeam;
	}

	public String getTITeam() {
		return TITeam;
	}

	public void setTITeam(String TITeam) {
		this.TITeam = TITeam;
	}

	public String getfiteamA() {
		return fiteamA;
	}

	public void setfiteamA(String fiteamA) {
		this.fiteamA = fiteamA;
	}

	public String getsiteamB() {
		return siteamB;
	}

	public void setsiteamB(String siteamB) {
		this.siteamB = siteamB;
	}

	public String getthisover() {
		return thisover;
	}

	public void setthisover(String thisover) {
		this.thisover = thisover;
	}

	public String gettype() {
		return type;
	}

	public void settype(String type) {
		this.type = type;
	}

	public String getfile() {
		return file;
	}

	public void setfile(String file) {
		this.file = file;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the held list itself, so changes made through it change this object.
	 */
	public ArrayList<String> getTeamlist() {
		return teamlist;
	}

	/**
	 * Stores the given reference; passing null makes getTeamlist return null.
	 */
	public void setTeamlist(ArrayList<String> teamlist) {
		this.teamlist = teamlist;
	}

	public ArrayList<String> getPlayerlist() {
		return playerlist;
	}

	/**
	 * As with setTeamlist, the reference is kept and null stays null.
	 */
	public void setPlayerlist(ArrayList<String> playerlist) {
		this.playerlist = playerlist;
	}
}
