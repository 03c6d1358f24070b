/*
 * Handles a tap on a settings list row. It first syncs the row's switch with the activity's
 * checked state. It then either opens the system provider chooser for the watch face's background
 * slot, when the row is the background row, or passes the row position to the activity's
 * onItemClicked. A background pick comes back to WearableConfigActivity.onActivityResult under
 * BACKGROUND_CHOOSER_REQUEST_CODE.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.view.View;

import app.core.AppContext;
import app.watch.WatchComponent;

public class ChooserClickListener
    implements View.OnClickListener {

  public final WearableConfigActivity.SettingsAdapter.ToggleViewHolder holder;
  private final WearableConfigActivity.SettingsAdapter adapter;

  public ChooserClickListener(
      WearableConfigActivity.SettingsAdapter.ToggleViewHolder holder,
      WearableConfigActivity.SettingsAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {

    // isItemChecked returns null for rows without a switch, so only toggle rows are synced; the
    // checked value is fetched a second time for the setter.
    if (adapter.getActivity().isItemChecked(holder.getAdapterPosition()) != null) {
      holder.toggle.setChecked(
          adapter.getActivity().isItemChecked(holder.getAdapterPosition()));
    }

    // The background row is identified by isBackgroundRow, the same test onBindViewHolder uses.
    if (adapter.getActivity().isBackgroundRow(holder.getAdapterPosition())) {

      // The chooser targets the background id, and getDefaultIds is passed where the helper takes
      // the supported complication types.
      final Intent intent =
          ComplicationHelperActivity.createProviderChooserHelperIntent(
              adapter.getActivity().context,
              new ComponentName(
                  adapter.getActivity().context,
                  adapter.getActivity().getProviderClass()),
              adapter.getActivity().getWatchFace().getComplicationItems().getBackgroundId(),
              adapter.getActivity().getWatchFace().getComplicationItems().getDefaultIds());

      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      adapter.getActivity().startActivityForResult(
          intent, WearableConfigActivity.BACKGROUND_CHOOSER_REQUEST_CODE);
      AppContext.logEvent(adapter.getActivity(),
          WatchComponent.MicroApp,
          adapter.getActivity().getAnalyticsName(),
          "background_image_tapped");
    } else {
      adapter.getActivity().onItemClicked(holder.getAdapterPosition());
    }
  }
}
