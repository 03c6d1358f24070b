/*
 * Opens the settings screen of each of the sixteen faces with its face engine running, and
 * collects every problem in one list so a single run reports all faces. For each face it checks
 * three things. The preview row appears exactly for the faces with complication slots. The option
 * titles are present and distinct. Each enabled slot in the preview shows an icon.
 */
package app.settings;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.ImageView;

import app.watchface.FaceEngines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Each entry is a subpackage plus a class prefix; the test appends WatchFaceService and
     * WearableConfigActivity to it to load both classes.
     */
    private static final String[] FACES = {"analog.SKAnalog", "anidigi.SKAnidigi", "daldalin.SKDaldalin",
            "denishstar.SKDanishStar", "digital.SKDigital", "digital3.SKDigital3", "four25.SKFour25", "health.SKHealth",
            "heartratedial.SKHeartRateDial", "holiday.SKHoliday", "hoptimist.SKHoptimist",
            "itsabouttime.SKItsAboutTime", "kygo.SKKygo", "nightsky.SKNightSky", "weather.SKWeather",
            "worldtime.SKWorldTime"};
    /** Faces without complication slots: their screen shows a title where the others show the preview. */
    private static final List<String> NO_SLOTS = Arrays.asList("health.SKHealth", "hoptimist.SKHoptimist",
            "nightsky.SKNightSky", "weather.SKWeather", "worldtime.SKWorldTime");

    @Test
    public void eachFaceScreenShowsItsPreviewAndLabelledOptionRows() throws Exception {
        List<String> failures = new ArrayList<>();
        for (String face : FACES) {
            String name = "com.solrerio.wearables.sk.faces." + face;
            try {
                WallpaperService.Engine engine =
                        FaceEngines.start(Class.forName(name + "WatchFaceService").asSubclass(WallpaperService.class));
                ActivityController<? extends WearableConfigActivity> controller = Robolectric.buildActivity(
                        Class.forName(name + "WearableConfigActivity").asSubclass(WearableConfigActivity.class))
                        .setup().visible();
                WearableConfigActivity screen = controller.get();
                // Runs what setup posted to the main looper before the rows are read.
                shadowOf(Looper.getMainLooper()).idle();
                Set<String> titles = new HashSet<>();
                for (int i = 1; i <= screen.getSettingCount(); i++) titles.add(screen.getItemTitle(i));
                // Fails in both directions: a preview on a face listed without slots, or no
                // preview on a face with slots.
                if ((screen.adapter.previewHolder != null) == NO_SLOTS.contains(face))
                    failures.add(face + ": preview row " + (screen.adapter.previewHolder != null));
                // A set smaller than the setting count means that two rows share a title.
                if (titles.contains(null) || titles.contains("") || titles.size() < screen.getSettingCount())
                    failures.add(face + ": option rows " + titles);
                // Each shown slot draws its provider's icon, or the plus of an empty slot.
                for (int slot : screen.adapter.previewHolder == null ? new int[0] : screen.config.getIds()) {
                    ImageView view = screen.adapter.previewHolder.rootLayout.findViewById(slot);
                    // Disabled slots are skipped; an enabled slot must hold a drawable.
                    if (screen.config.getComplication(slot).isEnabled() && view.getDrawable() == null)
                        failures.add(face + ": slot " + slot + " shows no icon");
                }
                controller.pause().stop().destroy();
                engine.onDestroy();
            } catch (Throwable e) {
                // Any throwable, assertion errors included, is recorded so that the remaining
                // faces still run.
                failures.add(face + ": " + e);
            }
        }
        // The message lists the problems of every face at once.
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
