/*
 * Drives the settings list for the SK_DIGITAL_3 face. Each list position is mapped to an item id:
 * 0 dial color, 1 time color, 2 solid-color toggle, 3 complication color, 4 step goal and 5 save
 * face. Titles, icons, checked state and click actions are all built from that id. Colors and the
 * toggle are read from and written to the shared Digital3Renderer singleton and saved through
 * Digital3ConfigSettings. The goal entry shows only when isSlotEnabled(4) passes, so
 * getSettingCount and positionToId must agree on which ids are skipped.
 */
package com.solrerio.wearables.sk.faces.digital3;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.AnalogWatchRenderer;
import app.watchface.Color2;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;
import app.utils.CategoryKeyMapper;
import app.watchface.digital3.DialPalette;
import app.watchface.digital3.Digital3ConfigSettings;
import app.watchface.digital3.Digital3Renderer;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKColorizePickerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.core.AppContext;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SKDigital3WearableConfigActivity extends WearableConfigActivity {
    public static final String TAG = SKDigital3WearableConfigActivity.class.getSimpleName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DialPalette();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes items each time the activity returns to the front, which is when the picker
        // and goal screens opened from onItemClicked come back.
        refreshItems();
    }

    @Override
    public int getSettingCount() {
        // Ids 0, 1, 2, 3 and 5 always show, and the goal entry (id 4) is added only when
        // isSlotEnabled(4) holds, giving 5 or 6 entries.
        final int size = (this.isSlotEnabled(4) ? 1 : 0) + 5;
        return size;
    }

    @Override
    public String getItemTitle(final int id) {
        // Titles are chosen by item id rather than raw position, so a hidden goal entry shifts
        // later positions without changing their titles; any unknown id gets an empty title.
        final int itemId = this.positionToId(id);
        String s;
        switch (itemId) {
            default: {
                s = "";
                break;
            }
            case 5: {
                final String string = this.getString(R.string.save_face);
                // Each Kotlin null check throws if getString returns null, instead of passing null
                // on as a title.
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.save_face)");
                s = string;
                break;
            }
            case 4: {
                final String string2 = this.getString(R.string.set_goal);
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, "getString(R.string.set_goal)");
                s = string2;
                break;
            }
            case 3: {
                final String string3 = this.getString(R.string.complication_color);
                Intrinsics.checkExpressionValueIsNotNull((Object) string3, "getString(R.string.complication_color)");
                s = string3;
                break;
            }
            case 2: {
                final String string4 = this.getString(R.string.is_solid_color);
                Intrinsics.checkExpressionValueIsNotNull((Object) string4, "getString(R.string.is_solid_color)");
                s = string4;
                break;
            }
            case 1: {
                final String string5 = this.getString(R.string.time_color);
                Intrinsics.checkExpressionValueIsNotNull((Object) string5, "getString(R.string.time_color)");
                s = string5;
                break;
            }
            case 0: {
                final String string6 = this.getString(R.string.dial_color);
                Intrinsics.checkExpressionValueIsNotNull((Object) string6, "getString(R.string.dial_color)");
                s = string6;
                break;
            }
        }
        return s;
    }

    @Override
    public Drawable getItemIcon(final int id) {
        // Ids 0 to 3 draw color swatches from the renderer's current colors through
        // Color2.toDrawable, ids 4 and 5 use fixed drawables, and any other id returns null.
        final int itemId = this.positionToId(id);
        Object color = null;
        switch (itemId) {
            case 5: {
                color = this.getDrawable(R.drawable.app_icon);
                break;
            }
            case 4: {
                color = this.getDrawable(R.drawable.ic_goal);
                break;
            }
            case 3: {
                color = Color2.toDrawable((Context) this, Digital3Renderer.getInstance().getComplicationColorized());
                break;
            }
            case 2: {
                color = Color2.toDrawable((Context) this, Digital3Renderer.getInstance().getTimeColorized());
                break;
            }
            case 1: {
                color = Color2.toDrawable((Context) this, Digital3Renderer.getInstance().getTimeColorized());
                break;
            }
            case 0: {
                color = Color2.toDrawable((Context) this, Digital3Renderer.getInstance().getRgba2());
                break;
            }
        }
        return (Drawable)color;
    }

    @Override
    public void onItemClicked(final int n) {
        // The picker intent is built up front but started only for the color ids 0, 1 and 3, which
        // leave the switch with a type key; all other ids return inside the switch.
        final Intent intent = new Intent((Context) this, (Class)SKColorizePickerActivity.class);
        intent.putExtra("watchface", "SK_DIGITAL_3");
        final int positionToId = this.positionToId(n);
        String s = null;
        Label_0266: {
            switch (positionToId) {
                case 4: {
                    final Intent intent2 = new Intent((Context) this, (Class)FitnessGoalActivity.class);
                    this.startActivity(intent2);
                    // The list is refreshed right after launching the goal screen, and onResume
                    // refreshes it again when that screen returns.
                    this.refreshItems();
                    this.notifyItemChangedAt(4);
                    return;
                }
                case 2: {
                    // Flips the shared renderer's flag and then saves it so the setting persists;
                    // the adapter is reloaded because isItemChecked reads this flag.
                    Digital3Renderer.getInstance().isSolidColor ^= true;
                    Digital3ConfigSettings.getInstance(this).save();
                    this.refreshItems();
                    this.notifyItemChangedAt(2);
                    this.reloadAdapter();
                    return;
                }
                case 3: {
                    s = "complication_color";
                    break Label_0266;
                }
                case 1: {
                    s = "time_color";
                    break Label_0266;
                }
                case 5: {
                    // A tap while a save is still waiting for its result is ignored; isLocked
                    // takes the value returned by saveFace, and onActivityResult sets it back to
                    // false.
                    if (this.isLocked) {
                        return;
                    }
                    if (this.isLocked) {
                        return;
                    }
                    // The category key comes from the current dial color and the provider config
                    // is the serialized settings, and both go to saveFace with the face name and
                    // service class.
                    final String categoryKeyForHsv = CategoryKeyMapper.getInstance(this).getCategoryKeyForHsv(Digital3Renderer.getInstance().getRgba2());
                    final String providerConfig = Digital3ConfigSettings.getInstance(this).serialize();
                    this.isLocked = AppContext.saveFace(this, categoryKeyForHsv, providerConfig, "SK_DIGITAL_3", Digital3Renderer.getInstance(), SKDigital3WatchFaceService.class.getName());
                    return;
                }
                case 0: {
                    s = "dial_colorable";
                    break Label_0266;
                }
            }
            // Any id not matched above returns without opening the picker.
            return;
        }
        // The type key tells the picker which color to edit: dial_colorable, time_color or
        // complication_color.
        intent.putExtra("type", s);
        this.startActivity(intent);
    }

    @Override
    public Boolean isItemChecked(final int n) {
        final int positionToId = this.positionToId(n);
        Object valueOf = null;
        // Only the solid-color entry (id 2) has a checked state; every other id returns null.
        if (positionToId == 2) {
            valueOf = Digital3Renderer.getInstance().isSolidColor;
        }
        return (Boolean)valueOf;
    }

    /**
     * Only slot 4 can be disabled; every other number, including the -1 that positionToId probes,
     * counts as enabled. Slot 4 needs the renderer to report renderable type 4, and the assigned
     * name split on "/" must give at least two parts. The first part must contain the app_name
     * string and the second the complications_provider_activity string, both ignoring case. A name
     * with no "/" gives one part and returns false.
     */
    public final boolean isSlotEnabled(final int n) {
        boolean b = true;
        boolean b2 = false;
        switch (n) {
            case 4: {
                final Digital3Renderer instance = Digital3Renderer.getInstance();
                if (!instance.getComplicationItems().hasRenderableType(4)) {
                    b2 = false;
                    break;
                }
                final String assignedComplication = instance.getComplicationName(4);
                Intrinsics.checkExpressionValueIsNotNull((Object) assignedComplication, "getComplicationName(\u2026Util.COMPLICATION_CENTER)");
                final List<String> split = StringsKt.split((CharSequence) assignedComplication, new String[] { "/" }, false, 0);
                if (split.size() <= 1) {
                    return false;
                }
                final String s = split.get(0);
                // A null weak-reference field throws UninitializedPropertyAccessException; a
                // cleared reference instead leaves the string null, which String.valueOf turns
                // into the text "null" for the match.
                final WeakReference<Context> contextWeakReference = instance.contextWeakReference;
                if (contextWeakReference != null) {
                    final Context context = contextWeakReference.get();
                    Object string;
                    if (context != null) {
                        string = context.getString(R.string.app_name);
                    }
                    else {
                        string = null;
                    }
                    Label_0208: {
                        if (StringsKt.contains((CharSequence) s, String.valueOf(string), true)) {
                            final String s2 = split.get(1);
                            final WeakReference<Context> contextWeakReference2 = instance.contextWeakReference;
                            if (contextWeakReference2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("contextWeakReference");
                                throw null;
                            }
                            final Context context2 = contextWeakReference2.get();
                            Object string2;
                            if (context2 != null) {
                                string2 = context2.getString(R.string.complications_provider_activity);
                            }
                            else {
                                string2 = null;
                            }
                            if (StringsKt.contains((CharSequence) s2, String.valueOf(string2), true)) {
                                break Label_0208;
                            }
                        }
                        b = false;
                    }
                    b2 = b;
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contextWeakReference");
                throw null;
            }
            default: {
                b2 = true;
                break;
            }
        }
        return b2;
    }

    @Override
    public int positionToId(final int n) {
        int index = 0;
        int n2 = 0;
        int position = 0;
        // Walks slot ids from -1 upward, counting disabled ones in n2 until n + 1 enabled ones are
        // seen, then returns n + n2 - 1. With slot 4 hidden, position 5 walks slots -1 to 5, finds
        // one gap and returns 5 + 1 - 1 = 5, the save entry. With nothing hidden, position p gives
        // id p - 1.
        while (index <= n) {
            if (!this.isSlotEnabled(position - 1)) {
                ++n2;
            }
            else {
                ++index;
            }
            ++position;
        }
        return n + n2 - 1;
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

    @Override
    public boolean usesSingleProvider() {
        return true;
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        // This is the same service class whose name is passed to saveFace.
        return (Class<? extends WatchFaceService>)SKDigital3WatchFaceService.class;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return Digital3Renderer.getInstance();
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Clears the save lock on any returning result so the save entry responds again, then
        // passes the codes to AppContext.
        this.isLocked = false;
        AppContext.handleActivityResult(this, n, n2);
    }
}
