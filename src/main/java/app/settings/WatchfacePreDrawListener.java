/*
 * Pre-draw hook that waits until the watch face list has its first child, then removes itself,
 * pads top and bottom so a row can rest at the center, and scrolls to the stored position.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;

public class WatchfacePreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	public final WatchfaceListActivity activity;
	public final int position;

	public WatchfacePreDrawListener(WatchfaceListActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public boolean onPreDraw()
	{
		View childView = WatchfaceListActivity.getRecycler(activity).getChildAt(0);

		if (childView != null)
		{
			// Removed before changing padding so the following layout doesn't run it again; with
			// no child yet it stays registered and retries.
			WatchfaceListActivity.getRecycler(activity).getViewTreeObserver().removeOnPreDrawListener(this);

			int childHeight = childView.getHeight();

			// E.g. a 400 px list with 120 px rows: 200 - 60 = 140 px of padding.
			float centerF = (float)WatchfaceListActivity.getRecycler(activity).getHeight() * 0.5f - (float)childHeight * 0.5f;
			int centerI = (int)centerF;

			if (WatchfaceListActivity.getRecycler(activity).getPaddingTop() != centerI)
			{
				WatchfaceListActivity.getRecycler(activity).setPadding(WatchfaceListActivity.getRecycler(activity).getPaddingLeft(), centerI, WatchfaceListActivity.getRecycler(activity)
						.getPaddingRight(), centerI);
			}

			WatchfaceListActivity.getRecycler(activity).scrollToPosition(position);
		}
		// Returning true lets the current draw go ahead.
		return true;
	}
}
