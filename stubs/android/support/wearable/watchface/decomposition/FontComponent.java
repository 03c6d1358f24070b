// Stands in for the wearable support library's FontComponent (android.support.wearable.watchface.decomposition).
package android.support.wearable.watchface.decomposition;

import android.graphics.drawable.Icon;

/** A digit font of a decomposition: one image holding digitCount digits stacked from 0 up. */
public class FontComponent implements WatchFaceDecomposition.Component {
    private final int componentId;
    private final Icon image;
    private final int digitCount;

    private FontComponent(int componentId, Icon image, int digitCount) {
        this.componentId = componentId;
        this.image = image;
        this.digitCount = digitCount;
    }

    @Override
    public int getComponentId() {
        return componentId;
    }

    /** A font is not drawn by itself. */
    @Override
    public int getZOrder() {
        return 0;
    }

    @Override
    public String toString() {
        return "Font#" + componentId + "(" + digitCount + " digits)";
    }

    public static class Builder {
        private int componentId;
        private Icon image;
        private int digitCount;

        public Builder setComponentId(int componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder setImage(Icon image) {
            this.image = image;
            return this;
        }

        public Builder setDigitCount(int digitCount) {
            this.digitCount = digitCount;
            return this;
        }

        public FontComponent build() {
            if (image == null) throw new IllegalStateException("Image must be set");
            if (digitCount <= 0) throw new IllegalStateException("Digit count must be positive");
            return new FontComponent(componentId, image, digitCount);
        }
    }
}
