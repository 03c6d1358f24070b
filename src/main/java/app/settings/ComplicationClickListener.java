/*
 * Routes a tap on one complication view in the preview to its holder's launchChooser, carrying the
 * slot id it was created with.
 */
package app.settings;

import android.view.View;

import common.util.TextUtil;

/**
 * Click listener for each Complication button.
 */
public class ComplicationClickListener
    implements View.OnClickListener {

  public final WearableConfigActivity.SettingsAdapter.ComplicationViewHolder holder;
  public final int slot;

  public ComplicationClickListener(
      WearableConfigActivity.SettingsAdapter.ComplicationViewHolder holder, int slot) {

    this.holder = holder;
    this.slot = slot;
  }

  @Override
  public void onClick(View view) {

    TextUtil.newBuilder("onClickComplication: ").append(slot).toString();
    // The holder passes itself so launchChooser can reach the adapter and record this slot as
    // selected.
    holder.launchChooser(holder, slot);
  }
}
