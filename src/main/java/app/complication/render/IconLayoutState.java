/*
 * Keeps the placement of a normal icon and an active icon inside shared bounds. Offsets come from
 * the anchors, and the icon size comes from the bounds scaled by widthFactor and heightFactor. The
 * icon setters record whether an icon is present. Only setting a non-null active icon recomputes
 * the layout.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;

import app.common.util.geometry.EdgeCalculator;

public class IconLayoutState {

    public ShadowImage normalIcon = new ShadowImage();
    public ShadowImage activeIcon = new ShadowImage();
    public boolean hasActiveIcon = false;
    public boolean hasNormalIcon = false;

    public float widthFactor = 0.65f;
    public float heightFactor = 0.65f;
    public RectF bounds = new RectF();
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float iconWidth = 0f;
    public float iconHeight = 0f;

    static {
        IconLayoutState.class.getSimpleName();
    }

    public IconLayoutState() {
    }

    public final void updateLayout() {
        offsetX = EdgeCalculator.edgeX(this.bounds, this.anchorX, this.bounds.left);
        offsetY = EdgeCalculator.edgeY(this.bounds, this.anchorY, this.bounds.top);
        // Size is the bounds side times its factor times 4, so a 100-wide bounds with factor 0.65
        // gives 260.
        iconWidth = bounds.width() * widthFactor * 4f;
        iconHeight = bounds.height() * heightFactor * 4f;
    }

    public IconLayoutState setNormalIcon(Icon icon, Context loadContext) {
        if (icon != null) {
            this.normalIcon.setIcon(icon, loadContext);
            this.hasNormalIcon = true;
        } else {
            // A null icon only clears the flag; normalIcon itself is not touched here.
            this.hasNormalIcon = false;
        }

        // Returning this lets calls chain, as in setNormalIcon(a, c).setActiveIcon(b, c).
        return this;
    }

    public IconLayoutState setActiveIcon(Icon icon, Context loadContext) {
        if (icon != null) {
            this.activeIcon.setIcon(icon, loadContext);
            this.hasActiveIcon = true;

            this.updateLayout();
        } else {
            // As with the normal icon, a null active icon clears the flag and leaves both
            // activeIcon and the layout unchanged.
            this.hasActiveIcon = false;
        }

        return this;
    }
}
