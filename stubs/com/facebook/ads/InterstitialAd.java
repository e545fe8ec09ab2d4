// Stand-in for Facebook's Audience Network interstitial (an ad service's client that could only
// wait for Facebook's servers): loading succeeds at once and show has no screen to open.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
