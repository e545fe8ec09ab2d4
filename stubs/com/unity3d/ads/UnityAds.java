// Stand-in for Unity Ads (an ad service's client that could only wait for Unity's servers):
// initialize makes every placement ready and reports the ones the app asked about; show plays
// nothing and reports a completed view.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityListener, boolean testMode) {
        listener = unityListener;
        initialized = true;
        for (String placementId : new ArrayList<>(asked)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
