/*
 * Click handler bound to one row of an item-selection screen. The row position is fixed when the
 * handler is built and is passed to selectPosition on every click.
 */
package app.watchface.ui;

import android.view.View;

import com.solrerio.wearables.common.CommonCYLItemSelectionActivity;

public class ItemSelectionClickListener implements View.OnClickListener
{
    public final CommonCYLItemSelectionActivity activity;
    public final int position;

    public ItemSelectionClickListener(CommonCYLItemSelectionActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        CommonCYLItemSelectionActivity.selectPosition(activity,position);
    }
}
