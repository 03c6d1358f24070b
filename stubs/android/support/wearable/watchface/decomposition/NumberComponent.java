// Stands in for the wearable support library's NumberComponent (android.support.wearable.watchface.decomposition).
package android.support.wearable.watchface.decomposition;

import android.graphics.PointF;

/** A number of a decomposition that the system keeps at the time: seconds (1), minutes (2), 12-hour (3) or 24-hour (4) hours. */
public class NumberComponent implements WatchFaceDecomposition.Component {
    private static final String[] TYPES = {null, "seconds", "minutes", "hours 12h", "hours 24h"};

    private final int type;
    private final int componentId;
    private final int zOrder;
    private final FontComponent font;
    private final PointF position;
    private final int minDigitsShown;

    private NumberComponent(int type, int componentId, int zOrder, FontComponent font, PointF position, int minDigitsShown) {
        this.type = type;
        this.componentId = componentId;
        this.zOrder = zOrder;
        this.font = font;
        this.position = position;
        this.minDigitsShown = minDigitsShown;
    }

    @Override
    public int getComponentId() {
        return componentId;
    }

    @Override
    public int getZOrder() {
        return zOrder;
    }

    public FontComponent getFontComponent() {
        return font;
    }

    @Override
    public String toString() {
        return "Number#" + componentId + "(" + TYPES[type] + ", z " + zOrder + ", font #" + font.getComponentId()
                + " at " + position.x + "," + position.y + ", min " + minDigitsShown + " digits)";
    }

    public static class Builder {
        private final int type;
        private int componentId;
        private int zOrder;
        private FontComponent font;
        private PointF position = new PointF();
        private int minDigitsShown = 1;

        public Builder(int type) {
            if (type < 1 || type > 4) throw new IllegalArgumentException("Unknown number type " + type);
            this.type = type;
        }

        public Builder setComponentId(int componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder setZOrder(int zOrder) {
            this.zOrder = zOrder;
            return this;
        }

        public Builder setFontComponent(FontComponent font) {
            this.font = font;
            return this;
        }

        public Builder setPosition(PointF position) {
            this.position = new PointF(position.x, position.y);
            return this;
        }

        public Builder setMinDigitsShown(int minDigitsShown) {
            this.minDigitsShown = minDigitsShown;
            return this;
        }

        public NumberComponent build() {
            if (font == null) throw new IllegalStateException("Font component must be set");
            return new NumberComponent(type, componentId, zOrder, font, position, minDigitsShown);
        }
    }
}
