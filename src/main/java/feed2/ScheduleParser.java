/*
 * Reads a schedule XML stream into a SeriesInfo. The series tag's text becomes its name, and each
 * match element becomes a MatchInfo with its teams, date, time, venue, status, file and the joined
 * team lines. The match list is attached to the SeriesInfo only when a closing content tag is
 * read. On any exception the SeriesInfo is returned as built so far.
 */
package feed2;

import android.util.Xml;

import com.ralnedex.cricketlivescore.series.SeriesInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import utils.Logger;

public final class ScheduleParser {



	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String s;
		s= parser.nextText();

		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return s;
	}

	public static SeriesInfo parseSchedule(InputStream inputStream) {
		MatchInfo matchItem = null;
		List<MatchInfo> matches = new ArrayList<MatchInfo>();
		SeriesInfo series = new SeriesInfo();
		XmlPullParser parser = Xml.newPullParser();
		// Team names kept from teama and teamb until the matching sta or stb tag joins them with
		// its own text; they are then cleared.
		String teamAFull="";
		String teamBFull="";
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
					if (name.equalsIgnoreCase("match")) {
						matchItem = new MatchInfo();
						// The match id is the tag's first attribute, whatever its name; a match
						// tag with no attributes throws and ends parsing.
						matchItem.matchId = parser.getAttributeValue(0);
					}
					else if (matchItem != null) {
						if (name.equalsIgnoreCase("teama")) {
							matchItem.teamA = readText(parser);
							teamAFull = matchItem.teamA; 
						} else if (name.equalsIgnoreCase("teamb")) {
							matchItem.teamB = readText(parser);
							teamBFull =  matchItem.teamB;
						}else if(name.equalsIgnoreCase("date"))
						{
							matchItem.date = readText(parser);
						}
						else if(name.equalsIgnoreCase("time"))
						{
							matchItem.time = readText(parser);
						}	
						else if(name.equalsIgnoreCase("venue"))
						{
							matchItem.venue = readText(parser);
						}

						else if(name.equalsIgnoreCase("sta"))
						{
							matchItem.title= readText(parser);
							// For example, teama text A and sta text B give teamAFull "A/B"; if
							// sta comes before teama, the result is "/B".
							matchItem.teamAFull = teamAFull + "/" + matchItem.title;
							teamAFull = "";
						}
						else if(name.equalsIgnoreCase("stb"))
						{
							matchItem.id= readText(parser);
							matchItem.teamBFull = teamBFull + "/" + matchItem.id;
							teamBFull="";
						}
						else if(name.equalsIgnoreCase("status"))
						{
							matchItem.status= readText(parser);
						}
						else if(name.equalsIgnoreCase("file"))
						{
							matchItem.file= readText(parser);
						}
					}
					// Checked outside the match branch, so a series tag is read wherever it
					// appears.
					if(name.equalsIgnoreCase("series"))
					{
						series.seriesName= readText(parser);
					}
					break;

				case XmlPullParser.END_TAG:    
					name = parser.getName();
					if (name.equalsIgnoreCase("match") && matchItem != null) {
						matches.add(matchItem);
					}
					if (name.equalsIgnoreCase("content")) {
						series.matches = matches;
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Logger.verbose("TAG", "Catch e:PullFeedParser");
		}
		return series;
	}

}
