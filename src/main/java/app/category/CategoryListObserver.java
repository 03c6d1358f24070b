/*
 * Takes each category list from the view model's LiveData and copies it into the activity's shared
 * list, then redraws the adapter and replaces the progress bar with the list.
 */
package app.category;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.List;

/**
 * Category list observer
 * 
 */
public class CategoryListObserver implements Observer 
{
	private final CategoryActivity activity;
	
	
	//
	// Constructor
	//
	
	public CategoryListObserver (CategoryActivity activity)
	{
		this.activity = activity;
	}
	

    @Override
    public void onChanged (Object objects)
    {
    	List<CategorySizeTuple> cached = (List<CategorySizeTuple>)objects;
    	
    	// Cleared and refilled in place because the adapter holds this exact list object;
    	// assigning a new list would leave the adapter on the old one.
    	activity.getCategories().clear();
    	activity.getCategories().addAll(cached);
    	activity.getAdapter().notifyDataSetChanged();
        
        // swap views
        activity.getProgressBar().setVisibility(View.GONE);
        activity.getRecyclerView().setVisibility(View.VISIBLE);
        // Gives the list focus once it is visible.
        activity.getRecyclerView().requestFocus();
    }
}
