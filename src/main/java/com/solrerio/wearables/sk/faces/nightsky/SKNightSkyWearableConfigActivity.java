/*
 * Builds the settings list for the night-sky face from four setting ids: 0 dial colour, 1 hand
 * colour, 2 star effect toggle, and any other id the save row. Colour rows start
 * SKColorizePickerActivity with "watchface" and "type" extras. The toggle flips a flag on the
 * shared NightSkyRenderer, saves NightSkyConfig and redraws its row. Saving goes through
 * AppContext.saveFace behind the isLocked flag, which onActivityResult clears. Icons, titles and
 * check state are all read from the same renderer instance.
 */
package com.solrerio.wearables.sk.faces.nightsky;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;
import sk.brirevio.nightsky.NightSkyColors;
import sk.brirevio.nightsky.NightSkyConfig;
import sk.brirevio.nightsky.NightSkyRenderer;
import app.watchface.AnalogWatchRenderer;
import app.watchface.Color2;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKColorizePickerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SKNightSkyWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = SKNightSkyWearableConfigActivity.class.getSimpleName();

    @Override
    public boolean supportsStableIds() {
        // Returning true tells the base list that item ids stay fixed.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object is not kept, so only whatever its constructor does has any effect.
        new NightSkyColors();
    }

    @Override
    public void onItemClicked(int position) {
        // The intent is built for every click, but only ids 0 and 1 start it.
        final Intent intent = new Intent(this, SKColorizePickerActivity.class);
        intent.putExtra("watchface", "SK_NightSky");
        // positionToId turns the list position into a setting id, and the cases below switch on
        // that id.
        switch (positionToId(position)) {
            case 0:
                intent.putExtra("type", "dial_colorable");
                startActivity(intent);
                return;
            case 1:
                intent.putExtra("type", "hand_colorable");
                startActivity(intent);
                return;

            case 2:
                NightSkyRenderer renderer = NightSkyRenderer.getInstance();
                // The flag lives on the shared renderer, so the running face sees it at once, and
                // the config is saved right after the flip.
                renderer.useStarEffect = !renderer.useStarEffect;
                NightSkyConfig.getInstance(this).save();
                // Refreshing the items lets isItemChecked report the new flag value for the toggle
                // row.
                refreshItems();
                notifyItemChangedAt(2);
                return;
            default:
                // isLocked stops a second save from starting while one is pending. It is set
                // first, then replaced by saveFace's result, and reset to false in
                // onActivityResult.
                if (isLocked) {
                    return;
                }

                isLocked = true;

                // The category key is derived from the dial colour that getRgba2 returns.
                isLocked = AppContext.saveFace(this,
                                                          CategoryKeyMapper.getInstance(this).getCategoryKeyForHsv(NightSkyRenderer.getInstance().getRgba2()),
                                                          NightSkyConfig.getInstance(this).serialize(),
                                                          "SK_NightSky",
                                                          NightSkyRenderer.getInstance(),
                                                          SKNightSkyWatchFaceService.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // resultIntent is null when the chooser or the save flow is backed out of.
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Clearing the lock lets the save row be tapped again once the launched flow returns.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

    @Override
    public Drawable getItemIcon(int position) {
        NightSkyRenderer colorable = NightSkyRenderer.getInstance();

        switch (positionToId(position)) {
            case 0:
                // Colour rows show a swatch of the renderer's current dial or hand colour.
                return Color2.toDrawable(this, colorable.getRgba2());

            case 1:
                return Color2.toDrawable(this, colorable.getHandRGBAColor());

            default:
                // The star effect and save rows both use the app icon.
                return getDrawable(R.drawable.app_icon);
        }
    }

    @Override
    public int getSettingCount() {
        // Four rows match ids 0 through 3, with id 3 reaching the default branches.
        return 4;
    }

    @Override
    public String getItemTitle(int position) {
        switch (positionToId(position)) {
            case 0: {
                String result = getString(R.string.dial_color);
                // Kotlin's check throws if getString returns null, so callers never receive a null
                // title.
                Intrinsics.checkExpressionValueIsNotNull(result, "getString(R.string.dial_color)");
                return result;
            }
            case 1: {
                String result = getString(R.string.hand_color);
                Intrinsics.checkExpressionValueIsNotNull(result, "getString(R.string.hand_color)");
                return result;
            }
            case 2:
                // This title is a literal rather than a string resource, so it is not localised.
                return "Star Effect";
        }
        // Any id other than 0 to 2 gets the save title.
        String result = getString(R.string.save_face);
        Intrinsics.checkExpressionValueIsNotNull(result, "getString(R.string.save_face)");
        return result;
    }

    @Override
    public Boolean isItemChecked(int position) {
        switch (positionToId(position)) {
            case 2: {
                return NightSkyRenderer.getInstance().useStarEffect;
            }
        }
        return null;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        // The base activity uses this renderer as the face whose settings are being edited.
        return NightSkyRenderer.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        // This names the service that the edited face belongs to.
        return SKNightSkyWatchFaceService.class;
    }

}
