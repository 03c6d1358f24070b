/*
 * Handles the color picker's OK button. It hands back the picker's result intent with RESULT_OK,
 * closes the activity and plays the hold/fade-out exit animation.
 */
package app.watchface.ui;

import android.app.Activity;
import android.view.View;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.common.CommonCYLColorPickerActivity;

public class ColorPickerOkListener implements View.OnClickListener
{
    public final CommonCYLColorPickerActivity activity;

    public ColorPickerOkListener(CommonCYLColorPickerActivity activity)
    {
        this.activity = activity;
    }

     @Override
     public void onClick(View v)
     {
         activity.setResult(Activity.RESULT_OK,CommonCYLColorPickerActivity.getResultIntent(activity));
         activity.finish();
         // This call comes after finish so that it sets the animation of this closing transition.
         activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
     }
}
