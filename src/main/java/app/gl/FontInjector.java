/*
 * Each injectMembers call first rejects a null instance with NullPointerException, then requests
 * one ImageRenderer from the stored provider; the instance itself is not written to.
 */
package app.gl;

import app.shader.ImageRenderer;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 *
 * Members injector for GLRadialText instances.
 */
public final class FontInjector implements MembersInjector {
  public final Provider<ImageRenderer> fontProvider;

  @Override public void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fontProvider.get();
  }

  public FontInjector(Provider<ImageRenderer> fontProvider) {
    this.fontProvider = fontProvider;
  }
}
