/*
 * Turns a scorecard XML stream into a list of InningsData, one for each innings element that names
 * a batting team. parseInnings walks the document once with the Android pull parser. The
 * Matchdetail start tag supplies the team names and status, and each innings start tag opens a
 * fresh InningsData. Batsman and bowler tags append rows to lists that are attached when the
 * innings closes, while equation and fall-of-wickets tags write straight into the open innings.
 * The loop state is shared by all four innings prefixes, so the order of tags in the feed decides
 * which innings receives which rows. Any exception ends parsing, and the innings finished so far
 * are returned.
 */
package com.ralnedex.cricketlivescore.scorecard;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import utils.Logger;

/**
 * Only static methods and no fields, so all parsing state lives in local variables of parseInnings
 * and separate calls share nothing.
 */
public final class ScorecardParser {
    /**
     * Reads the text content of the element the parser is on. nextText requires the current event
     * to be a START_TAG and returns that element's text. If the parser is then not on an END_TAG,
     * nextTag moves on to the next start or end tag, skipping whitespace, and throws on any other
     * content.
     */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG)
            parser.nextTag();
        return result;
    }

    /**
     * Returns innings in the order their closing tags appear. It never returns null and never
     * throws, because every exception is caught below and the list built so far is returned. The
     * stream is read but not closed here, so the caller keeps ownership of it.
     */
    public static List<InningsData> parseInnings(InputStream content) {

        List<InningsData> result = new ArrayList<InningsData>();

        // Namespace processing is off by default on a new pull parser, which is why every
        // attribute lookup below passes null as the namespace.
        XmlPullParser parser = Xml.newPullParser();
        try {

            // A null encoding lets the parser detect the character encoding from the stream
            // itself, for example from the XML declaration or a byte order mark.
            parser.setInput(content, null);
            int eventType = -1;
            // Set when Matchdetail closes. It stops the loop before END_DOCUMENT, so anything
            // after that element is ignored.
            boolean isOver = false;
            // The innings being filled. It is null until the first innings start tag, and each
            // later innings start replaces it with a new object rather than resetting it.
            InningsData currentInnings = null;
            // These match-level values are captured once from Matchdetail and copied into every
            // innings created after it. An innings opened before Matchdetail keeps the initial
            // values.
            String matchsummary = "";
            String hometeam = "";
            String awayteam = "";
            // These row lists are shared by all four innings prefixes. A Batsmen or Bowlers
            // container start tag replaces the list, and an innings close attaches whichever list
            // is current. An innings without a container of its own therefore gets the previous
            // innings' list, or null if no container was ever started.
            List<BattingEntry> batsmen = null;
            List<BowlingEntry> bowlers = null;
            // Set at each innings start tag from its Battingteam attribute and read at the
            // matching close. It is not reset in between, so the flag of the most recently opened
            // innings decides.
            boolean inningsvalid = false;

            // The parser starts at START_DOCUMENT, which matches no case in the switch. The next()
            // call at the bottom of the loop then moves on to the first real event.
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT && !isOver) {
                switch (eventType) {
                    // The tag tests below are separate ifs rather than else-ifs. The names are
                    // distinct, so at most one matches. Matching ignores case, so firstinnings and
                    // FIRSTINNINGS are treated alike.
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        // getAttributeValue returns null for a missing attribute. A Matchdetail
                        // without Hometeam, Awayteam or Status therefore leaves null in these
                        // variables and in every innings built afterwards.
                        if (name.equalsIgnoreCase("Matchdetail")) {
                            hometeam = parser.getAttributeValue(null,
                                    "Hometeam");
                            awayteam = parser.getAttributeValue(null,
                                    "Awayteam");
                            matchsummary = parser.getAttributeValue(null,
                                    "Status");

                        }

                        // The FI, SI, TI and FOI blocks below are identical apart from the prefix.
                        // The prefix does not bind rows to a particular innings: every block
                        // writes to the same shared lists and to currentInnings.
                        if (name.equalsIgnoreCase("FIBatsmen")) {

                            // Creating a new list for each container keeps an earlier innings'
                            // rows out of this one, because the earlier InningsData already holds
                            // the previous list object.
                            batsmen = new ArrayList<BattingEntry>();

                        }
                        if (name.equalsIgnoreCase("FIBowlers")) {

                            bowlers = new ArrayList<BowlingEntry>();

                        }

                        // Equation and fall-of-wickets tags write into currentInnings directly. If
                        // one arrives before any innings start tag, currentInnings is null and the
                        // NullPointerException is caught below, so parsing stops with only the
                        // innings completed so far.
                        if (name.equalsIgnoreCase("FIEquation")) {
                            // Attributes are stored as raw strings under these field names: Total
                            // into matchStatus, Wickets into matchDate, Overs into venue and
                            // Runrate into tossResult. No number is parsed or checked.
                            currentInnings.matchStatus = parser
                                    .getAttributeValue(null, "Total");
                            currentInnings.matchDate = parser.getAttributeValue(null,
                                    "Wickets");
                            currentInnings.venue = parser.getAttributeValue(
                                    null, "Overs");
                            currentInnings.tossResult = parser
                                    .getAttributeValue(null, "Runrate");

                        }
                        // A batsman row needs an open Batsmen container of some prefix first.
                        // Without one, batsmen is null, add throws, and parsing ends through the
                        // catch.
                        if (name.equalsIgnoreCase("FIBatsman")) {
                            BattingEntry tempbatsman = new BattingEntry();
                            tempbatsman.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbatsman.outText = parser.getAttributeValue(
                                    null, "Howout");
                            tempbatsman.runs = parser.getAttributeValue(null,
                                    "Runs");
                            tempbatsman.balls = parser.getAttributeValue(null,
                                    "BallsFaced");
                            tempbatsman.fours = parser.getAttributeValue(null,
                                    "Fours");
                            tempbatsman.sixes = parser.getAttributeValue(null,
                                    "Sixes");
                            // The Striker attribute is stored in the captain field exactly as
                            // given, with no conversion.
                            tempbatsman.captain = parser.getAttributeValue(
                                    null, "Striker");
                            tempbatsman.dismissal = parser.getAttributeValue(
                                    null, "Dismissal");
                            // nextText must run after all the attribute reads, because it moves
                            // the parser off the start tag and attributes can only be read there.
                            // It returns positioned on the end tag, so the next() at the bottom of
                            // the loop steps past that END_TAG and the switch never sees it. A
                            // batsman element that contains child elements makes nextText throw,
                            // which ends the parse.
                            tempbatsman.batsmanName = parser.nextText();
                            // Rows are kept in document order. Number is stored as text and is not
                            // used for sorting or for checking duplicates.
                            batsmen.add(tempbatsman);
                        }
                        // Bowler rows mirror batsman rows: attributes are read first, then
                        // nextText for the name, and the row is appended to the current bowlers
                        // list, which a Bowlers container tag must already have created.
                        if (name.equalsIgnoreCase("FIBowler")) {
                            BowlingEntry tempbowler = new BowlingEntry();
                            tempbowler.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbowler.overs = parser.getAttributeValue(null,
                                    "Overs");
                            tempbowler.maidens = parser.getAttributeValue(null,
                                    "Maidens");
                            tempbowler.runs = parser.getAttributeValue(null,
                                    "Runsgiven");
                            tempbowler.wickets = parser.getAttributeValue(null,
                                    "Wickets");
                            tempbowler.noBalls = parser.getAttributeValue(null,
                                    "Noballs");
                            tempbowler.wides = parser.getAttributeValue(null,
                                    "Wides");
                            // The Bowling attribute goes into bowlerId and Bowlers into
                            // bowlerTeam, exactly as the feed names them.
                            tempbowler.bowlerId = parser.getAttributeValue(
                                    null, "Bowling");
                            tempbowler.bowlerTeam = parser.getAttributeValue(
                                    null, "Bowlers");
                            // As with batsmen, the name is read last, because after nextText the
                            // start tag's attributes are no longer available.
                            tempbowler.bowlerName = parser.nextText();
                            bowlers.add(tempbowler);
                        }
                        // Each of the ten positions is copied on its own. A tag that supplies only
                        // First to Third leaves fallOfWicket4 to fallOfWicket10 null. A second
                        // fall-of-wickets tag in the same innings overwrites all ten fields.
                        if (name.equalsIgnoreCase("FIFallofWickets")) {
                            currentInnings.fallOfWicket1 = parser
                                    .getAttributeValue(null, "First");
                            currentInnings.fallOfWicket2 = parser
                                    .getAttributeValue(null, "Second");
                            currentInnings.fallOfWicket3 = parser
                                    .getAttributeValue(null, "Third");
                            currentInnings.fallOfWicket4 = parser
                                    .getAttributeValue(null, "Fourth");
                            currentInnings.fallOfWicket5 = parser
                                    .getAttributeValue(null, "Fifth");
                            currentInnings.fallOfWicket6 = parser
                                    .getAttributeValue(null, "Sixth");
                            currentInnings.fallOfWicket7 = parser
                                    .getAttributeValue(null, "Seventh");
                            currentInnings.fallOfWicket8 = parser
                                    .getAttributeValue(null, "Eighth");
                            currentInnings.fallOfWicket9 = parser
                                    .getAttributeValue(null, "Ninth");
                            currentInnings.fallOfWicket10 = parser
                                    .getAttributeValue(null, "Tenth");
                        }

                        // Second-innings containers reset the same shared lists exactly as the FI
                        // containers do.
                        if (name.equalsIgnoreCase("SIBatsmen")) {

                            batsmen = new ArrayList<BattingEntry>();

                        }
                        if (name.equalsIgnoreCase("SIBowlers")) {

                            bowlers = new ArrayList<BowlingEntry>();

                        }

                        // Same mapping as FIEquation. A second equation tag inside one innings
                        // overwrites the values from the first.
                        if (name.equalsIgnoreCase("SIEquation")) {
                            currentInnings.matchStatus = parser
                                    .getAttributeValue(null, "Total");
                            currentInnings.matchDate = parser.getAttributeValue(null,
                                    "Wickets");
                            currentInnings.venue = parser.getAttributeValue(
                                    null, "Overs");
                            currentInnings.tossResult = parser
                                    .getAttributeValue(null, "Runrate");

                        }
                        // Same handling as FIBatsman. The row is appended to whatever batsmen list
                        // is current.
                        if (name.equalsIgnoreCase("SIBatsman")) {
                            BattingEntry tempbatsman = new BattingEntry();
                            tempbatsman.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbatsman.outText = parser.getAttributeValue(
                                    null, "Howout");
                            tempbatsman.runs = parser.getAttributeValue(null,
                                    "Runs");
                            tempbatsman.balls = parser.getAttributeValue(null,
                                    "BallsFaced");
                            tempbatsman.fours = parser.getAttributeValue(null,
                                    "Fours");
                            tempbatsman.sixes = parser.getAttributeValue(null,
                                    "Sixes");
                            tempbatsman.captain = parser.getAttributeValue(
                                    null, "Striker");
                            tempbatsman.dismissal = parser.getAttributeValue(
                                    null, "Dismissal");
                            tempbatsman.batsmanName = parser.nextText();
                            batsmen.add(tempbatsman);
                        }
                        // Same handling as FIBowler, and it likewise needs a bowlers list from an
                        // earlier container tag.
                        if (name.equalsIgnoreCase("SIBowler")) {
                            BowlingEntry tempbowler = new BowlingEntry();
                            tempbowler.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbowler.overs = parser.getAttributeValue(null,
                                    "Overs");
                            tempbowler.maidens = parser.getAttributeValue(null,
                                    "Maidens");
                            tempbowler.runs = parser.getAttributeValue(null,
                                    "Runsgiven");
                            tempbowler.wickets = parser.getAttributeValue(null,
                                    "Wickets");
                            tempbowler.noBalls = parser.getAttributeValue(null,
                                    "Noballs");
                            tempbowler.wides = parser.getAttributeValue(null,
                                    "Wides");
                            tempbowler.bowlerId = parser.getAttributeValue(
                                    null, "Bowling");
                            tempbowler.bowlerTeam = parser.getAttributeValue(
                                    null, "Bowlers");
                            tempbowler.bowlerName = parser.nextText();
                            bowlers.add(tempbowler);
                        }
                        // Same ten-field copy as FIFallofWickets into the currently open innings.
                        if (name.equalsIgnoreCase("SIFallofWickets")) {
                            currentInnings.fallOfWicket1 = parser
                                    .getAttributeValue(null, "First");
                            currentInnings.fallOfWicket2 = parser
                                    .getAttributeValue(null, "Second");
                            currentInnings.fallOfWicket3 = parser
                                    .getAttributeValue(null, "Third");
                            currentInnings.fallOfWicket4 = parser
                                    .getAttributeValue(null, "Fourth");
                            currentInnings.fallOfWicket5 = parser
                                    .getAttributeValue(null, "Fifth");
                            currentInnings.fallOfWicket6 = parser
                                    .getAttributeValue(null, "Sixth");
                            currentInnings.fallOfWicket7 = parser
                                    .getAttributeValue(null, "Seventh");
                            currentInnings.fallOfWicket8 = parser
                                    .getAttributeValue(null, "Eighth");
                            currentInnings.fallOfWicket9 = parser
                                    .getAttributeValue(null, "Ninth");
                            currentInnings.fallOfWicket10 = parser
                                    .getAttributeValue(null, "Tenth");
                        }

                        // Third-innings containers replace the shared lists in the same way.
                        if (name.equalsIgnoreCase("TIBatsmen")) {

                            batsmen = new ArrayList<BattingEntry>();

                        }
                        if (name.equalsIgnoreCase("TIBowlers")) {

                            bowlers = new ArrayList<BowlingEntry>();

                        }

                        // Same mapping as the other equation tags, and it also needs
                        // currentInnings to be non-null.
                        if (name.equalsIgnoreCase("TIEquation")) {
                            currentInnings.matchStatus = parser
                                    .getAttributeValue(null, "Total");
                            currentInnings.matchDate = parser.getAttributeValue(null,
                                    "Wickets");
                            currentInnings.venue = parser.getAttributeValue(
                                    null, "Overs");
                            currentInnings.tossResult = parser
                                    .getAttributeValue(null, "Runrate");

                        }
                        // Same batsman handling, including nextText leaving the parser on the end
                        // tag.
                        if (name.equalsIgnoreCase("TIBatsman")) {
                            BattingEntry tempbatsman = new BattingEntry();
                            tempbatsman.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbatsman.outText = parser.getAttributeValue(
                                    null, "Howout");
                            tempbatsman.runs = parser.getAttributeValue(null,
                                    "Runs");
                            tempbatsman.balls = parser.getAttributeValue(null,
                                    "BallsFaced");
                            tempbatsman.fours = parser.getAttributeValue(null,
                                    "Fours");
                            tempbatsman.sixes = parser.getAttributeValue(null,
                                    "Sixes");
                            tempbatsman.captain = parser.getAttributeValue(
                                    null, "Striker");
                            tempbatsman.dismissal = parser.getAttributeValue(
                                    null, "Dismissal");
                            tempbatsman.batsmanName = parser.nextText();
                            batsmen.add(tempbatsman);
                        }
                        // Same bowler handling, appending to the current shared bowlers list.
                        if (name.equalsIgnoreCase("TIBowler")) {
                            BowlingEntry tempbowler = new BowlingEntry();
                            tempbowler.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbowler.overs = parser.getAttributeValue(null,
                                    "Overs");
                            tempbowler.maidens = parser.getAttributeValue(null,
                                    "Maidens");
                            tempbowler.runs = parser.getAttributeValue(null,
                                    "Runsgiven");
                            tempbowler.wickets = parser.getAttributeValue(null,
                                    "Wickets");
                            tempbowler.noBalls = parser.getAttributeValue(null,
                                    "Noballs");
                            tempbowler.wides = parser.getAttributeValue(null,
                                    "Wides");
                            tempbowler.bowlerId = parser.getAttributeValue(
                                    null, "Bowling");
                            tempbowler.bowlerTeam = parser.getAttributeValue(
                                    null, "Bowlers");
                            tempbowler.bowlerName = parser.nextText();
                            bowlers.add(tempbowler);
                        }
                        // Same fall-of-wickets copy; missing attributes become null fields.
                        if (name.equalsIgnoreCase("TIFallofWickets")) {
                            currentInnings.fallOfWicket1 = parser
                                    .getAttributeValue(null, "First");
                            currentInnings.fallOfWicket2 = parser
                                    .getAttributeValue(null, "Second");
                            currentInnings.fallOfWicket3 = parser
                                    .getAttributeValue(null, "Third");
                            currentInnings.fallOfWicket4 = parser
                                    .getAttributeValue(null, "Fourth");
                            currentInnings.fallOfWicket5 = parser
                                    .getAttributeValue(null, "Fifth");
                            currentInnings.fallOfWicket6 = parser
                                    .getAttributeValue(null, "Sixth");
                            currentInnings.fallOfWicket7 = parser
                                    .getAttributeValue(null, "Seventh");
                            currentInnings.fallOfWicket8 = parser
                                    .getAttributeValue(null, "Eighth");
                            currentInnings.fallOfWicket9 = parser
                                    .getAttributeValue(null, "Ninth");
                            currentInnings.fallOfWicket10 = parser
                                    .getAttributeValue(null, "Tenth");
                        }

                        // Fourth-innings containers, with the FOI prefix, replace the shared lists
                        // in the same way.
                        if (name.equalsIgnoreCase("FOIBatsmen")) {

                            batsmen = new ArrayList<BattingEntry>();

                        }
                        if (name.equalsIgnoreCase("FOIBowlers")) {

                            bowlers = new ArrayList<BowlingEntry>();

                        }

                        // Same equation mapping as the FI, SI and TI blocks.
                        if (name.equalsIgnoreCase("FOIEquation")) {
                            currentInnings.matchStatus = parser
                                    .getAttributeValue(null, "Total");
                            currentInnings.matchDate = parser.getAttributeValue(null,
                                    "Wickets");
                            currentInnings.venue = parser.getAttributeValue(
                                    null, "Overs");
                            currentInnings.tossResult = parser
                                    .getAttributeValue(null, "Runrate");

                        }
                        // Same batsman handling as the other prefixes.
                        if (name.equalsIgnoreCase("FOIBatsman")) {
                            BattingEntry tempbatsman = new BattingEntry();
                            tempbatsman.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbatsman.outText = parser.getAttributeValue(
                                    null, "Howout");
                            tempbatsman.runs = parser.getAttributeValue(null,
                                    "Runs");
                            tempbatsman.balls = parser.getAttributeValue(null,
                                    "BallsFaced");
                            tempbatsman.fours = parser.getAttributeValue(null,
                                    "Fours");
                            tempbatsman.sixes = parser.getAttributeValue(null,
                                    "Sixes");
                            tempbatsman.captain = parser.getAttributeValue(
                                    null, "Striker");
                            tempbatsman.dismissal = parser.getAttributeValue(
                                    null, "Dismissal");
                            tempbatsman.batsmanName = parser.nextText();

                            batsmen.add(tempbatsman);
                        }
                        // Same bowler handling as the other prefixes.
                        if (name.equalsIgnoreCase("FOIBowler")) {
                            BowlingEntry tempbowler = new BowlingEntry();
                            tempbowler.order = parser.getAttributeValue(null,
                                    "Number");

                            tempbowler.overs = parser.getAttributeValue(null,
                                    "Overs");
                            tempbowler.maidens = parser.getAttributeValue(null,
                                    "Maidens");
                            tempbowler.runs = parser.getAttributeValue(null,
                                    "Runsgiven");
                            tempbowler.wickets = parser.getAttributeValue(null,
                                    "Wickets");
                            tempbowler.noBalls = parser.getAttributeValue(null,
                                    "Noballs");
                            tempbowler.wides = parser.getAttributeValue(null,
                                    "Wides");
                            tempbowler.bowlerId = parser.getAttributeValue(
                                    null, "Bowling");
                            tempbowler.bowlerTeam = parser.getAttributeValue(
                                    null, "Bowlers");
                            tempbowler.bowlerName = parser.nextText();
                            bowlers.add(tempbowler);
                        }
                        // Same fall-of-wickets copy, writing over any values already set on this
                        // innings.
                        if (name.equalsIgnoreCase("FOIFallofWickets")) {
                            currentInnings.fallOfWicket1 = parser
                                    .getAttributeValue(null, "First");
                            currentInnings.fallOfWicket2 = parser
                                    .getAttributeValue(null, "Second");
                            currentInnings.fallOfWicket3 = parser
                                    .getAttributeValue(null, "Third");
                            currentInnings.fallOfWicket4 = parser
                                    .getAttributeValue(null, "Fourth");
                            currentInnings.fallOfWicket5 = parser
                                    .getAttributeValue(null, "Fifth");
                            currentInnings.fallOfWicket6 = parser
                                    .getAttributeValue(null, "Sixth");
                            currentInnings.fallOfWicket7 = parser
                                    .getAttributeValue(null, "Seventh");
                            currentInnings.fallOfWicket8 = parser
                                    .getAttributeValue(null, "Eighth");
                            currentInnings.fallOfWicket9 = parser
                                    .getAttributeValue(null, "Ninth");
                            currentInnings.fallOfWicket10 = parser
                                    .getAttributeValue(null, "Tenth");
                        }

                        // On an innings start, a fresh InningsData is created and seeded with the
                        // match-level values. The previous innings keeps its own object, which was
                        // already added or dropped when it closed.
                        if (name.equalsIgnoreCase("FirstInnings")) {
                            currentInnings = new InningsData();
                            currentInnings.teamOne = hometeam;
                            currentInnings.teamTwo = awayteam;
                            currentInnings.matchSummary = matchsummary;
                            // TextUtils.isEmpty treats both a missing attribute (null) and an
                            // empty value as having no batting team.
                            String currentTeam = "";
                            currentTeam = parser.getAttributeValue(null,
                                    "Battingteam");
                            // an innings without a batting team is not added to the result
                            if (!TextUtils.isEmpty(currentTeam)) {
                                inningsvalid = true;
                            } else {
                                inningsvalid = false;
                            }
                            // The same Battingteam value is read again and stored as matchId, so
                            // matchId is null or empty whenever the innings is invalid.
                            currentInnings.matchId = parser.getAttributeValue(
                                    null, "Battingteam");

                        }
                        // The second, third and fourth innings starts repeat the first-innings
                        // logic. The word in the tag name only selects which block runs; it does
                        // not pick a slot in the result.
                        if (name.equalsIgnoreCase("SecondInnings")) {
                            currentInnings = new InningsData();
                            currentInnings.teamOne = hometeam;
                            currentInnings.teamTwo = awayteam;
                            currentInnings.matchSummary = matchsummary;
                            String currentTeam = "";
                            currentTeam = parser.getAttributeValue(null,
                                    "Battingteam");
                            if (!TextUtils.isEmpty(currentTeam)) {
                                inningsvalid = true;
                            } else {
                                inningsvalid = false;
                            }
                            currentInnings.matchId = parser.getAttributeValue(
                                    null, "Battingteam");

                        }
                        // Third innings start: new object, same seeding and the same validity
                        // test.
                        if (name.equalsIgnoreCase("ThirdInnings")) {
                            currentInnings = new InningsData();
                            currentInnings.teamOne = hometeam;
                            currentInnings.teamTwo = awayteam;
                            currentInnings.matchSummary = matchsummary;
                            String currentTeam = "";
                            currentTeam = parser.getAttributeValue(null,
                                    "Battingteam");
                            if (!TextUtils.isEmpty(currentTeam)) {
                                inningsvalid = true;
                            } else {
                                inningsvalid = false;
                            }
                            currentInnings.matchId = parser.getAttributeValue(
                                    null, "Battingteam");

                        }
                        // Fourth innings start: new object, same seeding and the same validity
                        // test.
                        if (name.equalsIgnoreCase("FourthInnings")) {
                            currentInnings = new InningsData();
                            currentInnings.teamOne = hometeam;
                            currentInnings.teamTwo = awayteam;
                            currentInnings.matchSummary = matchsummary;
                            String currentTeam = "";
                            currentTeam = parser.getAttributeValue(null,
                                    "Battingteam");
                            if (!TextUtils.isEmpty(currentTeam)) {
                                inningsvalid = true;
                            } else {
                                inningsvalid = false;
                            }
                            currentInnings.matchId = parser.getAttributeValue(
                                    null, "Battingteam");

                        }

                        // break only leaves the switch; the parser still advances at the bottom of
                        // the loop.
                        break;
                    // Events other than start and end tags, such as text or comments, match no
                    // case and are skipped.
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // Closing Matchdetail ends the loop after this iteration. An innings still
                        // open at that point is never attached or added.
                        if (name.equalsIgnoreCase("Matchdetail")) {
                            isOver = true;
                        }
                        if (name.equalsIgnoreCase("FIBatsman")) {

                        }
                        if (name.equalsIgnoreCase("FIBowler")) {

                        }

                        // On an innings close, the current lists are attached by reference, not
                        // copied, and the innings is added only if its start tag had a non-empty
                        // Battingteam. Example: Matchdetail with Hometeam A, Awayteam B and Status
                        // S, then FirstInnings with Battingteam A, two FIBatsman rows and one
                        // FIBowler row. This yields one entry with teamOne A, teamTwo B,
                        // matchSummary S, matchId A, two batters and one bowler.
                        if (name.equalsIgnoreCase("FirstInnings")) {

                            currentInnings.batters = batsmen;
                            currentInnings.bowlers = bowlers;
                            if (inningsvalid)
                                result.add(currentInnings);
                        }
                        // Later innings closes do the same. Continuing the example, a
                        // SecondInnings whose Battingteam is empty attaches its lists but adds
                        // nothing to the result.
                        if (name.equalsIgnoreCase("SecondInnings")) {

                            currentInnings.batters = batsmen;
                            currentInnings.bowlers = bowlers;
                            if (inningsvalid)
                                result.add(currentInnings);
                        }
                        if (name.equalsIgnoreCase("ThirdInnings")) {

                            currentInnings.batters = batsmen;
                            currentInnings.bowlers = bowlers;
                            if (inningsvalid)
                                result.add(currentInnings);
                        }
                        // The fourth close follows the same rule, so the result holds at most one
                        // entry for each innings close that passed the Battingteam test.
                        if (name.equalsIgnoreCase("FourthInnings")) {

                            currentInnings.batters = batsmen;
                            currentInnings.bowlers = bowlers;
                            if (inningsvalid)
                                result.add(currentInnings);
                        }
                        if (name.equalsIgnoreCase("FIFallofWickets")) {

                        }

                        break;
                }

                // next() advances one event. Malformed XML surfaces here as an
                // XmlPullParserException, which the catch below handles.
                eventType = parser.next();

            }
        } catch (Exception e) {
            // Every exception is swallowed after this log line, including parse errors, I/O
            // failures and null dereferences. The exception object itself is not logged, so its
            // cause does not appear in the output.
            Logger.verbose("TAG", "Catch e:PullFeedParser");

        }
        // Holds the valid innings closed before the loop ended or failed. The list is empty if
        // none completed.
        return result;
    }
}
