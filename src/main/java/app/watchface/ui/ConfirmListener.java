package app.watchface.ui;

import caldelia.share.CategoryDataStore;

/**
 * Refreshes the adapter when the data store calls back.
 */
public class ConfirmListener implements CategoryDataStore.DataReadyListener
{
	public final PickerActivity owner;
	
	public ConfirmListener(PickerActivity activity)
	{
		this.owner = activity;
	}
	@Override
	public void onFinished()
	{
		// Runs on every finished load, so each callback causes one adapter refresh.
		owner.adapter.refresh();
	}
}
