/*
 * Collects the text of every about element in an XML stream into a list of strings, using
 * Android's pull parser. Reading ends at the first closing content tag or at the end of the
 * document, and any exception is logged before the strings gathered so far are returned.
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

public final class AboutParser {


	/**
	 * Returns the element's text; nextText leaves the parser on the element's end tag, and nextTag
	 * runs only if it is not there.
	 */
	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String s;
		s = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return s;
	}

	public static List<String> parseAbout(InputStream inputStream) {
		List<String> i = new ArrayList<String>();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, null);
			int event = parser.getEventType();
			boolean exit = false;
			while (event != XmlPullParser.END_DOCUMENT && !exit) {
				String name = null;
				switch (event) {
				case (XmlPullParser.START_DOCUMENT):
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName().toLowerCase();
					
					if (name.equalsIgnoreCase("content")) {
						// An opening content tag replaces the list, so any about text read before
						// it is dropped.
						i = new ArrayList<String>();
					}
					else if (name.equalsIgnoreCase("about")) {
						// nextText consumes the text and the closing about tag, so the END_TAG
						// case below never sees about.
						String keytext = parser.nextText();
						if (parser.getEventType() != XmlPullParser.END_TAG) {
							parser.nextTag();
						}
						i.add(keytext);
					}
	
					break;

				case XmlPullParser.END_TAG:    
					name = parser.getName();
					if (name.equalsIgnoreCase("content")) {
						exit = true;
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("TAG", "Catch e:PullFeedParser");
		}
		return i;
	}

}
