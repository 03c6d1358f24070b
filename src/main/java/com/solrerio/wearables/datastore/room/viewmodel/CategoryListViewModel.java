/*
 * Takes the repository's LiveData of categories with their face counts and thumbnails once, at
 * construction, and hands that same stream to every caller, so each observer attaches to one
 * query.
 */
package com.solrerio.wearables.datastore.room.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import app.wear.common.datastore.room.repository.CategoryRepository;

import java.util.List;

/**
 * Holds the observed category list of the category screen across configuration changes.
 */
public class CategoryListViewModel extends ViewModel {

    private final LiveData<List<CategorySizeTuple>> categories;

    public CategoryListViewModel(CategoryRepository repository) {
        // Called once; getCategories never goes back to the repository.
        this.categories = repository.getCategorySizes();
    }

    public LiveData<List<CategorySizeTuple>> getCategories() {
        return categories;
    }
}
