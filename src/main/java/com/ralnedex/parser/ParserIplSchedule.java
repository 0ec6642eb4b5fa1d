/*
 * Turns a schedule XML stream into message objects, one per match element, filling team names,
 * date, time and venue from the teama, teamb, date, time and venue children, and putting the sta
 * and stb texts into FiString and SiString. Children before the first match are ignored, and a
 * match is listed only when its closing tag is read. Tag names match regardless of case; on any
 * exception the error is logged and the matches completed so far are returned.
 */
package com.ralnedex.parser;

import android.util.Xml;

import com.google.analytics.tracking.android.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParserIplSchedule {
	
	public List<message> parse(InputStream is){
		message msg = null;
		List<message> Messages = new ArrayList<message>();
		XmlPullParser parser = Xml.newPullParser();

		try {

			parser.setInput(is, null);
			int event = parser.getEventType();
			boolean isDone = false;
			while (event != XmlPullParser.END_DOCUMENT && !isDone) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:


					String s = parser.getName().toLowerCase();
					if (s.equalsIgnoreCase("match")) {
						msg = new message();

					} else if (msg != null) {
						if (s.equalsIgnoreCase("teama")) {
							msg.setteamAString(safeNextText(parser));
						} else if (s.equalsIgnoreCase("teamb")) {
							msg.setteamBString(safeNextText(parser));
							
						} else if (s.equalsIgnoreCase("date")) {
							msg.setdate(safeNextText(parser));
							
						} else if (s.equalsIgnoreCase("time")) {
							msg.settime(safeNextText(parser));
							
						} else if (s.equalsIgnoreCase("venue")) {
							msg.setVenue(safeNextText(parser));
						} else if (s.equalsIgnoreCase("sta")) {
							msg.setFiString(safeNextText(parser));
						} else if (s.equalsIgnoreCase("stb")) {
							msg.setSiString(safeNextText(parser));
						}
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("match") && msg != null) {
						Messages.add(msg);
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("Catch e:PullFeedParser");
		}

		return Messages;
	}
		private String safeNextText(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
			// nextText reads the child's text and normally ends on its end tag, which the loop's
			// next() then steps past; nextTag runs only when it did not.
			String result = xmlPullParser.nextText();
			if(xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
				xmlPullParser.nextTag();
			}
			return result;
		} 
		
		
	}
