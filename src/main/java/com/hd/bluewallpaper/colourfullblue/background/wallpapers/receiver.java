/*
 * Plain holder that Gson fills from the "faroe" JSON; each public field matches a JSON key by
 * name.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

public class receiver{
        public String clamp,gadhadhar,
                kiev11,kiev12,kiev21,kiev22,kiev31,kiev32,kiev41,kiev42,
                viswas,yachts;
        public long collective, ibhya, mallorca, more, when;
    }
