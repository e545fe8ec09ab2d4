// Stand-in for Google Mobile Ads' request: nothing to configure without an ad server.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
