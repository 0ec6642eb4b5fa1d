/*
 * Reads msg elements from an XML stream into Message objects holding the run attribute and the
 * element's text. Reading stops at the first closing content tag or at the end of the document; on
 * any exception it logs and returns the messages read so far.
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

public final class MessageParser {

	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String s;
		s = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return s;
	}

	public static List<Message> parseMessages(InputStream inputStream) {
		List<Message> messages = new ArrayList<Message>();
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
					// Only msg tags make a Message; content and all other tags are passed over.
					if (!name.equalsIgnoreCase("content") && name.equalsIgnoreCase("msg")) {
						Message m = new Message();
						// Null when the msg tag has no run attribute.
						m.runs = parser.getAttributeValue(null, "run");
						// nextText leaves the parser on the closing msg tag, and parser.next()
						// below then moves past it.
						String keytext = parser.nextText();
						if (parser.getEventType() != XmlPullParser.END_TAG) {
							parser.nextTag();
						}
						m.text = keytext;

						messages.add(m); 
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
			Logger.verbose("TAG", "Catch e:PullFeedParser");
		}
		return messages;
	}

}
