/*
 * Dagger members injector that fills CircleSprite.resources from its ColorProgram provider, and
 * CircleSprite calls it from its own constructor.
 */
package app.watchface;

import app.shader.ColorProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CircleSpriteMembersInjector implements MembersInjector {
  public final Provider<ColorProgram> resourcesProvider;

  public CircleSpriteMembersInjector(
      Provider<ColorProgram> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public void injectMembers(Object o) {
    // The null check still works after the cast because casting null succeeds; an argument that is
    // not a CircleSprite throws ClassCastException here.
    CircleSprite instance = (CircleSprite) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resources = resourcesProvider.get();
  }
}
