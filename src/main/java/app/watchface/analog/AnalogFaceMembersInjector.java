/*
 * Fills the three renderer fields of an AnalogFaceRenderer from providers given at construction,
 * and also hands the ColorProgram provider to WatchFaceInjector.injectProvider. FaceComponentImpl
 * builds one, and AnalogFaceRenderer.initialize calls injectMembers on itself through it.
 */
package app.watchface.analog;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.watchface.WatchFaceInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnalogFaceMembersInjector
    implements MembersInjector<AnalogFaceRenderer> {
  /**
   * Feeds both WatchFaceInjector.injectProvider and sceneRenderer, so both take the scene program
   * from this one provider.
   */
  public final Provider<ColorProgram> sceneProvider;

  public final Provider<ImageRenderer> settingsProvider;

  public final Provider<ProgressRenderer> dialProvider;

  public AnalogFaceMembersInjector(
      Provider<ColorProgram> sceneProvider,
      Provider<ImageRenderer> settingsProvider,
      Provider<ProgressRenderer> dialProvider) {
    this.sceneProvider = sceneProvider;
    this.settingsProvider = settingsProvider;
    this.dialProvider = dialProvider;
  }

  @Override
  public void injectMembers(AnalogFaceRenderer instance) {
    // A null instance fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    WatchFaceInjector.injectProvider(instance, sceneProvider);
    instance.spriteRenderer = settingsProvider.get();
    instance.sceneRenderer = sceneProvider.get();
    instance.arcRenderer = dialProvider.get();
  }
}
