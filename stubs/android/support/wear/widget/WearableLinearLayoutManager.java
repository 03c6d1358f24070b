// Stands in for the support wear module's WearableLinearLayoutManager (android.support.wear.widget).
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A vertical list layout that lets a callback adjust every child after each layout and scroll. */
public class WearableLinearLayoutManager extends LinearLayoutManager {
    /** Adjusts one laid-out child (e.g. curves it along the round screen). */
    public abstract static class LayoutCallback {
        public abstract void onLayoutFinished(View child, RecyclerView parent);
    }

    private final LayoutCallback layoutCallback;

    public WearableLinearLayoutManager(Context context, LayoutCallback layoutCallback) {
        super(context, VERTICAL, false);
        this.layoutCallback = layoutCallback;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getChildCount() > 0) updateLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateLayout();
        return scrolled;
    }

    private void updateLayout() {
        if (layoutCallback == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            layoutCallback.onLayoutFinished(child, (RecyclerView) child.getParent());
        }
    }
}
