/*
 * Debouncer callback that ignores its argument and runs SettingsRefreshRunnable on the activity's
 * UI thread.
 */
package app.settings;

import app.watchface.Debouncer;

public class SettingsCallback implements Debouncer.Callback<Integer>
{
	public final SettingsListActivity activity;

	public SettingsCallback(SettingsListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void call(Integer param)
	{
		activity.runOnUiThread(new SettingsRefreshRunnable(this));
	}
}
