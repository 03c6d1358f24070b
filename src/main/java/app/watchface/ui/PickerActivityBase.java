package app.watchface.ui;

import android.app.Activity;

import com.solrerio.wearables.sk.R;

abstract public class PickerActivityBase extends Activity
{
	public static int pageCount;
	public static int selectedIndex;

	/**
	 * Confirm-button icons of the picker screens: active once a choice is made, inactive before.
	 */
	public static int confirmIcon = R.drawable.ic_confirm;
	public static int confirmIconInactive = R.drawable.ic_confirm_inactive;
	
	/**
	 * Two rows of labels; each row stays null until it is assigned.
	 */
	public static String[][] labels = new String[2][];
}
