/*
 * Lets the user pick one option for a named slot of the current face and writes it to the face at
 * once. The type field selects the slot. onItemChosen and getHeldItem switch on the same strings,
 * each casting the face's renderer to the interface or class that owns that slot: one to write it,
 * one to read it. onCreate loads the option list for the face and type and scrolls to the held
 * option. selectItem then writes the tapped option, saves, and either closes or hands off to
 * SKColorizePickerActivity.
 */
package com.solrerio.wearables.sk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.core.AppContext;
import app.watchface.Color2;
import app.model.ItemAccessor;
import app.model.ItemBinder;
import app.model.ItemCarrier;
import app.model.ItemLinker;
import app.model.ItemSource;
import app.model.ItemHolder;
import app.settings.SettingsListActivity;
import app.faces.colors.ColorSlotHolder;
import app.faces.colors.AccentColorHolder;
import app.faces.colors.PrimaryColorHolder;
import app.faces.colors.SecondaryColorHolder;
import app.faces.colors.TextColorHolder;
import app.faces.colors.DialColorHolder;
import app.faces.colors.ColorHolder;
import app.watchface.hoptimist.HoptimistFaceRenderer;

import com.solrerio.wearables.sk.R;

public class SKItemPickerActivity extends SettingsListActivity {

    @Override
    public void onItemChosen(int index) {
        // index is a position in items, and the chosen Color2 is passed unchanged to the setter.
        final Color2 item = items.get(index);
        // For example, type text_colorable with index 2 sends items.get(2) to
        // ItemCarrier.setCarried. An unknown type throws here, before the save below runs.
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
                ((ItemHolder) AppContext.getRenderer(watchFace)).setItem(item);
                break;
            }

            case "index_colorable": {
                ((ItemBinder) AppContext.getRenderer(watchFace)).setPrimary(item);
                break;
            }

            case "complication_color": {
                ((AccentColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "hour_hand_color": {
                ((PrimaryColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "heart_color": {
                ((ColorSlotHolder) AppContext.getRenderer(watchFace)).setColor2(item);
                break;
            }

            case "minute_hand_color": {
                ((SecondaryColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "text_1_color": {
                ((TextColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "text_2_color": {
                ((DialColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
                break;
            }

            case "time_color": {
                ((ColorHolder) AppContext.getRenderer(watchFace)).setColor(item);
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

        // Each accepted choice is saved immediately, so there is no separate confirm step.
        AppContext.getConfigSettings(this, watchFace).save();
    }

    /** The option the face holds now in the slot named by type, read where onItemChosen writes it. */
    public Color2 getHeldItem() {
        // Each case must read the slot that its onItemChosen case writes, or the list would open
        // on a different option than the face shows.
        switch (type) {
            // dial_styleable is read through a static method that takes the renderer, unlike the
            // instance setter used to write it.
            case "dial_styleable": return HoptimistFaceRenderer.getDialStyle((HoptimistFaceRenderer) AppContext.getRenderer(watchFace));
            case "dial_colorable": return ((ItemSource) AppContext.getRenderer(watchFace)).getSelected();
            case "hand_colorable": return ((ItemAccessor) AppContext.getRenderer(watchFace)).getFocused();
            case "accent_colorable": return ((ItemHolder) AppContext.getRenderer(watchFace)).getItem();
            case "index_colorable": return ((ItemBinder) AppContext.getRenderer(watchFace)).getPrimary();
            case "complication_color": return ((AccentColorHolder) AppContext.getRenderer(watchFace)).getColor();
            case "hour_hand_color": return ((PrimaryColorHolder) AppContext.getRenderer(watchFace)).getColor();
            case "heart_color": return ((ColorSlotHolder) AppContext.getRenderer(watchFace)).getColor2();
            case "minute_hand_color": return ((SecondaryColorHolder) AppContext.getRenderer(watchFace)).getColor();
            case "text_1_color": return ((TextColorHolder) AppContext.getRenderer(watchFace)).getColor();
            case "text_2_color": return ((DialColorHolder) AppContext.getRenderer(watchFace)).getColor();
            case "time_color": return ((ColorHolder) AppContext.getRenderer(watchFace)).getColor();
            case "text_colorable": return ((ItemCarrier) AppContext.getRenderer(watchFace)).getCarried();
            case "pop_colorable": return ((ItemLinker) AppContext.getRenderer(watchFace)).getLinked();
            default: throw new RuntimeException("Unsupported style type: " + type);
        }
    }

    @Override
    public void selectItem(int index) {
        final Color2 colorObject = items.get(index);
        // The colorized option is written first like any other choice, so the face already holds
        // it when the free-color picker opens for the same face and type.
        if (colorObject.id.equals("colorized")) {
            onItemChosen(index);
            Intent intent = new Intent(this, SKColorizePickerActivity.class);
            intent.putExtra("watchface", watchFace);
            intent.putExtra("type", type);
            startActivity(intent);
            // Both branches finish this picker, so leaving the color picker does not return to
            // this list.
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        } else {
            // Plain options are applied, then the picker closes with the slide-out animation.
            onItemChosen(index);
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the options but does not scroll to the held item as onCreate does.
        applyIntent(AppContext.getStyleOptions(watchFace, type));
    }

    @Override
    public Bitmap createPreviewBitmap() {
        // The preview is a bitmap captured from the face's own renderer.
        return AppContext.getRenderer(watchFace).captureBitmap(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyIntent(AppContext.getStyleOptions(watchFace, type));
        // Opens on the face's current option, so only a scroll or a tap changes it.
        scrollToItem(getHeldItem());
    }
}
