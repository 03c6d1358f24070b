/*
 * Lists the categories with editing turned off and opens the saved faces of the one picked.
 */
package com.solrerio.wearables.sk.microapps.myfaces;

import android.content.Intent;
import android.os.Bundle;

import app.core.AppContext;
import app.watch.WatchComponent;
import app.watchface.ui.PickerActivity;

import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.sk.R;

/**
 * Activity that shows every available category for the user.
 * Selecting one will show the saved faces for that category.
 */
public class CategoriesActivity extends PickerActivity {
    @Override
    public boolean isItemEditable(ItemAdapter.ItemHolder itemHolder) {
        return false;
    }

    @Override
    public void onCategorySelected(CategoryData category) {
        // The key is sent under the extra Category Key, and onCategoryOpened is given the same key
        // after the new activity starts.
        String categoryId = category.categoryKey;
        Intent intent = new Intent(this, SavedFacesActivity.class);
        intent.putExtra("Category Key", categoryId);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.hold);

        onCategoryOpened(categoryId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the list type is already in place during the base picker's
        // setup.
        listType = ListType.Categories;
        super.onCreate(savedInstanceState);
        AppContext.logEvent(this, WatchComponent.MicroApp, "SK Saved Faces", "Open Micro App");
    }
}
