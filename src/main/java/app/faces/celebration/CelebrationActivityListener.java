package app.faces.celebration;

import com.solrerio.wearables.sk.ui.activity.CelebrationActivity;

import app.ui.ActivityListener;

/**
 * Keeps a reference to the given activity and declares no methods of its own.
 */
public class CelebrationActivityListener implements ActivityListener
{
    public final CelebrationActivity activity;

    public CelebrationActivityListener(CelebrationActivity activity)
    {
        this.activity = activity;
    }
}
