package app.complication.render;

import app.shader.ColorProgram;

/**
 * Sets a ShadowImage's renderer from the provider. A null instance throws NullPointerException
 * instead of being skipped.
 */
public final class ShadowImageInjector implements d.b_2<ShadowImage> {
  public final e.a.a_2<ColorProgram> colorProgramProvider;

  public ShadowImageInjector(e.a.a_2<ColorProgram> colorProgramProvider) {
    this.colorProgramProvider = colorProgramProvider;
  }

  @Override
  public void a(ShadowImage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.renderer = colorProgramProvider.get();
  }
}
