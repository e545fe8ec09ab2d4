/*
 * Shows a fullscreen, centred white message taken from the "optimal" extra. After "delight"
 * milliseconds it returns RESULT_OK with an empty extra under the "adikavi" name and closes. On
 * creation it writes the "dirt" marker into "saws", a value murad.onResume accepts as a reason to
 * stay open.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class trousers extends Activity {

    Bundle extras;
    long timeoutMillis;
    String message;
    String resultKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            timeoutMillis = 0;
            message = "";
        } else {
            // Bundle.getLong gives 0 when the key is absent, and that skips the timer below.
            timeoutMillis = extras.getLong("delight");
            message = extras.getString("optimal");
        }
        prefs = getSharedPreferences("bachelor", MODE_PRIVATE);
        resultKey = prefs.getString("adikavi","");
        // Writes the "dirt" value as the marker, which lets murad stay open when the user returns
        // to it.
        prefs.edit().putString("saws", prefs.getString("dirt", "")).apply();
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout relLayout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        relLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        relLayout.addView(tv, relParams);
        setContentView(relLayout);

        // With 0 or a negative timeout no timer starts, and the screen stays until it is closed
        // some other way.
        if(timeoutMillis>0) {
            // The tick interval equals the total time, so onFinish is the only callback that does
            // any work.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Intent data = new Intent();
                    data.putExtra(resultKey, "");
                    setResult(RESULT_OK, data);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy(){
        // Cancelling stops onFinish from calling setResult and finish after the activity has
        // already been destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume(){

        super.onResume();

    }
}
