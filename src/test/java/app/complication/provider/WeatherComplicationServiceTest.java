/*
 * Runs the weather complication service against a local weather server that serves a fixed
 * forecast file, with the host's last known GPS fix set by each test. One test reads the
 * complication at two locations, opens the details screen from the tap action, switches the unit
 * there and expects the complication to follow. The other starts without location permission,
 * expects the permission screen, and then expects the weather once permission is granted. Waits
 * idle the main looper and sleep in short steps until a value appears.
 */
package app.complication.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;

import app.location.LocationTracker;
import app.location.WeatherManager;

import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.complication.activity.PermissionActivity;
import com.solrerio.weatherapi.server.WeatherServer;
import com.solrerio.wearables.sk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class WeatherComplicationServiceTest {
    /**
     * The complication id used for every activation and update; ComplicationManager.getLastData is
     * looked up by it.
     */
    private static final int ID = 5;
    private WeatherServer server;

    @Before
    public void startWeatherServer() throws Exception {
        // Port 18089 must match the URL set in the weatherapi.server property below.
        server = WeatherServer.start(new File("src/test/resources/weather/forecast.json"), 18089);
        System.setProperty("weatherapi.server", "http://127.0.0.1:18089");
        // each test is a fresh start of the app: no location tracker yet
        LocationTracker.instance = null;
    }

    @After
    public void stopWeatherServer() {
        // Clearing the property stops later tests in the same JVM from pointing at a stopped
        // server.
        server.stop();
        System.clearProperty("weatherapi.server");
    }

    /**
     * Sets the given point, stamped with the current time, as the last known GPS fix of the
     * shadowed LocationManager.
     */
    private static void placeHostAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Polls until the supplier returns non-null: up to 400 rounds of idling the main looper and
     * sleeping 25 ms, about 10 seconds in all. Returns null when time runs out, which leaves the
     * caller's assertion to fail.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T found = value.get();
        for (int i = 0; i < 400 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        return found;
    }

    /** The short-text complication the service sends once the weather for the host's location is in. */
    private static ComplicationData complicationAt(double latitude, double longitude, String expected) throws InterruptedException {
        placeHostAt(latitude, longitude);
        // The service starts with no tracker, just as the @Before setup leaves it for the first
        // call.
        LocationTracker.instance = null;
        // Captured before activation, so waitForText only accepts weather that arrives after this
        // location was set.
        WeatherData before = WeatherManager.Companion.INSTANCE.getWeatherData();
        WeatherComplicationService service = Robolectric.buildService(WeatherComplicationService.class).create().get();
        service.onComplicationActivated(ID, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));
        return waitForText(service, before, expected);
    }

    /** Waits for weather newer than before, then for the complication text. */
    private static ComplicationData waitForText(WeatherComplicationService service, WeatherData before, String expected)
            throws InterruptedException {
        // Compares by reference, so any new WeatherData object counts. Boolean.TRUE stands for
        // found, because waitFor treats null as not yet.
        waitFor(() -> WeatherManager.Companion.INSTANCE.getWeatherData() != before ? Boolean.TRUE : null);
        ComplicationData data = waitFor(() -> {
            // A fresh update is requested on each round, since earlier ones may still carry the
            // previous location's text.
            service.onComplicationUpdate(ID, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));
            ComplicationData sent = ComplicationManager.getLastData(ID);
            return expected.equals(text(sent)) ? sent : null;
        });
        // Fails with the last text sent when the expected one never arrived within the wait.
        assertEquals(expected, text(ComplicationManager.getLastData(ID)));
        return data;
    }

    /**
     * Renders the short text at time 0; null data gives null, so waitFor keeps polling.
     */
    private static String text(ComplicationData data) {
        return data == null ? null : data.getShortText().getText(RuntimeEnvironment.getApplication(), 0L).toString();
    }

    @Test
    public void twoLocationsTwoAnswers_detailsScreenSwitchesTheUnitAndTheComplicationFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        complicationAt(47.3769, 8.5417, "70\u00B0");           // Zurich, 21.4 °C in °F
        // 41 °F is exactly 5 °C, the value expected after the unit switch below.
        ComplicationData newYork = complicationAt(40.7128, -74.0060, "41\u00B0");
        Intent tap = shadowOf(newYork.getTapAction()).getSavedIntent();

        ActivityController<WeatherProviderDetailsActivity> details =
                Robolectric.buildActivity(WeatherProviderDetailsActivity.class, tap).setup();
        assertEquals("41\u00B0 F", details.get().weatherTextView.getText().toString());
        details.get().findViewById(R.id.temperature_unit).performClick();
        assertEquals("5\u00B0 C", details.get().weatherTextView.getText().toString());
        // Taken after the switch, so the wait below needs weather data newer than this before the
        // complication text is checked.
        WeatherData before = WeatherManager.Companion.INSTANCE.getWeatherData();
        details.pause().stop();

        // A newly created service instance must also show the Celsius value.
        WeatherComplicationService service = Robolectric.buildService(WeatherComplicationService.class).create().get();
        waitForText(service, before, "5\u00B0");
    }

    @Test
    public void withoutLocationPermission_permissionScreenIsStarted_grantingBringsTheWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        placeHostAt(47.3769, 8.5417);
        WeatherComplicationService service = Robolectric.buildService(WeatherComplicationService.class).create().get();
        service.onComplicationActivated(ID, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));

        // Activation without the location permission must launch the permission screen instead of
        // creating a tracker.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertNull(LocationTracker.instance);
        WeatherData before = WeatherManager.Companion.INSTANCE.getWeatherData();

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Delivers the grant result as the system would after the dialog; the permission itself
        // was granted on the shadow application just before.
        screen.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(screen.isFinishing());
        assertNotNull(LocationTracker.instance);
        // The same service instance, activated before the grant, must now show Zurich's 70°.
        waitForText(service, before, "70\u00B0");
    }
}
