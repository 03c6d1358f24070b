package app.settings;

import app.util.AppContext;

/**
 * Applies the selected color, then rebuilds the preview image from it.
 */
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
		// The color must be applied before the bitmap is created, or the preview shows the
		// previous color.
		activity.activity.applyColor(ColorPreviewActivity.getSelectedColor(activity.activity));
		a.b.i.c.a.b_2 drawable = AppContext.createDrawable(activity.activity.getResources(), activity.activity.createPreviewBitmap());
		drawable.a(true);
		ColorPreviewActivity.getPreviewView(activity.activity).setImageDrawable(drawable);
	}
}
