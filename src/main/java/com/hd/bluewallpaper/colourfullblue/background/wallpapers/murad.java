/*
 * Shows a screen with two stored-label buttons, a close button and an optional rating bar, and
 * steers the user toward a store page, a stored link, improper or an ad flow. onCreate reads many
 * "bachelor" keys and writes its own appc marker into "saws". It then uses AdManager counters and
 * limits from the "faroe" JSON to decide whether to load an ad keyed by traceKey or to show the
 * rating bar. Finally it preloads an ad keyed by bellyKey. The "saws" marker is shared with
 * improper and trousers, and each writes its own value into it. On every resume after the first,
 * onResume reads that marker to decide whether the screen stays open, then resets it to appc. The
 * "targeting" and "adaptec" counters are persisted and also mirrored in fields, and they gate the
 * rating and ad paths.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class murad extends Activity {
    private InterstitialAd interstitialAd;
    String approachesValue;
    String copiesLinkPrefix;
    @Override
    protected void onDestroy(){
        // Writes appc back into "saws" before teardown, so the marker is left at this screen's own
        // value.
        getSharedPreferences("bachelor", MODE_PRIVATE).edit().putString("saws", appc).apply();
        super.onDestroy();
    }
    /**
     * Key from "traces". It is used for the ad loaded during onCreate, and onResume compares it
     * with AdManager.placementId.
     */
    String traceKey;
    /**
     * Key from "belly". It is used for the preloaded ad in onCreate and onResume and for the
     * milestone button's ad flow.
     */
    String bellyKey;
    String soonState;
    String dirtState;
    String melvinState;
    String emptyString;
    String comediesValue;
    SharedPreferences.Editor editor;
    /**
     * orbit, rashmil, impartial, employed and increments are loaded once in onCreate and never
     * changed in this class.
     */
    long orbitCount;
    long rashmilCount;
    long impartialCount;
    long employedCount;
    String riyazValue;
    long incrementsCount;
    /**
     * Mirrors the persisted "targeting" value. MakeoverListener bumps both together, so the field
     * stays in step with the preference.
     */
    long targetingCount;
    /**
     * Reset to 0 in onCreate, so the first onResume after creation sees 1 and skips the "saws"
     * check.
     */
    long resumeCount;
    /**
     * Mirrors the persisted "adaptec" value. It is incremented each time onCreate hides the
     * milestone button.
     */
    long adaptecCount;
    String storeAppPackage;
    String citationValue;
    String storeAppPrefix;
    String webStorePrefix;
    /**
     * The "saws" value this screen writes for itself, read from "tathagata".
     */
    String appc;
    String shatrughnaValue;
    String feelingsValue;
    String remainedValue;
    String bridgetValue;
    String patersonValue;
    /**
     * Parsed from "petition", or from the "remained" string when "petition" is absent. The string
     * must hold a decimal integer, because Integer.parseInt throws otherwise.
     */
    int intentFlags;
    String pundarikValue;
    String soybeanValue;
    String prefaceValue;
    SharedPreferences prefs;
    receiver configData;

    @Override
    protected void onResume() {
        super.onResume();

            // Counts resumes since onCreate. Pausing to another screen and returning takes it to 2
            // or more.
            resumeCount = resumeCount + 1;

        // on returning to this screen, only the known "saws" states keep it open
        if(resumeCount>1) {
            boolean intertitialnotify = true;
                if (resumeCount > 1) {
                    // The "dirt" marker (written by trousers) and appc keep the screen open.
                    // "soon" keeps it open only when AdManager.placementId equals traceKey. Any
                    // other value, including an empty one, closes the screen below.
                    if(prefs.getString("saws","").equals(
                            dirtState))
                    {
                    }else if(prefs.getString("saws","").equals(
                            soonState))
                    {
                        if(AdManager.placementId.equals(traceKey))
                        {

                        }
                        else
                        {
                            intertitialnotify = false;
                        }
                    }else if(prefs.getString("saws","").equals(
                            appc))
                    {

                    }else
                    {
                        intertitialnotify = false;
                    }
                }

                if (intertitialnotify == true) {
                    Gson gson = new Gson();
                    String json = prefs.getString("faroe", "");

                    // The config is parsed again on every resume, so changes to "faroe" since
                    // onCreate are seen here.
                    configData = gson.fromJson(json, receiver.class);
                    if (configData.kiev32 == null) {
                        configData.kiev32 = "";
                    }
                    // kiev32 holds the limits for bellyKey, the same config that onCreate and
                    // MilestoneListener use for that key.
                    variant config = new variant(configData.kiev32);

                    // Same limits as the creation check, but without shouldShowAd, and keyed by
                    // bellyKey.
                    if (AdManager.getFaucetCount(this, bellyKey) < config.id
                            && AdManager.getTwilightCount(this, bellyKey) < config.minutes
                            && prefs.getLong("targeting", 0) < 1
                            && prefs.getBoolean("armstrong",false)) {
                        // When isAdReady passes, destroyAds runs first unless adoptionIdAlt already
                        // equals bellyKey, in which case nothing runs. When isAdReady fails,
                        // setNetwork and preloadAd run directly.
                        if (AdManager.isAdReady(this)) {
                            if (AdManager.adoptionIdAlt.equals(bellyKey)) {

                            } else {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(config.label);
                                AdManager.preloadAd(config.rate, this, bellyKey);
                            }
                        } else {
                            AdManager.setNetwork(config.label);
                            AdManager.preloadAd(config.rate, this, bellyKey);
                        }
                    }

                }

                // Both branches reset "saws" to appc. Example: the user opens improper, which
                // writes the "shoulder" value, and then returns. resumeCount is 2 and "saws" holds
                // that value, so unless it equals dirt, soon or appc the screen finishes.
                if (intertitialnotify == false) {
                    getSharedPreferences("bachelor", MODE_PRIVATE).edit().putString("saws", appc).apply();
                    finish();
                } else {
                    getSharedPreferences("bachelor", MODE_PRIVATE).edit().putString("saws", appc).apply();
                }
            }
    }
    /**
     * Key from "accepting". A zero getFaucetCount for it is part of the condition for showing the
     * rating bar and taking the store-page branch.
     */
    String acceptingKey;
    /**
     * Makeover button handler. It either opens this app's own page via openStorePage, opens the
     * "copies" target, or starts improper.
     */
    class MakeoverListener implements View.OnClickListener {
        final murad activity;
        /**
         * Parsed once when the listener is built in onCreate, so clicks use "faroe" as it stood
         * then.
         */
        receiver configData;
        MakeoverListener(murad act) {
            activity = act;
            Gson gson = new Gson();
            String json = prefs.getString("faroe", "");

            configData = gson.fromJson(json, receiver.class);
        }
        @Override
        public void onClick(View v) {
            // Allowed only while getFaucetCount for acceptingKey is 0, "targeting" is below 1
            // and "adaptec" is below 5.
            if(AdManager.getFaucetCount(activity,acceptingKey)==0 &&
                    activity.targetingCount<1 &&
                    activity.adaptecCount<5) {
                try {
                    String currentPkgName = activity.getPackageName();
                    // Uses the enclosing murad's openStorePage with this app's own package name.
                    openStorePage(activity, currentPkgName);

                    activity.editor = activity.prefs.edit();
                    // Adds 1 to the stored "targeting" value. From then on this first branch and
                    // every ad check that needs "targeting" below 1 fail.
                    activity.editor.putLong("targeting", activity.prefs.getLong("targeting", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("bachelor", MODE_PRIVATE);

                    activity.targetingCount = activity.targetingCount + 1;

                }catch(ActivityNotFoundException anfe){
                    // If no activity can handle the intent, including openStorePage's fallback, the
                    // screen closes instead of crashing.
                    activity.finish();
                }
            }else if(((activity.orbitCount + activity.rashmilCount)%2==0 &&
                    configData.gadhadhar.toLowerCase().equals(comediesValue)) || configData.gadhadhar.toLowerCase().equals(
                            riyazValue)){

                // The URI is the "kashif" prefix followed by the stored "copies" value, and the
                // flags come from intentFlags.
                String app_package = copiesLinkPrefix+activity.prefs.getString("copies", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_package));
                intent.addFlags(intentFlags);
                try {
                    // melvinState is stored before the launch. When the user returns, onResume
                    // closes the screen unless that value equals one of the states it accepts.
                    getSharedPreferences("bachelor", MODE_PRIVATE).edit().putString("saws", melvinState).apply();
                    activity.startActivity(intent);
                }catch(ActivityNotFoundException anfe){
                    activity.finish();
                }
            }else {
                // Fallback branch. improper's onCreate writes the "shoulder" value into "saws",
                // which onResume checks when the user comes back here.
                Intent intent = new Intent(activity, improper.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Milestone button handler. It calls AdManager.startAdFlow only when every limit for bellyKey
     * passes and isAdReady returns true. In all other cases the screen closes.
     */
    class MilestoneListener implements View.OnClickListener {
        final murad activity;
        MilestoneListener(murad act) {
            activity = act;

        }
        @Override
        public void onClick(View v) {
            // Unlike MakeoverListener, this parses "faroe" on every click and stores the result in
            // the enclosing murad's configData.
            Gson gson = new Gson();
            String json = prefs.getString("faroe", "");

            configData = gson.fromJson(json, receiver.class);
            if(configData.kiev32 == null){
                configData.kiev32 = "";
            }
            variant config = new variant(configData.kiev32);

            long MNTargeting = prefs.getLong("targeting",0);
            boolean MNAFS = prefs.getBoolean("armstrong",false);
            // The same five-part condition as improper's ad check, keyed by bellyKey with the
            // kiev32 limits. shouldShowAd runs only if the first four parts pass.
            if(AdManager.getFaucetCount(activity,bellyKey)<config.id && AdManager.getTwilightCount(activity, bellyKey)<config.minutes && MNTargeting<1 && MNAFS
                    && AdManager.shouldShowAd(activity,bellyKey, config.count,config.playback, config.extra)){
                if(AdManager.isAdReady(activity)){
                    // Starts the flow only for an ad already loaded, such as the one preloaded by
                    // onCreate or onResume.
                    AdManager.startAdFlow(activity, config.seconds, bellyKey);
                }
                else{
                    activity.finish();
                }
            }else {
                activity.finish();
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        // A placeholder only; it is replaced by the parsed "faroe" config a few lines below.
        configData = new receiver();
        prefs = getSharedPreferences("bachelor",MODE_PRIVATE);
        appc = prefs.getString("tathagata","");
        traceKey = prefs.getString("traces", "");
        bellyKey = prefs.getString("belly",  "");
        dirtState = prefs.getString("dirt",  "");
        soonState = prefs.getString("soon",  "");
        melvinState = prefs.getString("melvin",  "");
        acceptingKey = prefs.getString("accepting",  "");
        comediesValue  = prefs.getString("comedies",  "");
        riyazValue  = prefs.getString("riyaz",  "");
        storeAppPackage = prefs.getString("aims",  "");
        emptyString = "";
        soybeanValue = prefs.getString("soybean",  "");
        approachesValue = prefs.getString("approaches",  "");
        prefaceValue = prefs.getString("preface",  "");
        shatrughnaValue = prefs.getString("shatrughnashatrughan",  "");
        citationValue = prefs.getString("citation",  "");
        feelingsValue = prefs.getString("feelings", "");
        bridgetValue = prefs.getString("bridget",  "");
        storeAppPrefix = prefs.getString("pushes",  "");
        webStorePrefix = prefs.getString("medication",  "");
        copiesLinkPrefix = prefs.getString("kashif",  "");
        pundarikValue = prefs.getString("pundarik",  "");
        remainedValue = prefs.getString("remained","");
        patersonValue = prefs.getString("paterson","");
        // Evaluated in onCreate, so a preference value that is not a number fails here, before the
        // layout is set.
        intentFlags = Integer.parseInt(prefs.getString("petition", remainedValue));

        // Sets the marker to this screen's own value, so the first onResume checks after returning
        // start from appc.
        getSharedPreferences("bachelor", MODE_PRIVATE).edit().putString("saws", appc).apply();
        Gson gson = new Gson();
        String json = prefs.getString("faroe", "");

        configData = gson.fromJson(json, receiver.class);
        orbitCount = prefs.getLong("orbit", 0);
        rashmilCount = prefs.getLong("rashmil", 0);
        impartialCount = prefs.getLong("impartial", 0);
        employedCount = prefs.getLong("employed", 0);
        incrementsCount = prefs.getLong("increments", 0);
        targetingCount = prefs.getLong("targeting", 0);
        adaptecCount = prefs.getLong("adaptec", 0);
        // The layout is set only after all preference reads, and before any findViewById call that
        // needs it.
        setContentView(R.layout.barker);

        Button makeoverButton = findViewById(R.id.makeover);
        makeoverButton.setText(prefs.getString("dhanvant",""));
        Button milestoneButton = findViewById(R.id.milestone);
        milestoneButton.setText(prefs.getString("pagerank",""));

        makeoverButton.setOnClickListener(new MakeoverListener(this));
        milestoneButton.setOnClickListener(new MilestoneListener(this));

        Button closeButton = findViewById(R.id.cern);
        RatingBar ratingBar = findViewById(R.id.safeguards);
        // Hidden by default. It becomes visible only in the rating branch below.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));

        // kiev31 holds the limits for the traceKey ad loaded at the end of onCreate.
        if(configData.kiev31 == null){
            configData.kiev31 = "";
        }
        AdManager.init(this);
        variant config = new variant(configData.kiev31);

        long MNTargeting = prefs.getLong("targeting",0);
        boolean MNAFS = prefs.getBoolean("armstrong",false);

        boolean interstitialnotify = false;

        if(AdManager.getFaucetCount(this,traceKey)<config.id && AdManager.getTwilightCount(this, traceKey)<config.minutes && MNTargeting<1 && MNAFS
                && AdManager.shouldShowAd(this,traceKey, config.count, config.playback, config.extra)){
            interstitialnotify = true;
        }
        // The rating branch runs only when no traceKey ad was approved above, the acceptingKey
        // count is 0, "targeting" is below 1 and "adaptec" is below 5.
        if(AdManager.getFaucetCount(this,acceptingKey)==0 && interstitialnotify == false
                && targetingCount<1 &&
                adaptecCount<5) {

            TextView stack = findViewById(R.id.stack);
            stack.setText(prefs.getString("blink",""));
            ratingBar.setVisibility(View.VISIBLE);

            Gson gson1 = new Gson();
            json = prefs.getString("faroe", "");

            configData = gson1.fromJson(json, receiver.class);
            if(configData.kiev32 == null){
                configData.kiev32 = "";
            }
            new variant(configData.kiev32);

            // The milestone button is hidden in either of two cases. Case one: "armstrong" is
            // false or getFaucetCount is 0, orbit + rashmil > collective, and viswas is "paterson".
            // Case two: impartial + employed exceeds 15 and orbit + rashmil exceeds 1. For
            // example, 10 + 6 = 16 and 2 + 0 = 2 hide it.
            if(((prefs.getBoolean("armstrong",false)==false || AdManager.getFaucetCount(this,acceptingKey)==0) && (orbitCount + rashmilCount) > configData.collective &&
                    configData.viswas.equals(patersonValue)) ||
                    ((impartialCount + employedCount) > 15 && (orbitCount + rashmilCount) > 1)
                    ){
                // hide the second button and center the first one
                milestoneButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) makeoverButton.getLayoutParams();
                // Passing 0 removes the right-align rule, and TRUE turns centering on.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                makeoverButton.setLayoutParams(layoutParams);
                // Each time the milestone button is hidden, "adaptec" grows by 1. After five such
                // screens it reaches 5, and both this branch and the first MakeoverListener branch
                // stop.
                editor = prefs.edit();
                editor.putLong("adaptec", prefs.getLong("adaptec", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("bachelor", MODE_PRIVATE);

                adaptecCount = adaptecCount+1;
            }

        }else{
                // Shown when the rating branch is skipped; the rating bar stays hidden.
                TextView stack = findViewById(R.id.stack);
                stack.setText(prefs.getString("jerseys",""));
        }

        TextView pillow = findViewById(R.id.pillow);
        pillow.setText(prefs.getString("ukraine",""));


        TextView toolkit = findViewById(R.id.toolkit);
        toolkit.setText(prefs.getString("passenger",""));
        // The traceKey ad is loaded only after every text is set, and only when the check near the
        // start of onCreate approved it.
        if(interstitialnotify==true){
            AdManager.setNetwork(config.label);
            AdManager.loadAd(config.rate, this, config.seconds, traceKey);
        }

        if(configData.kiev32 == null){
            configData.kiev32 = "";
        }
        variant config2 = new variant(configData.kiev32);

        long MNTargeting3 = prefs.getLong("targeting",0);
        boolean MNAFS3 = prefs.getBoolean("armstrong",false);
        // Preloads the bellyKey ad with the kiev32 limits, so that MilestoneListener's isAdReady
        // check can pass later.
        if(AdManager.getFaucetCount(this,bellyKey)<config2.id
                && AdManager.getTwilightCount(this, bellyKey)<config2.minutes && MNTargeting3<1 && MNAFS3 ){
            AdManager.setNetwork(config2.label);
            AdManager.preloadAd(config2.rate,this,bellyKey);
        }
    }

    /**
     * Close button handler. It only finishes the activity; the "saws" reset happens in onDestroy.
     */
    class CloseListener implements View.OnClickListener {
        final murad activity;

        CloseListener(murad act){
            activity = act;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Same lookup as improper.openStorePage, using the same stored "pushes" and "medication" prefixes.
     */
    public void openStorePage(Context c, String pkg) {
        // storeAppPrefix, storeAppPackage and webStorePrefix are the values read in this
        // activity's onCreate.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeAppPrefix+pkg));
        final PackageManager pm = c.getPackageManager();
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        boolean ss = false;
        for(ResolveInfo r : otherApps) {
            if(r.activityInfo.applicationInfo.packageName.equals(storeAppPackage))
            {
                final ComponentName componentName = new ComponentName(r.activityInfo.applicationInfo.packageName, r.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // if the application already running, bring it be front of screen instead of reopen a new instance
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                c.startActivity(intent);
                ss=true;
                break;
            }
        }
        if(ss==false)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webStorePrefix+pkg));
            c.startActivity(intent);
        }
    }

    /**
     * Results go to AdManager only, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleActivityResult(requestCode, resultCode, data);

    }
}
