/*
 * Runs the category list screen through adding a category and then editing it. The test taps the
 * row just past the last category and checks that this opens the entry dialog for a result. It
 * then runs that dialog with a typed name and hands the dialog's result back to the list through
 * receiveResult. Next it waits until the list holds the new category with no faces, checks the
 * name shown in its row, and reopens the dialog for editing with the category's own id and name.
 */
package com.solrerio.wearables.sk.microapps.myfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;
import com.solrerio.wearables.sk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SKCategoryActivityTest {

    /** Runs the main looper until the condition holds (Room and AsyncTask work on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of about 10 ms each, roughly five seconds in all. When
        // time runs out it returns quietly, so the assertion after the wait is what reports the
        // failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // idle only runs what is already queued on the main looper, so the real sleep gives
            // the background threads time to post their results.
            Thread.sleep(10);
        }
    }

    @Test
    public void newCategoryFromEntryDialogIsListed() throws Exception {
        SKCategoryActivity categories = Robolectric.buildActivity(SKCategoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The row after the categories opens the entry dialog.
        categories.getRecyclerView().measure(0, 0);
        // The list must be measured and laid out before it binds rows; without that,
        // findViewHolderForAdapterPosition finds no holder.
        categories.getRecyclerView().layout(0, 0, 390, 390);
        // The new-category row comes after all categories, so its position equals the category
        // count; with no categories it is position 0.
        int newRow = categories.getCategories().size();
        categories.getRecyclerView().findViewHolderForAdapterPosition(newRow).itemView.performClick();
        ShadowActivity.IntentForResult entry = shadowOf(categories).getNextStartedActivityForResult();
        assertEquals(CategoryEntryDialogActivity.class.getName(), entry.intent.getComponent().getClassName());

        CategoryEntryDialogActivity dialog = Robolectric.buildActivity(CategoryEntryDialogActivity.class, entry.intent).setup().get();
        dialog.nameInput.setText("Travel");
        dialog.findViewById(R.id.category_ok).performClick();
        await(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The dialog's result intent goes to the list as the answer to the request it started, so
        // the list can add the entered name.
        shadowOf(categories).receiveResult(entry.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        // One entry means the saved category has been read back into the list. The test then reads
        // it at index 0.
        await(() -> categories.getCategories().size() == 1);
        CategorySizeTuple travel = categories.getCategories().get(0);
        assertEquals("Travel", travel.getName());
        assertEquals(0, travel.getSize());
        // its row shows the name, before the new-category row
        categories.getRecyclerView().measure(0, 0);
        categories.getRecyclerView().layout(0, 0, 390, 390);
        TextView name = categories.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("Travel", name.getText().toString());

        // editing it and keeping its name is no clash with itself
        Intent edit = new Intent(categories, CategoryEntryDialogActivity.class).putExtra("id", travel.getId()).putExtra("name", "Travel");
        // The id extra marks this as an edit of the stored row. Checking the name against the
        // others should therefore skip that row itself.
        CategoryEntryDialogActivity rename = Robolectric.buildActivity(CategoryEntryDialogActivity.class, edit).setup().get();
        rename.findViewById(R.id.category_ok).performClick();
        await(rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
    }
}
