/*
 * Shows a row of tinted icons passed in the launching intent, lets the user pick one and records
 * the choice in resultIntent. onCreate builds one ImageView per resource id, with its size and
 * tint taken from parallel arrays. It gives each icon a click listener holding its index and wires
 * a confirm listener. If the intent names a previous selection, that is preselected.
 * highlightSelection dims the other icons, switches the confirm icon to its active image, sets
 * hasSelection and stores the position and its RGB. The static accessors expose this state to code
 * outside the class.
 */
package com.solrerio.wearables.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrerio.wearables.sk.R;
import app.watchface.ui.ItemSelectionClickListener;
import app.watchface.ui.ItemSelectionConfirmListener;
import app.watchface.ui.PickerActivityBase;
import app.utils.CommonUtils;

public class CommonCYLItemSelectionActivity extends WearableActivity {
    static {
        CommonCYLItemSelectionActivity.class.getSimpleName();
    }

    /**
     * resIds, sizes and rgbs are parallel: index i describes one icon. sizes[i] holds width then
     * height, and the other arrays need at least resIds.length entries.
     */
    public int[] resIds;
    public int[][] sizes;
    public int[] rgbs;
    public LinearLayout iconLayout;
    public ImageView[] iconViews;
    public ImageView confirmButton;
    public Intent resultIntent = new Intent();
    /**
     * Stays false until highlightSelection gets a non-negative position.
     */
    public boolean hasSelection = false;

    public static void selectPosition(CommonCYLItemSelectionActivity activity, int position) {
        activity.highlightSelection(position);
    }

    public static boolean isSelectionMade(CommonCYLItemSelectionActivity activity) {
        return activity.hasSelection;
    }

    public static Intent getResultIntent(CommonCYLItemSelectionActivity activity) {
        return activity.resultIntent;
    }

    public final void highlightSelection(int position) {
        // The -1 default from the intent returns here, leaving the confirm icon inactive and
        // nothing stored.
        if(position < 0) { // no position selected
            return;
        }
        confirmButton.setImageResource(PickerActivityBase.confirmIcon);
        // The chosen icon is fully opaque and every other icon is drawn at half opacity.
        for (int i = 0; i < resIds.length; i++) {
            iconViews[i].setAlpha((i != position ? 0.5f : 1f));
        }
        hasSelection = true;
        // Overwrites earlier extras, so only the latest pick is returned.
        resultIntent.putExtra("Position Selected", position);
        resultIntent.putExtra("RGB Selected", rgbs[position]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_selection);
        iconLayout = (LinearLayout) findViewById(R.id.item_icon_linear_layout);
        confirmButton = (ImageView) findViewById(R.id.confirm_button);
        //pull variables passed into the activity
        resIds = getIntent().getIntArrayExtra("Image Res IDs");
        sizes = (int[][]) getIntent().getSerializableExtra("Image Sizes");
        rgbs = getIntent().getIntArrayExtra("Image RGBs");
        iconViews = new ImageView[resIds.length];
        for(int i = 0; i < resIds.length; i++) {
            //Using LinearLayout layout params set the sizes of every view source against the one passed through
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizes[i][0], sizes[i][1]);
            //setup params
            params.weight = 1.0f;
            //now with height and weight weight, now attach this layout setting to this particular view
            iconViews[i] = new ImageView(this);
            iconViews[i].setLayoutParams(params);
            //set margins and add onto the icon layout
            CommonUtils.setMargins2(iconViews[i], 80 / (resIds.length * 2), 0, 80 / (resIds.length * 2), 0);
            iconViews[i].setImageResource(resIds[i]);
            iconViews[i].setColorFilter(rgbs[i]);
            iconLayout.addView(iconViews[i]);
            // Each listener holds its own fixed index i.
            iconViews[i].setOnClickListener(new ItemSelectionClickListener(this, i));
        }
        // The confirm icon starts inactive until a selection exists.
        confirmButton.setImageResource(PickerActivityBase.confirmIconInactive);
        confirmButton.setOnClickListener(new ItemSelectionConfirmListener(this));
        // -1 when the caller passed no earlier selection.
        int position = getIntent().getIntExtra("Position Selected", -1);
        // highlight selection
        highlightSelection(position);
    }
}
