/*
 * Covers the improper screen, which murad's makeover button opens, and the trousers delay screen,
 * which a delayed ad flow starts for a result. improper is checked for its eight store entries,
 * share menu, creation ad and back buttons. trousers is checked for its message, black background,
 * timed finish and result extra, which murad turns into the shown ad. Records published through
 * Host choose which ad lines exist.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends Host {

    private static improper otherApps(walters w) {
        murad m = MuradTest.afterSet(w).get();
        // The first click opens the web store page, which is discarded here. The second click
        // starts improper.
        m.findViewById(R.id.makeover).performClick();
        shadowOf(m).getNextStartedActivity();
        m.findViewById(R.id.makeover).performClick();
        return next(m, improper.class).get();
    }

    @Test
    public void otherAppsListsEightEntriesAndOpensTheirStorePages() {
        improper i = otherApps(launch().get());
        assertEquals(pref("outbound"), text(i, R.id.nauka));
        int[] names = {R.id.policies, R.id.jaidhara, R.id.hartford, R.id.noel, R.id.shooter, R.id.reynolds, R.id.privileged, R.id.tenor};
        int[] labels = {R.id.theorem, R.id.stocking, R.id.hazel, R.id.valavan, R.id.dart, R.id.satellite, R.id.arguably, R.id.notebook};
        int[] icons = {R.id.parked, R.id.buck, R.id.outlook, R.id.neelanjan, R.id.slides, R.id.apples, R.id.adjunct, R.id.device};
        String[] nameKeys = {"breadth", "memo", "relevant", "pendants", "enduring", "cousin", "briefly", "ammar"};
        String[] packageKeys = {"kennedy", "bhajan", "dignity", "syrup", "salute", "pinaki", "ecard", "cigar"};
        // Index n ties together a name view, a label, an icon and two settings keys. Each icon
        // opens the medication prefix followed by that entry's package.
        for (int n = 0; n < 8; n++) {
            assertEquals(pref(nameKeys[n]), text(i, names[n]));
            assertEquals(pref("prov"), text(i, labels[n]));
            i.findViewById(icons[n]).performClick();
            Intent page = shadowOf(i).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pref("medication") + pref(packageKeys[n]), page.getDataString());
        }

        // The share menu item sends the store link for this app's own package, with the excursion
        // type.
        assertTrue(shadowOf(i).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(i).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pref("excursion"), share.getType());
        assertEquals(pref("medication") + i.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // ginger finishes the screen.
        i.findViewById(R.id.ginger).performClick();
        assertTrue(i.isFinishing());
    }

    @Test
    public void otherAppsOpensWithItsAdOffBeforeAnyConfigIsStored() {
        launch();
        // With faroe removed, improper built directly still shows its text and shows no ad.
        prefs().edit().remove("faroe").apply();
        improper i = Robolectric.buildActivity(improper.class).setup().get();
        assertEquals(pref("outbound"), text(i, R.id.nauka));
        assertEquals(0, shown("dave"));
    }

    @Test
    public void otherAppsShowsItsCreationAdAndTheBoundBackButtonCloses() {
        // with an ad shown today, the makeover button leads here directly
        walters w = launchWith(101, p -> {
            // kiev41 drives improper's creation ad, the dave placement, which is shown once when
            // the screen opens.
            p.kiev31 = line(0, "mack", "result-unit");
            p.kiev41 = line(0, "mack", "others-unit");
        }).get();
        murad m = MuradTest.afterSet(w).get();
        m.findViewById(R.id.makeover).performClick();
        improper i = next(m, improper.class).get();
        assertEquals(pref("dave"), AdManager.placementId);
        assertEquals(1, shown("dave"));
        i.findViewById(R.id.back).performClick();
        assertTrue(i.isFinishing());
    }

    @Test
    public void delayScreenShowsTheMessageThenReturnsAndTheReadyAdShows() {
        // A 1500 ms delay sends the milestone through trousers, using the request code stored
        // under amps. saws reads dirt while the ad waits.
        walters w = launchWith(101, p -> p.kiev32 = line(1500, "mack", "next-unit")).get();
        murad m = MuradTest.afterSet(w).get();
        m.findViewById(R.id.milestone).performClick();
        ShadowActivity.IntentForResult started = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Integer.parseInt(pref("amps")), started.requestCode);
        ActivityController<trousers> t = Robolectric.buildActivity(trousers.class, started.intent).setup();
        // The content view's first child holds the dana message as its own first child.
        ViewGroup screen = (ViewGroup) ((ViewGroup) t.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pref("dana"), ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(Color.BLACK, ((ColorDrawable) t.get().getWindow().getDecorView().getBackground()).getColor());
        assertEquals(pref("dirt"), pref("saws"));

        assertFalse(t.get().isFinishing());
        // Advancing the clock by 1500 ms finishes trousers with RESULT_OK and an adikavi extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(t.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t.get()).getResultCode());
        Intent result = shadowOf(t.get()).getResultIntent();
        assertTrue(result.hasExtra(pref("adikavi")));

        // Passing that result back to murad shows belly and sets saws to soon.
        shadowOf(m).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(pref("soon"), pref("saws"));
        assertEquals(pref("belly"), AdManager.placementId);
    }

    @Test
    public void delayScreenWithoutExtrasStaysAndMuradStaysWhenItIsLeft() {
        ActivityController<murad> c = MuradTest.afterSet(launchWith(101, p -> p.kiev32 = line(1500, "mack", "next-unit")).get());
        c.get().findViewById(R.id.milestone).performClick();
        // trousers is paused and stopped before its timer fires. murad resumes and is expected to
        // stay open.
        c.pause();
        Robolectric.buildActivity(trousers.class, shadowOf(c.get()).getNextStartedActivity()).setup().pause().stop();
        c.resume();
        assertFalse(c.get().isFinishing());

        // Without the delay extra, trousers does not finish even after 60 seconds.
        trousers bare = Robolectric.buildActivity(trousers.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(bare.isFinishing());
    }
}
