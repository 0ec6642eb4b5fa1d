package feed2;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds one MatchInfo per team element, storing its first attribute as teamName. On error it logs
 * the exception and returns the teams completed so far.
 */
public class TeamParser {
	
	public List<MatchInfo> parseTeams(InputStream is){
		MatchInfo teamName = null;
		List<MatchInfo> Messages = new ArrayList<MatchInfo>();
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
					if (s.equalsIgnoreCase("team")) {

						teamName = new MatchInfo();
						// Reads the attribute by position, not by name.
						teamName.teamName = parser.getAttributeValue(0);

					}

					break;
				case XmlPullParser.END_TAG:

					String n = parser.getName();
					if (n.equalsIgnoreCase("team") && teamName != null) {
						Messages.add(teamName);
					}

					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("TeamParser", "Catch e:PullFeedParser", e);
		}

		return Messages;
	}
}
