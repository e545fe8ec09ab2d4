/*
 * Exercises walters, the screen the launch intent opens. It checks the startup values written to
 * the bachelor preferences, the gallery and preview, set, save and share, and how the Firebase
 * Realtime Database record decides whether the local config is replaced. Remote tests publish
 * records with chosen queue numbers and relaunch. They then read the negative counter for the
 * queue adopted and the canyon flag, which shows the automated path ran. Ad tests name AdMob on
 * the start and app-open lines and read today's shown counts through Host.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaltersTest extends Host {

    private static int resourceId(String name) {
        // Resolves a resource name within the type stored under tara, which is expected to be
        // drawable.
        return app().getResources().getIdentifier(name, pref("tara"), app().getPackageName());
    }

    private static Bitmap decoded(String name) {
        return BitmapFactory.decodeResource(app().getResources(), resourceId(name));
    }

    private static boolean canyon() {
        return prefs().getBoolean("canyon", false);
    }

    private static drip remoteRecord() {
        drip[] out = new drip[1];
        // Reads the record once. idle runs pending main-looper work so the listener has run before
        // out[0] is returned; out[0] stays null if nothing was delivered.
        FirebaseDatabase.getInstance().getReference(RECORD).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue(drip.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    @Test
    public void startLoadsTheBundledSettingsAndWritesTheStartValues() {
        walters w = launch().get();
        assertEquals("drawable", pref("tara"));
        // The three network names must all differ.
        assertEquals(3, new HashSet<>(Arrays.asList(pref("mack"), pref("beer"), pref("safely"))).size());
        // negative starts at the bundled naabhi queue, and the rollout rank stored under tactical
        // lies between 1 and naabhi.
        long naabhi = Long.parseLong(pref("naabhi"));
        assertEquals(naabhi, count("negative"));
        assertEquals(Long.parseLong(pref("rape")), local().ibhya);
        assertEquals(pref("barrett"), local().yachts);
        assertEquals(1, count("increments"));
        long rank = count("tactical" + pref("sore"));
        assertTrue(rank >= 1 && rank <= naabhi);
        assertTrue(prefs().getBoolean("armstrong", false));
        assertFalse(canyon());
        assertEquals(pref("dana"), pref("optimal"));
        assertEquals(pref("specialize"), pref("saws"));
        // A plain launch counts no start ad.
        assertEquals(0, AdManager.getFaucetCount(w, pref("appellant")));
    }

    @Test
    public void galleryShowsEveryThumbnailAndASelectionLoadsItsWallpaper() throws Exception {
        walters w = launch().get();
        Gallery gallery = w.findViewById(R.id.aged);
        String[] thumbnails = w.getResources().getStringArray(R.array.welch);
        String[] wallpapers = w.getResources().getStringArray(R.array.appliance);
        assertEquals(thumbnails.length, gallery.getAdapter().getCount());
        // The thumbnail at position 2 decodes from the resource named at welch[2].
        ImageView thumb = (ImageView) gallery.getAdapter().getView(2, null, gallery);
        assertTrue(((BitmapDrawable) thumb.getDrawable()).getBitmap().sameAs(decoded(thumbnails[2])));

        // Selecting 1 decodes appliance[1] on a background thread. The loop polls for up to 100
        // rounds of 50 ms, running the main looper each time, until the preview's bitmap matches.
        gallery.setSelection(1);
        ImageView preview = w.findViewById(R.id.debt);
        Bitmap expected = decoded(wallpapers[1]);
        for (int i = 0; i < 100 && !(preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().sameAs(expected)); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap().sameAs(expected));
    }

    @Test
    public void setWallpaperMakesTheSelectionTheDeviceWallpaperAndOpensMurad() {
        walters w = launch().get();
        w.findViewById(R.id.wolves).performClick();
        // The system wallpaper equals appliance[0], the selection at launch.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(w)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(decoded(w.getResources().getStringArray(R.array.appliance)[0])));
        // A set counts orbit and impartial once each and stores converters as passenger.
        assertEquals(1, count("orbit"));
        assertEquals(1, count("impartial"));
        assertEquals(pref("converters"), pref("passenger"));
        next(w, murad.class);
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperIntoDownloads() throws Exception {
        walters w = launch().get();
        // The first click only asks for storage permission. The shadow records that request as a
        // started activity.
        w.findViewById(R.id.cigars).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(w).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(w).getNextStartedActivity().getAction());

        shadowOf(app()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every request is
        // reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        w.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        String name = w.getResources().getStringArray(R.array.appliance)[0];
        // The file name joins five settings values around the wallpaper's resource name.
        String fileName = pref("vipul") + pref("record") + name + pref("preface") + pref("bridget");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        byte[] wallpaper = w.getResources().openRawResource(resourceId(name)).readAllBytes();
        // The saved file must match the raw resource byte for byte, so the image is copied, not
        // re-encoded.
        assertArrayEquals(wallpaper, java.nio.file.Files.readAllBytes(saved.toPath()));
        assertEquals(1, count("rashmil"));
        assertEquals(1, count("employed"));
        assertEquals(pref("signup") + fileName, pref("passenger"));
        next(w, murad.class);

        // With the permission already held, a second save goes straight to writing, raises rashmil
        // to 2 and opens murad again.
        w.findViewById(R.id.cigars).performClick();
        assertArrayEquals(wallpaper, java.nio.file.Files.readAllBytes(saved.toPath()));
        assertEquals(2, count("rashmil"));
        next(w, murad.class);
    }

    @Test
    public void shareAsksForStorageThenSendsThePngThroughTheFileProvider() throws Exception {
        walters w = launch().get();
        // png is mapped here so the image/png type the send intent carries can be resolved.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        w.findViewById(R.id.madhumay).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(w).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(w).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        w.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(pref("chubby"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI whose authority is the package name, and it carries a read
        // grant.
        assertEquals("content", uri.getScheme());
        assertEquals(w.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The cached PNG is compared by decoded pixels, because encoding to PNG need not reproduce
        // the resource's bytes.
        File png = new File(new File(w.getCacheDir(), pref("million")), pref("approaches") + pref("preface") + pref("feelings"));
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).sameAs(decoded(w.getResources().getStringArray(R.array.appliance)[0])));
    }

    @Test
    public void anEmptyDatabaseGetsTheDefaultRecord() {
        // With Play services and no record, the launch writes the default record: queue naabhi,
        // yachts barrett and collective abba.
        installPlayServices();
        launch();
        drip pushed = remoteRecord();
        assertEquals(Long.parseLong(pref("naabhi")), pushed.queue);
        assertEquals(pref("barrett"), pushed.people.yachts);
        assertEquals(Long.parseLong(pref("abba")), pushed.people.collective);
    }

    @Test
    public void aRecordWithAnotherQueueIsFetchedIntoTheLocalConfig() {
        // Queue 101 differs from the local one, so the record is fetched and adopted.
        launchWith(101, p -> p.kiev41 = "fetched");
        assertEquals(101, count("negative"));
        assertEquals("fetched", local().kiev41);
    }

    @Test
    public void remoteConfigBranchesAtOrAboveTheDefaultQueue() {
        // the debug switch in the record shows that runAutomated ran
        launchWith(200, p -> p.yachts = pref("politics"));
        // Queue 200 is adopted, and the politics switch sets canyon.
        assertEquals(200, count("negative"));
        assertTrue(canyon());

        // equal queue: the local record is used, the changed remote one is not fetched
        FirebaseDatabase.getInstance().getReference(RECORD).child("people").child("yachts").setValue(pref("barrett"));
        launch();
        assertTrue(canyon());

        // 999 with the local queue at least the default: no fetch
        FirebaseDatabase.getInstance().getReference(RECORD).child("queue").setValue(999L);
        launch();
        assertTrue(canyon());
        // negative stays 200 because 999 was not fetched.
        assertEquals(200, count("negative"));

        // offline
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertTrue(canyon());
    }

    @Test
    public void remoteConfigBranchesBelowTheDefaultQueue() {
        launchWith(7, p -> p.yachts = pref("politics"));
        // Queue 7 is adopted first.
        assertEquals(7, count("negative"));

        // Without Play services, the test expects canyon to be off after the relaunch.
        shadowOf(app().getPackageManager()).removePackage("com.google.android.gms");
        launch();
        assertFalse(canyon());

        // 999 with the local queue below the default: the record is fetched
        installPlayServices();
        FirebaseDatabase.getInstance().getReference(RECORD).child("queue").setValue(999L);
        launch();
        assertEquals(999, count("negative"));
        assertTrue(canyon());
    }

    @Test
    public void runAutomatedShowsTheStartAdAndPreloadsTheAppOpenAd() {
        // The start ad is shown once and marks saws soon. The accepting total is 1, and the
        // app-open ad is preloaded as undercover.
        walters w = launchOn("mack", "start-unit", "open-unit");
        assertEquals(pref("soon"), pref("saws"));
        assertEquals(1, shown("appellant"));
        assertEquals(1, count("faucet" + today() + pref("accepting")));
        assertEquals(pref("undercover"), AdManager.adoptionIdAlt);
        assertTrue(AdManager.isAdReady(w));
    }

    @Test
    public void rolloutRankAndDebugSwitchKeepTheStartAdOff() {
        // An ibhya of 0 stores armstrong false, and the start ad is not shown.
        launchWith(101, p -> {
            p.ibhya = 0;
            p.kiev21 = line(0, "mack", "start-unit");
        });
        assertFalse(prefs().getBoolean("armstrong", true));
        assertEquals(0, shown("appellant"));

        // An ibhya of 100 with the politics switch stores armstrong true. The switch keeps the
        // start ad off.
        publish(102, p -> {
            p.ibhya = 100;
            p.yachts = pref("politics");
        });
        launch();
        assertTrue(canyon());
        assertTrue(prefs().getBoolean("armstrong", false));
        assertEquals(0, shown("appellant"));
    }

    @Test
    public void galleryShowsTheAppOpenAdPastMoreThenEveryMallorcaThumbnails() {
        walters w = launchWith(101, p -> p.kiev22 = line(0, "mack", "open-unit")).get();
        Gallery gallery = w.findViewById(R.id.aged);
        // Building gallery views eventually shows the app-open ad. The loop stops as soon as
        // placementId is set, and at most 50 views are built.
        for (int i = 0; i < 50 && AdManager.placementId == null; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(pref("undercover"), AdManager.placementId);
        assertEquals(pref("soon"), pref("saws"));
        assertEquals(1, shown("undercover"));
        // Another mallorca views keep the count at 1. Only the view after them shows the ad a
        // second time.
        for (long i = 0; i < local().mallorca; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, shown("undercover"));
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(2, shown("undercover"));
    }

    @Test
    public void returningToWaltersPreloadsTheAppOpenAdAgain() {
        ActivityController<walters> c = launchWith(101, p -> {
            p.kiev22 = line(0, "mack", "open-unit");
            p.kiev32 = line(0, "mack", "next-unit");
        });
        walters w = c.get();
        // Going to murad preloads belly in place of undercover, so walters reports no ready ad
        // until it resumes and preloads undercover again.
        w.findViewById(R.id.wolves).performClick();
        c.pause();
        next(w, murad.class);
        assertEquals(pref("belly"), AdManager.adoptionIdAlt);
        assertFalse(AdManager.isAdReady(w));
        c.resume();
        assertEquals(pref("undercover"), AdManager.adoptionIdAlt);
        assertTrue(AdManager.isAdReady(w));
    }
}
