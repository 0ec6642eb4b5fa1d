/*
 * Builds one message per item element from its attributes, taking the first as IplName and the
 * second as IplLink by position rather than by name. Parsing stops once the event after a closing
 * extra element is read, or at the end of the document. Errors, including an item with fewer than
 * two attributes, are logged and the items finished so far are returned.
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

public class ParserIpl {
	public List<message> parse(InputStream is){
		message msg = null;
		List<message> Messages = null;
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

				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the parser's first event after setInput, so the list
					// exists before any item can be added.
					Messages = new ArrayList<message>();
					break;
				case XmlPullParser.START_TAG:
         
					String s = parser.getName().toLowerCase();
					if (s.equalsIgnoreCase("item")) {
						
						msg = new message();
						msg.setIplName(parser.getAttributeValue(0));
						msg.setIplLink(parser.getAttributeValue(1));
                       
					}
					
					break;
				case XmlPullParser.END_TAG:
					 
					String n=parser.getName();
					if (n.equalsIgnoreCase("item") && msg != null) {
						Messages.add(msg);
					}
					else if(n.equalsIgnoreCase("extra"))
					{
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
