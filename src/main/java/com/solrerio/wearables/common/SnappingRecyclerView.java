package com.solrerio.wearables.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal RecyclerView that snaps to one item per page and tells its PageListener the page
 * shown once a scroll settles.
 */
public class SnappingRecyclerView extends RecyclerView {

    public interface PageListener {
        void onPageChanged(int newPage);
    }

    public PageListener pageListener;
    public int currentPage = -1;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public SnappingRecyclerView(Context context) {
        this(context, null);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /** The adapter position of the item snapped to, or 0 before any item is laid out. */
    public int getCurrentPage() {
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return 0;
        }
        int position = getChildAdapterPosition(snapView);
        return position == NO_POSITION ? 0 : position;
    }

    /** Tells the listener the current page, even when it has not changed (after a data change). */
    public void notifyPage() {
        currentPage = getCurrentPage();
        if (pageListener != null) {
            pageListener.onPageChanged(currentPage);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int page = getCurrentPage();
            if (page != currentPage) {
                currentPage = page;
                if (pageListener != null) {
                    pageListener.onPageChanged(page);
                }
            }
        }
    }
}
