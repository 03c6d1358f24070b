/*
 * Fills CategoryActivity's package-private viewModelFactory, categoryDao and faceDao from Dagger
 * providers. It has to run before CategoryActivity's onCreate looks up its view model, which
 * CategoryActivity ensures by calling AndroidInjection.inject first.
 */
package app.category;

import android.arch.lifecycle.ViewModelProvider;

import app.resources.dao.CategoryDao;
import app.resources.dao.FaceDao;

public final class CategoryActivityMembersInjector implements dagger.MembersInjector
{
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final javax.inject.Provider<CategoryDao> categoryDaoProvider;

  private final javax.inject.Provider<FaceDao> faceDaoProvider;

  /**
   * Providers are held instead of values, so lookup waits until injectMembers() runs.
   */
  public CategoryActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, javax.inject.Provider<CategoryDao> categoryDaoProvider, javax.inject.Provider<FaceDao> faceDaoProvider)
  {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.faceDaoProvider = faceDaoProvider;
  }

  @Override
  public void injectMembers(Object object)
  {
    // The cast comes first. A null argument passes the cast and hits the explicit null check,
    // while a non-CategoryActivity throws ClassCastException.
    app.category.CategoryActivity instance = (app.category.CategoryActivity) object;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked again on every injection.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.categoryDao = categoryDaoProvider.get();
    instance.faceDao = faceDaoProvider.get();
  }

}
