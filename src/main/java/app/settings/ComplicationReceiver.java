package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by WearableConfigActivity while it is resumed. The watch face sends
 * com.solrerio.common.ACTION_COMPLICATION_RECEIVER once its complications are laid out; the
 * preview then replaces its slot views, asks the providers again and redraws the face.
 */
public class ComplicationReceiver extends BroadcastReceiver {

  public final WearableConfigActivity activity;

  public ComplicationReceiver(WearableConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.allowViewReplace = true;
    activity.markBackgroundChanged();
    activity.reloadAdapter();
  }
}
