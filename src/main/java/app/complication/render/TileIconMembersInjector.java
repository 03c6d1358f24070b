/*
 * Dagger members injector that sets TileIcon's blend program from its provider; TileIcon's
 * constructor calls it, and a null instance throws NullPointerException.
 */
package app.complication.render;

import app.shader.MultiBlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TileIconMembersInjector implements MembersInjector<TileIcon> {
  public final Provider<MultiBlendProgram> blendProgramProvider;

  public TileIconMembersInjector(Provider<MultiBlendProgram> blendProgramProvider) {
    this.blendProgramProvider = blendProgramProvider;
  }

  @Override
  public void injectMembers(TileIcon instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.blendProgram = blendProgramProvider.get();
  }

}
