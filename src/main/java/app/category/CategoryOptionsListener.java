/*
 * Acts on the option picked in the long-press dialog by its list position. Position 0 deletes the
 * category, position 1 opens the entry dialog with the id and name filled in for editing, and
 * other positions do nothing.
 */
package app.category;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

/**
 * Category options list listener
 * 
 */
public class CategoryOptionsListener implements DialogInterface.OnClickListener
{
	private final CategoryActivity activity;
	private final CategorySizeTuple tuple;
	
	
	//
	// Constructor
	//
	
	public CategoryOptionsListener (CategoryActivity activity, CategorySizeTuple tuple)
	{
		this.activity = activity;
		this.tuple = tuple;
	}
	

	@Override
	public void onClick (DialogInterface dialog, int position)
	{
		// The positions follow the order of the category_options array.
		switch((int)position)
		{
			case 0:
				// delete
				activity.deleteCategory(tuple);
				break;
			case 1:
				
				// edit
				Intent intent = new Intent(activity, CategoryEntryDialogActivity.class);
				intent.putExtra("id", tuple.getId());
				intent.putExtra("name", tuple.getName());
				
				// Started without a result request, so onActivityResult does not scroll after an
				// edit.
				activity.startActivity(intent);
				break;
		}
	}
}
