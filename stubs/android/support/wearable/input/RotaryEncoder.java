// Stands in for the wearable support library's RotaryEncoder (android.support.wearable.input).
package android.support.wearable.input;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** Reads the watch's rotating side button or bezel from scroll motion events. */
public final class RotaryEncoder {
    private RotaryEncoder() {
    }

    public static boolean isFromRotaryEncoder(MotionEvent event) {
        return event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER);
    }

    /** The rotation of this event, in scroll units (positive clockwise). */
    public static float getRotaryAxisValue(MotionEvent event) {
        return event.getAxisValue(MotionEvent.AXIS_SCROLL);
    }

    /** Pixels to scroll per unit of rotation. */
    public static float getScaledScrollFactor(Context context) {
        return ViewConfiguration.get(context).getScaledVerticalScrollFactor();
    }
}
