/*
 * Supplies the watch face with image data for a complication: on each update request it decodes
 * the photo file stored for that complication id, falls back to no data when nothing usable is
 * there, and otherwise builds large- or small-image data depending on the requested type.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The social photo complication: shows the photo that the configuration screen stored for the
 * complication id (under "social/photo" + id, see SocialPhotoDownloadActivity.onConfirm), as a large
 * or small image. Without a stored photo the complication has no data.
 */
public class SocialPhotoProviderService extends ComplicationProviderService {

    private static final String TAG = "SocialPhotoProvider";

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager manager) {
        File file = new File(getFilesDir(), "social/photo" + complicationId);
        Bitmap bitmap = null;
        // A missing file skips decoding and a read error is only logged, so both leave bitmap null
        // and reach the no-data branch below.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                // decodeStream returns null rather than throwing when the bytes are not an image,
                // which also lands in the no-data case.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + file + ": " + e);
            }
        }
        if (bitmap == null) {
            Log.i(TAG, "no photo for complication " + complicationId);
            manager.updateComplicationData(complicationId,
                    new ComplicationData.Builder(ComplicationData.TYPE_NO_DATA).build());
            return;
        }
        Icon photo = Icon.createWithBitmap(bitmap);
        ComplicationData data;
        switch (type) {
            case ComplicationData.TYPE_LARGE_IMAGE:
                data = new ComplicationData.Builder(type).setLargeImage(photo).build();
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                // Marked with the photo image style so the system may crop the picture to fill the
                // slot instead of treating it as an icon.
                data = new ComplicationData.Builder(type)
                        .setSmallImage(photo)
                        .setImageStyle(ComplicationData.IMAGE_STYLE_PHOTO)
                        .build();
                break;
            default:
                Log.w(TAG, "unexpected complication type " + type);
                // For any other type the complication keeps whatever data it already shows instead
                // of being cleared.
                manager.noUpdateRequired(complicationId);
                return;
        }
        manager.updateComplicationData(complicationId, data);
    }
}
