/*
 * Drives the settings list for the digital face, with up to eight rows. These are four colour
 * choices, a tracking toggle, a step goal, a colorize toggle and saving the face. positionToId
 * turns a list position into a fixed id by skipping ids that isItemEnabled hides: heart colour
 * without a sensor, and the goal while tracking is off. The other methods switch on that id.
 * Colour rows open a picker with options from optionProvider, and toggles flip fields on the
 * shared DigitalWatchFace and save DigitalConfig. isLocked guards the save row until
 * onActivityResult clears it.
 */
package com.solrerio.wearables.sk.faces.digital;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;

import app.watchface.AnalogWatchRenderer;
import app.watchface.Color2;
import app.watchface.WatchFaceService;
import app.device.BrandDetector;
import app.settings.WearableConfigActivity;
import app.digital.DigitalConfig;
import app.digital.DigitalStyleCatalog;
import app.digital.DigitalWatchFace;
import app.utils.CategoryKeyMapper;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKDigitalWearableConfigActivity extends WearableConfigActivity {


    public static final String TAG = "SKDigitalWearableConfigActivity";
    /**
     * Set in onCreate and used by the four colour rows to build each picker's option list.
     */
    public DigitalStyleCatalog optionProvider;

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKDigitalWatchFaceService.class;
    }

    /**
     * Only ids 3 and 5 can be hidden: 3 needs a heart rate sensor, and 5 needs trackingActive.
     * Every other id, including -1, counts as enabled.
     */
    public final boolean isItemEnabled(final int n) {
        if (n == 3) {
            return BrandDetector.hasHeartRateSensor(this);
        }
        if (n != 5) {
            return true;
        }
        return DigitalWatchFace.getInstance().trackingActive;
    }

    @Override
    public int getSettingCount() {
        // Six rows are always present, plus one each for the goal and heart colour rows when
        // enabled, so the count runs from 6 to 8.
        int n = 0;
        final int n2 = this.isItemEnabled(5) ? 1 : 0;
        int n4 = 6 + n2;
        if (this.isItemEnabled(3)) {
            n = 1;
        }
        return n4 + n;
    }

    @Override
    public void onItemClicked(final int n) {
        final Intent intent = new Intent(this, SKItemPickerActivity.class);
        switch (this.positionToId(n)) {
            default: {
                return;
            }
            case 7: {
                if (!isLocked) {
                    isLocked = true;
                    String categoryKeyForHsv;
                    // A colorized dial keys the save by its RGBA colour; any other dial style is
                    // keyed by its style id.
                    if (DigitalWatchFace.getInstance().dialStyle.id.equals("colorized")) {
                        final CategoryKeyMapper instance = CategoryKeyMapper.getInstance(this);
                        final float[] colorizedRgba = DigitalWatchFace.getInstance().colorizedRgba;
                        categoryKeyForHsv = instance.getCategoryKeyForHsv(colorizedRgba);
                    } else {
                        categoryKeyForHsv = CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(DigitalWatchFace.getInstance().dialStyle.id);
                    }
                    final String previewConfig = DigitalConfig.getInstance(this).serialize();

                    // The result of saveFace becomes the new lock state, and onActivityResult
                    // clears it again.
                    isLocked = AppContext.saveFace(this,categoryKeyForHsv, previewConfig, "SK_DIGITAL", DigitalWatchFace.getInstance(), SKDigitalWatchFaceService.class.getName());
                    return;
                }
                String tag = TAG;
                return;
            }
            case 6: {
                final DigitalWatchFace instance2 = DigitalWatchFace.getInstance();
                // XOR with true flips the flag, the config is saved at once, and the list is
                // refreshed so the checked state from isItemChecked updates.
                instance2.setWatchVisible(instance2.visible2 ^ true);
                DigitalConfig.getInstance(this).save();
                this.refreshItems();
                this.reloadAdapter();
                return;
            }
            case 5: {
                this.startActivity(new Intent(this, FitnessGoalActivity.class));
                return;
            }
            case 4: {
                final DigitalWatchFace instance3 = DigitalWatchFace.getInstance();
                // Turning tracking on or off changes whether id 5 is enabled, so refreshItems is
                // what makes the goal row appear or disappear. The config is fetched through the
                // face's own context reference.
                instance3.trackingActive ^= true;
                final DigitalConfig instance4 = DigitalConfig.getInstance(instance3.contextRef.get());
                instance4.save();
                this.refreshItems();
                return;
            }
            case 3: {
                intent.putExtra("watchface", "SK_DIGITAL");
                final DigitalStyleCatalog optionProvider = this.optionProvider;
                final String type = "heart_color";
                intent.putExtra("options", optionProvider.getColorList(type));
                intent.putExtra("type", type);
                break;
            }
            case 2: {
                intent.putExtra("watchface", "SK_DIGITAL");
                final DigitalStyleCatalog optionProvider2 = this.optionProvider;
                final String type2 = "accent_colorable";
                intent.putExtra("options", optionProvider2.getColorList(type2));
                intent.putExtra("type", type2);
                break;
            }
            case 1: {
                intent.putExtra("watchface", "SK_DIGITAL");
                final DigitalStyleCatalog optionProvider3 = this.optionProvider;
                final String type3 = "time_color";
                intent.putExtra("options", optionProvider3.getColorList(type3));
                intent.putExtra("type", type3);
                break;
            }
            case 0: {
                intent.putExtra("type", "dial_colorable");
                intent.putExtra("watchface", "SK_DIGITAL");
                intent.putParcelableArrayListExtra("options", this.optionProvider.getColorList("dial_colorable"));
                break;
            }
        }
        // Reached only by the four colour ids (0 to 3); every other id has already returned.
        this.startActivity(intent);
    }

    /**
     * n2 walks ids from -1 upward, with i counting enabled ids and n3 counting disabled ones,
     * until i passes n; the result is n - 1 shifted by n3. With all rows enabled, position 1 gives
     * id 0 and position 0 gives -1, which falls to each switch's default. Without a heart sensor,
     * position 4 checks ids -1 to 4, skips 3 (n3 = 1) and returns 4 + 1 - 1 = 4, while position 3
     * returns 2.
     */
    @Override
    public int positionToId(final int n) {
        int i = 0;
        int n2 = 0;
        int n3 = 0;
        while (i <= n) {
            if (!this.isItemEnabled(n2 - 1)) {
                ++n3;
            } else {
                ++i;
            }
            ++n2;
        }
        return n + n3 - 1;
    }

    @Override
    public String getItemTitle(final int n) {
        int n2;
        switch (this.positionToId(n)) {
            default: {
                // Ids outside 0 to 7, such as the -1 from position 0, get an empty title rather
                // than null.
                return "";
            }
            case 7: {
                n2 = R.string.save_face;
                break;
            }
            case 6: {
                n2 = R.string.colorize;
                break;
            }
            case 5: {
                n2 = R.string.set_goal;
                break;
            }
            case 4: {
                n2 = R.string.complications_provider_activity;
                break;
            }
            case 3: {
                n2 = R.string.heart_color;
                break;
            }
            case 2: {
                n2 = R.string.accent_color;
                break;
            }
            case 1: {
                n2 = R.string.time_color;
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
        return DigitalWatchFace.getInstance();
    }

    @Override
    public Drawable getItemIcon(final int n) {

        Drawable drawable = null;
        switch (this.positionToId(n)) {
            default: {
                return drawable;
            }
            case 7: {
                drawable = this.getDrawable(R.drawable.app_icon);
                return drawable;
            }
            case 6: {
                drawable = this.getDrawable(R.drawable.ic_brush);
                return drawable;
            }
            case 5: {
                drawable = this.getDrawable(R.drawable.ic_goal);
                return drawable;
            }
            case 4: {
                drawable = this.getDrawable(R.drawable.ic_activity);
                return drawable;
            }
            case 3: {
                return DigitalWatchFace.getInstance().heartStyle.getIcon(this);
            }
            case 2: {
                return DigitalWatchFace.getInstance().accentStyle.getIcon(this);
            }
            case 1: {
                return DigitalWatchFace.getInstance().timeStyle.getIcon(this);
            }
            // A colorized dial shows a swatch of its colour, and any other dial style shows its
            // own icon; this is the same split the save row uses for its key.
            case 0:
                return DigitalWatchFace.getInstance().dialStyle.id.equals("colorized") ? Color2.toDrawable(this.getApplicationContext(), DigitalWatchFace.getInstance().colorizedRgba) : DigitalWatchFace.getInstance().dialStyle.getIcon(this);
        }
    }

    @Override
    public Boolean isItemChecked(final int n) {
        // Only the two toggle rows, 6 and 4, report a checked state; every other id returns null.
        final int positionToId = this.positionToId(n);
        final Boolean b = null;
        switch (positionToId) {
            default: {
                return b;
            }
            case 6: {
                return DigitalWatchFace.getInstance().visible2;
            }
            case 4: {
                return DigitalWatchFace.getInstance().trackingActive;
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
        // Clears the save lock whenever any launched activity returns, so a new save can start.
        isLocked = false;
        AppContext.handleActivityResult(this, n, n2);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Builds the option catalog that the colour rows read when opening the picker.
        this.optionProvider = new DigitalStyleCatalog();
    }
}
