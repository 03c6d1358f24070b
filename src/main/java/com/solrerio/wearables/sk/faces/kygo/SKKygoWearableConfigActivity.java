/*
 * Supplies a three-item settings list for the Kygo face. Ids 0 and 1 toggle the date and battery
 * flags on the KygoWatchFace instance, and id 2 saves the face. The icon, title, checked-state and
 * click handlers all switch on the inherited positionToId. Toggles are persisted through
 * KygoConfig and refresh the list, while the save path uses the isLocked flag that
 * onActivityResult clears.
 */
package com.solrerio.wearables.sk.faces.kygo;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.core.AppContext;
import app.renvimex.face.KygoConfig;
import app.renvimex.face.KygoWatchFace;
import app.settings.WearableConfigActivity;
import app.utils.CategoryKeyMapper;
import app.watchface.AnalogWatchRenderer;
import app.watchface.WatchFaceService;

import kotlin.jvm.internal.Intrinsics;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKColorizePickerActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SKKygoWearableConfigActivity extends WearableConfigActivity {

    @NotNull
    public static final String TAG = SKKygoWearableConfigActivity.class.getSimpleName();

    @NotNull
    @Override
    public final AnalogWatchRenderer getWatchFace() {
        return KygoWatchFace.getInstance();
    }

    @Override
    public final int getSettingCount() {
        return 3;
    }

    @Override
    @Nullable
    public final Drawable getItemIcon(int position) {
        int resId;
        switch(positionToId(position)) {
            case 0:
                resId = R.drawable.ic_date;
                break;
            case 1:
                resId = R.drawable.ic_battery91_100;
                break;
            case 2:
                resId = R.drawable.app_icon;
                break;
            default:
                resId = 0;
                break;
        }

        // Unmapped ids return a null drawable, and getItemTitle likewise returns null for them,
        // not an empty string.
        return resId == 0? (Drawable)null : getDrawable(resId);
    }

    @Override
    @NotNull
    public final Class<? extends WatchFaceService> getProviderClass() {
        return SKKygoWatchFaceService.class;
    }

    @Override
    public final boolean supportsStableIds() {
        return true;
    }

    @Override
    @Nullable
    public final String getItemTitle(int position) {
        int resId;
        switch(positionToId(position)) {
            case 0:
                resId = R.string.date;
                break;
            case 1:
                resId = R.string.battery;
                break;
            case 2:
                resId = R.string.save_face;
                break;
            default:
                resId = 0;
                break;
        }

        return resId == 0? (String)null : getString(resId);
    }

    @Override
    @Nullable
    public final Boolean isItemChecked(int position) {
        int i = positionToId(position);
        // Id 0 reports dateOn, id 1 reports batteryOn, and any other id, the save item included,
        // gets null.
        return i != 0?(i != 1?(Boolean)null:Boolean.valueOf(KygoWatchFace.getInstance().batteryOn)):Boolean.valueOf(KygoWatchFace.getInstance().dateOn);
    }

    @Override
    public final void onItemClicked(int position) {
        Intent intent = new Intent(this, SKColorizePickerActivity.class);
        intent.putExtra("watchface", "SK_Kygo");
        switch(positionToId(position)) {
            case 0:
                KygoWatchFace face = KygoWatchFace.getInstance();
                // Only the two toggles fall out of the switch to the config save and refresh
                // below. The save item and unknown ids return first, so they never write the
                // config.
                face.dateOn = !face.dateOn;
                break;
            case 1:
                face = KygoWatchFace.getInstance();
                face.batteryOn = !face.batteryOn;
                break;
            case 2:
                if(this.isLocked) {
                    String tag = TAG;
                    return;
                } else {
                    // The lock is set before the call and then overwritten with saveFace's result,
                    // so a repeat tap returns early only while that result is true.
                    this.isLocked = true;
                    this.isLocked = AppContext.saveFace(this, CategoryKeyMapper.getInstance(this).getCategoryKeyForHsv(new float[]{0.0F, 0.0F, 0.0F, 0.0F}), KygoConfig.getInstance(this).serialize(), "SK_Kygo", KygoWatchFace.getInstance(), SKKygoWatchFaceService.class.getName());
                    return;
                }
            default:
                return;
        }

        // Persists the flag that was just flipped, then refreshes the items and reloads the
        // adapter.
        KygoConfig.getInstance(this).save();
        this.refreshItems();
        this.reloadAdapter();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // resultIntent is null when the chooser or the save flow is backed out of.
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Clears the save lock on every result, before AppContext handles the result.
        this.isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }
}
