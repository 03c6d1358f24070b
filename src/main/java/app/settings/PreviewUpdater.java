/*
 * UI-thread step of the color preview: hands the current selectedColor to applyColor, then wraps
 * createPreviewBitmap's bitmap in a circular drawable and shows it.
 */
package app.settings;

import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

public class PreviewUpdater implements Runnable
{
	public final ColorPreviewCallback activity;

	public PreviewUpdater(ColorPreviewCallback activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// applyColor runs first so the bitmap built next reflects the new color.
		activity.activity.applyColor(ColorPreviewActivity.getSelectedColor(activity.activity));
		android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.activity.getResources(), activity.activity.createPreviewBitmap());
		drawable.setCircular(true);
		ColorPreviewActivity.getPreviewView(activity.activity).setImageDrawable(drawable);
	}
}
