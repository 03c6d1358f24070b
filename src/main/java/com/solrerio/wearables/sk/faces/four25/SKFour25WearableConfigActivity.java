/*
 * Drives the settings list for the SK_FOUR_25 face, mapping list positions to item ids 0 to 6:
 * dial, time, accent and heart colors, the tracking toggle, step goal and save face. Accent color
 * and step goal show only while the renderer's trackingActive flag is on. Heart color shows only
 * while some slot holds the heart-rate provider, which heartRateComplications records from load
 * callbacks and picker results. Color entries open SKItemPickerActivity with an option list from
 * ColorLookup, while the toggle and save act in place through Four25ConfigHelper and
 * AppContext.saveFace.
 */
package com.solrerio.wearables.sk.faces.four25;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.AnalogWatchRenderer;
import app.watchface.WatchFaceService;
import app.settings.SettingsListActivity;
import app.settings.WearableConfigActivity;
import app.watchface.render.ColorLookup;
import app.watchface.render.Four25ConfigHelper;
import app.watchface.render.WatchFaceRenderer;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;

import java.util.HashMap;

public class SKFour25WearableConfigActivity extends WearableConfigActivity implements WearableConfigActivity.ComplicationListener {

    public static final String TAG = SKFour25WearableConfigActivity.class.getSimpleName();

    /**
     * Supplies the option list for each color type key sent to the picker.
     */
    public ColorLookup optionsProvider;
    /**
     * Maps a complication slot to whether its provider is the heart-rate one. It is created in
     * onCreate, so isSlotEnabled and positionToId need onCreate to have run.
     */
    public HashMap<Integer, Boolean> heartRateComplications;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        optionsProvider = new ColorLookup();
        heartRateComplications = new HashMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so complication load callbacks reach this
        // activity only while it is resumed.
        addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        removeListener(this);
    }

    @Override
    public int getSettingCount() {
        // Ids 0, 1, 4 and 6 always show. Accent (2) and goal (5) add one each while tracking is
        // on, and heart color (3) adds one when any slot holds heart rate, giving 4 to 7 entries.
        return 4
                + (this.isSlotEnabled(5) ? 1 : 0)
                + (this.isSlotEnabled(2) ? 1 : 0)
                + (this.isSlotEnabled(3) ? 1 : 0);
    }

    @Override
    public String getItemTitle(int i) {
        switch (positionToId(i)) {

            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.time_color);
            case 2:
                return getString(R.string.accent_color);
            case 3:
                return getString(R.string.heart_color);
            case 4:
                return getString(R.string.complications_provider_activity);
            case 5:
                return getString(R.string.set_goal);
            case 6:
                return getString(R.string.save_face);
            default:
                return "";
        }
    }

    @Override
    public Drawable getItemIcon(int i) {
        switch (positionToId(i)) {
            case 0:
                return WatchFaceRenderer.getInstance().dialStyle.getIcon(this);
            case 1:
                return WatchFaceRenderer.getInstance().timeStyle.getIcon(this);
            case 2:
                return WatchFaceRenderer.getInstance().accentStyle.getIcon(this);
            case 3:
                return WatchFaceRenderer.getInstance().heartStyle.getIcon(this);
            case 4:
                return getDrawable(R.drawable.ic_activity);
            case 5:
                return getDrawable(R.drawable.ic_goal);
            case 6:
                return getDrawable(R.drawable.app_icon);
            default:
                return null;
        }
    }

    @Override
    public void onItemClicked(int i) {

        Intent intent = new Intent(this, SKItemPickerActivity.class);
        intent.putExtra("watchface", "SK_FOUR_25");

        // Color ids leave the switch with options and type set and go on to startActivity; every
        // other id returns first.
        switch (positionToId(i)) {
            case 0:
                intent.putExtra("options", optionsProvider.getColorList("dial_colorable"));
                intent.putExtra("type", "dial_colorable");
                break;
            case 1:
                intent.putExtra("options", optionsProvider.getColorList("time_color"));
                intent.putExtra("type", "time_color");
                break;
            case 2:
                intent.putExtra("options", optionsProvider.getColorList("accent_colorable"));
                intent.putExtra("type", "accent_colorable");
                // Only the accent picker gets a panel mode, passed as the enum ordinal.
                intent.putExtra("mode", SettingsListActivity.PanelMode.RIGHT.ordinal());
                break;
            case 3:
                intent.putExtra("options", optionsProvider.getColorList("heart_color"));
                intent.putExtra("type", "heart_color");
                break;
            case 4:
                WatchFaceRenderer renderer = WatchFaceRenderer.getInstance();
                // Flipping trackingActive shows or hides the accent and goal entries, so the list
                // is refreshed after saving.
                renderer.trackingActive = !renderer.trackingActive;
                Four25ConfigHelper.getInstance(renderer.context).save();
                refreshItems();
                return;
            case 5:
                Intent goalIntent = new Intent(this, FitnessGoalActivity.class);
                startActivity(goalIntent);
                return;
            case 6:
                if (isLocked) {
                    return;
                }
                // Locks before saving so a repeat tap is ignored; the lock then takes saveFace's
                // return value, and onActivityResult clears it.
                isLocked = true;
                String categoryKey = CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(WatchFaceRenderer.getInstance().dialStyle.id);
                String providerConfig = Four25ConfigHelper.getInstance(this).serialize();
                this.isLocked = AppContext.saveFace(this, categoryKey, providerConfig, "SK_FOUR_25", WatchFaceRenderer.getInstance(), SKFour25WatchFaceService.class.getName());
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public Boolean isItemChecked(int i) {
        switch (positionToId(i)) {
            case 4:
                return WatchFaceRenderer.getInstance().trackingActive;
            default:
                return null;
        }
    }

    public final boolean isSlotEnabled(int slot) {
        switch (slot) {
            case 3: {
                // True when any slot is flagged as heart rate; before any callback the map is
                // empty and the heart color entry stays hidden.
                return heartRateComplications.containsValue(true);
            }
            case 2:
            case 5:
                return WatchFaceRenderer.getInstance().trackingActive;
        }

        // All other ids, including the -1 probed by positionToId, are always enabled.
        return true;
    }

    @Override
    public void onComplicationLoaded(int complicationSlot, ComplicationProviderInfo providerInfo) {
        updateHeartRateComplication(complicationSlot, providerInfo);
    }

    public final void updateHeartRateComplication(int slot, ComplicationProviderInfo providerInfo) {
        // A slot counts as heart rate only when the provider is present, its icon's string form
        // contains this package name, and its name equals the heart_rate string; a null provider
        // marks the slot false.
        boolean isHeartRate = providerInfo != null
                && (providerInfo.providerIcon.toString().contains("com.solrerio.wearables.sk") || providerInfo.providerIcon.toString().contains("com.solrerio.wearables.sk.debug"))
                && providerInfo.providerName.equals(getString(R.string.heart_rate));

        // Overwrites the slot's earlier value, so picking a different provider clears the flag and
        // can hide the heart color entry on refresh.
        heartRateComplications.put(slot, isHeartRate);
        refreshItems();
    }

    @Override
    public int positionToId(int position) {
        int spaces = 0;

        // Walks slot ids from -1 upward until position + 1 enabled ones are seen, counting gaps,
        // and returns position + spaces - 1. With tracking off and no heart rate, slots 2, 3 and 5
        // are gaps. Position 3 then passes slots -1 to 4 with two gaps and gives 3 + 2 - 1 = 4,
        // the toggle. Position 4 adds slot 5 as a third gap and gives 6, the save entry.
        for (int i = 0, viewPosition = 0; viewPosition <= position; i++) {

            if (!isSlotEnabled(i - 1)) {
                spaces++;
            } else {
                viewPosition++;
            }

        }

        return position + spaces - 1;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return WatchFaceRenderer.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKFour25WatchFaceService.class;
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isLocked = false;

        AppContext.handleActivityResult(this, requestCode, resultCode);

        // Request code 1001 with RESULT_OK carries the newly chosen provider, and the slot comes
        // from getSelectedSlot; the heart-rate flag is then updated just as it is for a load
        // callback.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            ComplicationProviderInfo providerInfo = (ComplicationProviderInfo) data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");
            int complicationSlot = getSelectedSlot();

            updateHeartRateComplication(complicationSlot, providerInfo);
        }
    }
}
