/*
 * Centres the first item of SavedFacesActivity2's horizontal list. On the first pre-draw it sets
 * equal left and right padding so that one icon plus its padding on both sides sits in the middle
 * of the list's width.
 */
package app.category;

import android.view.ViewTreeObserver;

import com.solrerio.wearables.sk.R;

/**
 *
 * Centering pre-draw listener
 * 
 */
public class CenteringPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	private final SavedFacesActivity2 activity;
	
	
	//
	// Constructor
	//
	
	public CenteringPreDrawListener (SavedFacesActivity2 activity)
	{
		this.activity = activity;
	}
	

	@Override
	public boolean onPreDraw ()
	{
		// remove listener (only need one callback)
		activity.getRecyclerView().getViewTreeObserver().removeOnPreDrawListener(this);
		
		// calculate offset to center 1st item
		int boxWidth = activity.getRecyclerView().getWidth();
		float rawIconSize = activity.getResources().getDimension(R.dimen.list_item_icon_size);
		float rawIconPad = activity.getResources().getDimension(R.dimen.list_item_icon_padding);
		int iconSize = (int)(rawIconSize + rawIconPad * 2);
		// For example, a width of 320 with icon size 80 and padding 10 gives iconSize 100 and pad
		// (320 - 100) / 2 = 110.
		int pad = (boxWidth - iconSize) / 2;
		activity.getRecyclerView().setPadding(pad, 0, pad, 0);
		
		// Returning true lets the current frame draw with the new padding.
		return true;
	}
}
