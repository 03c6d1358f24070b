/*
 * Keeps the header moving with the list: on each scroll change it shifts the header up by the
 * vertical scroll offset, e.g. 120 px scrolled gives translationY -120.
 */
package app.settings;

import android.view.ViewTreeObserver;

public class SettingsScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
	public final SettingsListActivity activity;

	public SettingsScrollListener(SettingsListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollChanged()
	{
		int scrolledPx = SettingsListActivity.getRecycler(activity).computeVerticalScrollOffset();
		SettingsListActivity.getHeaderView(activity).setTranslationY(-scrolledPx);
	}
}
