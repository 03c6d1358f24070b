/*
 * Finishes the given ConfirmationActivity when run, for posting to a Handler.
 */
package app.category;

import com.solrerio.wearables.common.activity.ConfirmationActivity;

/**
 * Runnable to finish Activity from handler.
 * 
 */
public class FinishActivityRunnable implements Runnable 
{
	private final ConfirmationActivity activity;
	
	
	//
	// Constructor
	//
	
	public FinishActivityRunnable (ConfirmationActivity activity)
	{
		this.activity = activity;
	}
	

	@Override
	public void run() 
	{
		activity.finish();
	}
}
