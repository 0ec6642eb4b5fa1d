/*
 * Pins ScorecardParser.parseInnings on inline XML and one BattingAdapter row. The assertions fix
 * the field mapping as it stands: Hometeam lands in matchId, Awayteam in teamTwo, Status in
 * matchSummary, Total in matchStatus, Wickets in matchDate and Striker in captain. An innings
 * whose Battingteam is empty is dropped, parsing stops at the closing Matchdetail, and a missing
 * attribute leaves its field null.
 */
package com.ralnedex.cricketlivescore.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import com.ralnedex.cricketlivescore.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ScorecardParserTest {

    /**
     * Turns the XML string into the byte stream the parser reads.
     */
    private static List<InningsData> parse(String xml) {
        return ScorecardParser.parseInnings(new ByteArrayInputStream(xml.getBytes()));
    }

    @Test
    public void inningsNotYetBattedIsDroppedAndParsingEndsAtMatchdetail() {
        List<InningsData> innings = parse("<Matchdetail Hometeam=\"India\" Awayteam=\"Chile\" Status=\"India won\">"
                + "<FirstInnings Battingteam=\"India\"><FIEquation Total=\"200\" Wickets=\"4\" Overs=\"20.0\" Runrate=\"10.00\"/>"
                + "<FIBatsmen><FIBatsman Number=\"1\" Howout=\"not out\" Runs=\"99\" BallsFaced=\"50\" Fours=\"9\" Sixes=\"4\""
                + " Striker=\"Yes\">Ana</FIBatsman></FIBatsmen><FIBowlers/><FIFallofWickets First=\"1|Bo|10|1.2\"/></FirstInnings>"
                + "<SecondInnings Battingteam=\"\"><SIBatsmen/><SIBowlers/></SecondInnings></Matchdetail>"
                + "<ThirdInnings Battingteam=\"Chile\"><TIBatsmen/><TIBowlers/></ThirdInnings>");
        // The second innings has an empty batting team and the third comes after the closing
        // Matchdetail, so one innings is left.
        assertEquals(1, innings.size());
        InningsData first = innings.get(0);
        assertEquals("India", first.matchId);
        assertEquals("Chile", first.teamTwo);
        assertEquals("India won", first.matchSummary);
        assertEquals("200", first.matchStatus);
        assertEquals("4", first.matchDate);
        assertEquals("Ana", first.batters.get(0).batsmanName);
        assertEquals("Yes", first.batters.get(0).captain);
        // The fall-of-wickets value is kept as the raw pipe-separated string.
        assertEquals("1|Bo|10|1.2", first.fallOfWicket1);
        // An empty bowlers element gives an empty list, not null.
        assertEquals(0, first.bowlers.size());
    }

    @Test
    public void missingAttributeIsNullAndABatsmanBeforeItsListEndsTheParse() {
        List<InningsData> innings = parse("<Matchdetail Hometeam=\"India\"><FirstInnings Battingteam=\"India\">"
                + "<FIBatsmen><FIBatsman Runs=\"5\">Ana</FIBatsman></FIBatsmen><FIBowlers/></FirstInnings></Matchdetail>");
        assertNull(innings.get(0).teamTwo);
        assertNull(innings.get(0).batters.get(0).captain);
        // A batsman before its FIBatsmen list gives zero innings.
        assertEquals(0, parse("<Matchdetail><FirstInnings Battingteam=\"India\"><FIBatsman Runs=\"5\">Ana</FIBatsman>"
                + "<FIBatsmen/><FIBowlers/></FirstInnings></Matchdetail>").size());
    }

    @Test
    public void aBatterWhoHasFacedNoBallYetShowsAZeroStrikeRate() {
        List<InningsData> innings = parse("<Matchdetail Hometeam=\"India\"><FirstInnings Battingteam=\"India\"><FIBatsmen>"
                + "<FIBatsman Howout=\"batting\" Runs=\"\" BallsFaced=\"\" Striker=\"No\">Ana</FIBatsman></FIBatsmen><FIBowlers/>"
                + "</FirstInnings></Matchdetail>");
        // A blank activity supplies the context; the row is built with no parent.
        View row = new BattingAdapter(Robolectric.setupActivity(Activity.class), innings.get(0)).getView(0, null, null);
        // Empty Runs and BallsFaced give a strike rate of "00.00" instead of a division error.
        assertEquals("00.00", ((TextView) row.findViewById(R.id.strike_rate_text)).getText().toString());
    }
}
