/*
 * Pre-draw hook that waits until the settings list has its first child, then removes itself, pads
 * top and bottom so a row can rest at the center, and scrolls to the stored position.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;

public class SettingsPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	public final SettingsListActivity activity;
	public final int position;

	public SettingsPreDrawListener(SettingsListActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public boolean onPreDraw()
	{
		View childView = SettingsListActivity.getRecycler(activity).getChildAt(0);

		// Wait until the first item has been laid out
		if (childView == null)
		{
			return true;
		}

		// Removed before changing padding so the layout pass that follows doesn't run it again.
		SettingsListActivity.getRecycler(activity).getViewTreeObserver().removeOnPreDrawListener(this);

		int childHeight = childView.getHeight();
		// E.g. a 390 px list with 100 px rows: 195 - 50 = 145 px of padding, truncated toward
		// zero.
		float centerF = (float)SettingsListActivity.getRecycler(activity).getHeight() * 0.5f - (float)childHeight * 0.5f;
		int centerI = (int)centerF;

		// Padding is set only when it differs, avoiding a needless relayout.
		if (SettingsListActivity.getRecycler(activity).getPaddingTop() != centerI)
		{
			SettingsListActivity.getRecycler(activity).setPadding(SettingsListActivity.getRecycler(activity).getPaddingLeft(), centerI, SettingsListActivity.getRecycler(activity).getPaddingRight(), centerI);
		}

		SettingsListActivity.getRecycler(activity).scrollToPosition(position);
		// Returning true lets the current draw go ahead.
		return true;
	}
}
