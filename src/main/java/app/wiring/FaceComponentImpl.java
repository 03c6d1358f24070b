/*
 * Wires rendering programs into each watch face type. The constructor wraps each program module in
 * DoubleCheck.provider, so a provider hands out one cached instance to every injector that
 * receives it. It then builds one MembersInjector per face from those providers. Renderers reach
 * these fields by casting AppContext.faceComponent and calling injectMembers on themselves. Order
 * in the constructor matters: each provider must be assigned before any injector that takes it,
 * since an unassigned field is still null.
 */
package app.wiring;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.shader.RadialProgressProgram;
import app.shader.MultiBlendProgram;
import app.shader.TintProgram;
import app.watchface.analog.AnalogFaceRenderer;
import app.watchface.analog.AnalogFaceMembersInjector;
import app.watchface.anidigi.AnidigiFace;
import app.watchface.anidigi.AnidigiFaceInjector;
import app.style.DanishStarFaceRenderer;
import app.style.StyleInjector;
import app.watchface.digital3.Digital3Renderer;
import app.watchface.digital3.DialPaletteInjector;
import app.digital.DigitalWatchFace;
import app.digital.DigitalInjector;
import app.watchface.render.WatchFaceRenderer;
import app.watchface.render.WatchFaceRendererInjector;
import sk.daldalin.DaldalinRenderer;
import sk.daldalin.RendererMembersInjector;
import watchface.health.HealthFace;
import watchface.health.HealthFaceMembersInjector;
import app.watchface.heartrate.HeartRateWatchFace;
import app.watchface.heartrate.HeartRateDialInjector;
import app.watchface.itsabouttime.ItsAboutTimeWatchface;
import app.watchface.itsabouttime.ItsAboutTimeInjector;
import app.renvimex.face.KygoWatchFace;
import app.renvimex.face.KygoWatchFaceInjector;
import sk.brirevio.nightsky.NightSkyRenderer;
import sk.brirevio.nightsky.NightSkyRendererInjector;
import face.weather.WeatherDialFace;
import face.weather.WeatherDialMembersInjector;
import app.worldtime.dial.WorldTimeDial;
import app.worldtime.dial.WorldTimeDialMembersInjector;
import app.faces.colors.SceneMatrices;
import app.faces.colors.BaseFaceMembersInjector;
import app.holiday.dial.HolidayWatchFace;
import app.holiday.dial.DialMembersInjector;
import app.watchface.hoptimist.HoptimistFaceRenderer;
import app.watchface.hoptimist.HoptimistInjector;
import app.gl.module.ColorProgramModule;
import app.gl.module.ImageRendererModule;
import app.gl.module.ProgressRendererModule;
import app.gl.module.RadialProgressModule;
import app.gl.module.MultiBlendProgramModule;
import app.gl.module.TintProgramModule;
import app.gl.module.NightSkyProgramModule;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class FaceComponentImpl implements FaceComponent {
  /**
   * Supplies the ColorProgram; every injector except faceColorsInjector receives it.
   */
  public Provider<ColorProgram> contextProvider;
  public Provider<ImageRenderer> settingsProvider;
  /**
   * Supplies the ProgressRenderer, built from ProgressRendererModule.create() rather than from an
   * INSTANCE field.
   */
  public Provider<ProgressRenderer> prefsProvider;
  /**
   * Read by AnalogFaceRenderer.initialize through a cast of AppContext.faceComponent.
   */
  public MembersInjector<AnalogFaceRenderer>
      analogFaceInjector;
  public MembersInjector<AnidigiFace>
      anidigiFaceInjector;
  public Provider<MultiBlendProgram> multiBlendProgramProvider;

  public MembersInjector<DanishStarFaceRenderer> danishStarInjector;
  public Provider<RadialProgressProgram> radialProgressProvider;
  public MembersInjector<Digital3Renderer>
      digital3Injector;
  public MembersInjector<DigitalWatchFace> digitalInjector;
  public MembersInjector<WatchFaceRenderer>
      watchFaceRendererInjector;
  public Provider<TintProgram> tintProgramProvider;
  public MembersInjector<DaldalinRenderer> matrixBuffer;
  public MembersInjector<HealthFace> healthFaceInjector;
  public MembersInjector<HeartRateWatchFace>
      heartRateInjector;
  public MembersInjector<ItsAboutTimeWatchface>
      itsAboutTimeInjector;
  public MembersInjector<KygoWatchFace> kygoInjector;
  /**
   * A second MultiBlendProgram provider with its own DoubleCheck cache, apart from
   * multiBlendProgramProvider's, and given only to nightSkyInjector.
   */
  public Provider<MultiBlendProgram> nightSkyProgramProvider;

  public MembersInjector<NightSkyRenderer> nightSkyInjector;
  public MembersInjector<WeatherDialFace> weatherDialInjector;
  public MembersInjector<WorldTimeDial> worldTimeInjector;
  public MembersInjector<SceneMatrices> faceColorsInjector;
  public MembersInjector<HolidayWatchFace>
      dialMembersInjector;
  public MembersInjector<HoptimistFaceRenderer>
      faceInjector;

  public FaceComponentImpl(Builder builder, AppModule locationModule) {
    // DoubleCheck creates the value on the first get and returns that same value afterwards, so
    // all faces share one program of each type.
    this.contextProvider = DoubleCheck.provider(
        ColorProgramModule.INSTANCE);

    this.settingsProvider = DoubleCheck.provider(
        ImageRendererModule.INSTANCE);

    this.prefsProvider = DoubleCheck.provider(
        ProgressRendererModule.create());

    // The analog injector receives the ColorProgram, ImageRenderer and ProgressRenderer providers,
    // which fill sceneRenderer, spriteRenderer and arcRenderer.
    this.analogFaceInjector =
        new AnalogFaceMembersInjector(contextProvider, settingsProvider, prefsProvider);

    this.anidigiFaceInjector =
        new AnidigiFaceInjector(contextProvider, prefsProvider);

    // Assigned before danishStarInjector and faceColorsInjector, the two injectors that take it.
    this.multiBlendProgramProvider = DoubleCheck.provider(MultiBlendProgramModule.INSTANCE);

    this.danishStarInjector =
        new StyleInjector(contextProvider, multiBlendProgramProvider, settingsProvider);

    // Assigned before digital3Injector, its only user.
    this.radialProgressProvider = DoubleCheck.provider(RadialProgressModule.INSTANCE);

    this.digital3Injector =
        new DialPaletteInjector(contextProvider, prefsProvider, radialProgressProvider);

    this.digitalInjector = new DigitalInjector(contextProvider);

    this.watchFaceRendererInjector =
        new WatchFaceRendererInjector(contextProvider, prefsProvider);

    // Must be assigned before the DaldalinRenderer injector below is built.
    this.tintProgramProvider = DoubleCheck.provider(TintProgramModule.INSTANCE);

    // Despite its name, this field is the DaldalinRenderer injector and is the only one given
    // tintProgramProvider.
    this.matrixBuffer =
        new RendererMembersInjector(
            contextProvider, settingsProvider, prefsProvider, tintProgramProvider);

    this.healthFaceInjector =
        new HealthFaceMembersInjector(contextProvider, settingsProvider, prefsProvider);

    this.heartRateInjector = new HeartRateDialInjector(contextProvider, settingsProvider);

    this.itsAboutTimeInjector =
        new ItsAboutTimeInjector(contextProvider, settingsProvider, prefsProvider);

    this.kygoInjector = new KygoWatchFaceInjector(contextProvider);

    this.nightSkyProgramProvider = DoubleCheck.provider(NightSkyProgramModule.INSTANCE);

    this.nightSkyInjector =
        new NightSkyRendererInjector(
            contextProvider, nightSkyProgramProvider, settingsProvider);

    this.weatherDialInjector = new WeatherDialMembersInjector(contextProvider);

    this.worldTimeInjector = new WorldTimeDialMembersInjector(contextProvider);

    // The only injector built without the ColorProgram provider; it gets the ImageRenderer
    // provider and the first MultiBlendProgram provider.
    this.faceColorsInjector =
        new BaseFaceMembersInjector(settingsProvider, multiBlendProgramProvider);

    this.dialMembersInjector = new DialMembersInjector(contextProvider);

    this.faceInjector = new HoptimistInjector(contextProvider, settingsProvider);
  }

  public static final class Builder {

    public Builder(AppModule appModule) {}
  }
}
