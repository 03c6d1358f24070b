/*
 * Runs the social photo complication flow end to end against a local HTTP photo server on a fixed
 * port. The static block points the app at that server through a system property. Before each
 * test, three 8x8 PNGs are served from a temporary folder and one connected phone node is
 * registered; teardown stops the server and clears the nodes. The flow goes from the config screen
 * to the results list, then to the download screen and its confirm dialog, then to the provider
 * service. Robolectric records started activities without launching them, so each hop is found
 * with startedForResult and built by hand. Two further tests swap out or stop the server to reach
 * the error screens.
 */
package com.solrerio.wearables.common.complication.provider.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.internal.NodeParcelable;
import com.solrerio.wearables.common.api.server.SocialPhotoServer;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.sk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SocialPhotoProviderConfigActivityTest {
    private static final int PORT = 18090;
    private static final int COMPLICATION_ID = 7;

    static {
        // This is set in a static initializer, so the URL is in place before any test builds an
        // activity. The port must match the one the server binds in setup.
        System.setProperty("social.api.url", "http://127.0.0.1:" + PORT + "/");
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private SocialPhotoServer server;

    @Before
    public void startPhotoServerWithAPairedPhone() throws Exception {
        File folder = temp.newFolder("photos");
        // Each image gets a different top-left pixel, so the three served files differ in content.
        int[] colors = {0xFF0000, 0x00FF00, 0x0000FF};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, colors[i]);
            ImageIO.write(image, "png", new File(folder, "photo" + i + ".png"));
        }
        server = SocialPhotoServer.start(folder, PORT);
        // The node list is static and stands for a paired phone; teardown clears it so the next
        // test does not inherit it.
        NodeClient.connected.add(new NodeParcelable("phone", true));
    }

    @After
    public void stopPhotoServer() {
        server.stop();
        NodeClient.connected.clear();
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T found = value.get();
        // Polls up to 400 times, 25 ms apart, which is about ten seconds. It idles the main looper
        // between tries so that callbacks posted after background network work can run. The result
        // stays null if the supplier never yields a value.
        for (int i = 0; i < 400 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        return found;
    }

    /** The next activity started for a result whose class is the given one, once it is started. */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, String className) throws InterruptedException {
        ShadowActivity.IntentForResult found = waitFor(() -> {
            // Recorded starts are consumed in order and those of other classes are dropped, so a
            // start skipped here is not seen again by a later call.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && className.equals(next.intent.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull("no " + className + " started", found);
        return found;
    }

    private static SocialPhotoProviderConfigActivity configScreen() {
        // The config screen reads the complication id from this extra; the same id, 7, is used
        // later when asking the provider for data.
        Intent intent = new Intent().putExtra("android.support.wearable.complications.EXTRA_CONFIG_COMPLICATION_ID", COMPLICATION_ID);
        return Robolectric.buildActivity(SocialPhotoProviderConfigActivity.class, intent).setup().get();
    }

    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, and the up comes 50 ms after the down at the same
        // point, which reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void connectingInstagramListsTheServersPhotos_aTappedPhotoIsStoredAndShownByTheComplication() throws Exception {
        SocialPhotoProviderConfigActivity config = configScreen();
        config.findViewById(R.id.instagramLayout).performClick();
        ShadowActivity.IntentForResult list = startedForResult(config, SocialPhotoResultsListActivity.class.getName());
        // The list screen is expected under request code 3, while the connection error prompt in
        // the last test uses 1.
        assertEquals(3, list.requestCode);

        SocialPhotoResultsListActivity results = Robolectric.buildActivity(SocialPhotoResultsListActivity.class, list.intent)
                .setup().visible().get();
        // The supplier stays null until the adapter holds all three served photos, so this waits
        // for the listing to arrive.
        assertNotNull(waitFor(() -> results.adapter.getItemCount() == 3 ? results : null));
        RecyclerView grid = results.findViewById(R.id.photos_recycler_view);
        // The grid is measured and laid out by hand at 390x390, so that its children have real
        // bounds to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(390, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(390, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 390, 390);
        View first = grid.getChildAt(0);
        // Taps the centre of the first child, for example (x, y) = (left + width/2, top +
        // height/2).
        tap(grid, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        ShadowActivity.IntentForResult download = startedForResult(results, SocialPhotoDownloadActivity.class.getName());

        // the download screen fetches the photo, then asks whether to set it
        SocialPhotoDownloadActivity downloadScreen = Robolectric.buildActivity(SocialPhotoDownloadActivity.class, download.intent)
                .setup().visible().get();
        // The confirm dialog appears only after the photo download, so it is polled for by its
        // fragment tag.
        DialogFragment confirm = waitFor(() ->
                (DialogFragment) downloadScreen.getFragmentManager().findFragmentByTag("SET_PHOTO_AS_BACKGROUND"));
        assertNotNull(confirm);
        // Idles the looper so the dialog's view exists before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        confirm.getView().findViewById(R.id.confirm_button).performClick();

        // The outcome is read from the next started activity's SET_IMAGE_RESULT extra.
        Intent back = shadowOf(downloadScreen).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("SET_IMAGE_RESULT", false));

        SocialPhotoProviderService provider = Robolectric.buildService(SocialPhotoProviderService.class).create().get();
        // A freshly created provider is asked about the same complication id, so it must find the
        // chosen photo from what the download step stored.
        provider.onComplicationUpdate(COMPLICATION_ID, ComplicationData.TYPE_LARGE_IMAGE, new ComplicationManager(provider));
        ComplicationData shown = ComplicationManager.getLastData(COMPLICATION_ID);
        assertEquals(ComplicationData.TYPE_LARGE_IMAGE, shown.getType());
        assertNotNull(shown.getLargeImage());
    }

    @Test
    public void aServerErrorWhileListingShowsTheConnectionErrorAndKeepsTheSignIn() throws Exception {
        SocialPhotoProviderConfigActivity config = configScreen();
        config.findViewById(R.id.instagramLayout).performClick();
        ShadowActivity.IntentForResult list = startedForResult(config, SocialPhotoResultsListActivity.class.getName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(config);
        // Clicking the sign-in row has already stored a token; it is kept so it can be compared
        // after the failure.
        String token = prefs.getString(config.getString(R.string.pref_instagram_token), null);
        assertNotNull(token);

        // The real server is stopped, and a plain JDK HttpServer takes over its port, answering
        // every path with 502 and no body (length -1).
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        failing.start();
        try {
            SocialPhotoResultsListActivity results = Robolectric.buildActivity(SocialPhotoResultsListActivity.class, list.intent)
                    .setup().visible().get();
            // The list screen reports the failure by starting onboarding with a single text
            // resource: the unable-to-connect message.
            ShadowActivity.IntentForResult error = startedForResult(results, OnboardingActivity.class.getName());
            assertArrayEquals(new int[]{R.string.error_unable_to_connect}, error.intent.getIntArrayExtra(OnboardingActivity.EXTRA_TEXT_RES_IDS));
            // The stored token is unchanged after the failed listing.
            assertEquals(token, prefs.getString(config.getString(R.string.pref_instagram_token), null));
        } finally {
            // stop(0) closes at once, which frees the port for the next test's server.
            failing.stop(0);
        }
    }

    @Test
    public void withTheServerStopped_connectingShowsTheConnectionError() throws Exception {
        // With nothing listening on the port, the sign-in request fails at connection time.
        server.stop();
        SocialPhotoProviderConfigActivity config = configScreen();
        config.findViewById(R.id.instagramLayout).performClick();

        // The prompt's class name comes from a string resource, so the start is matched by that
        // name under request code 1.
        ShadowActivity.IntentForResult error = startedForResult(config, config.getString(R.string.confirmation_prompt_classname));
        assertEquals(1, error.requestCode);
        assertEquals(config.getString(R.string.error_cant_connect_title), error.intent.getStringExtra("Confirmation title"));
    }
}
