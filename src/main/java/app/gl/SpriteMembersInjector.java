/*
 * Dagger members injector for Sprite2, called from Sprite2.setTexture. injectMembers rejects null
 * and requests a ColorProgram from the provider, but stores nothing on the sprite.
 */
package app.gl;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.shader.ColorProgram;

public final class SpriteMembersInjector
    implements MembersInjector<Sprite2> {
  public final Provider<ColorProgram> rendererProvider;

  public SpriteMembersInjector(
      Provider<ColorProgram> rendererProvider) {  
    this.rendererProvider = rendererProvider;
  }

  @Override
  public void injectMembers(Sprite2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    rendererProvider.get();
  }
}
