/*
 * Builds the settings list for the world-time face: dial, text and accent color rows, three
 * time-zone slots, and a save action. positionToId turns each row position into an id, and the
 * title, icon and click methods all switch on that id, so ids 0 to 6 must stay in step across them
 * and with getSettingCount. Color rows open SKItemPickerActivity and zone rows open
 * SKTimeZonePickerActivity. Both edit the WorldTimeDial singleton, which this activity also reads
 * for icons and for saving.
 */
package com.solrerio.wearables.sk.faces.worldtime;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;
import app.watchface.AnalogWatchRenderer;
import app.watchface.ColorBase;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;
import app.worldtime.dial.WorldTimeDial;
import app.worldtime.dial.WorldTimeDialDefaults;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;
import com.solrerio.wearables.sk.ui.activity.SKTimeZonePickerActivity;

public class SKWorldTimeWearableConfigActivity extends WearableConfigActivity {
    public static final String TAG = SKWorldTimeWearableConfigActivity.class.getSimpleName();
    public WorldTimeDialDefaults styleHelper;

    @Override
    public int getSettingCount() {
        // Must match the ids 0 to 6 handled in the switches below. Any other id gets an empty
        // title, a null icon and no click action.
        return 7;
    }

    @Override
    public String getItemTitle(final int position) {
        String value;
        switch (positionToId(position)) {
            case 0: {
                value = getString(R.string.dial_color);
                break;
            }

            case 1: {
                value = getString(R.string.text_color);
                break;
            }

            case 2: {
                value = getString(R.string.accent_color);
                break;
            }

            case 3: {
                // Titles count from 1 but slot numbers count from 0: the row titled with suffix 1
                // (id 3) sends time_zone_id 0.
                value = getString(R.string.time_zone) + " 1";
                break;
            }

            case 4: {
                value = getString(R.string.time_zone) + " 2";
                break;
            }

            case 5: {
                value = getString(R.string.time_zone) + " 3";
                break;
            }

            case 6: {
                value = getString(R.string.save_face);
                break;
            }

            default: {
                value = "";
            }
        }

        return value;
    }

    @Override
    public Drawable getItemIcon(final int position) {
        Drawable drawable;
        switch (positionToId(position)) {
            case 0: {
                final WorldTimeDial watchFace = WorldTimeDial.getInstance();
                // Color icons come from the dial's current colors, so they show whatever a picker
                // last set.
                drawable = watchFace.dialColor.getIcon(this);
                break;
            }

            case 1: {
                final WorldTimeDial watchFace = WorldTimeDial.getInstance();
                drawable = watchFace.textColor.getIcon(this);
                break;
            }

            case 2: {
                final WorldTimeDial watchFace = WorldTimeDial.getInstance();
                drawable = watchFace.accentColor.getIcon(this);
                break;
            }

            case 3: {
                drawable = getDrawable(R.drawable.wear_timezone);
                break;
            }

            case 4: {
                drawable = getDrawable(R.drawable.wear_timezone);
                break;
            }

            case 5: {
                drawable = getDrawable(R.drawable.wear_timezone);
                break;
            }

            case 6: {
                drawable = getDrawable(R.drawable.app_icon);
                break;
            }

            default: {
                drawable = null;
            }
        }

        return drawable;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return WorldTimeDial.getInstance();
    }

    @Override
    public void onItemClicked(int position) {
        switch (positionToId(position)) {
            case 0:
            case 1:
            case 2: {
                Intent intent = new Intent(this, SKItemPickerActivity.class);
                intent.putExtra("watchface", "SK_WORLD_TIME");
                ColorBase colorBase = null;
                String type = null;
                // The type string names the option list and is passed on. SKItemPickerActivity
                // switches on these same strings to choose the dial setter, and applyStyle uses
                // them to look up saved ids.
                switch (positionToId(position)) {
                    case 0: {
                        type = "dial_colorable";
                        colorBase = styleHelper;
                        break;
                    }

                    case 1: {
                        type = "text_colorable";
                        colorBase = styleHelper;
                        break;
                    }

                    case 2: {
                        type = "accent_colorable";
                        colorBase = styleHelper;
                        break;
                    }
                }
                // styleHelper is created in onCreate, and each of the three ids assigns it here,
                // so colorBase is set before this call.
                intent.putExtra("options", colorBase.getColorList(type));
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            }

            case 3:
            case 4:
            case 5: {
                Intent intent = new Intent(this, SKTimeZonePickerActivity.class);
                intent.putExtra("watchface", "SK_WORLD_TIME");
                switch (positionToId(position)) {
                    case 3: {
                        // These zero-based numbers index the dial's zone names. The picker uses
                        // slot 1 when the extra is missing.
                        intent.putExtra("time_zone_id", 0);
                        break;
                    }

                    case 4: {
                        intent.putExtra("time_zone_id", 1);
                        break;
                    }

                    case 5: {
                        intent.putExtra("time_zone_id", 2);
                        break;
                    }
                }
                startActivity(intent);
                break;
            }

            case 6: {
                // isLocked blocks a second save while one is under way. It is set before saving,
                // then takes the value saveFace returns, and onActivityResult clears it.
                if (isLocked) {
                    return;
                } else {
                    isLocked = true;
                }
                // The category key is derived from the dial color's id. The face is stored with
                // the settings' serialized form, its name and the service class that shows it.
                isLocked = AppContext.saveFace(this, CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(WorldTimeDial.getInstance().dialColor.id), SKWorldTimeConfigSettings.getInstance(this).serialize(), "SK_WORLD_TIME", WorldTimeDial.getInstance(), SKWorldTimeWatchFaceService.class.getName());
                break;
            }
        }
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKWorldTimeWatchFaceService.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result unlocks the save row before AppContext handles that result.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any click can read it. It supplies the color lists handed to the picker.
        styleHelper = new WorldTimeDialDefaults();
    }
}
