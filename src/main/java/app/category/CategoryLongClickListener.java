/*
 * On a long press of a real category, opens a wearable dialog built from the category_options
 * labels and category_icons. CategoryOptionsListener handles the chosen option. The new-category
 * row is ignored.
 */
package app.category;

import android.support.wearable.view.WearableDialogHelper;
import android.view.View;

import app.category.CategoryActivity.CategoryAdapter.CategoryViewHolder;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import app.resources.ArrayRes;

/**
 * Category long click listener
 * 
 */
public class CategoryLongClickListener implements View.OnLongClickListener
{
	private final CategoryViewHolder holder;
	private final CategoryActivity activity;
	
	
	public CategoryLongClickListener (CategoryViewHolder holder, CategoryActivity activity)
	{
		this.holder = holder;
		this.activity = activity;
	}

	
	@Override
	public boolean onLongClick (View view)
	{
		// get tuple
		final CategorySizeTuple tuple = holder.getBinding().category;
		
		if(tuple.getId() == -1)
		{
			// Not consumed, so a long press on the new-category row does nothing.
			return false;
		}
		else
		{
			WearableDialogHelper.DialogBuilder builder = new WearableDialogHelper.DialogBuilder(activity);
			
			builder.setAdapter(activity.new CategoryOptionsAdapter(activity, ArrayRes.category_options, ArrayRes.category_icons), 
					new CategoryOptionsListener(activity, tuple));
			
			builder.create().show();
		}
		
		// Consumed, so the ordinary click does not also fire.
		return true;
	}
}
