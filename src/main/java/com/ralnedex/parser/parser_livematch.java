/*
 * Turns a LiveUpcomingRecent.xml stream into one message per match element, in document order. A
 * match element opens a new message, each child element inside it sets one field through setValue,
 * and the closing match tag adds it to the result. Any parse or read error ends the walk but still
 * returns the matches completed before it.
 */
package com.ralnedex.parser;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the live, upcoming and recent matches of LiveUpcomingRecent.xml for the older screens, as
 * feed2.MatchFeedParser.parseXmlMatches does for the newer ones: the first attribute of each match
 * element is its state, and its child elements fill the other values.
 */
public class parser_livematch {

	public List<message> parse(InputStream is) {
		List<message> matches = new ArrayList<message>();
		message match = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equalsIgnoreCase("match")) {
						match = new message();
						// Example: <match state="live"><teama>IND</teama><fi>250/4</fi></match>
						// gives currentwicketString "live", teamAString "IND" and FiString
						// "250/4".
						match.setcurrentwicketString(parser.getAttributeValue(0));
					} else if (match != null) {
						// nextText leaves the parser on the child's end tag, so the loop resumes
						// after it; elements outside a match are skipped because match is null
						// there.
						setValue(match, tag, parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("match") && match != null) {
					matches.add(match);
					match = null;
				}
			}
		} catch (Exception e) {
			Log.e("parser_livematch", "Catch e:PullFeedParser", e);
		}
		return matches;
	}

	private static void setValue(message match, String tag, String text) {
		// Tags match in any case; a tag not listed leaves the message unchanged.
		switch (tag.toLowerCase()) {
			case "fi": match.setFiString(text); break;
			case "si": match.setSiString(text); break;
			case "ti": match.setTI(text); break;
			case "foi": match.setFOI(text); break;
			case "teama": match.setteamAString(text); break;
			case "teamb": match.setteamBString(text); break;
			case "fiteam": match.setfiteamA(text); break;
			case "siteam": match.setsiteamB(text); break;
			case "titeam": match.setTITeam(text); break;
			case "foiteam": match.setFOITeam(text); break;
			case "thisover": match.setthisover(text); break;
			case "type": match.settype(text); break;
			case "file": match.setfile(text); break;
			case "status": match.setStatus(text); break;
			case "date": match.setdate(text); break;
			case "time": match.settime(text); break;
			case "venue": match.setVenue(text); break;
		}
	}
}
