/*
 * Sets SavedFacesActivity2's faceDao from its provider; a null target gets a NullPointerException,
 * and any other type gets a ClassCastException from the cast.
 */
package app.category;

import app.resources.dao.FaceDao;

public final class SavedFacesActivityMembersInjector implements dagger.MembersInjector
{
  private final javax.inject.Provider<FaceDao> faceDaoProvider;

  public SavedFacesActivityMembersInjector(javax.inject.Provider<FaceDao> faceDaoProvider)
  {
    this.faceDaoProvider = faceDaoProvider;
  }

  @Override
  public void injectMembers(Object object)
  {
    app.category.SavedFacesActivity2 instance = (app.category.SavedFacesActivity2) object;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.faceDao = faceDaoProvider.get();
  }

  
}
