/*
 * Builds the settings list for the Danish Star face, which has three rows: a dial colour, a pop
 * colour and saving the current look. onItemClicked, getItemTitle and getItemIcon all switch on
 * the id from positionToId, so the same id means the same row in each. The colour rows open a
 * picker, and the save row hands the renderer and its serialized settings to AppContext.saveFace.
 * The isLocked flag is set while a save is pending and cleared in onActivityResult.
 */
package com.solrerio.wearables.sk.faces.denishstar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;

import app.watchface.AnalogWatchRenderer;
import app.watchface.Color2;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;
import app.style.DanishStarConfigSettings;
import app.style.DanishStarFaceRenderer;
import app.style.StyleCatalog;
import app.utils.CategoryKeyMapper;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKColorizePickerActivity;

public final class SKDanishStarWearableConfigActivity extends WearableConfigActivity {


    public static final String TAG = SKDanishStarWearableConfigActivity.class.getSimpleName();

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKDanishStarWatchFaceService.class;
    }

    @Override
    public int getSettingCount() {
        // Matches the three ids (0 to 2) that the switches below handle; any other id gets a null
        // title and a null icon.
        return 3;
    }

    @Override
    public void onItemClicked(final int id) {
        // The watchface extra is written before cat is reassigned, so the picker always receives
        // SK_DanishStarDial; only the type extra carries the per-row value.
        final Intent intent = new Intent(SKDanishStarWearableConfigActivity.this, SKColorizePickerActivity.class);
        String cat = "SK_DanishStarDial";
        intent.putExtra("watchface", cat);
        switch (this.positionToId(id)) {
            // Unknown ids return without starting the picker.
            default:
                return;
            case 1: {
                cat = "pop_colorable";
                break;
            }
            case 0: {
                cat = "dial_colorable";
                break;
            }
            case 2: {
                // A second tap cannot start another save while one is pending; the result of
                // saveFace becomes the new lock state and onActivityResult clears it.
                if (!isLocked) {
                    isLocked = true;
                    final CategoryKeyMapper instance = CategoryKeyMapper.getInstance(this);
                    // The category key comes from getRgba2, the same colour getItemIcon shows for
                    // the dial row, so the key follows the dial colour.
                    final String categoryKeyForHsv = instance.getCategoryKeyForHsv(DanishStarFaceRenderer.getInstance().getRgba2());
                    final String previewConfig = DanishStarConfigSettings.getInstance(this).serialize();
                    isLocked = AppContext.saveFace(this, categoryKeyForHsv, previewConfig, "SK_DanishStarDial", DanishStarFaceRenderer.getInstance(), SKDanishStarWatchFaceService.class.getName());
                    return;
                }
                String tag = TAG;
                return;
            }
        }
        // Reached only for ids 0 and 1; the save row and unknown ids have already returned.
        intent.putExtra("type", cat);
        this.startActivity(intent);
    }

    @Override
    public String getItemTitle(final int n) {
        int n2;
        switch (this.positionToId(n)) {
            default:
                return null;
            case 2: {
                n2 = R.string.save_face;
                break;
            }
            case 1: {
                n2 = R.string.pop_color;
                break;
            }
            case 0: {
                n2 = R.string.dial_color;
                break;
            }
        }
        return this.getString(n2);
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return DanishStarFaceRenderer.getInstance();
    }

    @Override
    public Drawable getItemIcon(final int n) {
        Drawable drawable = null;
        switch (this.positionToId(n)) {
            default:
                return drawable;
            case 2: {
                drawable = this.getDrawable(R.drawable.app_icon);
                return drawable;
            }
            case 1: {
                // The pop row shows getRgba as a swatch, while the dial row below uses getRgba2.
                final float[] popColorRGBA = DanishStarFaceRenderer.getInstance().getRgba();
                return Color2.toDrawable(this, popColorRGBA);
            }
            case 0: {
                return Color2.toDrawable(this, DanishStarFaceRenderer.getInstance().getRgba2());
            }
        }
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Clears the save lock whenever any launched activity returns, so the save row works
        // again.
        isLocked = false;
        AppContext.handleActivityResult(this, n, n2);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final StyleCatalog styleCatalog = new StyleCatalog();
    }
}
