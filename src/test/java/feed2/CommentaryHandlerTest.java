/*
 * Feeds small scorecard XML strings through SAX with CommentaryHandler and checks what the handler
 * leaves in its static lists of innings, batting rows, bowling rows, commentaries and overs. The
 * second test parses twice and expects the lists to hold only the second parse's entries.
 */
package feed2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralnedex.cricketlivescore.AppTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

/** The quick scorecard, read as DetailScorePage reads it (SAX, results in CommentaryHandler's lists). */
@RunWith(AppTestRunner.class)
public class CommentaryHandlerTest {

    /**
     * Each call gets a new reader and handler, but the results are read from CommentaryHandler's
     * static fields, not from this handler object.
     */
    private static void parse(String xml) throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(new CommentaryHandler());
        reader.parse(new InputSource(new StringReader(xml)));
    }

    @Test
    public void battingRowsMarkTheStrikerAndBowlingRowsFollowTheBowlTag() throws Exception {
        parse("<match><inn t=\"India\" r=\"96\" w=\"3\" o=\"11.2\"/><inn t=\"Chile\" r=\"5\"/>"
                + "<bat><p r=\"45\" b=\"30\" f=\"4\" s=\"2\" str=\"yes\">Ana</p><p r=\"2\" b=\"3\" f=\"0\" s=\"0\">Bo</p></bat>"
                + "<bowl><p o=\"3.2\" m=\"0\" w=\"1\" r=\"25\">Cy</p></bowl></match>");
        assertEquals(Arrays.asList("India", "96", "3", "11.2"), CommentaryHandler.innings.get(0).inningsStats);
        // Chile's inn tag lacks w and o, so those two entries are expected to stay null.
        assertEquals(Arrays.asList("Chile", "5", null, null), CommentaryHandler.innings.get(1).inningsStats);
        assertEquals(Arrays.asList("45", "30", "4", "2", "yes"), CommentaryHandler.battingBalls.get(0).battingStats);
        // Bo has no str attribute, and this batting row expects an empty string in that fifth
        // place, unlike the null in the innings row.
        assertEquals("", CommentaryHandler.battingBalls.get(1).battingStats.get(4));
        assertEquals("Bo", CommentaryHandler.battingBalls.get(1).battingText);
        // The bowling p carries four attributes, yet the row is expected to hold five entries, the
        // last one empty.
        assertEquals(Arrays.asList("3.2", "0", "1", "25", ""), CommentaryHandler.bowlingBalls.get(0).bowlingStats);
        assertEquals("Cy", CommentaryHandler.bowlingBalls.get(0).bowlingText);
    }

    @Test
    public void thisOverCountsOnlyAfterTheCommentaryOfABowlBlock() throws Exception {
        parse("<match><bowl><p o=\"1\" m=\"0\" w=\"0\" r=\"4\">Cy</p><commentary>Four</commentary>"
                + "<thisOver>1,4,W</thisOver></bowl></match>");
        assertEquals("Four", CommentaryHandler.commentaries.get(0).commentaryText);
        assertEquals("1,4,W", CommentaryHandler.overs.get(0).overText);
        assertEquals(1, CommentaryHandler.commentaries.size());
        assertEquals(1, CommentaryHandler.overs.size());
        // With thisOver placed before the commentary, the over is expected not to be recorded,
        // while the commentary still is.
        parse("<match><bowl><p o=\"1\" m=\"0\" w=\"0\" r=\"4\">Cy</p><thisOver>1,4,W</thisOver>"
                + "<commentary>Four</commentary></bowl></match>");
        assertEquals(0, CommentaryHandler.overs.size());
        assertEquals(1, CommentaryHandler.commentaries.size());
    }

    @Test
    public void textSplitAroundAnEntityIsKeptWhole() throws Exception {
        // A SAX parser may deliver the text around the &amp; entity in several characters calls,
        // so the expected string needs the pieces joined.
        parse("<match><bowl><p o=\"1\" m=\"0\" w=\"0\" r=\"4\">Cy</p><commentary>Cy to Ana, four &amp; out</commentary></bowl></match>");
        assertEquals("Cy to Ana, four & out", CommentaryHandler.commentaries.get(0).commentaryText);
    }
}
