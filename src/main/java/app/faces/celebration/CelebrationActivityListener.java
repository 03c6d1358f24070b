package app.faces.celebration;

import com.solrerio.wearables.sk.ui.activity.CelebrationActivity;

import pl.droidsonroids.gif.AnimationListener;

/**
 * Keeps a reference to the given activity and closes it when the celebration animation ends.
 */
public class CelebrationActivityListener implements AnimationListener
{
    public final CelebrationActivity activity;

    public CelebrationActivityListener(CelebrationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationCompleted(int loopNumber)
    {
        // The animation plays once, so its first completed loop ends the screen.
        activity.finish();
    }
}
