/*
 * Builds one MatchInfo per item element of a news XML stream, filling title, id, source, small
 * image and time from child elements. An item is added to the list when its end tag is read; on
 * any exception the error is logged and the items finished so far are returned.
 */
package feed2;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NewsParser {

	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String s;
		s = parser.nextText();

		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return s;
	}

	/**
	 * Reads the <item /> elements of a news feed, taking their title, story_id,
	 * source, image_small and timestamp
	 * @param inputStream
	 * @return List of news items
	 */
	public static List<MatchInfo> parseNews(InputStream inputStream) {
		// Stays null until the first item tag, so child tags before it are ignored. It is not
		// reset after an item closes, so matching tags outside later items overwrite the object
		// already in the list.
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
						} else if (name.equalsIgnoreCase("story_id")) {
							// The story_id text goes into the id field.
							feedItem.id = readText(parser);
						} else if(name.equalsIgnoreCase("source"))
						{
							feedItem.source = readText(parser);
						}
						else if(name.equalsIgnoreCase("image_small"))
						{
							feedItem.imageSmall= readText(parser);
						}
						
						else if(name.equalsIgnoreCase("timestamp"))
						{
							feedItem.time= readText(parser);
						}	
					}

					break;

				case XmlPullParser.END_TAG:    
					name = parser.getName();
					if (name.equalsIgnoreCase("item") && feedItem != null) {
						// Added on close, so an item left open when parsing fails is not returned.
						feedItems.add(feedItem);
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("TAG", "Catch e:PullFeedParser");
		}
		return feedItems;
	}

}
