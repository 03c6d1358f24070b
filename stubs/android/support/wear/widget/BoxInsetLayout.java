// Stands in for the support wear module's BoxInsetLayout (android.support.wear.widget).
package android.support.wear.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children may keep inside the square inscribed in a round screen: each child
 * names the edges it is boxed on (app:boxedEdges none|left|top|right|bottom|all).
 */
public class BoxInsetLayout extends FrameLayout {
    private static final float FACTOR = 0.146447f; // (1 - 1/sqrt 2) / 2
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public BoxInsetLayout(Context context) {
        this(context, null);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Rect insets(LayoutParams lp, int width, int height) {
        Rect r = new Rect();
        if (!getResources().getConfiguration().isScreenRound()) return r;
        int ix = Math.round(width * FACTOR), iy = Math.round(height * FACTOR);
        if ((lp.boxedEdges & LayoutParams.BOX_LEFT) != 0) r.left = ix;
        if ((lp.boxedEdges & LayoutParams.BOX_TOP) != 0) r.top = iy;
        if ((lp.boxedEdges & LayoutParams.BOX_RIGHT) != 0) r.right = ix;
        if ((lp.boxedEdges & LayoutParams.BOX_BOTTOM) != 0) r.bottom = iy;
        return r;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = insets(lp, w, h);
            if (in.left == 0 && in.top == 0 && in.right == 0 && in.bottom == 0) continue;
            int aw = w - getPaddingLeft() - getPaddingRight() - in.left - in.right - lp.leftMargin - lp.rightMargin;
            int ah = h - getPaddingTop() - getPaddingBottom() - in.top - in.bottom - lp.topMargin - lp.bottomMargin;
            child.measure(spec(lp.width, aw), spec(lp.height, ah));
        }
    }

    private static int spec(int size, int available) {
        available = Math.max(0, available);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(size, available), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = insets(lp, w, h);
            Rect area = new Rect(getPaddingLeft() + in.left + lp.leftMargin, getPaddingTop() + in.top + lp.topMargin,
                    w - getPaddingRight() - in.right - lp.rightMargin, h - getPaddingBottom() - in.bottom - lp.bottomMargin);
            Rect out = new Rect();
            int gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.START : lp.gravity;
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), area, out, getLayoutDirection());
            child.layout(out.left, out.top, out.right, out.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams ? new LayoutParams((FrameLayout.LayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** A child's place: FrameLayout's, plus the edges it is boxed on. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int BOX_NONE = 0;
        public static final int BOX_LEFT = 1;
        public static final int BOX_TOP = 2;
        public static final int BOX_RIGHT = 4;
        public static final int BOX_BOTTOM = 8;
        public static final int BOX_ALL = 15;

        public int boxedEdges = BOX_NONE;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only the literal app:boxedEdges value written on the child's own tag is read here,
            // so a value set through a style is not seen and an unknown name counts as no edge.
            // The library reads the attribute with obtainStyledAttributes, which also applies the
            // view's style.
            String value = attrs == null ? null : attrs.getAttributeValue(APP_NS, "boxedEdges");
            if (value != null) boxedEdges = parse(value);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) boxedEdges = ((LayoutParams) source).boxedEdges;
        }

        private static int parse(String value) {
            try {
                return Integer.decode(value);
            } catch (NumberFormatException e) {
                int edges = BOX_NONE;
                for (String name : value.split("\\|")) {
                    switch (name.trim()) {
                        case "left": edges |= BOX_LEFT; break;
                        case "top": edges |= BOX_TOP; break;
                        case "right": edges |= BOX_RIGHT; break;
                        case "bottom": edges |= BOX_BOTTOM; break;
                        case "all": edges |= BOX_ALL; break;
                        default: break;
                    }
                }
                return edges;
            }
        }
    }
}
