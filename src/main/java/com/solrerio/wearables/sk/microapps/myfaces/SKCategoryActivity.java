package com.solrerio.wearables.sk.microapps.myfaces;

import com.solrerio.wearables.sk.R;

import app.category.CategoryActivity;

/**
 * The category screen of the user's own categories; a category without a saved face shows the
 * featured icon.
 */
public class SKCategoryActivity extends CategoryActivity {

    @Override
    public int getPlaceholderIconRes() {
        return R.drawable.default_featured_icon;
    }
}
