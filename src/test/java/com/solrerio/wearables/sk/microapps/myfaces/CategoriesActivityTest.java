package com.solrerio.wearables.sk.microapps.myfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;


import com.solrerio.wearables.datastore.share.CaldeLiaData;
import com.solrerio.wearables.datastore.share.CategoryData;
import com.solrerio.wearables.sk.faces.holiday.SKHolidayWatchFaceService;
import com.solrerio.wearables.sk.faces.holiday.SKHolidayWearableConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.holiday.dial.HolidayConfigSettings;
import app.holiday.dial.HolidayWatchFace;
import app.utils.CategoryKeyMapper;
import app.watch.TextureRegistry;
import app.watchface.ui.AppPreferences;
import caldelia.share.CategoryDataStore;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() {
        CategoryDataStore.instance = null;
        CategoryDataStore.initTask = null;
        CategoryDataStore.listener = null;
        CategoryKeyMapper.instance = null;
        AppPreferences.instance = null;
        TextureRegistry.RegistryHolder.instance.textures.clear();
    }

    /** Runs the main looper until the store's seeding task is done. */
    static void awaitStore() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!CategoryDataStore.isInitializing()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void savedLookIsListedAppliedAndDeleted() throws Exception {
        // The device has the saved-face service, so the app may set a face.
        PackageInfo service = new PackageInfo();
        service.packageName = "com.solrerio.wearables.savedfaceservice";
        shadowOf(app.getPackageManager()).installPackage(service);

        // Save from the Holiday face's settings: its "save face" row (id 2, after the dial and accent rows).
        // The face is running: its renderer is set up and has read its stored style.
        HolidayWatchFace.getInstance().initialize(app);
        HolidayConfigSettings.getInstance(app).loadStyle();
        SKHolidayWearableConfigActivity settings = Robolectric.buildActivity(SKHolidayWearableConfigActivity.class).setup().get();
        settings.onItemClicked(3);
        awaitStore();
        CategoryDataStore store = CategoryDataStore.getInstance(app);
        CaldeLiaData saved = store.getCaldeLiaDataById2(1);
        String key = saved.categoryKey;
        assertEquals("SK_HOLIDAY", saved.faceKey);
        assertEquals(SKHolidayWatchFaceService.class.getName(), saved.className);

        // The categories screen lists that category first, with one look.
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        CategoryData first = (CategoryData) categories.adapter.items.get(0);
        assertEquals(key, first.categoryKey);
        assertEquals(1, first.faceCount);
        assertEquals(CategoryKeyMapper.categoryKeys.length + 1, categories.adapter.items.size());

        // Its saved-faces screen shows the look, then the back entry.
        Intent open = new Intent(app, SavedFacesActivity.class).putExtra("Category Key", key);
        SavedFacesActivity faces = Robolectric.buildActivity(SavedFacesActivity.class, open).setup().get();
        assertEquals(2, faces.adapter.items.size());
        assertEquals(1, ((CaldeLiaData) faces.adapter.items.get(0)).getDbRowId());

        // A tap asks once, then applies: the face's config is written and the system is asked to set that face.
        item(faces, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent prompt = shadowOf(faces).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmationPromptActivity.class.getName(), prompt.getComponent().getClassName());
        shadowOf(faces).receiveResult(prompt, Activity.RESULT_OK, prompt);
        assertEquals(saved.config, app.getSharedPreferences("SK_HOLIDAY", 0).getString("json", null));
        Intent set = shadowOf(app).getNextStartedService();
        assertEquals("com.solrerio.wearables.savedfaceservice.SET_WATCH_FACE", set.getAction());
        assertEquals(SKHolidayWatchFaceService.class.getName(), set.getStringExtra("extra_class_name"));

        // A long press asks to delete; once confirmed the look is gone and the count is back to 0.
        faces = Robolectric.buildActivity(SavedFacesActivity.class, open).setup().get();
        assertTrue(item(faces, 0).performLongClick());
        Intent delete = shadowOf(faces).getNextStartedActivityForResult().intent;
        shadowOf(faces).receiveResult(delete, Activity.RESULT_OK, delete);
        assertEquals(1, faces.adapter.items.size());
        assertEquals(null, store.getCaldeLiaDataById2(1));
        assertEquals(0, store.getCategoryDataByKey(key).get(0).faceCount);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static View item(SavedFacesActivity faces, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        faces.recyclerView.measure(0, 0);
        faces.recyclerView.layout(0, 0, 390, 390);
        return faces.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
