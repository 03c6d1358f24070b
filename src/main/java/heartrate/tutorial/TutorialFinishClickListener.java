/*
 * Handles the tutorial's finishing button: it stores a "has_seen_tutorial" flag in shared
 * preferences, then closes the hosting activity. When the body-sensors permission is missing it
 * first opens DetailActivity; otherwise it calls a.a.a.AppServices.scheduleHeartRateJob. The
 * adapter's context must be an Activity for the casts, and the adapter's preferences field is
 * replaced as a side effect.
 */
package heartrate.tutorial;

import com.solrerio.wearables.sk.R;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.solrerio.wearables.hrm.engine.DetailActivity;

public class TutorialFinishClickListener implements View.OnClickListener {

    public final TutorialPagerAdapter adapter;

    public TutorialFinishClickListener(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        /* so we know that we've seen the last page */
        adapter.preferences = adapter.context.getSharedPreferences(
            adapter.context.getString(R.string.heartrate_values),
            Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = adapter.preferences.edit();
        editor.putBoolean("has_seen_tutorial", true);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        editor.commit();

        /* open the detail activity when the sensor permission is not granted */
        if (android.support.v4.content.ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.BODY_SENSORS)
            != PackageManager.PERMISSION_GRANTED) {
            ((Activity)adapter.context).finish();
            Intent intent = new Intent(adapter.context, DetailActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // Reached only when the permission is granted.
            a.a.a.AppServices.scheduleHeartRateJob(adapter.context);
            ((Activity)adapter.context).finish();
        }
    }
}
