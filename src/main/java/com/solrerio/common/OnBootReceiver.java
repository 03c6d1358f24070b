/*
 * Reacts to broadcasts on the watch. If the action is tutorial completed or tutorial skipped, it
 * only records that in the default shared preferences. For any other action it reports analytics
 * user properties, unless the device is a China edition: a distinctive ID read from a content
 * provider and the SKU system property. It then disables the heart-rate complication service on
 * devices without a heart-rate sensor.
 */
package com.solrerio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.resources.StringResources;
import app.device.BrandDetector;

import app.core.AppContext;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OnBootReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log.i("common/OnBootReceiver", "- onReceive " + (intent != null ? intent.getAction() : ""));
    String action = intent.getAction();
    // TextUtils.isEmpty treats a null action as empty, so an intent without an action takes the
    // else branch.
    if (!TextUtils.isEmpty(action) && ("com.google.android.clockwork.TUTORIAL_COMPLETED".equals(action)
        || "com.google.android.clockwork.TUTORIAL_SKIPPED".equals(action)))
    {
      // apply writes the preference asynchronously and does not block the receiver.
      PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(StringResources.pref_wearos_tutorial_completed), true).apply();
    }
    else
    {
      if (!BrandDetector.getInstance().isChinaEdition(context))
      {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        try
        {
          // A failed query or a provider that is not installed is caught below and only logged, so
          // the SKU property is still set.
          Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.solrerio.wearables.battery.propertyprovider/property/distinctive_id"), null, null, null, null);
          if (cursor != null)
          {
            // Only the first row is read. An empty cursor or an empty ID leaves the distinctive_id
            // property unset.
            if (cursor.moveToFirst())
            {
              String distinctiveId = cursor.getString(cursor.getColumnIndex("distinctive_id"));
              if (!TextUtils.isEmpty(distinctiveId)) {
                analytics.setUserProperty("distinctive_id", distinctiveId);
              }
            }
            cursor.close();
          }
        }
        catch (Exception e)
        {
          Log.e("Analytics", "Cannot send FireBase analytics of Battery Saver, Error:  " + e);
        }
        // Runs after the try block, so it happens whether or not the provider lookup succeeded.
        analytics.setUserProperty("SKU", BrandDetector.getInstance().getSystemProperty("ro.oem.sku"));
        String skuMessage = "SKU = " + BrandDetector.getInstance().getSystemProperty("ro.oem.sku");
      }
      // This check runs for every non-tutorial broadcast, including China editions.
      if (!BrandDetector.hasHeartRateSensor(context)) {
        AppContext.setComponentEnabled(context, HeartRateComplicationService.class, false);
      }
    }
    Log.i("common/OnBootReceiver", "- onReceive done");
  }
}
