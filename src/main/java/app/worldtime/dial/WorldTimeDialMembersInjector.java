package app.worldtime.dial;

import app.shader.ColorProgram;
import app.watchface.WatchFaceInjector;
import d.b_2;
import e.a.a_2;

public final class WorldTimeDialMembersInjector implements b_2
{
  public final a_2<ColorProgram> componentProvider;

  public WorldTimeDialMembersInjector(a_2<ColorProgram> componentProvider)
  {
    this.componentProvider = componentProvider;
  }

  /**
   * Any object that is not a WorldTimeDial fails the cast with ClassCastException.
   */
  @Override
  public void a(Object object)
  {
    WorldTimeDial instance = (WorldTimeDial) object;
    if (instance == null)
    {
      // Null is rejected up front so injection never runs on an empty reference.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    WatchFaceInjector.injectProvider(instance, componentProvider);
  }
}
