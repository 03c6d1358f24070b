/*
 * Debouncer callback that ignores its argument and hands the preview redraw to PreviewUpdater on
 * the activity's UI thread.
 */
package app.settings;

import app.watchface.Debouncer;

public class ColorPreviewCallback implements Debouncer.Callback<Integer>
{
	public final ColorPreviewActivity activity;

	public ColorPreviewCallback(ColorPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void call(Integer param)
	{
		activity.runOnUiThread(new PreviewUpdater(this));
	}
}
