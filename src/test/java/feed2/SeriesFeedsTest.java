/*
 * Checks SeriesParser on the menu feed, whose item and active_series elements each become a
 * MatchInfo. Also checks ScheduleParser on a series schedule, which yields a SeriesInfo with a
 * name and its matches.
 */
package feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralnedex.cricketlivescore.AppTestRunner;
import com.ralnedex.cricketlivescore.series.SeriesInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.util.List;

/** The side menu's series feed and a series' schedule. */
@RunWith(AppTestRunner.class)
public class SeriesFeedsTest {

    @Test
    public void menuKeepsItemsOfEveryTypeInOrderAndStopsAtTheEndOfExtra() {
        // The item after the closing extra tag is expected to be dropped, so three items plus
        // active_series make the four entries.
        List<MatchInfo> items = new SeriesParser().parseSeries(new ByteArrayInputStream(("<extra>"
                + "<item id=\"c\" name=\"County\" type=\"county\"/><item id=\"u\" name=\"Table\" type=\"web\"/>"
                + "<item id=\"7\" name=\"Cup\" type=\"\"/><active_series id=\"8\" link=\"http://x/series_8.xml\"/></extra>"
                + "<item id=\"9\" name=\"Late\" type=\"schedule\"/>").getBytes()));
        assertEquals(4, items.size());
        assertEquals("county", items.get(0).type);
        assertEquals("web", items.get(1).type);
        assertEquals("u", items.get(1).seriesId);
        assertEquals("Cup", items.get(2).name);
        // The active_series element gives an entry with empty type and name, whose activeSeries
        // holds the link attribute.
        assertEquals("", items.get(3).type);
        assertEquals("", items.get(3).name);
        assertEquals("http://x/series_8.xml", items.get(3).activeSeries);
    }

    @Test
    public void scheduleTakesTeamLabelsAndAMatchWithNoResultKeepsAnEmptyStatus() {
        SeriesInfo series = ScheduleParser.parseSchedule(new ByteArrayInputStream(("<content><series>Cup</series>"
                + "<match id=\"m1\"><teama>India</teama><sta>IND</sta><teamb>Chile</teamb><stb>CHI</stb>"
                + "<status>recent</status><file>m1</file></match><match id=\"m2\"><teama>Peru</teama></match></content>").getBytes()));
        assertEquals("Cup", series.seriesName);
        assertEquals(2, series.matches.size());
        MatchInfo first = series.matches.get(0);
        assertEquals("m1", first.matchId);
        // The schedule puts the short labels into reused fields: sta goes into title and stb into
        // id, and teamAFull is built as teama/sta.
        assertEquals("IND", first.title);
        assertEquals("CHI", first.id);
        assertEquals("India/IND", first.teamAFull);
        assertEquals("recent", first.status);
        assertEquals("", series.matches.get(1).status);
        // Without a series element, the matches list is expected to be null rather than empty.
        assertNull(ScheduleParser.parseSchedule(new ByteArrayInputStream("<s><match id=\"m\"/></s>".getBytes())).matches);
    }
}
