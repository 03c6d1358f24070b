/*
 * Shows one category's saved faces. Delete and apply choices are routed through
 * ConfirmationPromptActivity, which is launched for a result under REQUEST_DELETE or
 * REQUEST_APPLY.
 */
package com.solrerio.wearables.sk.microapps.myfaces;

import android.content.Intent;
import android.os.Bundle;

import app.watchface.ui.AppPreferences;
import app.watchface.ui.PickerActivity;
import app.faces.saved.SavedFacesPreDrawListener;

import com.solrerio.wearables.common.SnappingRecyclerView;
import com.solrerio.wearables.datastore.share.CaldeLiaData;
import com.solrerio.wearables.sk.R;

/**
 * Activity that shows the saved faces for a given category
 */
public class SavedFacesActivity extends PickerActivity {

    /**
     * Static accessor that hands the activity's recyclerView to code outside the class.
     */
    public static SnappingRecyclerView getRecyclerView(final SavedFacesActivity activity) {
        return activity.recyclerView;
    }

    @Override
    public void confirmDelete(ItemAdapter.ItemHolder itemHolder, CaldeLiaData caldeLia, int pos) {
        Intent intent = new Intent(this, ConfirmationPromptActivity.class);
        intent.putExtra("Delete ID", caldeLia.getDbRowId());
        intent.putExtra("Delete Pos", pos);
        intent.putExtra("Confirmation title", getString(R.string.delete_confirmation_title));
        intent.putExtra("Confirmation body", getString(R.string.delete_confirmation_body));
        // The row id and list position travel in the extras.
        startActivityForResult(intent, REQUEST_DELETE);
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    @Override
    public void showApplyConfirmation() {
        Intent intent = new Intent(this, ConfirmationPromptActivity.class);
        // Only a title is sent here, unlike the delete prompt, which also sends a body.
        intent.putExtra("Confirmation title", getString(R.string.apply_this_look));
        startActivityForResult(intent, REQUEST_APPLY);
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
        // The preference is set as soon as the prompt opens, whatever the user then answers.
        AppPreferences.getInstance(this).putBoolean(getString(R.string.pref_showed_apply_this_look), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Chosen before super.onCreate so it is in place during the base picker's setup.
        listType = ListType.SavedFaces;
        super.onCreate(savedInstanceState);
        // The enter transition is held back. The pre-draw listener added next is given this
        // activity so it can act when the list is about to draw.
        postponeEnterTransition();
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new SavedFacesPreDrawListener(this));
    }
}
