/*
 * Turns watch-face touch events into complication taps. findComplicationAt maps screen coordinates
 * into the normalized space of the renderers' bounds and searches the engine's complication store.
 * onTouchEvent uses it twice: a touch-down records the id under the finger in selectedId, and a
 * tap counts only if it lands on that same id. A counted tap with a tap action sets an override on
 * the analog face for feedback, schedules an InvalidateRunnable 250 ms later and then sends the
 * action, while a no-permission complication launches the permission request helper. Subclasses
 * supply the engine through getEngine.
 */
package app.complication;

import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TAP;
import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TOUCH;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.util.Log;

import app.complication.render.ComplicationRenderer2;
import app.gl.RenderDefaults;
import app.watchface.InvalidateRunnable;
import app.watchface.WatchFaceService;

import java.util.Map;

public abstract class ComplicationTouchHandler {
    public static final String logTag = "c";
    /**
     * new Handler() binds to the looper of the constructing thread, and postDelayed callbacks run
     * on that thread.
     */
    public final Handler handler = new Handler();

    // Id of the complication selected by the last tap
    public int pressedId;
    // Id of the complication under the current touch
    public int selectedId;
    // The context of the watchface
    public Context context;

    /**
     * Neither id is set here, so both start at Java's default 0, which onTouchEvent treats as a
     * valid id until a tap or cancel resets them.
     */
    public ComplicationTouchHandler(Context context) {
        this.context = context;
    }

    // Computes the complication ID of the touched complication, or -1 if there is none
    public int findComplicationAt(int eventX, int eventY) {
        ComplicationRenderer2 complication;
        RectF bounds;
        int resultId = -1;
        long now = System.currentTimeMillis();

        // Both axes are divided by defaultSizeX, so y is normalized by the width as well; the
        // result is compared with bounds stored in that normalized space.
        float x = eventX / (float) RenderDefaults.defaultSizeX;
        float y = eventY / (float) RenderDefaults.defaultSizeX;
        // Only entries of the complications map are searched, in insertion order, and the first
        // hit wins, so the background renderer is never returned here.
        for (Map.Entry<Integer, ComplicationRenderer2> entry : getEngine().complicationStore.complications.entrySet()) {
            complication = entry.getValue();
            ComplicationData complicationData = complication.complicationData;
            int complicationId = entry.getKey();

            // Skip inactive complications
            if (complicationData == null ||
                    !complicationData.isActive(now) || complicationData.getType() == ComplicationData.TYPE_NOT_CONFIGURED || complicationData.getType() == ComplicationData.TYPE_EMPTY) {
                continue;
            }
            bounds = complication.bounds;
            // The hit area grows with the renderer's scale: bounds from 0.2 to 0.4 with scale 1.5
            // give widthExtra 0.1 and accept x from 0.15 to 0.45, while a scale below 1 shrinks
            // the area instead.
            float backgrowAmount = complication.scale - 1;
            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;
            float widthExtra = width * backgrowAmount;
            float heightExtra = height * backgrowAmount;
            float leftPadding = widthExtra / 2;
            if (x >= bounds.left - leftPadding &&
                    x <= bounds.right + leftPadding &&
                    y <= bounds.bottom + heightExtra / 2 &&
                    y >= bounds.top - heightExtra / 2) {
                resultId = complicationId;
                break;
            }
        }
        return resultId;
    }

    // The engine that owns the complications
    protected abstract WatchFaceService.WatchFaceEngine getEngine();

    public boolean onTouchEvent(int eventType, int x, int y, long eventTime) {
        // A touch-down only records the complication under the finger; it reports the event as
        // handled whenever a previous tap left pressedId at 0 or above.
        if (eventType == TAP_TYPE_TOUCH) {
            selectedId = findComplicationAt(x, y);
            if (pressedId >= 0) {
                return true;
            }
            return false;
        }

        if (eventType != TAP_TYPE_TAP) {
            // The touch was cancelled
            selectedId = -1;
            return false;
        }

        // A tap only counts if it ends on the complication it started on
        int tappedId = findComplicationAt(x, y);
        if (tappedId < 0 || tappedId != selectedId) {
            pressedId = -1;
            return false;
        }

        // If it was a tap, show feedback and update the pressedId after that.
        boolean hasAction = false;
        if (tappedId > -1) {
            ComplicationData data = getEngine().complicationStore.getComplication(tappedId).complicationData;
            hasAction = data != null && data.getTapAction() != null;
        }
        // For feedback, the face is redrawn with the tapped complication overridden, and
        // InvalidateRunnable is posted to run 250 ms later on the handler's thread.
        if (hasAction) {
            getEngine().analogFace.setOverride(true, tappedId);
            getEngine().invalidate();
            // This cast needs the subclass to be a ComplicationTapHandler, otherwise it throws
            // ClassCastException.
            handler.postDelayed(new InvalidateRunnable((WatchFaceService.WatchFaceEngine.ComplicationTapHandler) this), 250);
        }
        // pressedId is updated only after feedback is scheduled; a rejected tap has already reset
        // it to -1 above.
        pressedId = tappedId;

        // if we have a valid selection, handle it
        String message = "onComplicationSingleTap(): " + pressedId;
        if (pressedId > -1) {
            ComplicationData data = getEngine().complicationStore.getComplication(pressedId).complicationData;
            if (data != null) {
                if (data.getTapAction() != null) {
                    try {
                        // A cancelled PendingIntent is only logged, and the tap still returns
                        // true.
                        data.getTapAction().send();
                    } catch (PendingIntent.CanceledException e) {
                        Log.e(logTag, "On complication tap action error " + e);
                    }
                } else if (data.getType() == ComplicationData.TYPE_NO_PERMISSION) {
                    // The component is built from the context's runtime class, and the helper
                    // intent names it as the watch face requesting the permission.
                    ComponentName componentName = new ComponentName(context, context.getClass());

                    Intent permissionRequestIntent =
                            ComplicationHelperActivity
                                    .createPermissionRequestHelperIntent(context, componentName);
                    // Starting an activity from a context that is not an activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    permissionRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(permissionRequestIntent);
                }
            } else if (Log.isLoggable(logTag, Log.DEBUG)) {
                String noActionMessage = "No PendingIntent for complication " + pressedId + ".";
            }
        }
        // Any tap that lands on the touched-down complication is reported as handled, whether or
        // not it carried an action.
        return true;
    }
}
