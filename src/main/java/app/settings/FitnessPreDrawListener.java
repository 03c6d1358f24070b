/*
 * Pre-draw hook that waits until the goal list has its first child, then pads the list top and
 * bottom so a row can rest at the center and scrolls to the stored position.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

public class FitnessPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	public final FitnessGoalActivity activity;

	public final int position;

	public FitnessPreDrawListener(FitnessGoalActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public boolean onPreDraw()
	{
		View childView = activity.recyclerView.getChildAt(0);

		if (childView != null)
		{
			// Removed before padding changes so the next layout doesn't rerun it; while no child
			// exists it stays registered and retries on the next draw.
			activity.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

			int childHeight = childView.getHeight();

			// Half the list height minus half a row: a 400 px list with 80 px rows gives 160 px,
			// truncated toward zero.
			float centerF = (float)activity.recyclerView.getHeight() * 0.5f - (float)childHeight * 0.5f;
			int centerI = (int)centerF;

			if (activity.recyclerView.getPaddingTop() != centerI)
			{
				activity.recyclerView.setPadding(activity.recyclerView.getPaddingLeft(), centerI, activity.recyclerView.getPaddingRight(), centerI);
			}

			activity.recyclerView.scrollToPosition(position);
		}
		return true;
	}
}
