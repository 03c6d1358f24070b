/*
 * Dagger members injector for TextSprite, called from TextSprite(int). injectMembers rejects null,
 * sets renderer from the ColorProgram provider and also requests a ShaderProvider.
 */
package app.gl;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.shader.ColorProgram;
import app.shader.ShaderProvider;

public final class TextSpriteMembersInjector
    implements MembersInjector<TextSprite> {
  public final Provider<ColorProgram> rendererProvider;
  public final Provider<ShaderProvider> gradientProvider;

  public TextSpriteMembersInjector(
      Provider<ColorProgram> rendererProvider,
      Provider<ShaderProvider> gradientProvider) {  
    this.rendererProvider = rendererProvider;
    this.gradientProvider = gradientProvider;
  }

  @Override
  public void injectMembers(TextSprite instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // draw calls renderer.draw, so this assignment must happen before the first draw.
    instance.renderer = rendererProvider.get();
    gradientProvider.get();
  }
}
