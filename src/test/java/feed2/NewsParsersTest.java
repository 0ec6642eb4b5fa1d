/*
 * Checks NewsParser on a headline feed and ArticleParser on one article, both read from XML
 * streams.
 */
package feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralnedex.cricketlivescore.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NewsParsersTest {

    @Test
    public void headlineWithoutImageKeepsAnEmptyImageAndFieldsBeforeTheFirstItemAreIgnored() {
        // The feed-level title comes before any item and is expected not to become a headline,
        // while the item's upper-case TITLE still fills the title.
        List<MatchInfo> items = NewsParser.parseNews(new ByteArrayInputStream(("<news><title>Feed</title>"
                + "<item><TITLE>Rain stops play</TITLE><story_id>7</story_id><source>Yahoo</source>"
                + "<timestamp>2026-12-01 10:00:00</timestamp></item></news>").getBytes()));
        assertEquals(1, items.size());
        assertEquals("Rain stops play", items.get(0).title);
        assertEquals("7", items.get(0).id);
        // The item has no image tag, so imageSmall keeps its empty default.
        assertEquals("", items.get(0).imageSmall);
        assertEquals("2026-12-01 10:00:00", items.get(0).time);
    }

    @Test
    public void articleKeepsItsHtmlWithTheVideoLinkAndMissingPartsStayEmpty() throws Exception {
        // The CDATA in date holds HTML, which is expected back as text with the iframe and video
        // source included. Summary and author are absent and stay empty.
        Article article = ArticleParser.parse(new ByteArrayInputStream(("<article><title>SportsKeeda</title>"
                + "<link>Headline</link><date><![CDATA[<p>Watch</p><iframe src=\"//www.youtube.com/embed/abcdefghijk\">"
                + "</iframe>]]></date></article>").getBytes()));
        assertEquals("SportsKeeda", article.title);
        assertEquals("Headline", article.link);
        assertTrue(article.date.contains("src=\"//www.youtube.com/embed/abcdefghijk\""));
        assertEquals("", article.summary);
        assertEquals("", article.author);
    }
}
