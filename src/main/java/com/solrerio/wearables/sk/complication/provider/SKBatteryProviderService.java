/*
 * Supplies a battery-percentage complication only while the static enabled flag is on through
 * setEnabled. While the flag is off, each update shows a toast and sends nothing. The rounded
 * percentage picks one of six battery icons, and only the short-text type gets data.
 */
package com.solrerio.wearables.sk.complication.provider;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.widget.Toast;

import app.location.AppInfo;

import com.solrerio.wearables.sk.R;

public class SKBatteryProviderService extends ComplicationProviderService
{
	/**
	 * Static, so every instance in the process shares one value, and it starts false each time the
	 * process starts.
	 */
	public static boolean enabled = false;

	@Override
	public void onComplicationActivated(int complicationId, int dataType,
										ComplicationManager complicationManager)
	{
		String activatedMessage = "onComplicationActivated(): " + complicationId;
		String enabledMessage = "onComplicationActivated() - enabled = " + enabled;
	}

	@Override
	public void onComplicationUpdate(int complicationId, int type,
									 ComplicationManager complicationManager)
	{
		String updateMessage = "onComplicationUpdate(): " + complicationId;
		String enabledMessage = "onComplicationUpdate() - enabled = " + enabled;

		if (!enabled)
		{
			Toast.makeText(getApplicationContext(), "Only useable on Northmoor watchfaces", Toast.LENGTH_LONG).show();
			return;
		}

		Context context = getApplicationContext();

		// The level is scaled by 100 and rounded; for example 0.456 becomes 45.6 and then 46,
		// shown as "46%".
		float level = AppInfo.getBatteryLevel(context) * 100;
		int batteryProgress = Math.round(level);

		ComplicationData complicationData = null;
		String shortString = String.valueOf(batteryProgress) + "%";

		int imgRef = R.drawable.ic_battery0;
		// Each branch tests an exclusive lower bound: 46 passes > 45 and picks ic_battery46_70,
		// while 45 falls to ic_battery21_45, and 0 or less keeps ic_battery0.
		if (batteryProgress > 90)
			imgRef = R.drawable.ic_battery91_100;
		else if (batteryProgress > 70)
			imgRef = R.drawable.ic_battery71_90;
		else if (batteryProgress > 45)
			imgRef = R.drawable.ic_battery46_70;
		else if (batteryProgress > 20)
			imgRef = R.drawable.ic_battery21_45;
		else if (batteryProgress > 0)
			imgRef = R.drawable.ic_battery1_20;

		Icon icon = Icon.createWithResource(context, imgRef);

		switch (type)
		{
			case ComplicationData.TYPE_SHORT_TEXT:
				complicationData = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
						.setShortText(ComplicationText.plainText(shortString))
						.setIcon(icon)
						.build();
				break;
			default:
				String message = "Unexpected complication type " + type;
				break;
		}

		// Other types leave complicationData null, and no update call is made for them.
		if (complicationData != null)
		{
			complicationManager.updateComplicationData(complicationId, complicationData);
		}
	}

	@Override
	public void onComplicationDeactivated(int complicationId) {
		String message = "onComplicationDeactivated(): " + complicationId;
	}

	public static void setEnabled(boolean isEnabled) { enabled = isEnabled;  }
}
