/*
 * Provides a date complication for the short-text type, with an abbreviated weekday as the title
 * and the day of month as the text.
 */
package com.solrerio.wearables.sk.complication.provider;

import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;

public class SKDateProviderService extends ComplicationProviderService {

	@Override
	public void onComplicationUpdate(int complicationId, int type, ComplicationManager complicationManager) {
		ComplicationData complicationData = null;

		switch (type) {
			case ComplicationData.TYPE_SHORT_TEXT:
				// TimeFormatBuilder formats at display time, so the date rolls over without a new
				// update. "EEE" gives the short weekday and "d" gives the day without a leading
				// zero.
				complicationData = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
						.setShortTitle(new ComplicationText.TimeFormatBuilder()
								.setFormat("EEE").setStyle(2)
								.build())
						.setShortText(new ComplicationText.TimeFormatBuilder()
								.setFormat("d").build())
						.build();
				break;
			default:
				String message = "Unexpected complication type " + type;
				break;
		}

		// Other types get no update call.
		if (complicationData != null) {
			complicationManager.updateComplicationData(complicationId, complicationData);
		}
	}
}
