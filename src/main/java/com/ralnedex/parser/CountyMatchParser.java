/*
 * Turns an XML feed into message objects, one per item element, taking the item's title text as
 * FiString and its guid text as SiString. parse walks pull-parser events and reads child text
 * through safeNextText; tag names match regardless of case. A title or guid before the first item
 * is skipped, and on any exception the error is logged and the items finished so far are returned.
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

public class CountyMatchParser {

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
					if (s.equalsIgnoreCase("item")) {
						msg = new message();

					} else if (msg != null) {
						if (s.equalsIgnoreCase("title")) {
							msg.setFiString(safeNextText(parser));
						} else if (s.equalsIgnoreCase("guid")) {
							msg.setSiString(safeNextText(parser));
						}
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("item") && msg != null) {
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
		// nextText returns the element's text and normally leaves the parser on its end tag, so
		// the loop's next() moves past that element; nextTag only runs if it stopped elsewhere.
		String result = xmlPullParser.nextText();
		if(xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
			xmlPullParser.nextTag();
		}
		return result;
	} 
	
	

}
