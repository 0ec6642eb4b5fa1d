/*
 * Turns match-feed data into lists of MatchInfo objects, from either an XML stream or a JSON
 * string, and also flattens a JSON object into a string map. The XML path walks pull-parser
 * events: it creates a MatchInfo on each "match" start tag, fills its fields from child elements
 * through readElementText, and adds it to the list on the match end tag. The JSON path reads each
 * entry of a "content" array, setting most missing string fields to empty, and joins team names
 * with "sta"/"stb" values into summaries. The public methods are static and share no state, and a
 * failure partway through returns what was gathered up to that point.
 */
package feed2;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import utils.Logger;

final public class MatchFeedParser {

    /**
     * Returns the text of a text-only element. After nextText the parser sits on that element's
     * END_TAG, so the caller's next() moves past it and child end tags never reach the END_TAG
     * case. The nextTag call runs only if the parser was not left on an end tag. An element with
     * nested tags makes nextText throw, which ends the caller's parse.
     */
    private static String readElementText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String matchContent = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return matchContent;
    }

    /**
     * Never returns null: on any failure the caller gets the matches completed before it.
     */
    public static List<MatchInfo> parseXmlMatches(InputStream in) {
        MatchInfo match = null;
        List<MatchInfo> matches = new ArrayList<MatchInfo>();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, null);
            int parserState = parser.getEventType();
            while (parserState != XmlPullParser.END_DOCUMENT) {
                switch (parserState) {
                    case XmlPullParser.START_TAG:
                        // Every comparison below ignores case, so "FI", "fi" and "Fi" all select
                        // the same field.
                        String tag = parser.getName().toLowerCase();
                        if (tag.equalsIgnoreCase("match")) {
                            match = new MatchInfo();
                            // The status comes from the match element's first attribute by
                            // position, not by name. A match tag with no attributes throws here
                            // and ends parsing.
                            match.status = parser.getAttributeValue(0);
                        } else if (match != null) {
                            if (tag.equalsIgnoreCase("FI")) {
                                match.firstInnings = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("SI")) {
                                match.secondInnings = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("teama")) {
                                match.teamA = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("teamb")) {
                                match.teamB = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("file")) {
                                // One element fills both file and matchId, so the two always hold
                                // the same value on the XML path.
                                match.file = match.matchId = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("date")) {
                                match.date = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("time")) {
                                match.time = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("FITeam")) {
                                match.firstInningsTeam = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("SITeam")) {
                                match.secondInningsTeam = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("thisOver")) {
                                match.thisOver = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("type")) {
                                match.type = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("venue")) {
                                match.venue = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("TITeam")) {
                                match.thirdInningsTeam = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("FOITeam")) {
                                match.fourthInningsTeam = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("TI")) {
                                match.thirdInnings = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("FOI")) {
                                match.fourthInnings = readElementText(parser);
                            } else if (tag.equalsIgnoreCase("status")) {
                                match.statusText = readElementText(parser);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A match is added only when its closing tag is reached, so a match cut
                        // off by a parse error is not in the result.
                        if (parser.getName().equalsIgnoreCase("match")
                                && match != null) {
                            matches.add(match);
                        }
                        break;
                }
                parserState = parser.next();
            }

        } catch (Exception e) {
            // Any exception (bad XML, I/O error, a missing attribute) stops the loop; the list
            // already built is still returned.
            Logger.verbose("TAG", "Catch e:PullFeedParser");
        }

        return matches;
    }

    /**
     * Returns null when the input is not a JSON object. Otherwise it returns a list with one
     * MatchInfo per "content" entry, up to the first entry that fails a required read.
     */
    public static List<MatchInfo> parseJsonMatches(String in) {
        JSONObject jsonResponse;
        List<MatchInfo> matches = new ArrayList<MatchInfo>();
        JSONObject element = null;
        MatchInfo elementInfo = null;
        // Team names carry over to later entries until a "sta"/"stb" value is appended to them
        String teamA = "", teamB = "";

        try {
            jsonResponse = new JSONObject(in);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // A missing "content" array throws on the first check and is caught below, giving an
            // empty list.
            for (int i = 0; i < jsonResponse.getJSONArray("content").length(); i++) {

                elementInfo = new MatchInfo();
                element = jsonResponse.getJSONArray("content").getJSONObject(i);

                // "category" is required: if it is missing, the outer catch ends the loop. Earlier
                // entries are kept, and this entry and all later ones are dropped.
                elementInfo.status = element.getString("category");

                try {
                    elementInfo.firstInnings = element.getString("FI");
                } catch (Exception e) {
                    elementInfo.firstInnings = "";
                }

                try {
                    elementInfo.secondInnings = element.getString("SI");
                } catch (Exception e) {
                    elementInfo.secondInnings = "";
                }
                try {
                    // The carried teamA changes only when this entry has "teama". Without it, the
                    // summary below uses the name left over from an earlier entry, or "" giving
                    // "/120/3".
                    teamA = element.getString("teama");
                    elementInfo.teamA = teamA;
                } catch (Exception e) {
                    elementInfo.teamA = "";
                }
                try {
                    teamB = element.getString("teamb");
                    elementInfo.teamB = teamB;
                } catch (Exception e) {
                    elementInfo.teamB = "";
                }
                try {
                    // When "timestamp" is missing or is not an integer, the field keeps whatever
                    // default MatchInfo gives it.
                    elementInfo.timestamp = element.getInt("timestamp");
                } catch (Exception e) {
                }
                try {
                    // If "file" is missing, file becomes "" but matchId keeps its default, so the
                    // two can differ on this path.
                    elementInfo.file = elementInfo.matchId = element.getString("file");
                } catch (Exception e) {
                    elementInfo.file = "";
                }
                try {
                    elementInfo.date = element.getString("date");
                } catch (Exception e) {
                    elementInfo.date = "";
                }
                try {
                    elementInfo.time = element.getString("time");
                } catch (Exception e) {
                    elementInfo.time = "";
                }
                try {
                    elementInfo.firstInningsTeam = element.getString("FITeam");
                } catch (Exception e) {
                    elementInfo.firstInningsTeam = "";
                }
                try {
                    elementInfo.secondInningsTeam = element.getString("SITeam");
                } catch (Exception e) {
                    elementInfo.secondInningsTeam = "";
                }
                try {
                    elementInfo.thisOver = element.getString("thisOver");
                } catch (Exception e) {
                    elementInfo.thisOver = "";
                }
                try {
                    elementInfo.type = element.getString("type");
                } catch (Exception e) {
                    elementInfo.type = "";
                }
                try {
                    elementInfo.venue = element.getString("venue");
                } catch (Exception e) {
                    elementInfo.venue = "";
                }

                try {
                    elementInfo.thirdInningsTeam = element.getString("TITeam");
                } catch (Exception e) {
                    elementInfo.thirdInningsTeam = "";
                }

                try {
                    elementInfo.fourthInningsTeam = element.getString("FOITeam");
                } catch (Exception e) {
                    elementInfo.fourthInningsTeam = "";
                }

                try {
                    elementInfo.thirdInnings = element.getString("TI");
                } catch (Exception e) {
                    elementInfo.thirdInnings = "";
                }

                try {
                    elementInfo.fourthInnings = element.getString("FOI");
                } catch (Exception e) {
                    elementInfo.fourthInnings = "";
                }

                try {
                    elementInfo.statusText = element.getString("status");
                } catch (Exception e) {
                    elementInfo.statusText = "";
                }

                try {
                    elementInfo.statusText = element.getString("status");
                } catch (Exception e) {
                    elementInfo.statusText = "";
                }

                try {
                    elementInfo.sta = element.getString("sta");
                    // The name and the value are joined with a slash, for example "X" and "120/3"
                    // giving "X/120/3". Clearing teamA stops that name from reaching a later
                    // entry's summary.
                    teamA = teamA + "/" + elementInfo.sta;
                    elementInfo.teamASummary = teamA;
                    teamA = "";
                } catch (Exception e) {
                }
                try {
                    elementInfo.stb = element.getString("stb");
                    // Works the same way as the team A summary above, using "stb" and the carried
                    // teamB.
                    teamB = teamB + "/" + elementInfo.stb;
                    elementInfo.teamBSummary = teamB;
                    teamB = "";
                } catch (Exception e) {
                }

                try {
                    // The value is read as a string and parsed again into a JSONObject. When it is
                    // absent or cannot be parsed, the field keeps its default.
                    elementInfo.lastBatsman = new JSONObject(element.getString("lastBatsman"));
                } catch (Exception e) {

                }
                try {
                    elementInfo.batsmen1 =  new JSONObject(element.getString("Batsmen1"));
                } catch (Exception e) {

                }
                try {
                    elementInfo.batsmen2 =  new JSONObject(element.getString("Batsmen2"));
                } catch (Exception e) {

                }
                try {
                    elementInfo.animation = element.getString("animation");
                } catch (Exception e) {

                }
                try {
                    elementInfo.batsmanInvolved = element.getString("batsmanInvolved");
                } catch (Exception e) {

                }

                // Each entry that got past the "category" read is added, even if all its optional
                // fields fell back to defaults.
                matches.add(elementInfo);
            }

        } catch (Exception e) {
            // Entries added before the failure are returned; the entry being built when it
            // happened is not.
            Logger.verbose("TAG", "Catch e:PullFeedParser");
        }

        return matches;
    }

    /**
     * Returns null when the input is not a JSON object; otherwise maps each top-level key to the
     * value getString reads for it.
     */
    public static Map<String, String> parseJsonMap(String in) {
        Map<String, String> stringMap = new HashMap<String, String>();
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(in);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {

            // Only top-level keys are visited, and the HashMap keeps no key order.
            Iterator<?> keys = jsonResponse.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jsonResponse.getString(key);
                stringMap.put(key, value);
            }

        } catch (Exception e) {
            // A failure while reading stops the loop, and the pairs already stored are returned.
            Logger.verbose("TAG", "Catch e:PullFeedParser");
        }

        return stringMap;
    }
}
