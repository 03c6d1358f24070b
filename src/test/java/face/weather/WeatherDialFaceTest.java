/*
 * Tests the weather face against a local weather server that serves a fixture forecast. The first
 * test gives the app a fresh GPS fix and location permission, then checks that the face ends up
 * holding the same WeatherData object WeatherManager fetched. The second test grants no permission
 * and checks that backing out of the permission screen leads to a new prompt each time the face
 * becomes visible. Setup starts the server and points the client at it through a system property;
 * teardown undoes both so later tests do not reach the port.
 */
package face.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import app.location.LocationTracker;
import app.location.WeatherManager;
import app.watchface.FaceEngines;

import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.weatherapi.server.WeatherServer;
import com.solrerio.wearables.sk.faces.weather.SKWeatherWatchFaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeatherDialFaceTest {
    private WeatherServer server;

    @Before
    public void startWeatherServer() throws Exception {
        // Port 18090 must match the address in the property set on the next line.
        server = WeatherServer.start(new File("src/test/resources/weather/forecast.json"), 18090);
        System.setProperty("weatherapi.server", "http://127.0.0.1:18090");
        // Clearing the tracker singleton stops a tracker left over from an earlier test from being
        // reused.
        LocationTracker.instance = null;
    }

    @After
    public void stopWeatherServer() {
        server.stop();
        // Without clearing the property, later tests in the same process would still target the
        // stopped server.
        System.clearProperty("weatherapi.server");
    }

    @Test
    public void weatherFaceHoldsTheWeatherThatWeatherManagerGot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The fine-location grant and a fix stamped with the current time give the tracker a
        // recent GPS reading to use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(47.3769);
        location.setLongitude(8.5417);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        FaceEngines.start(SKWeatherWatchFaceService.class);
        WeatherDialFace face = WeatherDialFace.getInstance();
        // The loop polls up to 400 rounds and stops early once the face holds data. Each round
        // moves the looper clock 250 ms and sleeps 25 ms of real time so the network work can
        // finish.
        for (int i = 0; i < 400 && face.weatherData == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }

        WeatherData got = WeatherManager.Companion.INSTANCE.getWeatherData();
        assertNotNull(got);
        // assertSame checks identity, not equality, so the face must hold the manager's own
        // instance.
        assertSame(got, face.weatherData);
    }

    @Test
    public void backingOutOfTheLocationDialogAsksAgainWhenTheFaceShowsNext() {
        // No permission is granted here, so the face has to ask for location when it shows.
        WallpaperService.Engine engine = FaceEngines.start(SKWeatherWatchFaceService.class);
        // The first round is the face's first showing, and the second is the showing after the
        // user backed out.
        for (int shown = 0; shown < 2; shown++) {
            // The face reports itself visible 210 ms after it shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // screen started after that showing.
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CheckPermissionActivity.class.getName(), asked.getComponent().getClassName());
            CheckPermissionActivity dialog = Robolectric.buildActivity(CheckPermissionActivity.class, asked).setup().get();
            assertFalse(dialog.isFinishing());
            assertEquals(View.VISIBLE, dialog.rootView.getVisibility());
            // The user backs out without tapping the button.
            dialog.finish();
            // Hiding and then showing the face is what should raise the prompt that the second
            // round checks.
            engine.onVisibilityChanged(false);
            engine.onVisibilityChanged(true);
        }
    }
}
