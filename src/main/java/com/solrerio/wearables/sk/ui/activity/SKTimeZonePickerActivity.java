/*
 * Picks a city zone for one world-time slot and stores it. restoreTimeZone reads the slot and
 * preselects that slot's current zone. onCityZoneSelected writes the chosen zone's name into the
 * slot and saves.
 */
package com.solrerio.wearables.sk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import app.location.CityZone;
import app.settings.WatchfaceListActivity;
import app.worldtime.dial.WorldTimeDial;

import com.solrerio.wearables.sk.faces.worldtime.SKWorldTimeConfigSettings;

public class SKTimeZonePickerActivity extends WatchfaceListActivity {
    /**
     * Zero-based dial slot being edited. It is 1 when the launching intent has no time_zone_id.
     */
    public int timeZoneId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreTimeZone();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        restoreTimeZone();
    }

    @Override
    public void onCityZoneSelected(int position) {
        // Only SK_WORLD_TIME is handled; any other face name does nothing here.
        switch (watchFace) {
            case "SK_WORLD_TIME": {
                WorldTimeDial.getInstance().setTimeZoneName(timeZoneId, cityZones[position].name());
                SKWorldTimeConfigSettings.getInstance(this).save();
                break;
            }
        }
    }

    public final void restoreTimeZone() {
        switch (watchFace) {
            case "SK_WORLD_TIME": {
                timeZoneId = getIntent().getIntExtra("time_zone_id", 1);
                // Zone names are CityZone constant names, because onCityZoneSelected writes them
                // with name(). valueOf therefore maps a name back, and its ordinal becomes the
                // selected row.
                int index = CityZone.valueOf(WorldTimeDial.getInstance().dualTimeZoneNames[timeZoneId]).ordinal();
                setSelectedIndex(index);
                break;
            }
        }
    }
}
