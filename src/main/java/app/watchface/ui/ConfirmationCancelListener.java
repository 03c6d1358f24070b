/*
 * Handles the cancel button of a confirmation dialog fragment by forwarding the click to the
 * fragment's listener. When no listener is set, the click does nothing.
 */
package app.watchface.ui;

import android.view.View;

import com.solrerio.wearables.common.CommonConfirmationDialogFragment;

public class ConfirmationCancelListener implements View.OnClickListener
{
    public final CommonConfirmationDialogFragment fragment;

    public ConfirmationCancelListener(CommonConfirmationDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if(fragment.listener != null)
        {
            fragment.listener.onCancel();
        }
    }
}
