/*
 * Configuration screen for the Hoptimist face, reading and changing the shared
 * HoptimistFaceRenderer singleton. Items have fixed ids 0 to 6 plus a save row, and isItemEnabled
 * decides from the dial style and tonal flag which of them are shown. getSettingCount counts the
 * shown rows, and positionToId turns a list position into an id by skipping disabled ones. Every
 * title, icon and click lookup goes through positionToId. Colour rows open the colorize picker,
 * the style row opens the item picker, and the tonal row toggles in place and saves the config.
 * The save row saves the face behind the isLocked flag.
 */
package com.solrerio.wearables.sk.faces.hoptimist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.AnalogWatchRenderer;
import app.watchface.Color2;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;
import app.utils.CategoryKeyMapper;
import app.watchface.hoptimist.HoptimistConfig;
import app.watchface.hoptimist.HoptimistFaceRenderer;
import app.watchface.hoptimist.HoptimistStyles;
import app.watchface.hoptimist.ThumbSize;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKColorizePickerActivity;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

import kotlin.jvm.internal.Intrinsics;
import app.core.AppContext;

/**
 * The rows shown change with the dial style and the tonal setting, which is why
 * supportsStableIds returns true.
 */
public final class SKHoptimistWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = SKHoptimistWearableConfigActivity.class.getSimpleName();

    public HoptimistStyles styleOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleOptions = new HoptimistStyles();
    }

    @Override
    public Drawable getItemIcon(int position) {
        switch (positionToId(position)) {
            case 0: return Color2.toDrawable(this, HoptimistFaceRenderer.getInstance().getRgba2());
            case 1: return Color2.toDrawable(this, HoptimistFaceRenderer.getInstance().popColorRGBA);
            case 2: return HoptimistFaceRenderer.getInstance().dialStyle.getIcon(this);
            // Id 6 is the tonal toggle, shown with on or off icons matching isItemChecked.
            case 6: return getDrawable(HoptimistFaceRenderer.getInstance().isTonalColor ? R.drawable.ic_tonal_on : R.drawable.ic_tonal_off);
            case 3: return Color2.toDrawable(this, HoptimistFaceRenderer.getInstance().bimbleColorRGBA);
            case 4: return Color2.toDrawable(this, HoptimistFaceRenderer.getInstance().bumbleColorRGBA);
            case 5: return Color2.toDrawable(this, HoptimistFaceRenderer.getInstance().tonalFamilyColorRGBA);
        }
        return getDrawable(R.drawable.app_icon);
    }

    @Override
    public Boolean isItemChecked(int position) {
        // Only the tonal row reports a checked state; every other row returns null.
        if (positionToId(position) != 6) {
            return null;
        }
        return HoptimistFaceRenderer.getInstance().isTonalColor;
    }


    @Override
    public String getItemTitle(int position) {
        switch (positionToId(position)) {
            case 0: return getString(R.string.dial_color);
            case 1: return getString(R.string.pop_color);
            case 2: return getString(R.string.hoptimist_style);
            case 3: return getString(R.string.solo_bimble);
            case 4: return getString(R.string.solo_bumble);
            case 5: return getString(R.string.tonal_family);
            case 6: return getString(R.string.is_tonal_color);
        }
        return getString(R.string.save_face);
    }

    @Override
    public int getSettingCount() {
        // The 4 covers ids 0, 1, 2 and the save row, and each optional id adds one when enabled.
        // With style BIMBLE this is 4 + 1 = 5; with a family style and tonal on it is 4 + 1 + 1 =
        // 6 (ids 5 and 6).
        return 4 + (isItemEnabled(3) ? 1 : 0) + (isItemEnabled(4) ? 1 : 0) + (isItemEnabled(5) ? 1 : 0) + (isItemEnabled(6) ? 1 : 0);
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return HoptimistFaceRenderer.getInstance();
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

    /**
     * Ids 3 and 4 appear only for the matching single-figure style, and id 6 only for the other
     * styles. Id 5 also needs the tonal flag on. Any other id, including -1 and the save row id,
     * counts as enabled.
     */
    public final boolean isItemEnabled(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2: return true;
            case 3: return Intrinsics.areEqual(HoptimistFaceRenderer.getInstance().dialStyle.id, ThumbSize.BIMBLE.name());
            case 4: return Intrinsics.areEqual(HoptimistFaceRenderer.getInstance().dialStyle.id, ThumbSize.BUMBLE.name());
            case 5: return HoptimistFaceRenderer.getInstance().isTonalColor && !Intrinsics.areEqual(HoptimistFaceRenderer.getInstance().dialStyle.id, ThumbSize.BIMBLE.name()) && !Intrinsics.areEqual(HoptimistFaceRenderer.getInstance().dialStyle.id, ThumbSize.BUMBLE.name());
            case 6: return !Intrinsics.areEqual(HoptimistFaceRenderer.getInstance().dialStyle.id, ThumbSize.BIMBLE.name()) && !Intrinsics.areEqual(HoptimistFaceRenderer.getInstance().dialStyle.id, ThumbSize.BUMBLE.name());
        }
        return true;
    }

    // Maps a list position to an item id, skipping items that are not enabled.
    @Override
    public int positionToId(int position) {
        // The first probe is id -1, which is always enabled, so with nothing skipped position p
        // maps to id p - 1. With style BIMBLE, position 4 probes -1, 0, 1, 2 and 3, all enabled,
        // and returns 4 + 0 - 1 = 3. Position 5 goes on, skips 4, 5 and 6, reaches 7 and returns 5
        // + 3 - 1 = 7, which falls to the save row.
        int count = 0;
        int skipped = 0;
        int id = 0;
        while (count <= position) {
            if (!isItemEnabled(id - 1))
                skipped += 1;
            else
                count += 1;
            id += 1;
        }
        return position + skipped - 1;
    }


    @Override
    public void onItemClicked(int position) {
        // The colorize picker intent is the default: ids 0 and 1 only set its type and break to
        // the startActivity at the end, while the other ids start their own activity or save and
        // return.
        Intent intent = new Intent(this, SKColorizePickerActivity.class);
        intent.putExtra("watchface", "SK_HOPTIMIST");

        switch (positionToId(position)) {
            case 1: {
                intent.putExtra("type", "pop_colorable");
                break;
            }
            case 0:
                intent.putExtra("type", "dial_colorable");
                break;
            case 2: {
                intent = new Intent(this, SKItemPickerActivity.class);
                intent.putExtra("watchface", "SK_HOPTIMIST");
                intent.putExtra("type", "dial_styleable");

                // The style options travel as a parcelable list extra, unlike the holiday screen's
                // plain putExtra.
                intent.putParcelableArrayListExtra("options", styleOptions.getColorList("dial_styleable"));

                startActivity(intent);
                return;
            }
            case 3: {
                intent.putExtra("type", "solo_bimble_color");
                startActivity(intent);
                // The rows are refreshed right after launching, before the picker returns;
                // onResume refreshes them again when it does.
                refreshItems();
                notifyItemChangedAt(3);
                return;
            }
            case 4:
                intent.putExtra("type", "solo_bumble_color");
                startActivity(intent);
                refreshItems();
                notifyItemChangedAt(4);
                return;
            case 5: {
                intent.putExtra("type", "tonal_family_color");
                startActivity(intent);
                refreshItems();
                notifyItemChangedAt(5);
                return;
            }
            case 6: {
                // Flipping the tonal flag changes whether id 5 is enabled, so the config is saved
                // and the rows are refreshed to add or drop that row.
                HoptimistFaceRenderer.getInstance().isTonalColor = !HoptimistFaceRenderer.getInstance().isTonalColor;
                HoptimistConfig.getInstance(this).save();
                notifyItemChangedAt(6);
                refreshItems();
                return;
            }
            default:
                // Any id without its own case is the save row. A tap while isLocked is set is
                // ignored, and after the call the lock holds saveFace's return value.
                if (isLocked) {
                    return;
                }
                isLocked = true;
                isLocked = AppContext.saveFace(this,
                        CategoryKeyMapper.getInstance(this).getCategoryKeyForHsv(HoptimistFaceRenderer.getInstance().getRgba2()),
                        HoptimistConfig.getInstance(this).serialize(),
                        "SK_HOPTIMIST",
                        HoptimistFaceRenderer.getInstance(),
                        SKHoptimistWatchFaceService.class.getName());
                return;
        }

        startActivity(intent);
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKHoptimistWatchFaceService.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // resultIntent is null when the chooser or the save flow is backed out of.
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Clearing the lock lets the save row work again after any activity result.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

}
