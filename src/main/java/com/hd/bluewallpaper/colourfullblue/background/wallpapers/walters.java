/*
 * Shows a gallery of bundled wallpaper images with a large preview and three buttons that set the
 * selected image as the wallpaper, copy it into the public Downloads directory, or share it
 * through a content URI. At creation it loads string settings from a bundled raw resource into a
 * private preferences file, then compares a locally cached config record against a queue number
 * stored in Firebase, downloading the remote record when the two differ. Once a config is cached,
 * runAutomated and runAutomatedSecondary read limits from it to decide when AdManager loads or
 * shows ads, and gallery rendering and onResume drive those checks again later. Full-size previews
 * are decoded off the main thread by ImageLoadTask, while ImageAdapter feeds the thumbnail strip
 * and counts how many thumbnails it renders.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own listener for gallery selection changes and for the three button clicks.
 */
public class walters extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Remembers which button asked for storage permission (1 for save, 2 for share) so
     * onRequestPermissionsResult can resume that action once the user answers.
     */
    private int pendingAction = 0;
    /**
     * Not assigned anywhere shown, so requests go out with the default code of zero, and the
     * result handler relies on pendingAction rather than on this code.
     */
    private int permissionRequestCode;
    private ImageView previewView;
    /**
     * Bitmap currently shown in previewView; ImageLoadTask recycles it before installing a
     * replacement, so only one full-size preview is held at a time.
     */
    private Bitmap currentBitmap;
    /**
     * Resource ids of the full-size images, indexed by gallery position; welchIds holds the
     * thumbnails for the same positions. Both come from parallel string arrays, so the positions
     * line up only when every name in both arrays resolves to a resource.
     */
    private ArrayList<Integer> applianceIds;
    private ArrayList<Integer> welchIds;
    private Gallery gallery;
    private ImageLoadTask loadTask;
    /**
     * While true, selection changes skip starting a preview decode.
     */
    private boolean suppressLoad;
    /**
     * Upper bound for the random draws in onCreate; it is parsed from the same preference as
     * defaultQueue and is also passed as the PNG quality in shareWallpaper.
     */
    int randomBound;
    /**
     * Drawn once per creation in the range 1 to randomBound and compared with config.ibhya in
     * runAutomated to decide whether ads stay enabled for this session.
     */
    long randomRank;
    FirebaseDatabase database;
    DatabaseReference queueRef;
    /**
     * Queue number of the locally cached config record; remoteQueue holds the number read from
     * Firebase and stays null until the listener fires.
     */
    Long localQueue;
    Long remoteQueue;
    boolean remoteLoaded;
    /**
     * Queue number assigned to the default record built from bundled settings; any cached queue
     * below it stops the offline and error paths from running the ad logic.
     */
    long defaultQueue;
    long footwearCount;
    drip localWrapper;
    drip fetchedConfig;
    receiver configRecord, config;
    /**
     * Counts how many times ImageAdapter has triggered runAutomatedSecondary; while it is zero the
     * first threshold config.more applies, after that config.mallorca.
     */
    long postCount;
    /**
     * Counts onResume calls so the first one, which follows onCreate, can be told apart from later
     * returns to this screen.
     */
    long resumeCount;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Number of getView calls since the last ad trigger; ImageAdapter increments it and resets it
     * to zero after each trigger.
     */
    int imageCounter = 0;
    String blank;
    String monsterValue;
    String remainedValue;
    String robertValue;
    String soreValue;
    String fetischValue;
    String specializeValue;
    String appellantValue;
    String undercoverValue;
    String tathagataValue;
    String tracesValue;
    String bellyValue;
    String shoulderValue;
    String daveValue;
    String elderlyValue;
    String databasePath;
    String soonValue;
    String dirtValue;
    String politicsValue;
    String barrettValue;
    String soybeanValue;
    String approachesValue;
    String millionValue;
    String prefaceValue;
    String recordValue;
    String shatrughnaValue;
    String citationValue;
    String feelingsValue;
    String bridgetValue;
    String histValue;
    String finchValue;
    String middletonValue;
    String patersonValue;
    String resourceType;
    String chubbyValue;
    String selectedName;

    /**
     * Order matters here: loadPreferenceDefaults must run before the reads below because the keys
     * they read come from the decoded resource, and setupViews must run before any callback that
     * touches the gallery.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        postCount = 0;
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        editor = prefs.edit();
        // Fills the preferences from the bundled resource; every string field read below depends
        // on the keys this call writes.
        loadPreferenceDefaults();
        blank = "";
        monsterValue = prefs.getString("monster", blank);
        remainedValue = prefs.getString("remained", blank);
        robertValue = prefs.getString("robert", blank);
        soreValue = prefs.getString("sore", blank);
        fetischValue = prefs.getString("fetisch", blank);
        specializeValue = prefs.getString("specialize", blank);
        appellantValue = prefs.getString("appellant", blank);
        undercoverValue = prefs.getString("undercover", blank);
        tathagataValue = prefs.getString("tathagata", blank);
        tracesValue = prefs.getString("traces", blank);
        bellyValue = prefs.getString("belly", blank);
        shoulderValue = prefs.getString("shoulder", blank);
        daveValue = prefs.getString("dave", blank);
        elderlyValue = prefs.getString("elderly", blank);
        databasePath = prefs.getString("dayakar", blank);
        soonValue = prefs.getString("soon", blank);
        dirtValue = prefs.getString("dirt", blank);
        politicsValue = prefs.getString("politics", blank);
        barrettValue = prefs.getString("barrett", blank);
        soybeanValue = prefs.getString("soybean", blank);
        approachesValue = prefs.getString("approaches", blank);
        millionValue = prefs.getString("million", blank);
        prefaceValue = prefs.getString("preface", blank);
        recordValue = prefs.getString("record", blank);
        shatrughnaValue = prefs.getString("shatrughnashatrughan", blank);
        citationValue = prefs.getString("citation", blank);
        feelingsValue = prefs.getString("feelings", blank);
        bridgetValue = prefs.getString("bridget", blank);
        histValue = prefs.getString("hist", blank);
        finchValue = prefs.getString("finch", blank);
        middletonValue = prefs.getString("middleton", blank);
        patersonValue = prefs.getString("paterson", blank);
        resourceType = prefs.getString("tara", blank);
        chubbyValue = prefs.getString("chubby", blank);
        // Both numbers fall back to monsterValue when their own key is missing; Long.parseLong
        // throws NumberFormatException if the chosen string is not a number, which would end
        // onCreate here.
        defaultQueue = Long.parseLong(prefs.getString("naabhi", monsterValue));
        footwearCount = Long.parseLong(prefs.getString("footwear", monsterValue));
        // Reads the same key as defaultQueue, so randomBound equals defaultQueue whenever that
        // value fits in an int; Random.nextInt needs a positive bound and throws
        // IllegalArgumentException for zero or less.
        randomBound = Integer.parseInt(prefs.getString("naabhi", monsterValue));

        imageCounter = 0;
        AdManager.init(this);
        // With randomBound 10 this yields a rank from 1 to 10 inclusive.
        randomRank = new Random().nextInt(randomBound) + 1;
        // Writes the per-launch state: counters orbit, rashmil and adaptec restart at zero while
        // increments keeps counting launches across sessions.
        editor = prefs.edit();
        editor.putString("saws", specializeValue);
        editor.putLong("increments", prefs.getLong("increments", 0) + 1);
        editor.putLong("orbit", 0);
        editor.putLong("rashmil", 0);
        editor.putLong("adaptec", 0);
        long val;

        // Each "tactical" key, suffixed by a different bundled value, gets its own independent
        // draw from 1 to randomBound.
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + soreValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + fetischValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + appellantValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + undercoverValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + tracesValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + bellyValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + daveValue, val);
        val = new Random().nextInt(randomBound) + 1;
        editor.putLong("tactical" + elderlyValue, val);
        // armstrong starts true so the ad paths are open until runAutomated's rank check clears
        // it; canyon starts false so error toasts stay hidden unless the config turns them on.
        editor.putBoolean("armstrong", true);
        editor.putBoolean("canyon", false);
        editor.putString("optimal", prefs.getString("dana", blank));
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the reads that follow already see these values.
        editor.apply();
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);

        // Builds the gallery before any network work so the screen is usable while Firebase
        // answers.
        setupViews();
        Gson gson = new Gson();
        // The cached config record is stored as JSON; an empty string means no record has been
        // cached yet.
        String storedConfig = prefs.getString("faroe", blank);
        localWrapper = new drip();
        localQueue = 0L;
        if (!storedConfig.equals(blank)) {
            localWrapper.people = gson.fromJson(storedConfig, receiver.class);
            localQueue = prefs.getLong("negative", 0);
            localWrapper.queue = localQueue;
        }
        // A zero queue means either no cache or a stored zero; in both cases the default record is
        // cached and treated as having defaultQueue, so later comparisons start from that number.
        if (localQueue == 0) {
            saveDefaultConfig();
            localQueue = defaultQueue;
        }

        // Without a network, the cached config is used only when its queue is at least
        // defaultQueue.
        if (isNetworkConnected()) {
            try {
                if (isGooglePlayAvailable(this)) {
                    remoteQueue = null;
                    database = FirebaseDatabase.getInstance();
                    // The queue lives at a path built from databasePath plus a second stored
                    // segment; the listener below is registered on an equivalent reference built
                    // the same way.
                    queueRef = database.getReference(databasePath + prefs.getString("diplomacy", blank)).child("queue");
                    remoteLoaded = false;
                    // A single-value listener fires once with the current value and then detaches,
                    // so this comparison happens once per creation.
                    database.getReference(databasePath + prefs.getString("diplomacy", blank)).child("queue").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteLoaded = true;
                            remoteQueue = dataSnapshot.getValue(Long.class);
                            // When the server holds no queue yet, the default record is written to
                            // the whole node and the comparison proceeds as if the server held
                            // defaultQueue.
                            if (remoteQueue == null) {
                                pushDefaultConfig();
                                remoteQueue = defaultQueue;
                            }
                            // Equal numbers mean the cache is current, e.g. local 5 and remote 5
                            // run the ad logic without downloading anything.
                            if (remoteQueue.equals(localQueue)) {
                                runAutomated();
                            } else {
                                // A remote value of 999 lets the device keep its cache when that
                                // cache is at least the default, e.g. default 3 and local 4 run
                                // directly; any other mismatch downloads the record, and
                                // runAutomated then runs only if the download returns one.
                                if (remoteQueue == 999L && localQueue >= defaultQueue) {
                                    runAutomated();
                                } else {
                                    fetchRemoteConfig();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On a read failure the offline rule applies: the cache is used only
                            // if its queue is at least defaultQueue.
                            remoteLoaded = true;
                            // Error toasts appear only when canyon is set, which runAutomated does
                            // when the config's yachts value matches politicsValue.
                            if (getSharedPreferences("bachelor", MODE_PRIVATE).getBoolean("canyon", false)) {
                                Toast.makeText(walters.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localQueue >= defaultQueue) {
                                runAutomated();
                            }
                        }
                    });
                } else {
                    if (getSharedPreferences("bachelor", MODE_PRIVATE).getBoolean("canyon", false)) {
                        Toast.makeText(walters.this, "sandeepan", Toast.LENGTH_LONG).show();
                    }
                    if (localQueue >= defaultQueue) {
                        runAutomated();
                    }
                }
            } catch (Exception e) {
                if (getSharedPreferences("bachelor", MODE_PRIVATE).getBoolean("canyon", false)) {
                    Toast.makeText(walters.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localQueue >= defaultQueue) {
                    runAutomated();
                }
            }

        } else {
            if (localQueue >= defaultQueue) {
                runAutomated();
            }
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult; callers set pendingAction before calling
     * this so the interrupted action can resume.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode);
    }

    /**
     * Builds the default record from bundled settings and writes it together with defaultQueue
     * over the whole node at the config path. It is called only from inside the Firebase listener,
     * after database has been assigned, and parseLong throws if any bundled numeric setting is not
     * a number.
     */
    private void pushDefaultConfig() {
        configRecord = new receiver();
        configRecord.ibhya = Long.parseLong(prefs.getString("rape", blank));
        configRecord.when = 0;
        configRecord.more = Long.parseLong(prefs.getString("shelton", blank));
        configRecord.mallorca = Long.parseLong(prefs.getString("attending", blank));
        configRecord.collective = Long.parseLong(prefs.getString("abba", blank));
        configRecord.viswas = prefs.getString("posted", blank);
        configRecord.gadhadhar = prefs.getString("udayasooriyan", blank);
        configRecord.clamp = prefs.getString("copies", blank);
        configRecord.yachts = barrettValue;
        configRecord.kiev11 = blank;
        configRecord.kiev12 = blank;
        configRecord.kiev21 = blank;
        configRecord.kiev22 = blank;
        configRecord.kiev31 = blank;
        configRecord.kiev32 = blank;
        configRecord.kiev41 = blank;
        configRecord.kiev42 = blank;
        // Wraps the record with its queue number, the same shape fetchRemoteConfig reads back as a
        // drip.
        drip fb = new drip();
        fb.queue = defaultQueue;
        fb.people = configRecord;

        database.getReference(databasePath + prefs.getString("diplomacy", blank)).setValue(fb);
    }

    /**
     * Caches the same default record locally as JSON together with defaultQueue, so runAutomated
     * finds a config even when the device stays offline; Firebase is not touched.
     */
    private void saveDefaultConfig() {
        configRecord = new receiver();
        configRecord.ibhya = Long.parseLong(prefs.getString("rape", blank));
        configRecord.when = 0;
        configRecord.more = Long.parseLong(prefs.getString("shelton", blank));
        configRecord.mallorca = Long.parseLong(prefs.getString("attending", blank));
        configRecord.collective = Long.parseLong(prefs.getString("abba", blank));
        configRecord.viswas = prefs.getString("posted", blank);
        configRecord.gadhadhar = prefs.getString("udayasooriyan", blank);
        configRecord.clamp = prefs.getString("copies", blank);
        configRecord.yachts = barrettValue;
        configRecord.kiev11 = blank;
        configRecord.kiev12 = blank;
        configRecord.kiev21 = blank;
        configRecord.kiev22 = blank;
        configRecord.kiev31 = blank;
        configRecord.kiev32 = blank;
        configRecord.kiev41 = blank;
        configRecord.kiev42 = blank;

        String configJson = new Gson().toJson(configRecord);
        editor.putLong("negative", defaultQueue);
        editor.putString("faroe", configJson);
        editor.apply();
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
    }

    /**
     * Reads the whole node as a drip, caches its record and queue in preferences, then runs the ad
     * logic; a null snapshot leaves the cache unchanged and runAutomated is not called.
     */
    private void fetchRemoteConfig() {
        database.getReference(databasePath + prefs.getString("diplomacy", blank)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                fetchedConfig = null;
                fetchedConfig = dataSnapshot.getValue(drip.class);
                if (fetchedConfig != null) {

                    editor = prefs.edit();
                    String configJson = new Gson().toJson(fetchedConfig.people);
                    editor.putString("faroe", configJson);
                    editor.putLong("negative", fetchedConfig.queue);
                    editor.apply();
                    prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
                    runAutomated();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other error paths, this toast is shown regardless of the canyon flag.
                Toast.makeText(walters.this, "government", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects a cached JSON record; every caller runs it only after the cache was filled by
     * saveDefaultConfig or fetchRemoteConfig.
     */
    private void runAutomated() {
        String storedConfig = prefs.getString("faroe", blank);
        config = new Gson().fromJson(storedConfig, receiver.class);
        // Rank gate: with config.ibhya 7 and randomBound 10, ranks 1 to 7 keep armstrong set and
        // ranks 8 to 10 clear it, turning off every ad path that checks it for the rest of this
        // session.
        if (randomRank > config.ibhya) {
            editor.putBoolean("armstrong", false);
            editor.apply();
            prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        }

        // When yachts matches politicsValue, error toasts are switched on and both ad slots below
        // are skipped.
        if (config.yachts.equals(politicsValue)) {
            editor.putBoolean("canyon", true);
            editor.apply();
            prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        } else {
            // variant is built from a string, so a missing field is replaced with an empty one
            // first.
            if (config.kiev21 == null) {
                config.kiev21 = "";
            }
            variant configAd = new variant(config.kiev21);

            // All five gates must pass: the faucet count below configAd.id, the twilight count
            // below configAd.minutes, the targeting value below 1, armstrong still set, and
            // shouldShowAd agreeing; the network is set before loadAd so the load uses it.
            if (AdManager.getFaucetCount(this, appellantValue) < configAd.id) {
                if (AdManager.getTwilightCount(this, appellantValue) < configAd.minutes) {
                    if (prefs.getLong("targeting", 0) < 1) {
                        if (prefs.getBoolean("armstrong", false)) {
                            if (AdManager.shouldShowAd(this, appellantValue, configAd.count, configAd.playback, configAd.extra)) {
                                AdManager.setNetwork(configAd.label);
                                AdManager.loadAd(configAd.rate, this, configAd.seconds, appellantValue);
                            }
                        }
                    }
                }
            }

            if (config.kiev22 == null) {
                config.kiev22 = "";
            }
            // The second slot, keyed by undercoverValue, only preloads here; the ad is shown later
            // by runAutomatedSecondary or refreshed in onResume.
            variant configAppOpenAd = new variant(config.kiev22);

            if (AdManager.getFaucetCount(this, undercoverValue) < configAppOpenAd.id) {
                if (AdManager.getTwilightCount(this, undercoverValue) < configAppOpenAd.minutes) {
                    if (prefs.getLong("targeting", 0) < 1) {
                        if (prefs.getBoolean("armstrong", false)) {
                            AdManager.setNetwork(configAppOpenAd.label);
                            AdManager.preloadAd(configAppOpenAd.rate, this, undercoverValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the write permission; the request also asks for read access.
     */
    public boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(walters.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings({"deprecation"})
    private void applyWallpaper(int position) {
        try {
            setWallpaper(getResources().openRawResource(applianceIds.get(position)));
            setResult(RESULT_OK);
            recordSetAndOpen();
        } catch (IOException e) {
            Log.e("crest", String.valueOf(e.getMessage()));
            return;
        }
    }

    /**
     * Shows the preloaded second-slot ad when the same gates as in runAutomated pass and AdManager
     * reports an ad ready. It does not redo the rank check itself and relies on armstrong as left
     * by runAutomated.
     */
    private void runAutomatedSecondary() {
        config = new Gson().fromJson(prefs.getString("faroe", blank), receiver.class);
        if (config.kiev22 == null) {
            config.kiev22 = "";
        }
        variant configAppOpenAd = new variant(config.kiev22);
        if (AdManager.getFaucetCount(this, undercoverValue) < configAppOpenAd.id) {
            if (AdManager.getTwilightCount(this, undercoverValue) < configAppOpenAd.minutes) {
                if (prefs.getLong("targeting", 0) < 1) {
                    if (prefs.getBoolean("armstrong", false)) {
                        if (AdManager.shouldShowAd(this, undercoverValue, configAppOpenAd.count, configAppOpenAd.playback, configAppOpenAd.extra)) {
                            if (AdManager.isAdReady(this)) {
                                AdManager.startAdFlow(this, configAppOpenAd.seconds, undercoverValue);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves each name with the resource type stored under "tara"; names that resolve to zero
     * are skipped, so each list can be shorter than its array.
     */
    private void loadResourceIds(Resources res, String packageName, int applianceArrayResId, int welchArrayResId) {
        String[] applianceNames = res.getStringArray(applianceArrayResId);
        for (String name : applianceNames) {
            int applianceResId = res.getIdentifier(name, resourceType, packageName);
            if (applianceResId != 0) {
                applianceIds.add(applianceResId);
            }
        }

        String[] welchNames = res.getStringArray(welchArrayResId);
        for (String name : welchNames) {
            int welchResId = res.getIdentifier(name, resourceType, packageName);
            if (welchResId != 0) {
                welchIds.add(welchResId);
            }
        }
    }

    private void initResourceIds() {
        // Only the initial capacity; the lists grow past 24 as needed.
        int capacity = 24;
        welchIds = new ArrayList<Integer>(capacity);
        applianceIds = new ArrayList<Integer>(capacity);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        loadResourceIds(res, packageName, R.array.appliance, R.array.welch);
    }

    /**
     * Copies one stored string into "passenger" for the next screen, bumps orbit, which onCreate
     * reset, and impartial, which keeps counting across launches, then opens murad.
     */
    public void recordSetAndOpen() {
        editor = prefs.edit();
        editor.putString("passenger", prefs.getString("converters", blank));
        editor.putLong("orbit", prefs.getLong("orbit", 0) + 1);
        editor.putLong("impartial", prefs.getLong("impartial", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        Intent openActivity;
        openActivity = new Intent(this, murad.class);
        startActivity(openActivity);
    }

    /**
     * Builds "passenger" from the same pieces that follow the Downloads directory in
     * saveWallpaperFile's path, so it depends on selectedName having been set there; callers reach
     * it only after saveWallpaperFile returns true.
     */
    public void recordShareAndOpen() {
        editor = prefs.edit();
        editor.putString("passenger", prefs.getString("signup", blank) + prefs.getString("vipul", blank) +
                recordValue + selectedName + prefaceValue + bridgetValue);
        editor.putLong("rashmil", prefs.getLong("rashmil", 0) + 1);
        editor.putLong("employed", prefs.getLong("employed", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        Intent openActivity;
        openActivity = new Intent(this, murad.class);
        startActivity(openActivity);
    }

    /**
     * Reads the selected position once; on Android 6 and later a missing permission stores
     * pendingAction and requests it, while earlier versions grant storage permission at install
     * time and act directly.
     */
    public void onClick(View view) {
        int position = gallery.getSelectedItemPosition();
        switch (view.getId()) {
            case R.id.wolves:
                applyWallpaper(position);
                break;
            case R.id.cigars:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperFile(position)) {
                            recordShareAndOpen();
                        }
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaperFile(position)) {
                        recordShareAndOpen();
                    }
                }
                break;
            case R.id.madhumay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(position);
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(position);
                }
                break;

        }
    }

    private void shareWallpaper(int position) {
        // Decodes the full-size image, writes it as a PNG into a cache subdirectory, and shares it
        // through FileProvider with the package name as authority and chooserValue-free title
        // chubbyValue.
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(
                applianceIds.get(position)));

        try {
            File file = new File(getCacheDir(), millionValue);
            file.mkdirs();
            // The written path is built by string concatenation onto the directory, while the
            // shared URI below points at a child of that directory; they name the same file only
            // when citationValue supplies the path separator.
            FileOutputStream out = new FileOutputStream(file + citationValue + approachesValue + prefaceValue + feelingsValue);

            // PNG is lossless, so Bitmap.compress ignores the quality argument for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, randomBound, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns before anything is shared.
            return;
        }

        File imagePath = new File(getCacheDir(), millionValue);
        File newFile = new File(imagePath, approachesValue + prefaceValue + feelingsValue);
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.bluewallpaper.colourfullblue.background.wallpapers", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the content resolver, i.e. from the provider that issued
            // the URI.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chubbyValue));

        }
    }

    protected void onDestroy() {
        // Ads are released first; a decode still running is then cancelled so its result is
        // discarded instead of reaching views of a destroyed activity.
        AdManager.destroyAds(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {

        // Stops the previous decode both at the bitmap decoder level and as a task, so rapid
        // selection changes do not stack up full-size decodes.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecoding();
        }

        if (!suppressLoad) {
            // The cast is needed because execute returns the task typed as AsyncTask.
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        // Reloads preferences because other screens may have changed them while this one was
        // paused.
        super.onResume();
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        resumeCount += 1;
        boolean showAdOnResume = false;

        // The first call follows onCreate and does nothing; from the second call on, such as after
        // returning from murad or the share chooser, the second ad slot is checked again.
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                showAdOnResume = true;
            }
            if (resumeCount > 2) {
                showAdOnResume = true;
            }
            if (showAdOnResume) {
                // Relies on config having been parsed earlier by runAutomated or ImageAdapter.
                if (config.kiev22 == null) {
                    config.kiev22 = "";
                }
                variant configAppOpenAd = new variant(config.kiev22);
                if (AdManager.getFaucetCount(this, undercoverValue) < configAppOpenAd.id) {
                    if (AdManager.getTwilightCount(this, undercoverValue) < configAppOpenAd.minutes) {
                        if (prefs.getLong("targeting", 0) < 1) {
                            if (prefs.getBoolean("armstrong", false)) {
                                if (AdManager.isAdReady(this)) {
                                    // A ready ad that belongs to another slot id is destroyed and
                                    // replaced by a fresh preload for this slot; with no ad ready,
                                    // this slot is simply preloaded.
                                    if (!AdManager.adoptionIdAlt.equals(undercoverValue)) {
                                        AdManager.destroyAds(this);
                                        AdManager.setNetwork(configAppOpenAd.label);
                                        AdManager.preloadAd(configAppOpenAd.rate, this, undercoverValue);
                                    }
                                } else {
                                    AdManager.setNetwork(configAppOpenAd.label);
                                    AdManager.preloadAd(configAppOpenAd.rate, this, undercoverValue);
                                }
                            }
                        }
                    }
                }
            }

            if (!showAdOnResume) {
                finish();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked, which corresponds to the write permission as the first
        // entry of the request; the action runs on whatever item is selected when the answer
        // arrives.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // We have the permission
            if (pendingAction == 1) {
                if (saveWallpaperFile(gallery.getSelectedItemPosition())) {
                    recordShareAndOpen();
                }
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result to AdManager; this screen starts no activities for result of its
        // own.
        AdManager.handleActivityResult(requestCode, resultCode, data);

    }

    private boolean saveWallpaperFile(int position) {
        BitmapFactory.decodeStream(getResources().openRawResource(
                applianceIds.get(position)));

        // The file name is the array entry at the gallery position and is kept in selectedName for
        // recordShareAndOpen; it matches applianceIds only when every earlier name in the array
        // resolved.
        String name = getResources().getStringArray(R.array.appliance)[position];
        selectedName = name;
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The target path is built by string concatenation onto the Downloads directory, so any
        // separators must come from the stored values.
        String saveFilePath = path.getAbsolutePath() + citationValue + prefs.getString("vipul", blank) + recordValue + selectedName + prefaceValue + bridgetValue;
        File directory = new File(saveFilePath);

        // Reopens the image by name through getIdentifier with the stored resource type;
        // copyStream closes this stream.
        InputStream file = getResources().openRawResource(getResources().getIdentifier(selectedName, resourceType, getPackageName()));
        try {
            copyStream(file, directory);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning false keeps the caller from recording the save and opening murad.
            return false;
        }
        return true;
    }

    /**
     * Creates missing parent directories and the file, copies in 1024-byte chunks until read
     * returns zero or less, and closes both streams in finally even when a write fails; the
     * caller's input stream is closed here.
     */
    public void copyStream(InputStream inputStream, File outputFile) throws IOException {
        outputFile.getParentFile().mkdirs();
        outputFile.createNewFile();
        FileOutputStream out = new FileOutputStream(outputFile);
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            inputStream.close();
            out.close();
        }
    }

    private void insertMediaEntry(File scannedFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, scannedFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, approachesValue + "/*");
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.IS_PENDING, true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean ensureDirectory(String dirPath) {
        boolean ret = true;

        File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            Log.e("slaughter :: ", "mountains");
            ret = false;
        }

        return ret;
    }

    public boolean isGooglePlayAvailable(Context context) {
        // Any status other than SUCCESS, such as services missing or needing an update, returns
        // false and sends onCreate to its offline fallback.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;

    }

    // Decodes the bundled raw resource and stores its "name" / "value" pairs as preferences
    private String loadPreferenceDefaults() {
        {
            // Reads the whole raw resource into a char buffer sized from available(), then decodes
            // it before splitting it into name and value pairs.
            BufferedReader reader = null;
            try {
                InputStream openRawResource = getResources().openRawResource(R.raw.nabhith);
                reader = new BufferedReader(new InputStreamReader(openRawResource));
                char[] value = new char[openRawResource.available()];
                reader.read(value);
                reader.close();
                String data = new String(value);


                // The key passed in is the hex string produced by xorKeys from the two fixed
                // strings, not either string itself.
                String test = xorWithKey(data, xorKeys("com.hd.bluewallpaper.colourfullblue.background.wallpapersgoogle", "srepapllaw.dnuorgkcab.eulbllufruoloc.repapllaweulb.dh.moc"));
                editor = prefs.edit();
                String[] TEST = test.split("\n");
                for (int i = 0; i < TEST.length; i++) {
                    // Splitting on double quotes turns a line such as "a" : "b" into four pieces,
                    // where piece 1 is the name and piece 3 the value; lines with fewer than four
                    // pieces are skipped.
                    String[] TEST2 = TEST[i].split("\"");
                    if (TEST2.length > 3) {
                        String _name = TEST2[1];
                        String _value = TEST2[3];
                        editor.putString(_name, _value);
                    }
                }
                // Returns an empty string on both success and failure; after an IOException the
                // preferences keep whatever they held before.
                editor.apply();
                prefs = getSharedPreferences("bachelor", MODE_PRIVATE);

                return "";
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
                return "";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e("ContentValues", e.getMessage());
                    }
                }
            }
        }
    }

    private void setupViews() {
        // initResourceIds must run before the adapter is attached because getCount and getView
        // read welchIds.
        imageCounter = 0;
        setContentView(R.layout.deficient);
        initResourceIds();
        setContentView(R.layout.deficient);
        gallery = findViewById(R.id.aged);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);


        // Selection is reported only once a fling settles, so previews are not decoded for every
        // item that passes by.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.wolves).setOnClickListener(this);
        findViewById(R.id.cigars).setOnClickListener(this);
        findViewById(R.id.madhumay).setOnClickListener(this);
        previewView = findViewById(R.id.debt);
    }

    // Hex-decodes the input and XORs each byte with the repeated key
    private static String xorWithKey(String input, String key) {
        StringBuilder output = new StringBuilder();
        // Each output character uses two hex digits, so the key is doubled until it has at least
        // half as many characters as the input; e.g. 8 hex digits need 4 key characters. The key
        // must not be empty or this loop never ends.
        while (key.length() < input.length() / 2) {
            key = key + key;
        }
        for (int i = 0; i < input.length(); i += 2) {
            // Each pair of hex digits is one byte, XORed with the matching key character; e.g.
            // "41" with key character 0x01 gives 0x40. An odd-length input makes substring throw
            // on the last pair.
            int pop = Integer.parseInt(input.substring(i, i + 2), 16);
            output.append(Character.toString((char) (pop ^ key.charAt(i / 2))));
        }
        return output.toString();
    }

    // XORs both strings character by character and returns the result as hex
    private static String xorKeys(String input, String key) {
        StringBuilder outputKey = null;
        // The key is doubled until it is at least as long as the input so every input character
        // has a partner.
        while (key.length() < input.length()) {
            key = key + key;
        }
        for (int i = 0; i < input.length(); i++) {
            // Each pair of characters is XORed and written as lowercase hex, padded to two digits;
            // e.g. 'a' (0x61) with 'c' (0x63) gives "02".
            String keyChar = Integer.toHexString(Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (keyChar.length() < 2)
                keyChar = "0" + keyChar;
            if (i == 0)
                outputKey = new StringBuilder(keyChar);
            else
                outputKey.append(keyChar);
        }
        // An empty input never creates the builder, so the result is an empty string.
        return (outputKey != null) ? outputKey.toString() : "";
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Decodes one full-size image on a background thread; the same Options object is used by the
     * decode and by cancelDecoding, which lets a cancel stop a decode in progress.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        walters activity;
        BitmapFactory.Options options;

        ImageLoadTask(walters activity) {
            this.activity = activity;
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode aborts the decoder and sets options.mCancel, and cancelling the task
         * makes AsyncTask skip onPostExecute.
         */
        void cancelDecoding() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * positions[0] is the gallery position passed to execute; an OutOfMemoryError yields null,
         * which onPostExecute ignores.
         */
        protected Bitmap doInBackground(Integer[] positions) {
            if (!isCancelled()) {
                try {
                    Resources resources = this.activity.getResources();
                    int resId = this.activity.applianceIds.get(positions[0]);
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, this.options);
                    return bitmap;
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
            return null;
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // A result is installed only if neither the task nor its decode was cancelled;
            // otherwise the bitmap is recycled so the stale decode frees its memory.
            if ((!isCancelled()) && (!this.options.mCancel)) {
                if (this.activity.currentBitmap != null) {
                    this.activity.currentBitmap.recycle();
                }
                ImageView imageView = this.activity.previewView;
                imageView.setImageBitmap(bitmap);
                this.activity.currentBitmap = bitmap;
                Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();
                // Clearing loadTask marks that no decode is pending, so the next selection does
                // not try to cancel this finished task.
                this.activity.loadTask = null;
                return;
            }
            bitmap.recycle();
        }
    }

    /**
     * Supplies thumbnails from welchIds, with the position itself used as item and id.
     */
    private class ImageAdapter extends BaseAdapter {
        walters activity;
        private LayoutInflater inflater;

        ImageAdapter(walters activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.welchIds.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call counts toward the ad trigger: the first trigger fires once imageCounter minus
         * 5 exceeds config.more, e.g. more 10 fires on the 16th call, and later triggers fire
         * after more than config.mallorca calls since the last reset. The config is re-read from
         * preferences on each call and is null when nothing is cached, which skips the trigger.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            imageCounter++;
            config = new Gson().fromJson(prefs.getString("faroe", blank), receiver.class);
            if (config != null) {
                if (postCount == 0) {
                    if (activity.imageCounter - 5 > config.more) {

                        activity.runAutomatedSecondary();
                        activity.imageCounter = 0;
                        postCount = postCount + 1;
                    }
                } else {
                    if (activity.imageCounter > config.mallorca) {

                        activity.runAutomatedSecondary();
                        activity.imageCounter = 0;
                        postCount = postCount + 1;
                    }
                }
            }
            ImageView mainImage;
            // The row layout's root is an ImageView, so both new and recycled views are used
            // directly as the image.
            if (convertView == null) {
                convertView = this.inflater.inflate(
                        R.layout.acoustic, parent, false);
                mainImage = (ImageView) convertView;
            } else {
                mainImage = (ImageView) convertView;
            }
            int selectedImgId = activity.welchIds.get(position);
            mainImage.setImageResource(selectedImgId);
            Drawable img = mainImage.getDrawable();
            // Dithering is applied only when the resource produced a drawable; otherwise the miss
            // is logged.
            if (img != null) {
                img.setDither(true);
            } else {
                Log.e("greatly", String.format("geeks", selectedImgId, position));
            }
            return convertView;
        }
    }
}
