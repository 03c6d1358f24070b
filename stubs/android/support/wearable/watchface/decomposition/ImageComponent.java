// Stands in for the wearable support library's ImageComponent (android.support.wearable.watchface.decomposition).
package android.support.wearable.watchface.decomposition;

import android.graphics.RectF;
import android.graphics.drawable.Icon;

/** An image of a decomposition, placed in bounds given as fractions of the screen. */
public class ImageComponent implements WatchFaceDecomposition.Component {
    private final int componentId;
    private final int zOrder;
    private final Icon image;
    private final RectF bounds;

    private ImageComponent(int componentId, int zOrder, Icon image, RectF bounds) {
        this.componentId = componentId;
        this.zOrder = zOrder;
        this.image = image;
        this.bounds = bounds;
    }

    @Override
    public int getComponentId() {
        return componentId;
    }

    @Override
    public int getZOrder() {
        return zOrder;
    }

    @Override
    public String toString() {
        return "Image#" + componentId + "(z " + zOrder + ", " + bounds.toShortString() + ")";
    }

    /**
     * The library's image builder can also turn the image with the time, by degrees per day about
     * a pivot; this stub only places a fixed image in its bounds.
     */
    public static class Builder {
        private int componentId;
        private int zOrder;
        private Icon image;
        private RectF bounds = new RectF(0, 0, 1, 1);

        public Builder setComponentId(int componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder setZOrder(int zOrder) {
            this.zOrder = zOrder;
            return this;
        }

        public Builder setImage(Icon image) {
            this.image = image;
            return this;
        }

        public Builder setBounds(RectF bounds) {
            this.bounds = new RectF(bounds);
            return this;
        }

        public ImageComponent build() {
            if (image == null) throw new IllegalStateException("Image must be set");
            return new ImageComponent(componentId, zOrder, image, bounds);
        }
    }
}
