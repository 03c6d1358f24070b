/*
 * Checks that the picker screens pass a choice to a running face and to the face's stored
 * settings, and that the celebration screen closes itself when its animation ends. Each face test
 * clears the settings singleton, starts the face engine through FaceEngines.start, and only then
 * opens the picker, so the face is live when the choice lands. The item picker is first left alone
 * past its settle delay to show that it keeps the face's current colour. The pickers are driven by
 * calling selectItem directly, and the results are read from the face's renderer or dial and from
 * the JSON stored under the face key.
 */
package com.solrerio.wearables.sk.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import app.core.AppContext;
import app.location.CityZone;
import app.watchface.Color2;
import app.watchface.FaceEngines;
import app.watchface.render.Four25ConfigHelper;
import app.watchface.render.WatchFaceRenderer;
import app.worldtime.dial.WorldTimeDial;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.four25.SKFour25WatchFaceService;
import com.solrerio.wearables.sk.faces.worldtime.SKWorldTimeConfigSettings;
import com.solrerio.wearables.sk.faces.worldtime.SKWorldTimeWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.ShadowGifDrawable;
import pl.droidsonroids.gif.ShadowGifInfoHandle;

import java.time.Duration;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SKPickerActivitiesTest {

    @Test
    public void itemPickerChoiceReachesTheFaceAndItsStoredStyle() {
        Application app = RuntimeEnvironment.getApplication();
        Four25ConfigHelper.instance = null; // one per process: drop the one an earlier test's application made
        FaceEngines.start(SKFour25WatchFaceService.class);
        // The options intent comes from AppContext and is aimed at the picker with setClass. The
        // same intent also supplies the "options" list read back below.
        Intent intent = AppContext.getStyleOptions("SK_FOUR_25", "dial_colorable").setClass(app, SKItemPickerActivity.class);
        // Captured before the picker opens, so the later checks compare against the colour the
        // face held at start.
        String held = WatchFaceRenderer.getInstance().dialStyle.id;
        SKItemPickerActivity picker = Robolectric.buildActivity(SKItemPickerActivity.class, intent).setup().get();
        List<Color2> options = intent.getParcelableArrayListExtra("options");
        // indexOf relies on Color2's equals to match a fresh instance built from the id.
        int index = options.indexOf(new Color2("alphabet_grey"));

        // Left alone past the picker's half-second settle, the list keeps the colour the face holds.
        try { Thread.sleep(800); } catch (InterruptedException e) { throw new AssertionError(e); }
        // Runs whatever the wait left queued on the main looper before the assertions read the
        // face and the picker.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(held, WatchFaceRenderer.getInstance().dialStyle.id);
        // selectedPosition is an index into the same options list, so matching ids means the
        // highlighted row is the face's colour.
        assertEquals(held, options.get(picker.selectedPosition).id);

        picker.selectItem(index);

        assertTrue(picker.isFinishing());
        assertEquals("alphabet_grey", WatchFaceRenderer.getInstance().dialStyle.id);
        // The stored JSON is checked by searching for the quoted id, so the check does not depend
        // on the key it is stored under.
        assertTrue(app.getSharedPreferences("SK_FOUR_25", 0).getString("json", "").contains("\"alphabet_grey\""));
    }

    @Test
    public void timeZonePickerChoiceReachesTheWorldTimeFace() {
        Application app = RuntimeEnvironment.getApplication();
        SKWorldTimeConfigSettings.instance = null;
        FaceEngines.start(SKWorldTimeWatchFaceService.class);
        // Slot 0 is requested, and the assertion below reads index 0 of dualTimeZoneNames.
        Intent intent = new Intent(app, SKTimeZonePickerActivity.class)
                .putExtra("watchface", "SK_WORLD_TIME").putExtra("time_zone_id", 0);
        SKTimeZonePickerActivity picker = Robolectric.buildActivity(SKTimeZonePickerActivity.class, intent).setup().get();

        // The enum's ordinal is passed as the list position to choose.
        picker.selectItem(CityZone.DEN.ordinal());

        assertEquals("DEN", WorldTimeDial.getInstance().dualTimeZoneNames[0]);
        assertTrue(app.getSharedPreferences("SK_WORLD_TIME", 0).getString("json", "").contains("\"DEN\""));
    }

    @Test
    @Config(shadows = {ShadowGifInfoHandle.class, ShadowGifDrawable.class})
    public void celebrationEndsByItself() {
        CelebrationActivity celebration = Robolectric.buildActivity(CelebrationActivity.class).setup().get();
        int duration = ((GifDrawable) ((ImageView) celebration.findViewById(R.id.animation)).getDrawable()).getDuration();
        assertTrue(duration > 0);
        // The checks bracket the end by 100 ms on each side. With a duration of 2000 ms, the
        // screen is still open at 1900 ms and finishing at 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duration - 100));
        assertFalse(celebration.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(celebration.isFinishing());
    }
}
