package app.watchface.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import common.util.TextUtil;
import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import com.solrerio.wearables.common.CommonConfirmationDialogFragment;

/**
 * Shows a confirmation dialog whose class name is read from the resources.
 *
 * Input Keys
 * {@value #CONFIRMATION_TITLE_KEY} String with title text;
 * {@value #CONFIRMATION_BODY_KEY} String with body text;
 *
 * Return values, depending on Cancel/Yes choices
 * {@link Activity#RESULT_OK} if confirmed, {@link Activity#RESULT_CANCELED} if cancelled
 *
 */
public abstract class ConfirmationActivity2 extends WearableActivity implements CommonConfirmationDialogFragment.ConfirmationListener
{
	public final static String CONFIRMATION_TITLE_KEY = "Confirmation title";
	public final static String CONFIRMATION_BODY_KEY  = "Confirmation body";

	public Intent intent;

	public CommonConfirmationDialogFragment dialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		intent = getIntent();

		try
		{

			// A string resource names the dialog class. It must extend
			// CommonConfirmationDialogFragment and have a public no-argument constructor.
			Class<?> myClass = Class.forName(getString(StringResources.confirmation_dialog_classname));
			dialogFragment = (CommonConfirmationDialogFragment) myClass.newInstance();
			dialogFragment.initiate(intent.getStringExtra(CONFIRMATION_TITLE_KEY),intent.getStringExtra(CONFIRMATION_BODY_KEY));
			// The simple class name serves as the fragment tag.
			dialogFragment.show(getFragmentManager(),CommonConfirmationDialogFragment.class.getSimpleName());
      }
		catch(Exception e)
		{
			// Any lookup, creation or cast failure lands here. No dialog is shown and no result is
			// set.
			StringBuilder b = TextUtil.newBuilder("Wrong classname: \n");
			b.append(e.toString());
			b.toString();
		}
	}

	@Override
	public void onConfirm()
	{
		// Returns the launching intent, with its title and body extras, as the result data.
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onCancel()
	{
		setResult(Activity.RESULT_CANCELED, getIntent());
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
