/*
 * Fills the categoryDao field of a CategoryEntryDialogActivity. The provider is kept at
 * construction and asked once per injectMembers call, so the activity gets whatever instance that
 * provider hands out at that moment.
 */
package app.category.dialog;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

import app.resources.dao.CategoryDao;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the category DAO of the category entry dialog.
 */
public final class CategoryEntryDialogMembersInjector implements MembersInjector<CategoryEntryDialogActivity> {

    private final Provider<CategoryDao> categoryDaoProvider;

    public CategoryEntryDialogMembersInjector(Provider<CategoryDao> categoryDaoProvider) {
        this.categoryDaoProvider = categoryDaoProvider;
    }

    @Override
    public void injectMembers(CategoryEntryDialogActivity instance) {
        // A null activity fails at once with a NullPointerException, before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.categoryDao = categoryDaoProvider.get();
    }
}
