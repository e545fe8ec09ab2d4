/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity Ads, choosing the network by
 * comparing the lowercase string given to setNetwork with keys that init reads from the "bachelor"
 * SharedPreferences file. loadAd loads an ad and shows it as soon as it arrives, while preloadAd
 * fills a second set of slots that isAdReady polls and startAdFlow later shows. When the delay is
 * zero, both show paths end in showReadyAd at once; otherwise showReadyAd runs only when
 * handleActivityResult receives the stored request code with RESULT_OK. All state is static and
 * shared, so the autoShow flag from the most recent startAdFlow or showAfterLoad call decides
 * which slot showReadyAd uses. Per-day counters under "faucet", "twilight" and "poorly" keys are
 * kept in the same preferences file.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Set by startAdFlow and showAfterLoad; when loadAd's AdMob path calls showAfterLoad it passes
     * the adoption id, so this can hold either kind of id.
     */
    public static String placementId;
    /**
     * Written by both loadAd and preloadAd, so it holds the id from whichever of them ran last.
     */
    public static String lastAdoptionId;
    /**
     * Suffix of the "twilight" counter keys updated by callbacks of ads from loadAd; adoptionIdAlt
     * plays the same role for preloadAd. Callbacks read these statics when they fire, not when the
     * ad was requested.
     */
    public static String adoptionId;
    public static  String adoptionIdAlt;
    /**
     * Parsed by loadAd from a "gameId#placement" id; showReadyAd shows unityPlacement when
     * autoShow is true and unityPlacementAlt, which preloadAd fills, otherwise.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";

    /**
     * Slots without "Preload" are filled by loadAd and shown from its callbacks or by showReadyAd
     * with autoShow true; the preload slots come from preloadAd. Each new load replaces the object
     * held before it.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static com.facebook.ads.InterstitialAd fbPreloadInterstitial;
    private static InterstitialAd admobInterstitial;
    public static InterstitialAd admobPreloadInterstitial;
    private static AdRequest adRequest;
    private static Activity launchActivity;
    private static Activity currentActivity;

    /**
     * Incremented by every loadAd and preloadAd call and reset only in the first init; isAdReady
     * reports false while it is zero.
     */
    private static int loadCount;
    private static SharedPreferences prefs;
    private static String network;
    private static Context toastContext;
    private static Context appContext;
    private static String ampsDefault;
    private static String admobKey;
    private static String facebookKey;
    private static String unityKey;
    /**
     * Parsed in init and used both to start the delay activity for a result and to recognise that
     * result in handleActivityResult.
     */
    private static int activityRequestCode;
    /**
     * False after startAdFlow and true after showAfterLoad; showReadyAd uses it to pick the loadAd
     * slot (true) or the preload slot (false).
     */
    private static boolean autoShow;
    private static String errorSuffix;
    /**
     * Removed from java.sql.Date's yyyy-mm-dd text, so each day key carries an eight-digit
     * yyyymmdd stamp that changes at local midnight.
     */
    private static String dateSeparator;
    /**
     * Default for every string lookup in prefs; it stays null until init runs.
     */
    private static String empty;

    /**
     * Only the local value is lowercased, so the keys stored in prefs must already be lowercase to
     * match; a null argument throws.
     */
    public static void setNetwork(String s)
    {
        network = s.toLowerCase();
    }

    /**
     * Runs its body only while facebookKey is null; getString never returns null when given "" as
     * its default, so only the first call loads settings and later calls do nothing.
     */
    public static void init(Activity startingActivity) {
        if (facebookKey == null) {
            prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("soybean", empty);
            ampsDefault = prefs.getString("monster", empty);
            facebookKey = prefs.getString("beer", empty);
            admobKey = prefs.getString("mack", empty);
            unityKey = prefs.getString("safely", empty);
            // Integer.parseInt throws NumberFormatException here, and init does not catch it, when
            // neither "amps" nor the "monster" fallback holds a decimal integer.
            activityRequestCode = Integer.parseInt(prefs.getString("amps", ampsDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's "faucet" counter for the placement, which startAdFlow and showAfterLoad
     * increment; it returns 0 when no counter exists yet. It needs init first, because
     * dateSeparator and empty are null before it.
     */
    public static long getFaucetCount(Activity startingActivity, String placementId)
    {
        // The key is "faucet", then the yyyymmdd stamp, then the placement id, so counts restart
        // each calendar day.
        String faucetKey = "faucet" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placementId;
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        return prefs.getLong(faucetKey, 0);
    }

    /**
     * Reads today's "twilight" counter for the id, which the click, leave-application and Unity
     * finish callbacks increment; it returns 0 when none is stored.
     */
    public static long getTwilightCount(Activity startingActivity, String placementId)
    {
        String twilightKey = "twilight" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placementId;
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        return prefs.getLong(twilightKey, 0);
    }

    public static Boolean shouldShowAd(Activity startingActivity, String placementId, Long minLoadCount, Long showEveryNClicks, Long maxShowLimit)
    {
        //counts this call for the placement, then allows an ad after minLoadCount calls, on every Nth call, while below maxShowLimit
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        // The counter is stored before the decision is made, so every call counts whether or not
        // an ad is allowed.
        SharedPreferences.Editor editor = prefs.edit();
        String placementKey = "poorly" + placementId;
        Long count = prefs.getLong(placementKey, 0);
        count = count + 1;
        editor.putLong(placementKey, count);
        editor.apply();
        // apply updates the shared in-memory map at once, so reads after this line already see the
        // new count.
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        //display count
        Long displayCount = prefs.getLong("tactical" + placementId, 0);
        // Example with minLoadCount 2 and showEveryNClicks 3: calls 1 and 2 fail the first test;
        // call 3 gives 0 % 3 == 0 and passes; calls 4 and 5 fail; call 6 passes again. A zero
        // showEveryNClicks throws ArithmeticException once count exceeds minLoadCount, and a null
        // Long throws when unboxed.
        Long clickCountAdjusted = count - minLoadCount - 1;
        if(
                (count > minLoadCount)
                &&
                (
                        (clickCountAdjusted) % showEveryNClicks == 0
                )
                &&
                (
                        displayCount < maxShowLimit
                )
        )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Loads an interstitial and shows it as soon as it loads. For AdMob the show goes through
     * showAfterLoad so the impression is counted. Facebook and Unity show straight from their
     * callbacks (Unity at once when already ready), without that count. Any exception is logged
     * and optionally toasted, never rethrown.
     */
    public static void loadAd(String placementId, final Activity startingActivity, final Long delayInSeconds, String adoptionId)
    {
        // prefs is set before the try so that the catch block can read it; a null startingActivity
        // throws here, outside the try.
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        try {
            // Callbacks later show on currentActivity, and isAdReady and startAdFlow compare
            // callers' class names against it.
            currentActivity = startingActivity;
            toastContext = startingActivity;
            AdManager.adoptionId = adoptionId;
            AdManager.lastAdoptionId = adoptionId;
            loadCount++;
            // A null network throws inside the try and reaches the catch; a network matching none
            // of the three keys makes loadAd do nothing.
            if(network.equals(admobKey)) {
                admobInterstitial = new InterstitialAd(startingActivity);
                admobInterstitial.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if(admobInterstitial!=null) {
                            // Passes the adoption id as showAfterLoad's placementId, so the faucet
                            // counter is keyed by that id; autoShow becomes true, so showReadyAd
                            // shows this slot.
                            AdManager.showAfterLoad(currentActivity, delayInSeconds, adoptionId);
                        }
                    }
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts once under today's key for the current adoptionId
                        // and once more under the id stored at "accepting".
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String networkKey = "twilight" + today + AdManager.adoptionId;
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        editor.apply();
                        // Re-fetched from currentActivity, which may belong to a newer loadAd or
                        // preloadAd call than the one that set up this listener.
                        AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed and toasted only when the "canyon" flag is set;
                        // nothing retries the load.
                        System.out.println(errorCode + errorSuffix);
                        if(prefs.getBoolean("canyon", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                admobInterstitial.loadAd(adRequest);
            }//end of admob branch
            else if(network.equals(facebookKey))
            {
                fbInterstitial = new com.facebook.ads.InterstitialAd(startingActivity, placementId);
                fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("canyon", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(fbInterstitial!=null) {
                            // Facebook ads are shown directly from the load callback, skipping
                            // showAfterLoad, so no faucet count is recorded and autoShow is left
                            // unchanged.
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click updates the same two "twilight" counters as AdMob's
                        // leave-application callback.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String networkKey = "twilight" + today + AdManager.adoptionId;
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        editor.apply();
                        AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitial.loadAd();
            }//end of Facebook branch
            else if(network.equals(unityKey)) {
                //Unity ids come as "gameId#placementId"
                String[] splitString = placementId.split("#");
                // Cleared before parsing, so a malformed id leaves both empty. For example
                // "123#video" gives game "123" and placement "video", while "123", "123#" or
                // "a#b#c" do not split into two parts.
                unityGameId = "";
                unityPlacement = "";
                if(splitString.length == 2)
                {
                    unityGameId = splitString[0];
                    unityPlacement = splitString[1];
                    // A placement that is already ready is shown at once; else initialize, and
                    // onUnityAdsReady shows it.
                    if(!UnityAds.isReady(unityPlacement)) {
                        // The last argument is Unity's test-mode switch, driven by the same
                        // "canyon" flag that enables the toasts.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String readyPlacement) {
                                // Only the placement this call asked for is shown; unityPlacement
                                // is static and read when the callback fires, so a later loadAd
                                // changes which placement is awaited.
                                if(readyPlacement.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String startedPlacement) {

                            }

                            @Override
                            public void onUnityAdsFinish(String finishedPlacement, UnityAds.FinishState state) {
                                // Completed and errored plays both add to the "twilight" counters;
                                // a skipped play adds nothing.
                                if(state == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String networkKey = "twilight" + today + AdManager.adoptionId;
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    editor.apply();
                                    AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                                }
                                else if(state == UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if(state == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String networkKey = "twilight" + today + AdManager.adoptionId;
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    editor.apply();
                                    AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("canyon", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("canyon", false));
                    } else {
                        // A placement already ready from an earlier initialize is shown at once
                        // without going through showReadyAd.
                        UnityAds.show(currentActivity, unityPlacement);
                    }
                }
                else
                {
                    if (prefs.getBoolean("canyon", false)) {
                        // A malformed Unity id toasts the message stored at "adityanandana" when
                        // "canyon" is set.
                        Toast.makeText(toastContext, prefs.getString("adityanandana", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }//end of unity branch
        } catch (Exception e)
        {
            // Every failure is printed and optionally toasted, never rethrown, so callers cannot
            // tell whether the load started.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("canyon", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Mirrors loadAd, but no callback shows anything: ads wait in the preload slots until
     * isAdReady and startAdFlow show them, and counters use adoptionIdAlt. Unlike loadAd, an
     * unknown network toasts the "adityanandana" message.
     */
    public static void preloadAd(String placementId, Activity startingActivity, String adoptionId)
    {
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        try{
            currentActivity = startingActivity;
            toastContext = startingActivity;
            AdManager.adoptionIdAlt = adoptionId;
            AdManager.lastAdoptionId = adoptionId;
            loadCount++;
            if(network.equals(admobKey)) {
                // Replaces any earlier preload slot; isAdReady checks isLoaded on this object.
                admobPreloadInterstitial = new InterstitialAd(startingActivity);
                admobPreloadInterstitial.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                admobPreloadInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String networkKey = "twilight" + today + AdManager.adoptionIdAlt;
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        editor.apply();
                        AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // AdMob and Facebook preload errors are logged with the "goodness" tag and
                        // the errorSuffix text read from prefs.
                        Log.e("goodness", errorCode + errorSuffix);
                        if(prefs.getBoolean("canyon", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                admobPreloadInterstitial.loadAd(adRequest);
            }//end of admob branch
            else if(network.equals(facebookKey))
            {
                // Facebook preloads stay in this slot until showReadyAd runs with autoShow false.
                fbPreloadInterstitial = new com.facebook.ads.InterstitialAd(startingActivity, placementId);

                fbPreloadInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("goodness", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("canyon", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                        String networkKey = "twilight" + today + AdManager.adoptionIdAlt;
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                        editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                        editor.apply();
                        AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbPreloadInterstitial .loadAd();
            }//end of Facebook branch
            else if(network.equals(unityKey)) {
                //Unity ids come as "gameId#placementId"
                String[] splitString = placementId.split("#");
                // Cleared before parsing so that a malformed id leaves isAdReady checking an empty
                // placement.
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                if(splitString.length == 2)
                {
                    unityGameIdAlt = splitString[0];
                    unityPlacementAlt = splitString[1];
                    // If the placement is already ready, initialize is skipped; isAdReady then
                    // reports ready and showReadyAd shows unityPlacementAlt.
                    if(!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String readyPlacement) {

                            }

                            @Override
                            public void onUnityAdsStart(String startedPlacement) {

                            }

                            @Override
                            public void onUnityAdsFinish(String finishedPlacement, UnityAds.FinishState state) {
                                if(state == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String networkKey = "twilight" + today + AdManager.adoptionIdAlt;
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    editor.apply();
                                    AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                                }
                                else if(state == UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if(state == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
                                    String networkKey = "twilight" + today + AdManager.adoptionIdAlt;
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    networkKey = "twilight" + today + AdManager.prefs.getString("accepting", empty);
                                    editor.putLong(networkKey, 1 + prefs.getLong(networkKey, 0));
                                    editor.apply();
                                    AdManager.prefs = currentActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("canyon", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("canyon", false));
                    }
                }
            }//end of unity branch
            else
            {
                if(prefs.getBoolean("canyon", false)) {
                    // Reads the same "bachelor" file through toastContext instead of the prefs
                    // field.
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("bachelor", Context.MODE_PRIVATE).getString("adityanandana", empty), Toast.LENGTH_LONG).show();
                }
            }//end of network type validity branch
        } catch (Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("goodness", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("canyon", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports true only when a load has happened since init, the caller's class name matches that
     * of the activity given to the last loadAd or preloadAd, and the current network's preload
     * slot has loaded. The slots filled by loadAd are never consulted.
     */
    public static boolean isAdReady(Activity startingActivity)
    {
        // The null checks come before prefs is touched, so a null argument returns false without
        // throwing.
        if(currentActivity == null)
        {
            return false;
        }
        if(startingActivity == null)
        {
            return false;
        }
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        // Compares class names rather than instances, so a recreated activity of the same class
        // still passes.
        if(!currentActivity.getLocalClassName().equals(startingActivity.getLocalClassName()))
        {
            return false;
        }
        try{
            if(loadCount == 0)
            {
                return false;
            }
            if(network.equals(admobKey)) {
                if (admobPreloadInterstitial == null) {
                    return false;
                }
                return (admobPreloadInterstitial.isLoaded());
            }
            else if(network.equals(facebookKey)) {
                if (fbPreloadInterstitial == null) {
                    return false;
                }
                return (fbPreloadInterstitial.isAdLoaded());
            }
            else if(network.equals(unityKey)) {
                // A readiness check in Unity mode also clears the placement loadAd stored, so
                // showReadyAd with autoShow true afterwards gets an empty placement.
                unityGameId = "";
                unityPlacement = "";
                // Unity readiness is checked on the placement preloadAd parsed.
                return (UnityAds.isReady(unityPlacementAlt));
            }
            else
            {
                if(prefs.getBoolean("canyon", false)) {
                    Toast.makeText(startingActivity, prefs.getString("adityanandana", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e)
        {
            Log.e("goodness", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("canyon", false)) {
                Toast.makeText(startingActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad. autoShow is cleared first so that showReadyAd uses the preload
     * slots. A caller whose class differs from the last loader's gets the "abandon" message and
     * nothing is counted. Otherwise the faucet counters increase and the ad shows now, or after
     * the delay activity returns.
     */
    public static void startAdFlow(Activity startingActivity, long delayInSeconds, String placementId)
    {
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        autoShow = false;
        try{
            launchActivity = startingActivity;
            // A null currentActivity, meaning no load happened yet, throws on the next line and is
            // logged by the catch.
            appContext = launchActivity.getApplicationContext();
            //"!=" scans the memory address rather than text, so use "!".equals()
            if(!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("canyon", false)) {
                    Toast.makeText(appContext, prefs.getString("abandon", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            AdManager.placementId = placementId;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
            String faucetKey = "faucet" + today + placementId;
            // Counts one show attempt under today's key for this placement and one under the id
            // stored at "accepting".
            editor.putLong(faucetKey, 1 + prefs.getLong(faucetKey, 0));
            faucetKey = "faucet" + today + AdManager.prefs.getString("accepting", empty);
            editor.putLong(faucetKey, 1 + prefs.getLong(faucetKey, 0));
            editor.apply();
            AdManager.prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
            // With a non-zero delay the trousers activity is started for a result, carrying the
            // delay as "delight" and the "optimal" setting; showReadyAd then runs only if
            // handleActivityResult gets activityRequestCode and RESULT_OK.
            if(delayInSeconds!=0) {
                Intent adRepForwarderIntent = new Intent(appContext, trousers.class);
                adRepForwarderIntent.putExtra("delight", delayInSeconds);
                adRepForwarderIntent.putExtra("optimal", AdManager.prefs.getString("optimal", empty));
                launchActivity.startActivityForResult(adRepForwarderIntent, activityRequestCode);
            }
            else
            {
                showReadyAd();
            }
        } catch (Exception e)
        {
            Log.e("goodness", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("canyon", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAd's AdMob callback. autoShow is set so that showReadyAd uses the loadAd
     * slot, and the same faucet counting happens as in startAdFlow, without the activity check.
     * startingActivity is used only to fetch prefs; the show itself goes through currentActivity.
     */
    public static void showAfterLoad(Activity startingActivity, long delayInSeconds, String placementId)
    {
        prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
        autoShow = true;
        try{
            AdManager.placementId = placementId;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
            String faucetKey = "faucet" + today + placementId;
            editor.putLong(faucetKey, 1 + prefs.getLong(faucetKey, 0));
            faucetKey = "faucet" + today + AdManager.prefs.getString("accepting", empty);
            editor.putLong(faucetKey, 1 + prefs.getLong(faucetKey, 0));
            editor.apply();
            AdManager.prefs = startingActivity.getSharedPreferences("bachelor", Context.MODE_PRIVATE);
            if(delayInSeconds!=0) {
                // Only on the delayed path, "saws" is first given the "dirt" value; showReadyAd
                // later overwrites it with "soon" just before showing.
                prefs.edit().putString("saws", prefs.getString("dirt", empty)).apply();
                // toastContext and currentActivity were both set by the loadAd call that led here.
                Intent intent = new Intent(toastContext, trousers.class);
                intent.putExtra("delight", delayInSeconds);
                intent.putExtra("optimal", AdManager.prefs.getString("optimal", empty));
                currentActivity.startActivityForResult(intent, activityRequestCode);
            }
            else
            {
                showReadyAd();
            }

        } catch (Exception e)
        {
            // Unlike the other catch blocks, this one does not log, only toasts when "canyon" is
            // set.
            if(prefs.getBoolean("canyon", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob slots are only dropped as references, while Facebook ads are destroyed but their
     * fields keep pointing at them. Unity needs no cleanup here, and a null network makes the call
     * do nothing.
     */
    public static void destroyAds(Activity startingActivity) {
        try {
            if(network!=null) {
                if (network.equals(admobKey)) {
                    if (admobPreloadInterstitial != null) {
                        admobPreloadInterstitial = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (network.equals(facebookKey)) {
                    if (fbPreloadInterstitial != null) {
                        fbPreloadInterstitial.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (network.equals(unityKey)) {
                } else {
                    // Reaching this line assumes prefs was set by an earlier call; otherwise the
                    // exception goes to the catch below, which reads prefs as well.
                    if (prefs.getBoolean("canyon", false)) {
                        Toast.makeText(startingActivity, prefs.getString("adityanandana", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("goodness", e.getMessage());
            if (prefs.getBoolean("canyon", false)) {
                Toast.makeText(startingActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A cancelled result or any other request code leaves the ad unshown; data is not read.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == activityRequestCode && resultCode == Activity.RESULT_OK)
        {
            showReadyAd();
        }
    }

    /**
     * Shows the slot chosen by network and autoShow, writing the "soon" value to "saws" just
     * before each show. An empty AdMob or Facebook slot is skipped silently without that write,
     * while Unity always writes and shows. It relies on prefs, network and currentActivity having
     * been set by earlier calls.
     */
    static void showReadyAd()
    {
        try{
            String acceptance = prefs.getString("soon", empty);
            if(network.equals(admobKey)) {
                if (autoShow) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("saws", acceptance).apply();
                        admobInterstitial.show();
                    }

                } else {
                    if (admobPreloadInterstitial != null) {
                        prefs.edit().putString("saws", acceptance).apply();
                        admobPreloadInterstitial.show();
                    }
                }
            }
            else if(network.equals(facebookKey)) {
                if (autoShow) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("saws", acceptance).apply();
                        fbInterstitial.show();
                    }

                } else {
                    if (fbPreloadInterstitial != null) {
                        prefs.edit().putString("saws", acceptance).apply();
                        fbPreloadInterstitial.show();
                    }
                }
            }
            else if(network.equals(unityKey)) {
                if (autoShow) {
                    prefs.edit().putString("saws", acceptance).apply();
                    // Unity shows by placement name, so an empty name from a failed parse or from
                    // isAdReady's reset goes straight to the SDK.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("saws", acceptance).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            }
            else
            {
                if(prefs.getBoolean("canyon", false)) {
                    // Toasts use appContext, which startAdFlow sets; before any startAdFlow call
                    // it is still null.
                    Toast.makeText(appContext, prefs.getString("adityanandana", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e)
        {
            Log.e("goodness", e.getMessage());
            if(prefs.getBoolean("canyon", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
