/*
 * Checks the ad helper's counting, gating and show paths inside the Robolectric-hosted app. Host
 * resets AdManager's static fields before each test, so each test starts from the same first
 * static state. Most tests publish a record naming one network for the start and app-open lines,
 * relaunch through Host, and then read the per-day, per-placement counters in the bachelor
 * preferences. SDK callbacks are reached by reflection on the preloaded interstitial objects, so
 * click and view counts are driven without any ad being served.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdManagerTest extends Host {

    /** The listener that the app handed to an ad SDK, through which the SDK reports a click. */
    private static Object field(Object owner, String name) throws Exception {
        // A Class owner selects a static field, read with a null receiver. Any other owner selects
        // an instance field declared on its runtime class itself, because getDeclaredField does
        // not search superclasses.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    @Test
    public void shouldShowAdCountsCallsAndKeepsBelowTheDisplayLimit() {
        walters w = launch().get();
        boolean[] allowed = new boolean[7];
        // Seven calls with the same key and the arguments 2, 3, 1 are expected to allow only the
        // third and sixth calls, so a call count must persist per key from one call to the next.
        for (int call = 0; call < 7; call++) {
            allowed[call] = AdManager.shouldShowAd(w, "rhythm", 2L, 3L, 1L);
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true, false}, allowed);
        // display is the value stored under the tactical key. A last argument equal to it refuses
        // the ad, and one above it allows the ad.
        long display = count("tactical" + pref("sore"));
        assertFalse(AdManager.shouldShowAd(w, pref("sore"), 0L, 1L, display));
        assertTrue(AdManager.shouldShowAd(w, pref("sore"), 0L, 1L, display + 1));
    }

    @Test
    public void countsAreKeptPerDayAndPlacementWithATotal() {
        walters w = launchOn("mack", "start-unit", "open-unit");
        String id = pref("undercover");
        // A count stored under another day's key must not leak into today's count, so one flow
        // gives 1 rather than 10.
        prefs().edit().putLong("faucet20000101" + id, 9).apply();
        AdManager.startAdFlow(w, 0, id);
        assertEquals(1, AdManager.getFaucetCount(w, id));
        // The accepting total is 2: one from the start ad shown at launch and one from this flow.
        assertEquals(2, AdManager.getFaucetCount(w, pref("accepting")));
    }

    @Test
    public void isAdReadyAndStartAdFlowRefuseOtherScreensAndNothingLoaded() {
        walters w = launch().get();
        // A plain launch has no Play services and no published record, so nothing is loaded.
        assertFalse(AdManager.isAdReady(w));
        w = launchOn("mack", "start-unit", "open-unit");
        murad m = MuradTest.afterSet(w).get();
        // The record fills only the start and app-open lines, so murad has nothing ready.
        assertFalse(AdManager.isAdReady(m));
        String saws = pref("saws");
        AdManager.startAdFlow(m, 0, pref("belly"));
        // A refused flow leaves both today's shown count and the saws marker unchanged.
        assertEquals(0, shown("belly"));
        assertEquals(saws, pref("saws"));
    }

    @Test
    public void delayedStartAdFlowWaitsForTheDelayScreensOwnResult() {
        walters w = launchOn("mack", "start-unit", "open-unit");
        // A nonzero delay starts trousers for a result instead of showing the ad at once. The
        // intent carries the delay and the message.
        AdManager.startAdFlow(w, 1500, pref("undercover"));
        ShadowActivity.IntentForResult delay = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(trousers.class.getName(), delay.intent.getComponent().getClassName());
        assertEquals(1500, delay.intent.getLongExtra("delight", 0));
        assertEquals(pref("dana"), delay.intent.getStringExtra("optimal"));
        // The marker is set to a known value so the next checks show which results change it.
        prefs().edit().putString("saws", pref("dirt")).apply();
        // A foreign request code and a cancelled result both leave the marker as it was.
        AdManager.handleActivityResult(delay.requestCode + 1, Activity.RESULT_OK, null);
        AdManager.handleActivityResult(delay.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(pref("dirt"), pref("saws"));
        // Only RESULT_OK with the matching request code shows the ad, which sets saws to the soon
        // value.
        AdManager.handleActivityResult(delay.requestCode, Activity.RESULT_OK, null);
        assertEquals(pref("soon"), pref("saws"));
    }

    @Test
    public void admobShowsOnLoadAndCountsClicksOnThePreloadedAd() throws Exception {
        walters w = launchOn("mack", "start-unit", "open-unit");
        // With AdMob the start ad is shown as soon as it loads during launch.
        assertEquals(1, shown("appellant"));
        ((AdListener) field(AdManager.admobPreloadInterstitial, "listener")).onAdLeftApplication();
        assertEquals(1, AdManager.getTwilightCount(w, pref("undercover")));
        assertEquals(1, AdManager.getTwilightCount(w, pref("accepting")));
        AdManager.destroyAds(w);
        assertFalse(AdManager.isAdReady(w));
    }

    @Test
    public void facebookShowsFromItsCallbackAndCountsClicks() throws Exception {
        walters w = launchOn("beer", "start-unit", "open-unit");
        // With Facebook nothing is counted at launch, and saws keeps its initial specialize value
        // until a flow shows the preloaded ad.
        assertEquals(0, shown("appellant"));
        assertEquals(pref("specialize"), pref("saws"));
        assertTrue(AdManager.isAdReady(w));
        AdManager.startAdFlow(w, 0, pref("undercover"));
        assertEquals(pref("soon"), pref("saws"));
        ((InterstitialAdListener) field(field(AdManager.class, "fbPreloadInterstitial"), "listener")).onAdClicked(null);
        assertEquals(1, AdManager.getTwilightCount(w, pref("undercover")));
        AdManager.destroyAds(w);
        assertFalse(AdManager.isAdReady(w));
    }

    @Test
    public void unityShowsWhenReadyAndCountsCompletedViews() {
        walters w = launchOn("safely", "game#start", "game#open");
        // Unity units use the game# form. At launch the start ad's completed view is already
        // counted once, and another loadAd of the start unit adds a second count.
        assertEquals(1, AdManager.getTwilightCount(w, pref("appellant")));
        assertEquals(1, AdManager.getTwilightCount(w, pref("accepting")));
        AdManager.loadAd("game#start", w, 0L, pref("appellant"));
        assertEquals(2, AdManager.getTwilightCount(w, pref("appellant")));
        assertTrue(AdManager.isAdReady(w));
        AdManager.startAdFlow(w, 0, pref("undercover"));
        assertEquals(pref("soon"), pref("saws"));
    }

    @Test
    public void anUnknownNetworkPreloadsNothingAndSaysSoInDebugMode() {
        // The preload line names the unknown network other, and yachts carries the debug switch.
        // Opening murad is expected to show the adityanandana toast and leave the AdMob preload
        // null.
        walters w = launchWith(101, p -> {
            p.yachts = pref("politics");
            p.kiev32 = "5,0,5,0,1,101,other,unit";
        }).get();
        MuradTest.afterSet(w);
        assertEquals(pref("adityanandana"), ShadowToast.getTextOfLatestToast());
        assertEquals(null, AdManager.admobPreloadInterstitial);
    }
}
