// Stands in for the support wear module's CurvingLayoutCallback (android.support.wear.widget).
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Moves each list child sideways so that, on a round screen, the list follows the screen's edge. */
public class CurvingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    private final boolean round;

    public CurvingLayoutCallback(Context context) {
        round = context.getResources().getConfiguration().isScreenRound();
    }

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        if (!round || parent.getHeight() == 0) return;
        float radius = parent.getWidth() / 2f;
        float dy = child.getTop() + child.getHeight() / 2f - parent.getHeight() / 2f;
        float inset = Math.abs(dy) >= radius ? radius : radius - (float) Math.sqrt(radius * radius - dy * dy);
        int left = parent.getPaddingLeft() + Math.round(inset / 2);
        child.offsetLeftAndRight(left - child.getLeft());
    }
}
