// Stands in for the wearable support library's WearableDialogHelper (android.support.wearable.view).
package android.support.wearable.view;

import android.app.AlertDialog;
import android.content.Context;

/** Helpers for dialogs on a watch. */
public class WearableDialogHelper {
    /** An AlertDialog builder for a watch screen. */
    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
