/*
 * Refreshes watch-face services on every broadcast it gets and, after boot, creates the app's
 * preference, category-key and category-data singletons.
 */
package com.solrerio.wearables.sk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.faces.colors.WatchFaceServiceUpdater;
import caldelia.share.CategoryDataStore;
import app.watchface.ui.AppPreferences;
import app.utils.CategoryKeyMapper;

public class SkOnBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("SkOnBootReceiver", "- onReceive " + (intent != null ? intent.getAction() : ""));

		WatchFaceServiceUpdater.updateWatchFaceServices(context);

		// Only a boot-completed action, or an intent or action that is null, goes on to the
		// initialization below; the comparison ignores case.
		if (intent != null && intent.getAction() != null && !intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))
		{
			Log.i("SkOnBootReceiver", "- onReceive done");
			return;
		}

		AppPreferences.getInstance(context);
		CategoryKeyMapper.getInstance(context);
		CategoryDataStore.getInstance(context);
	}
}
