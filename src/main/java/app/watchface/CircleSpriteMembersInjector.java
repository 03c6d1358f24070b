package app.watchface;

import app.shader.ColorProgram;
import d.b_2;
import e.a.a_2;

/**
 * Fills CircleSprite.resources from the provider. A null target throws NullPointerException before
 * the provider is queried.
 */
public final class CircleSpriteMembersInjector implements b_2 {
  public final a_2<ColorProgram> resourcesProvider;

  public CircleSpriteMembersInjector(
      a_2<ColorProgram> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public void a(Object o) {
    CircleSprite instance = (CircleSprite) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resources = resourcesProvider.get();
  }
}
