/*
 * Curving layout callback that dims goal rows away from the middle: a row whose center lies within
 * 5% of the list height from the midpoint gets full opacity, the rest half.
 */
package app.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

public class FitnessGoalScroller extends android.support.wear.widget.CurvingLayoutCallback
{
	public FitnessGoalScroller(FitnessGoalActivity activity, Context context)
	{
		super(context);
	}

	@Override
	public void onLayoutFinished(View view, RecyclerView recyclerView)
	{
		float yCenter = (float)view.getHeight() / 2;
		float yPos = ((float)view.getTop() + yCenter) / (float)recyclerView.getHeight();
		// E.g. a 400 px list with an 80 px row at top 170: (170 + 40) / 400 = 0.525, off by 0.025,
		// so the row counts as centered.
		boolean isCentered = Math.abs(yPos - 0.5f) < 0.05f;

		view.animate().alpha(isCentered ? 1f : 0.5f);
	}
}
