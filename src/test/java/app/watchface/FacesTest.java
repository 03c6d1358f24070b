/*
 * Robolectric tests run over the face services by name. Each face is started through FaceEngines,
 * its renderer is taken from the engine's analogFace field, and the main looper is advanced in
 * fixed steps so timed work runs. One test drives every face through drawing, ambient mode, a tap
 * and shutdown. The other pins the renderer's clock and reads what it lays out in 12- and 24-hour
 * form. Native graphics mode gives the renderers real drawing, and each engine is destroyed before
 * the next face starts.
 */
package app.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.icu.util.Calendar;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import app.gl.TextSprite;
import app.holiday.dial.HolidayWatchFace;
import app.renvimex.face.KygoWatchFace;
import app.style.DanishStarFaceRenderer;
import app.watchface.anidigi.AnidigiFace;
import app.watchface.digital3.Digital3Renderer;
import app.watchface.digital3.TimeTextModels;
import app.watchface.heartrate.HeartRateWatchFace;
import app.watchface.hoptimist.HoptimistFaceRenderer;
import app.watchface.render.WatchFaceRenderer;
import app.worldtime.dial.WorldTimeDial;
import face.weather.WeatherDialFace;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import sk.brirevio.nightsky.NightSkyRenderer;
import watchface.health.HealthFace;

/** Each of the sixteen faces binds, initializes its renderer, draws frames, goes ambient and back, and takes a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacesTest {
    /**
     * Names are relative to the services package prefix added below, and all sixteen faces are
     * listed.
     */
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
            // The class is narrowed to WallpaperService, so a listed name that is not a wallpaper
            // service fails here with ClassCastException.
            WallpaperService.Engine engine = FaceEngines.start(cls.asSubclass(WallpaperService.class));
            idle(2000);
            // The cast requires each listed face to run a WatchFaceService.WatchFaceEngine.
            AnalogWatchRenderer renderer = ((WatchFaceService.WatchFaceEngine) engine).analogFace;
            assertNotNull(face, renderer);
            // The NightSky service sets no running flag, and its renderer reads none.
            assertTrue(face + " running", renderer.isRunning() || face.startsWith("nightsky"));
            // Ambient is switched on, idled for a second so work scheduled on the change runs,
            // then switched off.
            engine.onAmbientModeChanged(true, 0);
            idle(1000);
            engine.onAmbientModeChanged(false, 0);
            // The tap lands at x 195, the centre of the 390-pixel width, and at y 300, below the
            // centre.
            engine.onCommand(WallpaperManager.COMMAND_TAP, 195, 300, 0, null, false);
            idle(1000);
            // Hidden and destroyed so this face's scheduled work stops before the next face
            // starts.
            engine.onVisibilityChanged(false);
            engine.onDestroy();
        }
    }

    /** On the renderer's own fixed clock at 7:50:45 PM, each face lays out 19:50 in 12- and 24-hour form: hand angles, or the time text. */
    @Test
    public void facesLayOutTheClocksHourAndMinute() throws Exception {
        // Each row holds the face, its expected text in 12-hour form, then in 24-hour form. Hand
        // faces give hour and minute angles, which are equal in both columns.
        String[][] faces = { // face, then what it shows in 12-hour and in 24-hour form
            {"analog.SKAnalogWatchFaceService", "-235.0 -304.5", "-235.0 -304.5"},
            {"anidigi.SKAnidigiWatchFaceService", "07 50", "19 50"}, {"daldalin.SKDaldalinWatchFaceService", "-235.0 -304.5", "-235.0 -304.5"},
            {"denishstar.SKDanishStarWatchFaceService", "07 50", "19 50"}, {"digital3.SKDigital3WatchFaceService", "07 50", "19 50"},
            {"four25.SKFour25WatchFaceService", "SEVEN:50", "NINETEEN:50"}, {"health.SKHealthWatchFaceService", "07:50 PM 07 50", "19:50 19 50"},
            {"heartratedial.SKHeartRateDialWatchFaceService", "07:50 PM 07 50", "19:50 19 50"},
            {"holiday.SKHolidayWatchFaceService", "07:50", "19:50"}, {"hoptimist.SKHoptimistWatchFaceService", "07:50", "19:50"},
            {"itsabouttime.SKItsAboutTimeWatchFaceService", "-235.0 -304.5", "-235.0 -304.5"},
            {"kygo.SKKygoWatchFaceService", "07 50", "19 50"}, {"nightsky.SKNightSkyWatchFaceService", "07:50", "19:50"},
            {"weather.SKWeatherWatchFaceService", "07:50 PM 07 50", "19:50 19 50"},
            {"worldtime.SKWorldTimeWatchFaceService", "07:50 PM 07 50", "19:50 19 50"}, {"digital.SKDigitalWatchFaceService", "07 50", "19 50"}};
        for (String[] face : faces) {
            Class<?> cls = Class.forName("com.solrerio.wearables.sk.faces." + face[0]);
            WallpaperService.Engine engine = FaceEngines.start(cls.asSubclass(WallpaperService.class));
            idle(2000);
            AnalogWatchRenderer r = ((WatchFaceService.WatchFaceEngine) engine).analogFace;
            // With PM set and fixedTimeMode on, the renderer keeps to its own fixed time instead
            // of the device clock.
            r.calendar.set(Calendar.AM_PM, Calendar.PM);
            r.fixedTimeMode = true;
            for (int h24 = 0; h24 < 2; h24++) {
                // When h24 is 0, 12-hour form is set and face[1] is expected. When it is 1,
                // 24-hour form is set and face[2] is expected. Four25, for example, gives
                // "SEVEN:50" and then "NINETEEN:50".
                ShadowSettings.set24HourTimeFormat(h24 == 1);
                // Two seconds of idling let the face pick up the format change and redraw.
                idle(2000);
                assertEquals(face[0], face[1 + h24], shown(r));
            }
            // The fixed clock and the 12-hour setting are both put back so later faces and tests
            // start from the normal state.
            r.fixedTimeMode = false;
            ShadowSettings.set24HourTimeFormat(false);
            engine.onDestroy();
        }
    }

    /**
     * Joins, with single spaces, the text fields that show the time for each renderer type, and
     * any other renderer falls back to its hour and minute angles. The type checks run in order,
     * so the first match decides.
     */
    private static String shown(AnalogWatchRenderer r) throws Exception {
        if (r instanceof HeartRateWatchFace) {
            HeartRateWatchFace f = (HeartRateWatchFace) r;
            return f.hourMinuteLabel.text + " " + f.secondLabel.text + " " + f.dateLabel.text;
        } else if (r instanceof WeatherDialFace) {
            WeatherDialFace f = (WeatherDialFace) r;
            return f.timeText.text + " " + f.weekdayText.text + " " + f.dateText.text;
        } else if (r instanceof WorldTimeDial) {
            WorldTimeDial f = (WorldTimeDial) r;
            return f.timeText.text + " " + f.dayText.text + " " + f.zoneText.text;
        } else if (r instanceof KygoWatchFace) {
            return ((KygoWatchFace) r).hourText.text + " " + ((KygoWatchFace) r).minuteText.text;
        } else if (r instanceof app.digital.DigitalWatchFace) {
            return ((app.digital.DigitalWatchFace) r).timeText.text + " " + ((app.digital.DigitalWatchFace) r).dateText.text;
        }
        return r instanceof HolidayWatchFace ? ((HolidayWatchFace) r).timeText.text
                : r instanceof HoptimistFaceRenderer ? ((HoptimistFaceRenderer) r).timeText.text
                : r instanceof NightSkyRenderer ? ((NightSkyRenderer) r).timeText.text
                : r instanceof AnidigiFace ? ((AnidigiFace) r).timeText.text + " " + ((AnidigiFace) r).currentIndex
                : r instanceof DanishStarFaceRenderer ? ((TextSprite) field(r, "hourText")).text + " " + ((TextSprite) field(r, "minuteText")).text
                : r instanceof Digital3Renderer ? ((TimeTextModels) field(r, "hourTextRenderer")).nonGlowTextModel.text + " " + ((TimeTextModels) field(r, "minuteTextRenderer")).nonGlowTextModel.text
                : r instanceof WatchFaceRenderer ? ((WatchFaceRenderer) r).timeText.text
                : r instanceof HealthFace ? ((HealthFace) r).timeText.text + " " + ((HealthFace) r).dayText.text + " " + ((HealthFace) r).monthDayText.text
                : r.hourAngle + " " + r.minuteAngle;
    }

    /**
     * Reads a private field declared on the object's own class, so a field declared only on a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Advances the main looper's clock by ms, running each task that falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
