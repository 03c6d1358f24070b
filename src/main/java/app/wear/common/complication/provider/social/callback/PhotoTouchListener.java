/*
 * Watches touches on the grid and, on a single tap over a cell, starts the download screen for
 * that cell's photo. All the work happens in onInterceptTouchEvent: returning true there takes the
 * tap, and the two other callbacks do nothing.
 */
package app.wear.common.complication.provider.social.callback;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.wear.common.complication.photo.PhotoAdapter;
import app.wear.common.view.PhotoViewHolder;

/**
 * A tap on a photo of the grid opens the download screen for it (request code 3), with the photo
 * growing into place.
 */
public class PhotoTouchListener implements RecyclerView.OnItemTouchListener {

    public final SocialPhotoResultsListActivity activity;

    private final GestureDetector gestureDetector;

    public PhotoTouchListener(Context context, SocialPhotoResultsListActivity activity) {
        this.activity = activity;
        // onSingleTapUp returns true only for the up event of a tap, so the detector reports true
        // only then. Downs, moves and flings return false and leave scrolling to the grid.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Touches over empty space between cells are not taken, and the detector is not fed for
        // them.
        if (child == null || !gestureDetector.onTouchEvent(e)) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // A cell that has no adapter position yet, such as one being removed, opens nothing.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        PhotoAdapter adapter = (PhotoAdapter) recyclerView.getAdapter();
        PhotoViewHolder holder = (PhotoViewHolder) recyclerView.getChildViewHolder(child);

        Intent intent = new Intent(activity, SocialPhotoDownloadActivity.class);
        intent.putExtra("extra_data", adapter.getPhoto(position));
        // The complication id is passed on from this screen's own intent, or 0 if that intent has
        // none.
        intent.putExtra("complication_id", activity.getIntent().getIntExtra("complication_id", 0));
        // The transition is built from the tapped holder, so the cell itself grows into the new
        // screen.
        activity.startActivityForResult(intent, 3, activity.makeTransitionOptions(holder).toBundle());
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
