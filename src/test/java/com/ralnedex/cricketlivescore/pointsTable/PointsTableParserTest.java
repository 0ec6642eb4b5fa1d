/*
 * Checks PointsTableParser.parse on the example standings file and on inline XML. A grouped stage
 * fills groups and leaves teams empty, a stage without groups leaves groups null and fills teams,
 * and input that is not XML gives a table whose lists are both null.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralnedex.cricketlivescore.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

@RunWith(AppTestRunner.class)
public class PointsTableParserTest {

    @Test
    public void groupsTakeTheTeamsBeforeTheirEndTag() throws Exception {
        // The path is relative to the working directory the tests run in.
        StageTable table = PointsTableParser.parse(new FileInputStream("example/feeds/scorefeeds/ipl/downloadedXML/rankings/standings_1517.xml"));
        assertEquals("Group stage", table.stageName);
        assertEquals(2, table.groups.size());
        assertEquals("B", table.groups.get(1).groupName);
        assertEquals("Pakistan", table.groups.get(1).teams.get(1).teamName);
        // A team without a net run rate keeps the feed's dash.
        assertEquals("-", table.groups.get(1).teams.get(1).netRunRate);
        assertEquals(0, table.teams.size());
    }

    @Test
    public void flatStageHasNoGroupsAndAMissingFeedGivesAnEmptyTable() {
        StageTable table = PointsTableParser.parse(new ByteArrayInputStream(
                "<s><stage1 name=\"League\"><team position=\"1\" name=\"Kent\" pts=\"8\"/></stage1></s>".getBytes()));
        assertNull(table.groups);
        assertEquals("Kent", table.teams.get(0).teamName);
        // A plain-text body, as a server sends when the feed is missing, still returns a table
        // rather than failing.
        StageTable missing = PointsTableParser.parse(new ByteArrayInputStream("not found".getBytes()));
        assertNull(missing.groups);
        assertNull(missing.teams);
    }
}
