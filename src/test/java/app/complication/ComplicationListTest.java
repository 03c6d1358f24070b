/*
 * Checks end to end that battery complication data reaches the running digital face. After
 * start-up, slot 10 shows the level from the sticky battery broadcast. After a new broadcast and a
 * direct provider update, it shows the new level. Both steps advance the main looper by simulated
 * time rather than waiting in real time.
 */
package app.complication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import app.watchface.FaceEngines;
import app.watchface.WatchFaceService;
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;
import com.solrerio.wearables.sk.faces.digital.SKDigitalWatchFaceService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationListTest {

    /**
     * Posts a sticky ACTION_BATTERY_CHANGED with the level out of a scale of 100, so level 60 is
     * expected to read as 60% to anyone who later asks for the battery state.
     */
    private static void battery(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    /**
     * Advances the paused main looper by the given simulated time and runs every task that falls
     * due in it.
     */
    private static void run(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void providerDataReachesTheSlotOfTheRunningFace() {
        battery(60);
        WatchFaceService.WatchFaceEngine engine =
                (WatchFaceService.WatchFaceEngine) FaceEngines.start(SKDigitalWatchFaceService.class);
        run(1000);
        // on activation the system asked the slot's default provider, which the face engine enabled
        ComplicationData shown = engine.complicationStore.getComplication(10).complicationData;
        assertEquals("60%", shown.getShortText().getText(null, 0).toString());

        battery(87);
        SKBatteryProviderService provider = Robolectric.buildService(SKBatteryProviderService.class).create().get();
        // Asks the provider for slot 10 directly, as the system would; the check below expects the
        // new level of 87 to reach the face.
        provider.onComplicationUpdate(10, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(provider));
        run(100);

        shown = engine.complicationStore.getComplication(10).complicationData;
        assertEquals("87%", shown.getShortText().getText(null, 0).toString());
        engine.onDestroy();
    }
}
