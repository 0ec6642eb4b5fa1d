/*
 * Turns the item and active_series elements of an XML stream into MatchInfo entries, reading every
 * value from tag attributes by position. Reading stops at the closing extra tag or at the end of
 * the document; on any exception the entries read so far are returned.
 */
package feed2;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import utils.Logger;

public final class SeriesParser {

	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String s;
		s= parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return s;
	}

	public static List<MatchInfo> parseSeries(InputStream inputStream) {
		MatchInfo SeriesItem = null;
		// Created on the START_DOCUMENT event, the parser's first; if setInput throws, null is
		// returned.
		List<MatchInfo> i = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, null);
			int event = parser.getEventType();
			boolean exit = false;
			while (event != XmlPullParser.END_DOCUMENT && !exit) {
				String name = null;
				switch (event) {
				case (XmlPullParser.START_DOCUMENT):
					i = new ArrayList<MatchInfo>();
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName().toLowerCase();
					if (name.equalsIgnoreCase("item")) {
						SeriesItem = new MatchInfo();
						// Attributes 0, 1 and 2 are taken as id, name and type; a tag with fewer
						// attributes throws and ends parsing.
						SeriesItem.seriesId = parser.getAttributeValue(0);
						SeriesItem.name = parser.getAttributeValue(1);
						SeriesItem.type = parser.getAttributeValue(2);
					}
					if (name.equalsIgnoreCase("active_series")) {
						SeriesItem = new MatchInfo();
						SeriesItem.seriesId = parser.getAttributeValue(0);
						SeriesItem.activeSeries = parser.getAttributeValue(1);
						// Active entries get an empty name instead of null.
						SeriesItem.name="";
					}
					break;

				case XmlPullParser.END_TAG:    
					name = parser.getName();
					if (name.equalsIgnoreCase("item") && SeriesItem != null) {
						i.add(SeriesItem);
					}
					else if (name.equalsIgnoreCase("extra")) {
						exit = true;
					}
					else if (name.equalsIgnoreCase("active_series")) {
						// Added without a null check, because the active_series start tag has just
						// set SeriesItem.
						i.add(SeriesItem);
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Logger.verbose("TAG", "Catch e:PullFeedParser");
		}
		return i;
	}

}
