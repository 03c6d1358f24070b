/*
 * Dagger members injector that assigns an AnimatedSprite's renderer from the ColorProgram provider
 * given at construction, throwing NullPointerException for a null target instead of injecting.
 */
package app.gl;

import app.shader.ColorProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnimatedSpriteInjector implements MembersInjector<AnimatedSprite> {
  public final Provider<ColorProgram> rendererProvider;

  @Override
  public void injectMembers(AnimatedSprite instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried twice; the first result is discarded
    rendererProvider.get();
    instance.renderer = rendererProvider.get();
  }

  public AnimatedSpriteInjector(Provider<ColorProgram> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }
}
