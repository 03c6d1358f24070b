/*
 * Routes a tap on a category row. The new-category row (id -1) opens the entry dialog. Without a
 * face to save, an empty category shows an onboarding error screen and any other category opens
 * its faces. With a face, the tapped category's id is set on it and SaveFaceTask stores it.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import app.category.CategoryActivity.CategoryAdapter.CategoryViewHolder;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import app.resources.StringResources;
import com.solrerio.wearables.sk.R;

/**
 * Category click listener
 * 
 */
public class CategoryClickListener implements View.OnClickListener
{
	private final CategoryViewHolder holder;
	private final CategoryActivity activity;
	
	
	public CategoryClickListener (CategoryViewHolder holder, CategoryActivity activity)
	{
		this.holder = holder;
		this.activity = activity;
	}

	
	@Override
	public void onClick (View view)
	{
		// get tuple
		final CategorySizeTuple tuple = holder.getBinding().category;
		
		// Id -1 comes only from the synthetic new-category tuple in onBindViewHolder.
		if(tuple.getId() == -1)
		{
			activity.openNewCategoryEntry();
		}
		else if(activity.getFace() == null)
		{
			// A category with no faces shows the error instead of opening an empty list.
			if (tuple.getSize() == 0)
			{
				Intent intent = OnboardingActivity.createIntent(activity, new int[]{StringResources.error_no_faces});
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
			}
			else
			{
				activity.openCategory(tuple.getId(), tuple.getName());
			}
		}
		else
		{
			// must save face and return to watch
			activity.getFace().setCategoryId(tuple.getId());
			// The qualified new is needed because SaveFaceTask is an inner class of the activity.
			activity.new SaveFaceTask(tuple.getName()).execute(activity.getFace());	
		}
	}
}
