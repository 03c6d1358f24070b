/*
 * Dagger members injector that gives a HeartRateWatchFace its tinted and plain renderers from the
 * two providers passed to the constructor.
 */
package app.watchface.heartrate;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartRateDialInjector implements MembersInjector {
  public final Provider<ColorProgram> tintedRendererProvider;

  public final Provider<ImageRenderer> rendererProvider;

  @Override
  public void injectMembers(Object object) {
   // The cast runs first, so an object of another type throws ClassCastException. A null passes
   // the cast and is rejected just below.
   HeartRateWatchFace instance = (HeartRateWatchFace) object;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tinted provider also goes to WatchFaceInjector.injectProvider before either renderer
    // field is set.
    WatchFaceInjector.injectProvider(instance, tintedRendererProvider);
    instance.imageRenderer = rendererProvider.get();
    instance.tintedRenderer = tintedRendererProvider.get();
  }

  public HeartRateDialInjector(Provider<ColorProgram> tintedRendererProvider, Provider<ImageRenderer> rendererProvider) {
    this.tintedRendererProvider = tintedRendererProvider;
    this.rendererProvider = rendererProvider;
  }
}
