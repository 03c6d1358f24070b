/*
 * Pre-draw callback that resumes a postponed activity enter transition once the saved-faces list
 * has been measured and laid out, then stops listening.
 */
package app.faces.saved;

import android.view.ViewTreeObserver;

import com.solrerio.wearables.sk.microapps.myfaces.SavedFacesActivity;

public class SavedFacesPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final SavedFacesActivity activity;

    public SavedFacesPreDrawListener(SavedFacesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw()
    {
        // Start the transition once all views have been
        // measured and laid out
        SavedFacesActivity.getRecyclerView(activity).getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedEnterTransition();
        // Returning true lets the current frame draw.
        return true;
    }
}
