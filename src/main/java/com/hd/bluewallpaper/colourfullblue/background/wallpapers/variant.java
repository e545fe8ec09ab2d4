/*
 * Turns one comma-separated text line into a record of six long fields and two strings, checking
 * the first six fields with isNumeric before parsing them.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

public class variant {
    long id;
    long seconds;
    long minutes;
    long count;
    long playback;
    long extra;
    String label;
    String rate;

    // Parses a comma-separated line of at least eight fields; lines that fail the checks get zero and empty values.
    public variant(String line) {
        String[] parts = line.split(",");
        // Index 7 is read below, so fewer than eight parts falls back to zeros; split drops
        // trailing empty fields, so "1,2,3,4,5,6,a," counts seven.
        if (parts.length > 7) {
            // Spaces are stripped before each check and parse, so " 12" reads as 12.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) &&
                    isNumeric(parts[2].replace(" ", "")) && isNumeric(parts[3].replace(" ", "")) &&
                    isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", ""))) {
                this.id = Long.parseLong(parts[0].replace(" ", ""));
                this.seconds = Long.parseLong(parts[1].replace(" ", ""));
                this.minutes = Long.parseLong(parts[2].replace(" ", ""));
                this.count = Long.parseLong(parts[3].replace(" ", ""));
                this.playback = Long.parseLong(parts[4].replace(" ", ""));
                // Clamps playback to at least 1, so 0 or -5 become 1; the fallback branches still
                // leave it 0.
                if (playback < 1) {
                    playback = 1;
                }
                this.extra = Long.parseLong(parts[5].replace(" ", ""));
                // "Blue Sky" becomes "bluesky".
                this.label = parts[6].replace(" ", "").toLowerCase();
                this.rate = parts[7].replace(" ", "");
            } else {
                this.id = 0;
                this.seconds = 0;
                this.minutes = 0;
                this.count = 0;
                this.playback = 0;
                this.extra = 0;
                this.label = "";
                this.rate = "";
            }
        } else {
            this.id = 0;
            this.seconds = 0;
            this.minutes = 0;
            this.count = 0;
            this.playback = 0;
            this.extra = 0;
            this.label = "";
            this.rate = "";

        }
    }

    /**
     * Signed values such as "-3" pass, while decimals, empty text and values beyond the long range
     * return false.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
