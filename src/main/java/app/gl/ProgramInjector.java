/*
 * Holds providers for a ColorProgram and a ShaderProvider. Each injectMembers call rejects a null
 * instance with NullPointerException, then requests a value from each provider, ColorProgram
 * first. The instance is only checked, never written to.
 */
package app.gl;

import app.shader.ColorProgram;
import app.shader.ShaderProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 *
 * Members injector for Placeholder instances.
 */
public final class ProgramInjector implements MembersInjector {
  public final Provider<ColorProgram> colorProgramProvider;
  public final Provider<ShaderProvider> colorsProvider;

  @Override public void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    colorProgramProvider.get();
    colorsProvider.get();
  }

  public ProgramInjector(Provider<ColorProgram> colorProgramProvider, Provider<ShaderProvider> colorsProvider) {
    this.colorProgramProvider = colorProgramProvider;
    this.colorsProvider = colorsProvider;
  }
}
