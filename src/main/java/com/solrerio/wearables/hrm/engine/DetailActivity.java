/*
 * Drives the first-run flow and manual heart-rate readings. While has_seen_tutorial is false it
 * shows the tutorial pager and stops there. Otherwise it starts a manual reading through
 * ActivityState when allowed and closes, or it asks for BODY_SENSORS when that access is missing
 * and no reading can start. The permission answer marks the tutorial as seen either way, and on a
 * grant it also starts a non-manual reading and schedules the heart-rate job.
 */
package com.solrerio.wearables.hrm.engine;

import a.a.a.AppServices;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;

import heartrate.tutorial.TutorialPagerAdapter;
import com.solrerio.wearables.sk.R;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;

import com.viewpagerindicator.CirclePageIndicator;

public class DetailActivity extends WearableActivity {
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        prefs = getSharedPreferences(
                getString(R.string.heartrate_values),
                Context.MODE_PRIVATE
        );

        if (!prefs.getBoolean("has_seen_tutorial", false)) {
            setContentView(R.layout.activity_detail);

            setAmbientEnabled();

            ViewPager pager = findViewById(R.id.pager);
            pager.setAdapter(new TutorialPagerAdapter(this));

            CirclePageIndicator pageIndicator = findViewById(R.id.indicators);
            pageIndicator.setViewPager(pager);
            return;
        }

        // check the permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED) {
            // If the permission is already held, a manual reading starts when it can and the
            // activity closes at once.
            if (ActivityState.canStartReading(this)) {
                ActivityState.startReading(this, true);
            }
            finish();
            return;
        }
        // Without the permission, a reading that ActivityState already allows still starts as a
        // manual one, and the activity closes without asking.
        if (ActivityState.canStartReading(this)) {
            ActivityState.startReading(this, true);
            finish();
        } else {
            setContentView(R.layout.activity_detail);

            // Request code 1000 is the value matched in onRequestPermissionsResult, and the
            // activity stays open on its layout until the answer arrives.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.BODY_SENSORS},
                    1000);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        String message = "onRequestPermissionsResult: " + requestCode;
        SharedPreferences.Editor edit = prefs.edit();

        switch (requestCode) {
            case 1000:
                // An empty result array, as when the request is cancelled, takes the denial
                // branch.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    edit.putBoolean("has_seen_tutorial", true);
                    // commit writes synchronously, so the flag is stored before the activity
                    // finishes.
                    edit.commit();
                    ActivityState.startReading(this, false);
                    AppServices.scheduleHeartRateJob(this);
                } else {
                    edit.putBoolean("has_seen_tutorial", true);
                    edit.commit();
                }

                finish();
                break;
        }
    }
}
