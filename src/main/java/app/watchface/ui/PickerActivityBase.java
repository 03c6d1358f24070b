package app.watchface.ui;

import android.app.Activity;

abstract public class PickerActivityBase extends Activity
{
	public static int pageCount;
	public static int selectedIndex;
	
	/**
	 * Two rows of labels; each row stays null until it is assigned.
	 */
	public static String[][] labels = new String[2][];
}
