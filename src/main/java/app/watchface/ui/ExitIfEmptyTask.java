package app.watchface.ui;

import android.app.Activity;
import android.view.WindowManager;

import com.solrerio.wearables.sk.R;

/**
 * @brief Exits if fewer than two items remain, otherwise updates the adapter; then makes the window touchable again.
 */
public class ExitIfEmptyTask implements Runnable
{
	public final RemoveItemTask owner;
	public ExitIfEmptyTask(RemoveItemTask task)
	{
		this.owner = task;
	}
	
	@Override
	public void run()
	{
		// Fewer than two items closes the picker as cancelled; for example, one item left also
		// exits.
		if(owner.activity.adapter.items.size() < 2)
		{
			owner.activity.setResult(Activity.RESULT_CANCELED);
			owner.activity.finish();
	    	owner.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		else owner.activity.adapter.notifyDataSetChanged();
		// Clears the not-touchable flag on both paths, so touch input returns even when exiting.
		owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
}
