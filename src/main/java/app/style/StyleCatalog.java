/*
 * Adds a "colorized" entry to the dial_colorable and pop_colorable lists, and defines the blue and
 * white styles once, in a static initializer, for every instance to share.
 */
package app.style;

import app.faces.colors.BaseFace;
import app.gl.Colors;
import app.watchface.Color2;

/**
 * Catalog with two shared styles, blue and white, both with isLight false. Other code reads them
 * through accessor rather than the static fields.
 */
public final class StyleCatalog extends BaseFace {
    public static final StyleAccess accessor = new StyleAccess();
    public static Color2 blueStyle;
    public static Color2 whiteStyle;

    public StyleCatalog() {
        getColorList("dial_colorable").add(new Color2("colorized"));
        getColorList("pop_colorable").add(new Color2("colorized"));
    }

    @Override
    public void populateDialColorable() {
        // Replaces the base population so that this list receives only the "colorized" entry.
        getColorList("dial_colorable").add(new Color2("colorized"));
    }

    public static final class StyleAccess {
        public final Color2 getBlueStyle() {
            return blueStyle;
        }

        public final Color2 getWhiteStyle() {
            return whiteStyle;
        }

        /**
         * Private, so accessor is the only StyleAccess instance.
         */
        private StyleAccess() {
        }
    }

    static {
        Color2 accessColor = new Color2("blue");
        // Only slot 0 gets a color on each shared style.
        accessColor.setSlotColor(0, new float[]{0.0627451f, 0.40784314f, 0.69411767f, 1.0f});
        accessColor.isLight = false;
        blueStyle = accessColor;

        accessColor = new Color2("white");
        accessColor.setSlotColor(0, Colors.WHITE);
        accessColor.isLight = false;
        whiteStyle = accessColor;
    }
}
