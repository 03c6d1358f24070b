/*
 * UI-thread step of the debounced refresh: reports selectedPosition through onItemChosen, then
 * redraws the preview when it is shown.
 */
package app.settings;

public class SettingsRefreshRunnable implements Runnable
{
	public final SettingsCallback callback;

	public SettingsRefreshRunnable(SettingsCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.activity.onItemChosen(callback.activity.selectedPosition);

		if (callback.activity.previewShown)
		{
			callback.activity.refreshPreview();
		}
	}
}
