/*
 * Callback for CategoryDataStore. Once loading finishes, it asks the store to create the held
 * CaldeLiaData and notifies AppContext only on success.
 */
package app.faces.colors;

import android.app.Activity;

import com.solrerio.wearables.datastore.share.CaldeLiaData;

import app.core.AppContext;
import caldelia.share.CategoryDataStore;

public final class CaldeLiaDataReadyListener implements CategoryDataStore.DataReadyListener
{
    public final Activity activity;
    public final CaldeLiaData caldeLiaData;

    public CaldeLiaDataReadyListener(Activity activity, CaldeLiaData caldeLiaData)
    {
        this.activity = activity;
        this.caldeLiaData = caldeLiaData;
    }

    @Override
    public void onFinished()
    {
        // Uses the store singleton for the held activity as context.
        boolean created = CategoryDataStore.getInstance(activity).createCaldeLiaData(caldeLiaData);
        // A false result skips the notification, so AppContext hears nothing when creation reports
        // failure.
        if (created)
        {
            AppContext.onCaldeLiaDataCreated(activity);
        }

    }
}
