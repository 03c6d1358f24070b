/*
 * Handles the confirm button of an item-selection screen. It closes the activity with RESULT_OK,
 * the result intent and the hold/fade-out animation, but only once a selection has been made.
 */
package app.watchface.ui;

import android.app.Activity;
import android.view.View;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.common.CommonCYLItemSelectionActivity;

public class ItemSelectionConfirmListener implements View.OnClickListener
{
    public final CommonCYLItemSelectionActivity activity;

    public ItemSelectionConfirmListener(CommonCYLItemSelectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Without a selection the click is ignored, so the screen stays open and no result is set.
        if(CommonCYLItemSelectionActivity.isSelectionMade(activity))
        {
            activity.setResult(Activity.RESULT_OK,CommonCYLItemSelectionActivity.getResultIntent(activity));
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
        }
    }
}
