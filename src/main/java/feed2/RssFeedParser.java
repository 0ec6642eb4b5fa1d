/*
 * Builds one MatchInfo per item element of an RSS stream, keeping only the title and the guid,
 * which goes into id. Items are added as their end tags are read; on any exception the items
 * finished so far are returned.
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

public final class RssFeedParser {



	/**
	 * Returns the element's text and leaves the parser on its end tag, so the main loop does not
	 * handle that end tag.
	 */
	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String s;
		s = parser.nextText();

		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return s;
	}

	/**
	 * Reads the <item /> elements of an rss feed, taking only their title and guid
	 * @param inputStream
	 * @return List of rss feed items
	 */
	public static List<MatchInfo> parseRss(InputStream inputStream) {
		// Null until the first item, so channel-level title tags before it are skipped.
		MatchInfo feedItem = null;
		List<MatchInfo> feedItems = new ArrayList<MatchInfo>();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, null);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (event) {
				case (XmlPullParser.START_DOCUMENT):
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName().toLowerCase();

					if (name.equalsIgnoreCase("item")) {
						feedItem = new MatchInfo();
					} 
					else if (feedItem != null) {
						if (name.equalsIgnoreCase("title")) {
							feedItem.title = readText(parser);
						} else if (name.equalsIgnoreCase("guid")) {
							feedItem.id = readText(parser);
						}
					}
					break;

				case XmlPullParser.END_TAG:    
					name = parser.getName();
					// An item is added on its close even if it had no title or guid.
					if (name.equalsIgnoreCase("item") && feedItem != null) {
						feedItems.add(feedItem);
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Logger.verbose("TAG", "Catch e:PullFeedParser");
		}
		return feedItems;
	}

}
