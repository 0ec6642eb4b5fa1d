/*
 * Checks parser_livematch.parse on inline XML. Each match's first attribute value becomes its
 * state, child elements fill its fields, and a match with no attributes ends the list, so the
 * fourth match is never read. A field whose element is absent reads as an empty string.
 */
package com.ralnedex.parser;

import static org.junit.Assert.assertEquals;

import com.ralnedex.cricketlivescore.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(AppTestRunner.class)
public class parser_livematchTest {

    @Test
    public void firstAttributeIsTheStateChildrenFillTheValuesAndAMatchWithoutAttributesEndsTheList() {
        List<message> matches = new parser_livematch().parse(new ByteArrayInputStream(("<s><match c=\"live\"><FI>99/2 (12.0)</FI>"
                + "<TEAMA>India</TEAMA><fiteam>India</fiteam><thisOver>1,4,</thisOver><file>m1</file><status>India lead</status>"
                + "</match><match c=\"recent\"><foi>120</foi><titeam>Peru</titeam></match><match><teama>Lost</teama></match>"
                + "<match c=\"upcoming\"/></s>").getBytes()));
        // The third match has no attribute, so only the first two are returned.
        assertEquals(2, matches.size());
        message live = matches.get(0);
        // The first attribute's value, "live", is read through getcurrentwicketString.
        assertEquals("live", live.getcurrentwicketString());
        assertEquals("99/2 (12.0)", live.getFiString());
        assertEquals("India", live.getteamAString());
        assertEquals("India", live.getfiteamA());
        assertEquals("1,4,", live.getthisover());
        assertEquals("m1", live.getfile());
        assertEquals("India lead", live.getStatus());
        // No SI element in the match, so its field stays empty.
        assertEquals("", live.getSiString());
        assertEquals("120", matches.get(1).getFOI());
        // A second match fills other fields from its own children.
        assertEquals("Peru", matches.get(1).getTITeam());
    }
}
