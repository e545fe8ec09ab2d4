// Stand-in for Unity Ads' listener (an ad service's client: no ad server here).
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState state);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
