/*
 * Checks the two schedule readers of MatchFeedParser: parseJsonMatches on a JSON object whose
 * content array holds one object per match, and parseXmlMatches on a stream of match elements. The
 * tests expect both readers to return MatchInfo objects in feed order and to stop at the first
 * entry that lacks its category.
 */
package feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralnedex.cricketlivescore.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MatchFeedParserTest {

    @Test
    public void jsonCategoryIsTheStateAndStatusTheResultLine() {
        // Batsmen1 holds JSON text as a string value, and the batsmen1 field is expected to hold
        // that text parsed into an object.
        List<MatchInfo> matches = MatchFeedParser.parseJsonMatches("{\"content\":[{\"category\":\"recent\",\"file\":\"m9\","
                + "\"teama\":\"India\",\"sta\":\"IND\",\"FI\":\"250/4 (50.0)\",\"timestamp\":1700000000,"
                + "\"status\":\"India won by 5 wickets\",\"Batsmen1\":\"{\\\"name\\\":\\\"Rohit\\\"}\"}]}");
        MatchInfo match = matches.get(0);
        assertEquals("recent", match.status);
        assertEquals("India won by 5 wickets", match.statusText);
        assertEquals("m9", match.file);
        assertEquals("m9", match.matchId);
        assertEquals(1700000000, match.timestamp);
        // teamASummary joins teama and sta with a slash, so India and IND give India/IND.
        assertEquals("India/IND", match.teamASummary);
        assertEquals("Rohit", match.batsmen1.optString("name"));
    }

    @Test
    public void jsonMissingFieldsKeepDefaultsAndTeamNamesCarryOverToTheNextSummary() {
        List<MatchInfo> matches = MatchFeedParser.parseJsonMatches(
                "{\"content\":[{\"category\":\"live\",\"teama\":\"Kenya\"},{\"category\":\"upcoming\",\"sta\":\"KEN\"}]}");
        // The first entry has teama but no sta, and its summary is expected to be empty.
        assertEquals("", matches.get(0).venue);
        assertEquals("", matches.get(0).teamASummary);
        assertEquals(0, matches.get(0).lastBatsman.length());
        // The second entry has only sta, yet its summary takes Kenya from the entry before, while
        // its own teamA stays empty.
        assertEquals("Kenya/KEN", matches.get(1).teamASummary);
        assertEquals("", matches.get(1).teamA);
    }

    @Test
    public void jsonEntryWithoutCategoryEndsTheListAndNonJsonGivesNull() {
        List<MatchInfo> matches = MatchFeedParser.parseJsonMatches(
                "{\"content\":[{\"category\":\"live\"},{\"teama\":\"X\"},{\"category\":\"recent\"}]}");
        // The second entry has no category, so the third is never reached and only one match comes
        // back.
        assertEquals(1, matches.size());
        assertTrue(MatchFeedParser.parseJsonMatches("{\"content\":[]}").isEmpty());
        // Text that isn't JSON gives null, whereas an empty content array gives an empty list.
        assertNull(MatchFeedParser.parseJsonMatches("not found"));
    }

    @Test
    public void xmlFirstAttributeIsTheStateAndAMatchWithoutOneEndsTheParse() {
        // Tag names are matched without regard to case (TEAMA and teama). The third match has no
        // attribute, so it ends the parse before the recent one is reached.
        String xml = "<schedule><match category=\"live\"><TEAMA>India</TEAMA><FI>99/2 (12.0)</FI><status>India lead</status>"
                + "<file>m1</file></match><match category=\"upcoming\"><teamb>Chile</teamb></match>"
                + "<match><teama>Lost</teama></match><match category=\"recent\"/></schedule>";
        List<MatchInfo> matches = MatchFeedParser.parseXmlMatches(new ByteArrayInputStream(xml.getBytes()));
        assertEquals(2, matches.size());
        assertEquals("live", matches.get(0).status);
        assertEquals("India", matches.get(0).teamA);
        assertEquals("99/2 (12.0)", matches.get(0).firstInnings);
        assertEquals("India lead", matches.get(0).statusText);
        assertEquals("m1", matches.get(0).matchId);
        assertEquals("Chile", matches.get(1).teamB);
        // Empty input gives an empty list here, not null as in the JSON reader.
        assertTrue(MatchFeedParser.parseXmlMatches(new ByteArrayInputStream(new byte[0])).isEmpty());
    }
}
