/*
 * Shifts the watch face header up by the list's vertical scroll offset on each scroll change, e.g.
 * 80 px scrolled gives translationY -80.
 */
package app.settings;

import android.view.ViewTreeObserver;

public class WatchfaceScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
	public final WatchfaceListActivity activity;

	public WatchfaceScrollListener(WatchfaceListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollChanged()
	{
		int scrolledPx = WatchfaceListActivity.getRecycler(activity).computeVerticalScrollOffset();
		WatchfaceListActivity.getHeaderView(activity).setTranslationY(-scrolledPx);
	}
}
