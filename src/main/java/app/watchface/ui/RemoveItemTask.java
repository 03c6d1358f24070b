package app.watchface.ui;

import android.os.Handler;

import caldelia.share.CategoryDataStore;

/**
 * @brief Removes the item from the datastore and the adapter, then checks the remaining items after a short delay.
 */
public class RemoveItemTask implements Runnable
{
	public final PickerActivity activity;
	public final int position;
	public final int index;
	
	public RemoveItemTask(PickerActivity activity,int position,int index)
	{
		this.activity = activity;
        this.position = position;
		this.index = index;
	}
	
	@Override
	public void run()
	{
        // position is sent to the store as the record id; index is the slot removed from the
        // adapter list.
        CategoryDataStore.getInstance(activity.getApplicationContext()).deleteCaldeLiaDataById(position);
        activity.adapter.items.remove(index);
        activity.adapter.notifyItemRemoved(index);
		// This Handler binds to the current thread's looper, so the task must run on a looper
		// thread.
		Handler handler = new Handler();
		// The 500 ms delay lets the removal animation play before the item count is checked.
		handler.postDelayed(new ExitIfEmptyTask(this), 500L);
	}
}
