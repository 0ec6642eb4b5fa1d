/*
 * Gathers the text of each msg element inside the first content element of an XML stream into a
 * list of strings, in document order. Starting a content element replaces the list, dropping any
 * msg read before it, and parse returns once the event after the closing content tag is read. Tag
 * names match regardless of case; on an exception the error is logged and the strings so far are
 * returned.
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

public class ParserCommentaryPage {

	public List<String> parse(InputStream is) {
		List<String> Messages = new ArrayList<String>();
		XmlPullParser parser = Xml.newPullParser();

		try {

			parser.setInput(is, null);
			int event = parser.getEventType();
			boolean isDone = false;

			while (event != XmlPullParser.END_DOCUMENT) {
				if (isDone) {
					return Messages;
				}
				switch (event) {

				case XmlPullParser.START_TAG:

					String s = parser.getName().toLowerCase();
					// A new content element starts an empty list, so for example two msg elements
					// that precede it are not returned.
					if (s.equalsIgnoreCase("content")) {
						Messages = new ArrayList<String>();

					} else if (Messages != null) {
						if (s.equalsIgnoreCase("msg")) {
							Messages.add(safeNextText(parser));

						}
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("content")) {
						isDone = true;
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

	private String safeNextText(XmlPullParser xmlPullParser)
			throws XmlPullParserException, IOException {
		String result = xmlPullParser.nextText();
		if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
			xmlPullParser.nextTag();
		}
		return result;
	}
}
