/*
 * Keeps the picker's page header in step with the snapping list. On each page change it sets the
 * page title. It hides the backward button and indicator on the first page and the forward ones on
 * the last page.
 */
package app.watchface.ui;

import android.view.View;

import com.solrerio.wearables.common.SnappingRecyclerView;

public class PageChangeListener implements SnappingRecyclerView.PageListener
{
	public final PickerActivity owner;
	public PageChangeListener(PickerActivity activity)
	{
		this.owner = activity;
	}
	@Override
	public void onPageChanged(int newPage)
	{
		owner.pageLabel.setText(owner.getPageTitle(newPage));
		if(newPage == 0)
		{
			owner.backwardButton.setVisibility(View.INVISIBLE);
			owner.backwardIndicator.setVisibility(View.INVISIBLE);
		}
		else
		{
			owner.backwardButton.setVisibility(View.VISIBLE);
			owner.backwardIndicator.setVisibility(View.VISIBLE);
		}
		// The last page index is item count minus one. With one item, page 0 meets both conditions
		// and all four controls are hidden.
		if(newPage == owner.adapter.getItemCount() - 1)
		{
			owner.forwardButton.setVisibility(View.INVISIBLE);
			owner.forwardIndicator.setVisibility(View.INVISIBLE);
		}
		else
		{
			owner.forwardButton.setVisibility(View.VISIBLE);
			owner.forwardIndicator.setVisibility(View.VISIBLE);
		}
	}
}
