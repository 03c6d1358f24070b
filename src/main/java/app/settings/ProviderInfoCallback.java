/*
 * Receives provider info for each requested slot from ProviderInfoRetriever and fans it out. The
 * adapter redraws that slot's preview icon, the background row is refreshed when the slot is the
 * background id, and then every registered ComplicationListener is told.
 */
package app.settings;

import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;

import common.util.TextUtil;

/**
 * Callback invoked when complication data is retrieved.
 */
public class ProviderInfoCallback
    extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {

  public final WearableConfigActivity.SettingsAdapter adapter;

  public ProviderInfoCallback(WearableConfigActivity.SettingsAdapter adapter) {

    this.adapter = adapter;
  }

  @Override
  public void onProviderInfoReceived(int slot, ComplicationProviderInfo info) {

    TextUtil.concat("onProviderInfoReceived: ", info);
    this.adapter.onComplicationLoaded(slot, info);

    // Gets the background information and shows it.
    if (slot == adapter.getActivity().config.getBackgroundId()) {
      this.adapter.updateBackgroundIcon(info);
    }

    // Listeners run after the adapter has stored the slot's icon in complicationIcons.
    for (WearableConfigActivity.ComplicationListener listener : adapter.getActivity().listeners) {
      listener.onComplicationLoaded(slot, info);
    }
  }
}
