/*
 * Builds the heart-rate complication from the last stored average and its time. The icon and tap
 * action depend on whether ActivityState reports a reading in progress. Long-text and short-text
 * types each get a value line and a title showing how long ago the value was taken, and any other
 * type gets noUpdateRequired. Activation schedules the background heart-rate job once body-sensor
 * access exists and no job with id 1000 is pending.
 */
package com.solrerio.wearables.hrm.engine;

import a.a.a.AppServices;

import android.Manifest;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.support.v4.content.ContextCompat;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;

import com.solrerio.wearables.sk.R;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;

import java.util.concurrent.TimeUnit;

public class HeartRateComplicationService  extends ComplicationProviderService {
    @Override
    public void onComplicationUpdate(int complicationId, int dataType, ComplicationManager manager) {
        SharedPreferences prefs = getSharedPreferences(
                getString(R.string.heartrate_values),
                Context.MODE_PRIVATE
        );

        long currentTimestamp = System.currentTimeMillis();

        long timestamp = prefs.getLong("timestamp", 0);
        final long timestampBackup = timestamp;
        String lastTimeMessage = "lastTime: " + timestampBackup;
        String currentTimeMessage = "currentTime: " + currentTimestamp;

        // A missing or stale time is replaced with now, which makes timestamp < currentTimestamp
        // false below and turns the age title into a placeholder. Example: a value stored 25
        // minutes ago is past the 20-minute window, so no age is shown, while one stored 5 minutes
        // ago keeps its time and is shown with its age.
        if (timestamp == 0 || timestamp + TimeUnit.MINUTES.toMillis(20) < currentTimestamp) {
            timestamp = currentTimestamp;
        }

        PendingIntent intent = HeartRateToggleReceiver.createToggleIntent(this, complicationId);
        Icon icon;
        Icon burnInIcon = Icon.createWithResource(this, R.drawable.ic_heart_rate);
        // 0 is the default when nothing is stored, and -1 selects the reading icon while a reading
        // runs. Positive values are formatted with the bpm string.
        int value = prefs.getInt("average", 0);
        String averageMessage = "average: " + value;

        if (ActivityState.isReading()) {
            if (value == -1) {
                icon = Icon.createWithResource(this, R.drawable.ic_heart_rate_reading);
            } else {
                icon = Icon.createWithResource(this, R.drawable.ic_heart_rate);
            }
            // Clearing the tap action while a reading runs keeps a tap from sending another toggle
            // broadcast.
            intent = null;
        } else {
            icon = Icon.createWithResource(this, R.drawable.ic_heart_rate);
        }

        ComplicationData data = null;
        ComplicationData.Builder builder;
        switch (dataType) {
            case ComplicationData.TYPE_LONG_TEXT:
                builder = new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT);
                // Any value that is not positive, including the 0 default and -1, shows the
                // placeholder text.
                builder.setLongText(ComplicationText.plainText(value > 0 ? getString(R.string.bpm, value) : getString(R.string.bpm_placeholder)))
                        .setIcon(icon)
                        .setBurnInProtectionIcon(burnInIcon)
                        .setTapAction(intent);

                if (timestamp < currentTimestamp && !ActivityState.isReading()) {
                    // Start and end are the same moment, so the text counts from the stored
                    // reading up to when it is drawn, with the ago string around it.
                    builder.setLongTitle(new ComplicationText.TimeDifferenceBuilder()
                            .setReferencePeriodStart(timestamp)
                            .setReferencePeriodEnd(timestamp)
                            .setStyle(4)
                            .setSurroundingText(getString(R.string.ago))
                            .build());
                } else {
                    builder.setLongTitle(ComplicationText.plainText(getString(R.string.bpm_placeholder)));
                }
                data = builder.build();
                break;
            case ComplicationData.TYPE_SHORT_TEXT:
                builder = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT);
                // 0 shows "--", a positive value shows the formatted bpm, and a negative value
                // such as -1 shows the placeholder.
                String bpm = value == 0 ? "--" : value > 0 ? getString(R.string.bpm, value) : getString(R.string.bpm_placeholder);
                builder.setShortText(ComplicationText.plainText(bpm))
                        .setIcon(icon)
                        .setBurnInProtectionIcon(burnInIcon)
                        .setTapAction(intent);

                // Unlike the long form, the age appears only with a positive value, and otherwise
                // the title is empty.
                if (value > 0 && timestamp < currentTimestamp && !ActivityState.isReading()) {
                    builder.setShortTitle(new ComplicationText.TimeDifferenceBuilder()
                            .setReferencePeriodStart(timestamp)
                            .setReferencePeriodEnd(timestamp)
                            .setStyle(2)
                            .setSurroundingText(getString(R.string.ago))
                            .build());
                } else {
                    builder.setShortTitle(ComplicationText.plainText(""));
                }
                data = builder.build();

                break;
        }

        if (data != null) {
            manager.updateComplicationData(complicationId, data);
        } else {
            // Reached for any type other than long or short text, because data stays null.
            manager.noUpdateRequired(complicationId);
        }
    }

    @Override
    public void onComplicationActivated(int complicationId, int dataType, ComplicationManager manager) {
        // Without body-sensor access nothing is scheduled; DetailActivity schedules the job once
        // access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // schedule the job only if it isn't pending yet
        JobScheduler jobScheduler = getSystemService(JobScheduler.class);
        // 1000 is the job id being checked. scheduleHeartRateJob runs only when no job with that
        // id is pending.
        if (jobScheduler.getPendingJob(1000) == null) {
            AppServices.scheduleHeartRateJob(this);
        }
    }
}
