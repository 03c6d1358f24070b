package app.gl;

import app.shader.ImageRenderer;
import d.b_2;
import e.a.a_2;

/**
 *
 * Members injector for GLRadialText instances.
 */
public final class FontInjector implements b_2 {
  public final a_2<ImageRenderer> fontProvider;

  /**
   * Null is rejected. Otherwise the value from fontProvider.get() is fetched and not stored.
   */
  @Override public void a(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fontProvider.get();
  }

  public FontInjector(a_2<ImageRenderer> fontProvider) {
    this.fontProvider = fontProvider;
  }
}
