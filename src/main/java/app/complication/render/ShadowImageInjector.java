/*
 * Fills a ShadowImage's renderer field from its ColorProgram provider, which AppComponent supplies
 * as the component's cached one. A null instance throws NullPointerException before anything is
 * set.
 */
package app.complication.render;

import app.shader.ColorProgram;

public final class ShadowImageInjector implements dagger.MembersInjector<ShadowImage> {
  public final javax.inject.Provider<ColorProgram> colorProgramProvider;

  public ShadowImageInjector(javax.inject.Provider<ColorProgram> colorProgramProvider) {
    this.colorProgramProvider = colorProgramProvider;
  }

  @Override
  public void injectMembers(ShadowImage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.renderer = colorProgramProvider.get();
  }
}
