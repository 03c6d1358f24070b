package app.category;

import android.support.v7.widget.RecyclerView;

/**
 * Header translate scroll listener which moves the header along with the list scroll
 * 
 */
public class HeaderTranslateListener extends RecyclerView.OnScrollListener
{
	private final CategoryActivity activity;
	
	
	//
	// Constructor
	//
	
	public HeaderTranslateListener (CategoryActivity activity)
	{
		this.activity = activity;
	}
	

	/**
	 * The header shifts up by the total scroll offset, not by dy, so it stays aligned with the
	 * list content.
	 */
	@Override
	public void onScrolled (RecyclerView rv, int dx, int dy) 
	{
		// Current scroll
		int scrollY = rv.computeVerticalScrollOffset();
		
		// translate header
		activity.getHeaderView().setTranslationY(-scrollY);
	}
	

	@Override
	public void onScrollStateChanged (RecyclerView rv, int newState) 
	{
		// Stub
	}
}
