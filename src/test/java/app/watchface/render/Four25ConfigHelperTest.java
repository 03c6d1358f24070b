/*
 * Tests of the Four25 config helper and its palettes. The first sets four colour styles and the
 * tracking flag on the renderer, saves them as JSON in the SK_FOUR_25 preferences, resets the
 * renderer to defaults and applies the stored config back. The second reads each picker key's
 * option list from AppContext.getStyleOptions and checks the ids.
 */
package app.watchface.render;

import android.app.Application;
import android.content.Intent;

import app.core.AppContext;
import app.watchface.Color2;
import app.watchface.FaceEngines;

import com.solrerio.wearables.sk.faces.four25.SKFour25WatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class Four25ConfigHelperTest {

    @Test
    public void chosenColourIdsAreStoredAsJsonAndReadBackIntoTheRenderer() {
        Application app = RuntimeEnvironment.getApplication();
        Four25ConfigHelper.instance = null; // one per process: drop the one an earlier test's application made
        FaceEngines.start(SKFour25WatchFaceService.class);
        WatchFaceRenderer renderer = WatchFaceRenderer.getInstance();
        ColorLookup lookup = new ColorLookup();
        // Each style is looked up by id through ColorLookup, so the saved JSON is expected to hold
        // these ids.
        renderer.dialStyle = lookup.parseDialColor("alphabet_blue");
        renderer.timeStyle = lookup.findColor(lookup.getColorList("time_color"), "red");
        renderer.accentStyle = lookup.parseAccentColor("gold");
        renderer.heartStyle = lookup.findColor(lookup.getColorList("heart_color"), "light_blue");
        renderer.trackingActive = false;

        // save reads the renderer's current styles, so the JSON must then contain each of the four
        // ids in quotes.
        Four25ConfigHelper.getInstance(app).save();
        String json = app.getSharedPreferences("SK_FOUR_25", 0).getString("json", null);
        for (String id : new String[]{"alphabet_blue", "red", "gold", "light_blue"}) {
            assertTrue(json, json.contains("\"" + id + "\""));
        }

        // Defaults and tracking set to true differ from the saved values, so matching values after
        // applyStyle can only come from the stored JSON.
        renderer.dialStyle = ColorLookup.blackStyle;
        renderer.timeStyle = ColorLookup.timeStyle;
        renderer.accentStyle = ColorLookup.accentStyle;
        renderer.heartStyle = ColorLookup.heartStyle;
        renderer.trackingActive = true;
        Four25ConfigHelper.getInstance(app).applyStyle();
        assertEquals("alphabet_blue", renderer.dialStyle.id);
        assertEquals("red", renderer.timeStyle.id);
        assertEquals("gold", renderer.accentStyle.id);
        assertEquals("light_blue", renderer.heartStyle.id);
        assertFalse(renderer.trackingActive);
    }

    @Test
    public void eachPickerKeyOfTheFaceGivesItsPalette() {
        // The accent and time pickers share one palette in the same order. The dial palette has 15
        // entries including alphabet_grey, which the accent palette lacks, and the heart palette
        // has 6.
        assertEquals(ids("accent_colorable"), ids("time_color"));
        assertEquals(15, ids("dial_colorable").size());
        assertTrue(ids("dial_colorable").contains("alphabet_grey"));
        assertFalse(ids("accent_colorable").contains("alphabet_grey"));
        assertEquals(6, ids("heart_color").size());
    }

    /**
     * Returns, in list order, the ids of the options the picker intent carries under "options".
     */
    private static List<String> ids(String key) {
        Intent picker = AppContext.getStyleOptions("SK_FOUR_25", key);
        List<String> ids = new ArrayList<>();
        for (Color2 c : picker.<Color2>getParcelableArrayListExtra("options")) ids.add(c.id);
        return ids;
    }
}
