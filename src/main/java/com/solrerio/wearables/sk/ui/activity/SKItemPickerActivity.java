package com.solrerio.wearables.sk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.support.util.AppContext;
import app.watchface.AnimRes;
import app.watchface.Color2;
import app.model.ItemAccessor;
import app.model.ItemBinder;
import app.model.ItemCarrier;
import app.model.ItemLinker;
import app.model.ItemSource;
import lib.wear.base.style.ItemStore;
import app.settings.SettingsListActivity;
import app.faces.colors.ColorSlotHolder;
import lib.wear.brand.sk.colors.ComplicationColorHolder;
import lib.wear.brand.sk.colors.HourHandColorHolder;
import lib.wear.brand.sk.colors.MinuteHandColorHolder;
import lib.wear.brand.sk.colors.Text1ColorHolder;
import lib.wear.brand.sk.colors.Text2ColorHolder;
import lib.wear.brand.sk.colors.TimeColorHolder;
import app.watchface.hoptimist.HoptimistFaceRenderer;

import com.solrerio.wearables.sk.R;

/**
 * Lists the options for one style slot. The chosen Color2 is written into the renderer slot named
 * by type and saved at once.
 */
public class SKItemPickerActivity extends SettingsListActivity {

    @Override
    public void onItemChosen(int index) {
        final Color2 item = items.get(index);
        // The type strings come from the face config screens. For example "dial_colorable",
        // "text_colorable" and "accent_colorable" come from the world time config. Each case casts
        // the renderer to the matching interface. A face lacking it throws ClassCastException, and
        // an unknown type throws RuntimeException.
        switch (type) {
            case "dial_styleable": {
                ((HoptimistFaceRenderer) AppContext.getRenderer(watchFace)).setDialStyle(item);
                break;
            }

            case "dial_colorable": {
                ((ItemSource) AppContext.getRenderer(watchFace)).setSelected(item);
                break;
            }

            case "hand_colorable": {
                ((ItemAccessor) AppContext.getRenderer(watchFace)).setFocused(item);
                break;
            }

            case "accent_colorable": {
                ((ItemStore) AppContext.getRenderer(watchFace)).setItem(item);
                break;
            }

            case "index_colorable": {
                ((ItemBinder) AppContext.getRenderer(watchFace)).setPrimary(item);
                break;
            }

            case "complication_color": {
                ((ComplicationColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "hour_hand_color": {
                ((HourHandColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "heart_color": {
                ((ColorSlotHolder) AppContext.getRenderer(watchFace)).setColor2(item);
                break;
            }

            case "minute_hand_color": {
                ((MinuteHandColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "text_1_color": {
                ((Text1ColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "text_2_color": {
                ((Text2ColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "time_color": {
                ((TimeColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "text_colorable": {
                ((ItemCarrier) AppContext.getRenderer(watchFace)).setCarried(item);
                break;
            }

            case "pop_colorable": {
                ((ItemLinker) AppContext.getRenderer(watchFace)).setLinked(item);
                break;
            }

            default: {
                throw new RuntimeException("Unsupported style type: " + type);
            }
        }

        // Saved right after each change, so a later serialize sees the new choice.
        AppContext.getConfigSettings(this, watchFace).save();
    }

    @Override
    public void selectItem(int index) {
        final Color2 colorObject = items.get(index);
        // The "colorized" entry is applied first, then the free color picker opens for the same
        // face and slot. This picker finishes either way, so back leads to the config screen.
        if (colorObject.colorValue.equals("colorized")) {
            onItemChosen(index);
            Intent intent = new Intent(this, SKColorizePickerActivity.class);
            intent.putExtra("watchface", watchFace);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        } else {
            onItemChosen(index);
            finish();
            overridePendingTransition(0, AnimRes.slide_out_to_right);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Options are reloaded when the activity is reused with a new intent, just as in onCreate.
        applyIntent(AppContext.getStyleOptions(watchFace, type));
    }

    @Override
    public Bitmap createPreviewBitmap() {
        return AppContext.getRenderer(watchFace).drawPreview(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyIntent(AppContext.getStyleOptions(watchFace, type));
    }
}
