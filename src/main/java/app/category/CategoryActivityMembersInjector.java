package app.category;

import android.arch.lifecycle.ViewModelProvider;

import app.resources.dao.CategoryDao;
import app.resources.dao.FaceDao;

public final class CategoryActivityMembersInjector implements d.b_2
{
  private final e.a.a_2<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final e.a.a_2<CategoryDao> categoryDaoProvider;

  private final e.a.a_2<FaceDao> faceDaoProvider;

  /**
   * Providers are held instead of values, so lookup waits until a() runs.
   */
  public CategoryActivityMembersInjector(e.a.a_2<ViewModelProvider.Factory> viewModelFactoryProvider, e.a.a_2<CategoryDao> categoryDaoProvider, e.a.a_2<FaceDao> faceDaoProvider)
  {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.faceDaoProvider = faceDaoProvider;
  }

  /**
   * Each field gets a fresh get() from its provider. A null target fails fast with
   * NullPointerException before any field is set.
   */
  @Override
  public void a(Object object)
  {
    app.category.CategoryActivity instance = (app.category.CategoryActivity) object;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.categoryDao = categoryDaoProvider.get();
    instance.faceDao = faceDaoProvider.get();
  }

}
