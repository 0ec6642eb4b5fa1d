/*
 * Turns a points-table XML stream into a StageTable in one forward pass of an XmlPullParser. Each
 * team tag becomes a TeamStanding added to a running list. Closing a groups tag hands that list to
 * the current PointsGroup and starts a new one, and closing stage1 hands whatever list is current
 * to the table's flat teams. A stage with groups therefore gets groups set and teams holding only
 * the teams seen after the last group, while a stage without groups keeps groups null.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import utils.Logger;

/**
 * Parser class to parse the points table xml
 *
 */
public final class PointsTableParser {

    public static StageTable parse(InputStream is) {

        StageTable mPointsTable = null;
        PointsGroup group = null;
        // Creating the table before parsing means the method never returns null; a stream that
        // fails part way yields whatever was filled in so far.
        mPointsTable = new StageTable();

        List<TeamStanding> listMatches = new ArrayList<TeamStanding>();
        List<PointsGroup> listGroups = new ArrayList<PointsGroup>();

        XmlPullParser parser = Xml.newPullParser();
        String lowerTagName;
        try {
            // A null encoding lets the pull parser work out the encoding from the stream itself.
            parser.setInput(is, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        lowerTagName = parser.getName().toLowerCase();
                        // Matching ignores case, so "Stage1" and "STAGE1" both set stageName from
                        // the name attribute.
                        if (lowerTagName.equalsIgnoreCase("stage1"))
                            mPointsTable.stageName = parser.getAttributeValue(null, "name");
                        if (lowerTagName.equalsIgnoreCase("groups")) {
                            // A new group starts at each groups open tag; its teams are attached
                            // only at the matching close tag.
                            group = new PointsGroup();
                            group.groupName = parser.getAttributeValue(null, "name");
                        }
                        if (lowerTagName.equalsIgnoreCase("team")) {
                            TeamStanding mTeamStanding = new TeamStanding();
                            // Every attribute is kept as a raw string, and getAttributeValue gives
                            // null for an attribute that is absent.
                            mTeamStanding.position = parser.getAttributeValue(
                                    null, "position");
                            mTeamStanding.teamId = parser.getAttributeValue(null,
                                    "id");
                            mTeamStanding.teamName = parser.getAttributeValue(null,
                                    "name");
                            mTeamStanding.played = parser
                                    .getAttributeValue(null, "p");
                            mTeamStanding.won = parser.getAttributeValue(null, "w");
                            mTeamStanding.homeWins = parser.getAttributeValue(
                                    null, "hw");
                            mTeamStanding.awayWins = parser.getAttributeValue(
                                    null, "aw");
                            mTeamStanding.ties = parser.getAttributeValue(null, "t");
                            mTeamStanding.lost = parser.getAttributeValue(null, "l");
                            mTeamStanding.noResult = parser.getAttributeValue(
                                    null, "nr");
                            mTeamStanding.netRunRate = parser.getAttributeValue(
                                    null, "nrr");
                            mTeamStanding.points = parser.getAttributeValue(
                                    null, "pts");
                            // Team tags are collected wherever they appear; nesting is not
                            // checked, only the order of close tags decides which list they end up
                            // in.
                            listMatches.add(mTeamStanding);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("stage1"))
                            mPointsTable.teams = listMatches;
                        if (name.equalsIgnoreCase("groups")) {
                            // Tracing groups A with two teams then B with one: A closes with 2
                            // teams, the list resets, B closes with 1, and stage1 then sets teams
                            // to the fresh empty list.
                            group.teams = listMatches;
                            listMatches = new ArrayList<TeamStanding>();
                            listGroups.add(group);
                            // Assigned on every group close, so groups becomes non-null exactly
                            // when the first group closes, which is the signal the activity uses.
                            mPointsTable.groups = listGroups;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Logger.verbose("TAG", "Catch e:PullFeedParser");
        }
        return mPointsTable;

    }

    /**
     * Reads the text of the element whose start tag is current: nextText leaves the parser on the
     * matching end tag, and nextTag moves on only if it stopped elsewhere.
     */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        result = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result;
    }
}
