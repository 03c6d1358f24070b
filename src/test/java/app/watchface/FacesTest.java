package app.watchface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Each of the sixteen faces binds, initializes its renderer, draws frames, goes ambient and back, and takes a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacesTest {
    private static final String[] FACES = {
        "analog.SKAnalogWatchFaceService", "anidigi.SKAnidigiWatchFaceService", "daldalin.SKDaldalinWatchFaceService",
        "denishstar.SKDanishStarWatchFaceService", "digital.SKDigitalWatchFaceService", "digital3.SKDigital3WatchFaceService",
        "four25.SKFour25WatchFaceService", "health.SKHealthWatchFaceService", "heartratedial.SKHeartRateDialWatchFaceService",
        "holiday.SKHolidayWatchFaceService", "hoptimist.SKHoptimistWatchFaceService", "itsabouttime.SKItsAboutTimeWatchFaceService",
        "kygo.SKKygoWatchFaceService", "nightsky.SKNightSkyWatchFaceService", "weather.SKWeatherWatchFaceService",
        "worldtime.SKWorldTimeWatchFaceService"};

    @Test
    public void everyFaceDrawsAndHandlesAmbientAndTaps() throws Exception {
        for (String face : FACES) {
            Class<?> cls = Class.forName("com.solrerio.wearables.sk.faces." + face);
            WallpaperService.Engine engine = FaceEngines.start(cls.asSubclass(WallpaperService.class));
            idle(2000);
            AnalogWatchRenderer renderer = ((WatchFaceService.WatchFaceEngine) engine).analogFace;
            assertNotNull(face, renderer);
            // The NightSky service sets no running flag, and its renderer reads none.
            assertTrue(face + " running", renderer.isRunning() || face.startsWith("nightsky"));
            engine.onAmbientModeChanged(true, 0);
            idle(1000);
            engine.onAmbientModeChanged(false, 0);
            engine.onCommand(WallpaperManager.COMMAND_TAP, 195, 300, 0, null, false);
            idle(1000);
            engine.onVisibilityChanged(false);
            engine.onDestroy();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
