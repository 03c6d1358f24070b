/*
 * Robolectric tests of three face settings screens. Each test starts the face's engine through
 * FaceEngines, builds the config activity, then drives its rows or preview slots and follows the
 * started intents into the colour picker or the complication chooser. Results are checked where
 * they land: the renderer or face singleton, the face's shared preferences under the "json" key,
 * and the provider recorded for a slot. Static config singletons outlive a test in one process, so
 * tests that depend on fresh config state null them before starting the face.
 */
package app.settings;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ProviderInfoRetriever;

import app.watchface.FaceEngines;
import app.watchface.render.Four25ConfigHelper;
import app.watchface.render.WatchFaceRenderer;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.four25.SKFour25WatchFaceService;
import com.solrerio.wearables.sk.faces.four25.SKFour25WearableConfigActivity;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WearableConfigActivityTest {

    @Test
    public void faceScreenStoresAPickedColourAndSetsAChosenProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Four25ConfigHelper.instance = null; // one per process: drop the one an earlier test's application made
        // The face engine is started first, since the screen's picks are checked on the face's
        // renderer.
        FaceEngines.start(SKFour25WatchFaceService.class);
        SKFour25WearableConfigActivity screen =
                Robolectric.buildActivity(SKFour25WearableConfigActivity.class).setup().visible().get();
        // Runs queued main-thread work so the recycler has laid out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 is the preview, then the option rows with their labels.
        List<String> labels = new ArrayList<>();
        View dialRow = null;
        // Only attached children are scanned. Rows without a name view, such as the preview, are
        // skipped, and the collected labels become the failure message if no dial row turns up.
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            TextView name = screen.recyclerView.getChildAt(i).findViewById(R.id.name);
            if (name == null) continue;
            labels.add(name.getText().toString());
            if (name.getText().toString().equals(screen.getString(R.string.dial_color))) dialRow = screen.recyclerView.getChildAt(i);
        }
        assertNotNull(screen.adapter.previewHolder);
        assertNotNull(labels.toString(), dialRow);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter rather than the attached children, so rows scrolled out of
        // view still count. Position 0 is the preview and is left out.
        for (int i = 1; i < screen.adapter.getItemCount(); i++) titles.add(screen.getItemTitle(i));
        assertTrue(titles.toString(), titles.contains(screen.getString(R.string.time_color)));
        assertTrue(titles.toString(), titles.contains(screen.getString(R.string.save_face)));

        // Colour: the row starts the picker; its choice is stored in the face's config and reaches the renderer.
        dialRow.performClick();
        // Clicking the row starts the picker as a plain activity, and its intent carries the
        // colour list under "options".
        Intent pickerIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SKItemPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        SKItemPickerActivity picker = Robolectric.buildActivity(SKItemPickerActivity.class, pickerIntent).setup().get();
        List<app.watchface.Color2> options = pickerIntent.getParcelableArrayListExtra("options");
        // indexOf finds the option by Color2 equality with a new instance built from the same id,
        // and that index is then selected as if tapped.
        picker.selectItem(options.indexOf(new app.watchface.Color2("alphabet_grey")));
        assertEquals("alphabet_grey", WatchFaceRenderer.getInstance().dialStyle.id);
        // The stored JSON must hold the id in quotes, and here "alphabet_grey" must appear in the
        // SK_FOUR_25 file.
        assertTrue(app.getSharedPreferences("SK_FOUR_25", 0).getString("json", "").contains("\"alphabet_grey\""));

        // Complication: tapping a slot opens the chooser; its pick is set on that slot.
        int slot = screen.config.complications.keySet().iterator().next();
        View slotView = screen.adapter.previewHolder.rootLayout.findViewById(slot);
        assertNotNull(slotView);
        slotView.performClick();
        // The slot starts the chooser for a result, so the request's intent is kept to route the
        // result back.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ComplicationHelperActivity.class.getName(), request.intent.getComponent().getClassName());
        ComplicationHelperActivity chooser =
                Robolectric.buildActivity(ComplicationHelperActivity.class, request.intent).setup().get();
        ListView list = (ListView) shadowOf(chooser).getContentView();
        assertTrue(list.getCount() > 1);
        // The last entry is clicked, and the chooser must then be finishing with a result.
        shadowOf(list).performItemClick(list.getCount() - 1);
        assertTrue(chooser.isFinishing());
        // Robolectric does not pass results between activities on its own, so the chooser's result
        // code and data are handed to the screen explicitly.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ComponentName face = new ComponentName(app, SKFour25WatchFaceService.class);
        // The provider is looked up by the face's component and the slot id, the same pair the
        // chooser set it for.
        ComponentName chosen = ProviderInfoRetriever.getProvider(face, slot);
        assertNotNull(chosen);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(screen.providerInfoReceived.get()); // the chooser's result reached the screen
    }

    @Test
    public void itsAboutTimeAccentIsStoredAndRestoredWhenTheFaceStartsAgain() {
        Application context = RuntimeEnvironment.getApplication();
        // Drops the face config singleton so it is rebuilt for this test's application, as with
        // the Four25 helper above.
        app.watchface.itsabouttime.ItsAboutTimeConfig.instance = null;
        FaceEngines.start(com.solrerio.wearables.sk.faces.itsabouttime.SKItsAboutTimeWatchFaceService.class);
        com.solrerio.wearables.sk.faces.itsabouttime.SKItsAboutTimeWearableConfigActivity screen = Robolectric.buildActivity(
                com.solrerio.wearables.sk.faces.itsabouttime.SKItsAboutTimeWearableConfigActivity.class).setup().get();
        app.watchface.itsabouttime.ItsAboutTimeWatchface face = app.watchface.itsabouttime.ItsAboutTimeWatchface.getInstance();
        face.tracking = true; // the accent row shows with activity tracking on

        // Position 3 is taken as the accent row, and its picker intent must carry the
        // "accent_colorable" palette type.
        screen.onItemClicked(3); // Accent color
        Intent pickerIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals("accent_colorable", pickerIntent.getStringExtra("type"));
        // Paused at once so that only the tapped row applies, not the list's centred row.
        SKItemPickerActivity picker = Robolectric.buildActivity(SKItemPickerActivity.class, pickerIntent).setup().pause().get();
        // The accent pick is expected in the face's backgroundStyle and in the stored JSON as
        // "accentColor":"dusk".
        picker.selectItem(picker.items.indexOf(new app.watchface.Color2("dusk")));
        assertEquals("dusk", face.backgroundStyle.id);
        assertTrue(context.getSharedPreferences("SK_ITS_ABOUT_TIME", 0).getString("json", "").contains("\"accentColor\":\"dusk\""));

        // The style is put back to its default before the face starts again, so finding "dusk"
        // after idling shows it was read from the stored JSON and not kept in memory.
        face.backgroundStyle = app.watchface.itsabouttime.ItsAboutTimeStyles.defaultBackgroundStyle;
        FaceEngines.start(com.solrerio.wearables.sk.faces.itsabouttime.SKItsAboutTimeWatchFaceService.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dusk", face.backgroundStyle.id);
    }

    @Test
    public void danishStarSlotChooserOffersProvidersOfTheSlotsTypeAndSetsThePick() {
        // No singleton is reset here. The test checks only the chooser's list and the provider set
        // for slot 2.
        FaceEngines.start(com.solrerio.wearables.sk.faces.denishstar.SKDanishStarWatchFaceService.class);
        com.solrerio.wearables.sk.faces.denishstar.SKDanishStarWearableConfigActivity screen = Robolectric.buildActivity(
                com.solrerio.wearables.sk.faces.denishstar.SKDanishStarWearableConfigActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.adapter.previewHolder.rootLayout.findViewById(2).performClick(); // the top slot
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ComplicationHelperActivity chooser =
                Robolectric.buildActivity(ComplicationHelperActivity.class, request.intent).setup().get();
        ListView list = (ListView) shadowOf(chooser).getContentView();
        assertTrue(list.getCount() > 1); // short-text providers besides "Empty"
        // As in the first test, the last entry is picked. No result is forwarded, since only the
        // provider stored for the slot is checked.
        shadowOf(list).performItemClick(list.getCount() - 1);
        assertNotNull(ProviderInfoRetriever.getProvider(new ComponentName(screen,
                com.solrerio.wearables.sk.faces.denishstar.SKDanishStarWatchFaceService.class), 2));
    }
}
