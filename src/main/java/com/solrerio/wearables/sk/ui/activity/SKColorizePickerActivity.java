/*
 * Applies a free-form RGBA color to the current face and refreshes its preview. The type field
 * picks the setter, reached by casting the face's renderer to the class or interface that owns it.
 * Each accepted color is saved at once through the face's config settings. SKItemPickerActivity
 * opens this activity with the face and type when the option with id colorized is chosen.
 */
package com.solrerio.wearables.sk.ui.activity;

import app.core.AppContext;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.settings.ColorPreviewActivity;
import app.faces.colors.Rgba2Holder;
import app.faces.colors.RgbaHolder;
import app.watchface.digital3.Digital3Renderer;
import app.holiday.dial.HolidayWatchFace;
import app.watchface.hoptimist.HoptimistFaceRenderer;
import sk.brirevio.nightsky.NightSkyRenderer;

public class SKColorizePickerActivity extends ColorPreviewActivity {

    @Override
    public void applyColor(final float[] color) {
        // The renderer must be of the class cast to for this type, or the cast throws. An unknown
        // type throws before anything is saved.
        switch (type) {
            case "dial_colorable": {
                ((Rgba2Holder) AppContext.getRenderer(watchFace)).setRgba2(color);
                break;
            }

            case "hand_colorable": {
                ((NightSkyRenderer) AppContext.getRenderer(watchFace)).setHandRGBAColor(color);
                break;
            }

            case "pop_colorable": {
                ((RgbaHolder) AppContext.getRenderer(watchFace)).setRgba(color);
                break;
            }

            // complication_color and time_color share one renderer class, as do the three
            // Hoptimist types below, each with its own setter.
            case "complication_color": {
                ((Digital3Renderer) AppContext.getRenderer(watchFace)).setComplicationColorized(color);
                break;
            }

            case "time_color": {
                ((Digital3Renderer) AppContext.getRenderer(watchFace)).setTimeColorized(color);
                break;
            }

            case "accent_colorable": {
                ((HolidayWatchFace) AppContext.getRenderer(watchFace)).setAccentColor(color);
                break;
            }

            case "solo_bimble_color": {
                ((HoptimistFaceRenderer) AppContext.getRenderer(watchFace)).setBimbleColorRGBA(color);
                break;
            }

            case "solo_bumble_color": {
                ((HoptimistFaceRenderer) AppContext.getRenderer(watchFace)).setBumbleColorRGBA(color);
                break;
            }

            case "tonal_family_color": {
                ((HoptimistFaceRenderer) AppContext.getRenderer(watchFace)).setTonalFamilyColorRGBA(color);
                break;
            }

            default: {
                throw new RuntimeException("Unsupported style type: " + type);
            }
        }

        // Saving after every change keeps the stored settings in step with what the renderer now
        // shows.
        AppContext.getConfigSettings(this, watchFace).save();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // After the base class handles the new intent, the preview is rebuilt from the current
        // face and type.
        updatePreview(AppContext.getColorizable(watchFace, type));
    }

    @Override
    public Bitmap createPreviewBitmap() {
        return AppContext.getRenderer(watchFace).captureBitmap(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updatePreview(AppContext.getColorizable(watchFace, type));
    }
}
