package app.gl;

import app.shader.ColorProgram;
import app.shader.MultiBlendProgram;
import d.b_2;
import e.a.a_2;

/**
 * Injects the shader programs into a Sprite.
 */
public final class ShapeRendererInjector implements b_2 {
  public final a_2<ColorProgram> colorProgramProvider;
  public final a_2<MultiBlendProgram> textProgramProvider;

  /**
   * Null is rejected before the cast, and any object that is not a Sprite fails at the cast. Only
   * Sprite.renderer is assigned; the other result is not stored.
   */
  @Override public void a(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Sprite) instance).renderer = colorProgramProvider.get();
    textProgramProvider.get();
  }

  public ShapeRendererInjector(a_2<ColorProgram> colorProgramProvider, a_2<MultiBlendProgram> textProgramProvider) {
    this.colorProgramProvider = colorProgramProvider;
    this.textProgramProvider = textProgramProvider;
  }
}
