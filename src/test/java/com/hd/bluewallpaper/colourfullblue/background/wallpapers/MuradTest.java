/*
 * Drives the murad screen, which is reached by clicking walters' set button. It checks the
 * screen's texts, the creation ad, the milestone, cern and makeover buttons, and how onResume
 * reacts to the saws marker. Host.launchWith publishes records, so each test chooses which murad
 * ad lines are filled. Preferences survive relaunches within a test, so the set, save and click
 * counters add up across every afterSet call.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MuradTest extends Host {

    static ActivityController<murad> afterSet(walters w) {
        // The click sets the wallpaper and starts murad. next checks that murad was the class
        // started and builds it through setup.
        w.findViewById(R.id.wolves).performClick();
        return next(w, murad.class);
    }

    /** Starts the app with a record whose creation ad and preload lines for murad name AdMob. */
    private static walters launchWithMuradAds() {
        return launchWith(101, p -> {
            p.kiev31 = line(0, "mack", "result-unit");
            p.kiev32 = line(0, "mack", "next-unit");
        }).get();
    }

    private static boolean milestoneHidden(murad m) {
        return m.findViewById(R.id.milestone).getVisibility() == View.GONE;
    }

    @Test
    public void screenShowsItsTextsAndTheRatingPrompt() {
        // With no ad lines, stack shows blink and the safeguards prompt stays visible.
        murad m = afterSet(launch().get()).get();
        assertEquals(pref("converters"), text(m, R.id.toolkit));
        assertEquals(pref("ukraine"), text(m, R.id.pillow));
        assertEquals(pref("blink"), text(m, R.id.stack));
        assertEquals(pref("dhanvant"), text(m, R.id.makeover));
        assertEquals(pref("pagerank"), text(m, R.id.milestone));
        assertEquals(View.VISIBLE, m.findViewById(R.id.safeguards).getVisibility());
        assertFalse(milestoneHidden(m));
    }

    @Test
    public void creationAdReplacesThePromptAndTheNextAdIsPreloaded() {
        walters w = launchWithMuradAds();
        // When the creation line is filled, stack switches to jerseys and safeguards is removed.
        // The traces placement is shown once and marks saws as soon. After that the kiev32 line is
        // preloaded as belly.
        murad m = afterSet(w).get();
        assertEquals(pref("jerseys"), text(m, R.id.stack));
        assertEquals(View.GONE, m.findViewById(R.id.safeguards).getVisibility());
        assertEquals(pref("traces"), AdManager.placementId);
        assertEquals(1, shown("traces"));
        assertEquals(pref("soon"), pref("saws"));
        assertEquals(pref("belly"), AdManager.adoptionIdAlt);
        assertTrue(AdManager.isAdReady(m));
    }

    @Test
    public void milestoneHidesPastCollectiveSetsWhenViswasMatches() {
        walters w = launch().get();
        murad m = null;
        // The loop runs collective + 1 sets. For a collective of 3, sets 1 to 3 keep the milestone
        // and set 4 hides it.
        for (int set = 1; set <= local().collective + 1; set++) {
            m = afterSet(w).get();
            assertEquals(set > local().collective, milestoneHidden(m));
        }
        // Once the milestone is hidden, makeover loses its right-edge rule and is centred in its
        // parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m.findViewById(R.id.makeover).getLayoutParams();
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        // adaptec is recorded once, for the one set in the loop that hid the milestone.
        assertEquals(1, count("adaptec"));
    }

    @Test
    public void milestoneHidesAfterSixteenSetsOrSavesWhateverViswasSays() {
        walters w = launchWith(101, p -> p.viswas = "other").get();
        // When viswas does not match, sixteen sets are needed, and only the sixteenth hides the
        // milestone.
        for (int set = 1; set <= 16; set++) {
            assertEquals(set == 16, milestoneHidden(afterSet(w).get()));
        }
    }

    @Test
    public void makeoverOpensTheStorePageOnceThenTheOtherAppsScreen() {
        murad m = afterSet(launch().get()).get();
        // The first click opens the web store page for this package and counts targeting. The
        // second click opens improper.
        m.findViewById(R.id.makeover).performClick();
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(pref("medication") + m.getPackageName(), web.getDataString());
        assertEquals(1, count("targeting"));
        m.findViewById(R.id.makeover).performClick();
        next(m, improper.class);
    }

    @Test
    public void storePageOpensInTheStoreAppWhenItResolves() {
        murad m = afterSet(launch().get()).get();
        // A resolver registered for the pushes URI makes the click open that store app's component
        // in a new task, in place of the web page.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(pref("pushes") + m.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = pref("aims");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = pref("aims");
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(view, store);
        m.findViewById(R.id.makeover).performClick();
        Intent opened = shadowOf(m).getNextStartedActivity();
        assertEquals(pref("aims"), opened.getComponent().getPackageName());
        assertEquals(view.getData(), opened.getData());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void makeoverOpensTheCopiesTargetByTheRecordsRule() {
        // The record's gadhadhar is the comedies value in upper case. The test expects it still to
        // select the copies target.
        walters w = launchWith(101, p -> p.gadhadhar = pref("comedies").toUpperCase()).get();
        murad m = afterSet(w).get();
        m.findViewById(R.id.makeover).performClick();
        shadowOf(m).getNextStartedActivity();
        // one set: orbit + rashmil is odd
        m.findViewById(R.id.makeover).performClick();
        next(m, improper.class);

        // A second set makes orbit + rashmil even. The first click then opens kashif + copies with
        // every flag listed in remained, and marks saws melvin.
        m = afterSet(w).get();
        m.findViewById(R.id.makeover).performClick();
        Intent copies = shadowOf(m).getNextStartedActivity();
        assertEquals(pref("kashif") + pref("copies"), copies.getDataString());
        int flags = Integer.parseInt(pref("remained"));
        assertEquals(flags, copies.getFlags() & flags);
        assertEquals(pref("melvin"), pref("saws"));
    }

    @Test
    public void milestoneShowsThePreloadedAdElseClosesAndCloseButtonCloses() {
        walters w = launchWith(101, p -> p.kiev32 = line(0, "mack", "next-unit")).get();
        murad m = afterSet(w).get();
        // With belly preloaded, the milestone shows it and the screen stays open.
        m.findViewById(R.id.milestone).performClick();
        assertFalse(m.isFinishing());
        assertEquals(pref("belly"), AdManager.placementId);
        assertEquals(pref("soon"), pref("saws"));
        assertEquals(1, shown("belly"));

        // Queue 102 with an empty kiev32 is fetched on relaunch. With nothing preloaded, the
        // milestone just finishes the screen.
        publish(102, p -> p.kiev32 = "");
        m = afterSet(launch().get()).get();
        m.findViewById(R.id.milestone).performClick();
        assertTrue(m.isFinishing());

        m = afterSet(w).get();
        // cern finishes the screen whatever is loaded.
        m.findViewById(R.id.cern).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void onResumeKeepsTheScreenForKnownMarkersOnly() {
        walters w = launchWithMuradAds();
        ActivityController<murad> c = afterSet(w);
        // back from the creation ad ("soon", shown for "traces")
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        assertEquals(pref("tathagata"), pref("saws"));
        // its own marker
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        assertEquals(pref("belly"), AdManager.adoptionIdAlt);
        // back from the milestone ad
        c.get().findViewById(R.id.milestone).performClick();
        // After the milestone has shown belly, the next resume finishes the screen.
        c.pause().resume();
        assertTrue(c.get().isFinishing());

        // back from the other apps screen
        c = afterSet(w);
        // Two makeover clicks open improper. Returning from improper also finishes murad.
        c.get().findViewById(R.id.makeover).performClick();
        shadowOf(c.get()).getNextStartedActivity();
        c.get().findViewById(R.id.makeover).performClick();
        c.pause();
        next(c.get(), improper.class);
        c.resume();
        assertTrue(c.get().isFinishing());
    }
}
