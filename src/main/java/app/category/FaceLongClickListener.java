/*
 * Forwards a long press on a face image, with its binding and adapter position, to
 * SavedFacesActivity2.onFaceLongClick.
 */
package app.category;

import android.view.View;

import app.category.SavedFacesActivity2.FaceAdapter.FaceViewHolder;

/**
 * Face long click listener
 * 
 */
public class FaceLongClickListener implements View.OnLongClickListener {
    private final FaceViewHolder holder;
    private final SavedFacesActivity2 activity;

    public FaceLongClickListener (FaceViewHolder holder, SavedFacesActivity2 activity)
    {
        this.holder = holder;
        this.activity = activity;
    }
    public boolean onLongClick (View view) {
        activity.onFaceLongClick(holder.getBinding(), holder.getAdapterPosition());
        // The hook's result is ignored and the press is never consumed, so a click may still
        // follow.
        return false;
    }
}
