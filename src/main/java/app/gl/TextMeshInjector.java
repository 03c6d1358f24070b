/*
 * Sets a TextMesh's simpleProgram to a ColorProgram and its textProgram to a MultiBlendProgram,
 * taken from the two providers. A null instance throws NullPointerException, and an object that is
 * not a TextMesh fails the cast with ClassCastException.
 */
package app.gl;

import app.shader.ColorProgram;
import app.shader.MultiBlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TextMeshInjector implements MembersInjector {
  public final Provider<ColorProgram> colorProgramProvider;
  public final Provider<MultiBlendProgram> textProgramProvider;

  @Override public void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((TextMesh) instance).simpleProgram = colorProgramProvider.get();
    ((TextMesh) instance).textProgram = textProgramProvider.get();
  }

  /**
   * Providers are only queried when injectMembers runs.
   */
  public TextMeshInjector(Provider<ColorProgram> colorProgramProvider, Provider<MultiBlendProgram> textProgramProvider) {
    this.colorProgramProvider = colorProgramProvider;
    this.textProgramProvider = textProgramProvider;
  }
}
