/*
 * Click listener for a fitness goal row that applies the step goal at the holder's adapter
 * position through FitnessGoalActivity.applyStepGoal; the adapter argument is not kept.
 */
package app.settings;

import android.view.View;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

public class FitnessItemClickListener implements View.OnClickListener
{
	public final FitnessGoalActivity.GoalAdapter.GoalViewHolder holder;

	public FitnessItemClickListener(FitnessGoalActivity.GoalAdapter.GoalViewHolder holder, FitnessGoalActivity.GoalAdapter adapter)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		// The position is read at click time, so it follows the row after rebinding.
		FitnessGoalActivity.applyStepGoal(holder.adapter.activity, holder.getAdapterPosition());
	}
}
