/*
 * Checks how variant turns one comma-separated ad line of eight fields into its settings. Numbers
 * are trimmed, the label is lower-cased with spaces removed, and the last field is kept as given.
 * Each malformed line shown leaves every number zero and both strings empty.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VariantTest {

    private static void assertOff(variant v) {
        // The numeric fields are summed and the text fields joined, so all of them are checked in
        // two assertions.
        assertEquals(0, v.id + v.seconds + v.minutes + v.count + v.playback + v.extra);
        assertEquals("", v.label + v.rate);
    }

    @Test
    public void aLineOfEightFieldsBecomesTheAdSettings() {
        // " 1500" still parses with its leading space, and "Deep Blue" becomes "deepblue".
        variant v = new variant("3, 1500,4,2,5,6,Deep Blue,game#place");
        assertEquals(3, v.id);
        assertEquals(1500, v.seconds);
        assertEquals(4, v.minutes);
        assertEquals(2, v.count);
        assertEquals(5, v.playback);
        assertEquals(6, v.extra);
        assertEquals("deepblue", v.label);
        assertEquals("game#place", v.rate);
    }

    @Test
    public void linesThatFailTheirChecksKeepTheAdOff() {
        // The lines tried are: seven fields, an empty eighth field, a non-numeric or empty number,
        // and an empty line.
        assertOff(new variant("3,0,4,2,5,6,admob"));
        assertOff(new variant("3,0,4,2,5,6,admob,"));
        assertOff(new variant("three,0,4,2,5,6,admob,unit"));
        assertOff(new variant("3,0,4,,5,6,admob,unit"));
        assertOff(new variant("3,0,4,two,5,6,admob,unit"));
        assertOff(new variant("3,0,4,2,five,6,admob,unit"));
        assertOff(new variant("3,0,4,2,5,,admob,unit"));
        assertOff(new variant(""));
    }

    @Test
    public void playbackIsRaisedToOne() {
        // A playback of 0 is read as 1.
        assertEquals(1, new variant("3,0,4,2,0,6,admob,unit").playback);
    }
}
