/*
 * Dagger members injector that casts the object to WorldTimeDial and rejects null. It then passes
 * the instance and the ColorProgram provider to WatchFaceInjector. Any other type fails the cast
 * with ClassCastException.
 */
package app.worldtime.dial;

import app.shader.ColorProgram;
import app.watchface.WatchFaceInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WorldTimeDialMembersInjector implements MembersInjector
{
  public final Provider<ColorProgram> componentProvider;

  public WorldTimeDialMembersInjector(Provider<ColorProgram> componentProvider)
  {
    this.componentProvider = componentProvider;
  }

  @Override
  public void injectMembers(Object object)
  {
    WorldTimeDial instance = (WorldTimeDial) object;
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    WatchFaceInjector.injectProvider(instance, componentProvider);
  }
}
