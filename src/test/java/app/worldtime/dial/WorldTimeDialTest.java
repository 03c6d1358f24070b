/*
 * Robolectric tests of the world-time face. The first starts the face, picks Tokyo for slot 1 in
 * the time-zone picker, hides and shows the face, and expects slot 1 to show TYO and Tokyo's
 * current time, with the choice stored as JSON. The second stores an unknown city for slot 0
 * before starting and expects that slot's default city. Both set the device clock to the real time
 * first, and the first compares against it.
 */
package app.worldtime.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import app.location.CityZone;
import app.watchface.FaceEngines;
import com.solrerio.wearables.sk.faces.worldtime.SKWorldTimeConfigSettings;
import com.solrerio.wearables.sk.faces.worldtime.SKWorldTimeWatchFaceService;
import com.solrerio.wearables.sk.ui.activity.SKTimeZonePickerActivity;
import java.time.Duration;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldTimeDialTest {

    /** Time zone 2 picked on the settings screen is stored, and the face shows that city's time when it is seen again. */
    @Test
    public void pickedCityIsStoredAndItsTimeShown() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        WallpaperService.Engine engine = FaceEngines.start(SKWorldTimeWatchFaceService.class);
        idle(2000);
        // time_zone_id 1 picks the second time slot, which is read at index 1 below.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SKTimeZonePickerActivity.class)
                .putExtra("watchface", "SK_WORLD_TIME").putExtra("time_zone_id", 1);
        SKTimeZonePickerActivity picker = Robolectric.buildActivity(SKTimeZonePickerActivity.class, pick).setup().get();
        picker.selectItem(CityZone.TYO.ordinal());
        // The face is hidden and shown again before the checks, so the new city has to reach it
        // when it becomes visible.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        idle(1000);

        WorldTimeDial dial = WorldTimeDial.getInstance();
        SimpleDateFormat tokyo = new SimpleDateFormat("hh:mm a");
        tokyo.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        String shown = dial.dualTimeValueTexts[1].text;
        long now = android.icu.util.Calendar.getInstance().getTimeInMillis(); // the clock the dial reads
        // The minute before is also accepted, since the dial may have drawn its text just before
        // the minute rolled over.
        String expected = tokyo.format(new Date(now)), minuteBefore = tokyo.format(new Date(now - 60_000));
        assertEquals("TYO", dial.dualTimeTexts[1].text);
        assertTrue(shown + " is Tokyo's time " + expected, shown.equals(expected) || shown.equals(minuteBefore));
        assertTrue(SKWorldTimeConfigSettings.getInstance(picker).getStoredJson().contains("\"TYO\""));
        engine.onDestroy();
    }

    /** A stored city that the dial no longer knows shows the slot's default city, and the face keeps ticking. */
    @Test
    public void unknownStoredCityFallsBackToTheDefault() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Slot 0 holds ATLANTIS, which is not a known city, while slots 1 and 2 hold valid ones.
        RuntimeEnvironment.getApplication().getSharedPreferences("SK_WORLD_TIME", 0).edit()
                .putString("json", "{\"timeZoneName\":[\"ATLANTIS\",\"TYO\",\"LON\"]}").commit();
        WallpaperService.Engine engine = FaceEngines.start(SKWorldTimeWatchFaceService.class);
        // More than a minute of looper time, so the face runs past at least one minute change
        // after loading the bad entry.
        idle(61_000);

        assertEquals(WorldTimeDialDefaults.CITY_ZONE_NAMES[0], WorldTimeDial.getInstance().dualTimeTexts[0].text);
        engine.onDestroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
