// Stands in for the support wear module's WearableRecyclerView (android.support.wear.widget).
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** A RecyclerView for watches: with edge-item centering on, the first and last items can scroll to the middle. */
public class WearableRecyclerView extends RecyclerView {
    private boolean edgeItemsCentering;

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The padding centres the end items, so rows draw into it as in the widget.
        setClipToPadding(false);
    }

    public void setEdgeItemsCenteringEnabled(boolean enabled) {
        edgeItemsCentering = enabled;
        requestLayout();
    }

    /** Pads top and bottom by half the height less half the first child, so the end items reach the middle. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!edgeItemsCentering || getChildCount() == 0) return;
        View first = getChildAt(0);
        int pad = Math.max(0, (getHeight() - first.getHeight()) / 2);
        if (pad != getPaddingTop() || pad != getPaddingBottom()) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }
}
