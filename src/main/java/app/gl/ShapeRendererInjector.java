/*
 * Sets a Sprite's renderer to a ColorProgram from the first provider, then requests a
 * MultiBlendProgram from the second. A null instance throws NullPointerException, and an object
 * that is not a Sprite throws ClassCastException at the cast.
 */
package app.gl;

import app.shader.ColorProgram;
import app.shader.MultiBlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the shader programs into a Sprite.
 */
public final class ShapeRendererInjector implements MembersInjector {
  public final Provider<ColorProgram> colorProgramProvider;
  public final Provider<MultiBlendProgram> textProgramProvider;

  @Override public void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Sprite) instance).renderer = colorProgramProvider.get();
    textProgramProvider.get();
  }

  public ShapeRendererInjector(Provider<ColorProgram> colorProgramProvider, Provider<MultiBlendProgram> textProgramProvider) {
    this.colorProgramProvider = colorProgramProvider;
    this.textProgramProvider = textProgramProvider;
  }
}
