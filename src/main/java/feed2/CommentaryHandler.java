/*
 * SAX handler that turns a match document into static lists of MatchInfo rows. A match tag creates
 * fresh lists and an inn tag records one innings' totals. Each p tag starts a row: its attribute
 * stats are read at once, and its text is stored when the tag closes. Mode flags set by the bat,
 * bowl, commentary and thisOver tags decide which list a closing tag feeds. The lists are static,
 * so every handler instance shares them, and each match tag replaces them.
 */
package feed2;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class CommentaryHandler extends DefaultHandler {
	// ===========================================================
	// Fields
	// ===========================================================
	MatchInfo currentInnings;
	/**
	 * Row made by the latest p tag; closing commentary or thisOver tags write onto this same
	 * object, so one row can appear in both a stats list and a text list.
	 */
	MatchInfo currentBall;
	/**
	 * Null until a match tag is seen; each later match tag replaces these lists rather than
	 * clearing them.
	 */
	public static ArrayList<MatchInfo>  innings;
	public static ArrayList<MatchInfo> battingBalls;
	public static ArrayList<MatchInfo> commentaries ;
	public static ArrayList<MatchInfo> bowlingBalls ;
	public static ArrayList<MatchInfo> overs ;
	ArrayList<String> inningsStats;
	ArrayList<String> battingStats;
	ArrayList<String> bowlingStats;

	String text=null;
	Boolean readingText=false;
	/**
	 * Starts true, so p rows seen before any bat or bowl tag are taken as batting rows.
	 */
	Boolean inBatting=true;
	Boolean inCommentary=false;
	Boolean inThisOver=false;
	Boolean inBowling = false;
	Boolean inPending= false;

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split an element's text into several chunks; each is added until the element
		// ends.
		if(readingText)
		{
			// Every start tag resets text and every end tag clears readingText, so text that
			// follows a child element's close is not kept.
			text += new String( ch, start, length );
		}

	}

	@Override
	public final void endElement(String nsURI, String strippedName, String tagName) throws SAXException 
	{
		// The mode flags pick the list the current ball goes to, on the close of that list's own
		// tag. Batting is checked first, then bowling, commentary and thisOver.
		readingText = false;
		// Commentary is stored only when inBatting is false, that is after a bowl tag with no bat
		// tag since; thisOver text also needs inBowling and inCommentary to be false.
		if(inBatting)
		{
			if(strippedName.equalsIgnoreCase("p"))
			{
				currentBall.battingText= text;
				battingBalls.add(currentBall);
			}
		}
		else if(inBowling )
		{
				if(strippedName.equalsIgnoreCase("p"))
				{
					currentBall.bowlingText= text;
					bowlingBalls.add(currentBall);
				}
		}
		else if(inCommentary)
		{
				if(strippedName.equalsIgnoreCase("commentary"))
				{
					currentBall.commentaryText= text;
					Log.e("commentary commentary", text);
					commentaries.add(currentBall);
				}
		}
		
		else if(inThisOver )
		{
				if(strippedName.equalsIgnoreCase("thisOver"))
				{
					Log.e("thisOver thisOver", text);
					currentBall.overText= text;
					Log.e("commentary commentary", text);
					overs.add(currentBall);
				}
		}
	}

	@Override
	public final void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) throws SAXException {

		readingText= true;
		text = "";
		if (strippedName.equalsIgnoreCase("match")) 
		{
			innings = new ArrayList<MatchInfo>();
			battingBalls = new ArrayList<MatchInfo>();
			commentaries = new ArrayList<MatchInfo>();
			bowlingBalls = new ArrayList<MatchInfo>();
			overs = new ArrayList<MatchInfo>();
		}

		else if (strippedName.equalsIgnoreCase("inn")) 
		{
			inCommentary = false;
			inningsStats = new ArrayList<String>();
			currentInnings = new MatchInfo();
			// Totals are stored in the order t, r, w, o, and an absent attribute gives null.
			inningsStats.add(attributes.getValue("t"));
			inningsStats.add(attributes.getValue("r"));
			inningsStats.add(attributes.getValue("w"));
			inningsStats.add(attributes.getValue("o"));
			currentInnings.inningsStats= inningsStats;
			innings.add(currentInnings);
		}
		else if(strippedName.equalsIgnoreCase("bat"))
		{
			inBatting = true;
			inCommentary = false;
			inBowling = false;
		}
		else if(strippedName.equalsIgnoreCase("bowl"))
		{
			inBowling = true;
			inBatting = false;
			inCommentary = false;
		}
		else if (strippedName.equalsIgnoreCase("p")) 
		{
			inCommentary = false;
			inThisOver = false;
			currentBall = new MatchInfo();
			// A row gets bowling stats only while inBowling is set; otherwise, including after a
			// commentary tag has cleared it, the row gets batting stats.
			if(inBowling)
			{
				bowlingStats = new ArrayList<String>();
				// Bowling rows store o, m, w, r and then the Bowling attribute or an empty string,
				// always five entries; an absent o, m, w or r gives null.
				bowlingStats.add(attributes.getValue("o"));
				bowlingStats.add(attributes.getValue("m"));
				bowlingStats.add(attributes.getValue("w"));
				bowlingStats.add(attributes.getValue("r"));
				try
				{
					if(attributes.getValue("Bowling") != null)
						bowlingStats.add(attributes.getValue("Bowling"));
					else
						bowlingStats.add("");
				}
				catch(Exception e)
				{
					bowlingStats.add("");
				}
				currentBall.bowlingStats = bowlingStats;
			}
			else
			{
				battingStats = new ArrayList<String>();
				// Batting rows store r, b, f, s and then str or an empty string, again five
				// entries.
				battingStats.add(attributes.getValue("r"));
				battingStats.add(attributes.getValue("b"));
				battingStats.add(attributes.getValue("f"));
				battingStats.add(attributes.getValue("s"));
				try
				{
					if(attributes.getValue("str") != null)
						battingStats.add(attributes.getValue("str"));
					else
						battingStats.add("");
				}
				catch(Exception e)
				{
					battingStats.add("");
				}
				currentBall.battingStats =battingStats;
			}


		}
		else if (strippedName.equalsIgnoreCase("commentary")) 
		{
			// Turns bowling off but leaves inBatting as it was, and that value decides whether
			// endElement stores the commentary.
			inCommentary = true;
			inThisOver = false;
			inBowling = false;
		}
		else if (strippedName.equalsIgnoreCase("thisOver")) 
		{
			inThisOver = true;
			inCommentary = false;
		}
	}
}
