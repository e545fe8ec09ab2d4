/*
 * Shows a screen of labelled entries whose texts and target package names all come from the
 * "bachelor" preferences, and opens those packages through openStorePage, which prefers one stored
 * store app and otherwise falls back to a web prefix. onCreate also copies the "shoulder" value
 * into the shared "saws" marker. It then checks AdManager counters against limits parsed from the
 * "faroe" JSON and may load an ad keyed by dataKey. The share menu item sends the web prefix
 * followed by this app's own package name. Fields are filled once in onCreate, and the click
 * handlers and openStorePage later read them.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen listing eight entries. Each has its own text, the shared "prov" label and an icon that
 * opens its own stored package through openStorePage. All strings come from the "bachelor"
 * preferences, and a missing key shows as an empty string.
 */
public class improper extends Activity {

    /**
     * Package name from "aims". openStorePage gives an explicit component only to a resolved
     * activity whose package equals this value.
     */
    String storeAppPackage;
    /**
     * Prefix from "medication". It is used for the web fallback in openStorePage and for the
     * shared text.
     */
    String webStorePrefix;
    String shoulderState;
    /**
     * Prefix from "pushes". It is prepended to the package name for the first intent that
     * openStorePage tries.
     */
    String storeAppPrefix;
    String copiesLinkPrefix;
    String emptyString;
    String recordValue;
    SharedPreferences.Editor editor;
    /**
     * Key from "dave". It is passed to every AdManager counter, check and load call in this class.
     */
    String dataKey;
    /**
     * Read from "excursion" and used as the MIME type of the share intent.
     */
    String shareMimeType;
    String pundarikValue;
    SharedPreferences prefs;

    /**
     * Closes the screen, which has the same effect as the listener set on the close button.
     */
    public void exits(View v){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watertown);
        Button closeButton = findViewById(R.id.ginger);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every field below is set here, before any click listener or menu handler can run,
        // because those only fire after onCreate returns.
        prefs = getSharedPreferences("bachelor",MODE_PRIVATE);
        emptyString = "";
        shoulderState = prefs.getString("shoulder",emptyString);
        dataKey = prefs.getString("dave", emptyString);
        storeAppPrefix = prefs.getString("pushes",emptyString);
        webStorePrefix = prefs.getString("medication",emptyString);
        copiesLinkPrefix = prefs.getString("kashif",emptyString);
        pundarikValue = prefs.getString("pundarik",emptyString);
        storeAppPackage = prefs.getString("aims",emptyString);
        shareMimeType = prefs.getString("excursion",emptyString);
        recordValue = prefs.getString("record",emptyString);

        // murad.onResume compares "saws" against the states it accepts. The value written here
        // therefore decides whether murad stays open when the user comes back to it from this
        // screen.
        getSharedPreferences("bachelor", MODE_PRIVATE).edit().putString("saws", shoulderState).apply();

        TextView developertv = findViewById(R.id.policies);
        developertv.setText(prefs.getString("breadth", emptyString));
        TextView titletv = findViewById(R.id.nauka);
        titletv.setText(prefs.getString("outbound",emptyString));

        ImageView appicon = findViewById(R.id.parked);
        TextView appnametv = findViewById(R.id.theorem);
        appnametv.setText(prefs.getString("prov", emptyString));
        appicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package key is read when the icon is clicked, not when the screen is
                // created, so a later change to the preference is picked up.
                openStorePage(improper.this, prefs.getString("kennedy", emptyString));
            }
        });
        TextView developertv1 = findViewById(R.id.jaidhara);
        developertv1.setText(prefs.getString("memo",emptyString));
        ImageView appicon1 = findViewById(R.id.buck);
        TextView appnametv1 = findViewById(R.id.stocking);
        appnametv1.setText(prefs.getString("prov", emptyString));
        appicon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("bhajan",emptyString));
            }
        });

        TextView developertv2 = findViewById(R.id.hartford);
        developertv2.setText(prefs.getString("relevant",emptyString));
        ImageView appicon2 = findViewById(R.id.outlook);
        TextView appnametv2 = findViewById(R.id.hazel);
        appnametv2.setText(prefs.getString("prov", emptyString));
        appicon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("dignity",emptyString));
            }
        });

        TextView developertv3 = findViewById(R.id.noel);
        developertv3.setText(prefs.getString("pendants",emptyString));
        ImageView appicon3 = findViewById(R.id.neelanjan);
        TextView appnametv3 = findViewById(R.id.valavan);
        appnametv3.setText(prefs.getString("prov", emptyString));
        appicon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("syrup",emptyString));
            }
        });

        TextView developertv4 = findViewById(R.id.shooter);
        developertv4.setText(prefs.getString("enduring",emptyString));
        ImageView appicon4 = findViewById(R.id.slides);
        TextView appnametv4 = findViewById(R.id.dart);
        appnametv4.setText(prefs.getString("prov", emptyString));
        appicon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("salute",emptyString));
            }
        });

        TextView developertv5 = findViewById(R.id.reynolds);
        developertv5.setText(prefs.getString("cousin",emptyString));
        ImageView appicon5 = findViewById(R.id.apples);
        TextView appnametv5 = findViewById(R.id.satellite);
        appnametv5.setText(prefs.getString("prov", emptyString));
        appicon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("pinaki",emptyString));
            }
        });

        TextView developertv6 = findViewById(R.id.privileged);
        developertv6.setText(prefs.getString("briefly",emptyString));
        ImageView appicon6 = findViewById(R.id.adjunct);
        TextView appnametv6 = findViewById(R.id.arguably);
        appnametv6.setText(prefs.getString("prov", emptyString));
        appicon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("ecard",emptyString));
            }
        });

        TextView developertv7 = findViewById(R.id.tenor);
        developertv7.setText(prefs.getString("ammar",emptyString));
        ImageView appicon7 = findViewById(R.id.device);
        TextView appnametv7 = findViewById(R.id.notebook);
        appnametv7.setText(prefs.getString("prov", emptyString));
        appicon7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(improper.this, prefs.getString("cigar",emptyString));
            }
        });

        // Forces a black background on the root layout whatever the layout file sets.
        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);

        // Only kiev41 of the stored "faroe" config is used here. A config not stored yet reads as
        // an empty one, and a null value becomes an empty string before it reaches variant.
        Gson gson1 = new Gson();
        String json = prefs.getString("faroe","");
        receiver configData1 = gson1.fromJson(json, receiver.class);
        if(configData1 == null){
            configData1 = new receiver();
        }
        if(configData1.kiev41 == null){
            configData1.kiev41 = "";
        }
        // init runs before any AdManager counter or check below reads state for this activity.
        AdManager.init(this);
        variant config = new variant(configData1.kiev41);

        // "targeting" is incremented by murad's makeover button after it opens the store page.
        // Once that has happened, the ad condition below can no longer pass.
        long MNTargeting = prefs.getLong("targeting",0);
        boolean MNAFS = prefs.getBoolean("armstrong",false);

        // All five conditions must hold: both AdManager counters for dataKey under the variant
        // limits, "targeting" still below 1, "armstrong" true, and shouldShowAd passing. Because
        // && short-circuits, shouldShowAd runs only when the first four pass.
        if(AdManager.getFaucetCount(this,dataKey)<config.id && AdManager.getTwilightCount(this, dataKey)<config.minutes && MNTargeting<1 && MNAFS
                && AdManager.shouldShowAd(this,dataKey, config.count, config.playback, config.extra)){
            // The network is set before loadAd, so the load uses the label from the "kiev41"
            // config.
            AdManager.setNetwork(config.label);
            AdManager.loadAd(config.rate, this, config.seconds, dataKey);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.miss, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The shared text is webStorePrefix followed by this app's own package name. The intent
        // type is the stored "excursion" value.
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, webStorePrefix+getPackageName() );
            sendIntent.setType(shareMimeType);
            startActivity(sendIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only calls super; no state is saved or restored when the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume(){
        super.onResume();
    }

    /**
     * Builds an ACTION_VIEW intent for storeAppPrefix plus pkg and lists every activity that can
     * handle it. The first one whose package equals storeAppPackage is targeted explicitly. If
     * none matches, including when the list is empty, it starts a plain intent for webStorePrefix
     * plus pkg instead. Neither start is wrapped in a catch here.
     */
    public void openStorePage(Context c, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeAppPrefix+pkg));
        final PackageManager pm = c.getPackageManager();
        // Flags 0 means the query does not filter to default-category activities.
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        boolean ss = false;
        for(ResolveInfo r : otherApps) {
            if(r.activityInfo.applicationInfo.packageName.equals(storeAppPackage))
            {
                final ComponentName componentName = new ComponentName(r.activityInfo.applicationInfo.packageName, r.activityInfo.name);
                // NEW_TASK lets this start work from any Context passed in as c, not only from an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // if the application already running, bring it be front of screen instead of reopen a new instance
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so only the matched store app's
                // activity receives it.
                intent.setComponent(componentName);
                c.startActivity(intent);
                ss=true;
                break;
            }
        }
        // Reached when no resolved activity belongs to storeAppPackage. A new intent replaces the
        // old one, so none of the flags or the component set above carry over.
        if(ss==false)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webStorePrefix+pkg));
            c.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to AdManager only, and super is not called.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }
}
