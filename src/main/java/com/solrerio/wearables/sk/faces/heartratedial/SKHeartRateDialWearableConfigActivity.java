/*
 * Configuration screen for the heart-rate dial with four rows: three rows open a picker for the
 * dial, accent or heart color, and the fourth saves the current face. Titles, icons and clicks all
 * switch on positionToId(position), so one id means the same row everywhere; color icons come from
 * the shared HeartRateWatchFace singleton. Saving sets isLocked to block repeat taps, and
 * onActivityResult clears it.
 */
package com.solrerio.wearables.sk.faces.heartratedial;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;

import app.watchface.heartrate.DialColorMap;
import app.watchface.heartrate.HeartRateDialConfig;
import app.watchface.heartrate.HeartRateWatchFace;
import app.watchface.AnalogWatchRenderer;
import app.watchface2.CommonWatchFaceService;
import app.settings.SettingsListActivity;
import app.settings.WearableConfigActivity;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKHeartRateDialWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = "SKHeartRateDialWearableConfigActivity";

    /**
     * Created in onCreate; in this class it only supplies the color option lists sent to the
     * picker.
     */
    public DialColorMap settings;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        settings = new DialColorMap();
    }


    @Override
    public int getSettingCount() {
        // Must agree with the ids 0 to 3 in the switches below; any other id gets an empty title,
        // a null icon and no click action.
        return 4;
    }

    @Override
    public String getItemTitle(int position) {
        String item;
        switch (positionToId(position)) {
            case 0: {
                item = getString(R.string.dial_color);
                break;
            }
            case 1: {
                item = getString(R.string.accent_color);
                break;
            }
            case 2: {
                item = getString(R.string.heart_color);
                break;
            }
            case 3: {
                item = getString(R.string.save_face);
                break;
            }
            default: {
                item = "";
            }
        }
        return item;
    }

    @Override
    public Drawable getItemIcon(int position) {
        Drawable drawable;
        switch (positionToId(position)) {
            case 0: {
                // Each color row's icon comes from the color object the singleton face currently
                // holds.
                drawable = HeartRateWatchFace.getInstance().dialColor.getIcon(this);
                break;
            }
            case 1: {
                drawable = HeartRateWatchFace.getInstance().accentColor.getIcon(this);
                break;
            }
            case 2: {
                drawable = HeartRateWatchFace.getInstance().heartColor.getIcon(this);
                break;
            }
            case 3: {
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
        return HeartRateWatchFace.getInstance();
    }

    @Override
    public void onItemClicked(int position) {
        // One intent is built up front and filled per row; the save row returns before using it,
        // and an unknown id sets it to null so nothing is started.
        Intent intent = new Intent(this, SKItemPickerActivity.class);
        switch (positionToId(position)) {
            case 0: {
                // Each picker request carries the face key, the DialColorMap option list and a
                // type key; the same key string is used for getColorList and for the type extra.
                intent.putExtra("watchface", "SK_HEART_RATE_DIAL");
                intent.putExtra("options", settings.getColorList("dial_colorable"));
                intent.putExtra("type", "dial_colorable");
                break;
            }
            case 1: {
                intent.putExtra("watchface", "SK_HEART_RATE_DIAL");
                intent.putExtra("options", settings.getColorList("accent_colorable"));
                intent.putExtra("type", "accent_colorable");
                break;
            }
            case 2: {
                intent.putExtra("watchface", "SK_HEART_RATE_DIAL");
                intent.putExtra("options", settings.getColorList("heart_color"));
                intent.putExtra("type", "heart_color");
                // Only the heart color picker gets a panel mode, sent as the ordinal of
                // PanelMode.RIGHT.
                intent.putExtra("mode", SettingsListActivity.PanelMode.RIGHT.ordinal());
                break;
            }
            case 3: {
                // A save that is still in progress makes the tap do nothing.
                if (this.isLocked) {
                    String tag = TAG;
                    return;
                }
                this.isLocked = true;
                // The flag is set before saveFace and then replaced by its return value, so a true
                // result keeps further save taps blocked until onActivityResult. The category key
                // comes from the current dial color id, and the stored data is HeartRateDialConfig
                // serialized.
                this.isLocked = AppContext.saveFace(this, CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(HeartRateWatchFace.getInstance().dialColor.id), HeartRateDialConfig.getInstance(this).serialize(), "SK_HEART_RATE_DIAL", HeartRateWatchFace.getInstance(), SKHeartRateDialWatchFaceService.class.getName());
                return;
            }
            default: {
                intent = null;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Any returning result clears the lock before AppContext handles it.
        this.isLocked = false;
        AppContext.handleActivityResult(this, requestCode, result);
    }

    @Override
    public Class<? extends CommonWatchFaceService> getProviderClass() {
        return SKHeartRateDialWatchFaceService.class;
    }

}
