package app.watchface.hoptimist;

import app.faces.colors.BaseFace;
import app.gl.Colors;
import app.watchface.StyleElement;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Style catalog for the Hoptimist face. The static presets are built once, when the class loads.
 * Each instance fills its own dial, accent and pop lists.
 */
public final class HoptimistStyles extends BaseFace {

    public static final Presets presets = new Presets(null);

    public static StyleElement blackStyle;

    public static StyleElement whiteStyle;

    public static float[] c_electron;

    public static float[] c_neutron;

    public static float[] c_neutrino;

    public static StyleElement smallThumbStyle;

    static {
        // Black and white each hold a solid color in slot 0 and have flag cleared.
        StyleElement black = new StyleElement("black");
        black.putColor(0, Colors.BLACK);
        black.flag = false;
        blackStyle = black;
        StyleElement white = new StyleElement("white");
        white.putColor(0, Colors.WHITE);
        white.flag = false;
        whiteStyle = white;
        // Built but never used
        float[] c_proton = new float[] { 0.0F, 0.4627451F, 0.63529414F, 1.0F };
        // RGBA components in the 0..1 range with alpha 1. Presets exposes these as the pink, blue
        // and green colors.
        c_electron = new float[] { 0.98039216F, 0.6039216F, 0.7294118F, 1.0F };
        c_neutron = new float[] { 0.0F, 0.69803923F, 0.8862745F, 1.0F };
        c_neutrino = new float[] { 0.6392157F, 0.8352941F, 0.3647059F, 1.0F };
        // This is built statically rather than per instance, so every instance and
        // Presets.getSmallThumbStyle share one object.
        StyleElement small = new StyleElement(ThumbSize.SMALL.name());
        small.thumbPath = "sk_hoptimist/thumb_small.png";
        smallThumbStyle = small;
    }

    public HoptimistStyles() {
        getColorables("dial_colorable").add(new StyleElement("colorized"));
        // Dial styles are added in ThumbSize order. Each style name is the enum constant name, and
        // the animation listeners compare against it.
        ArrayList<StyleElement> dialStyleables = getColorables("dial_styleable");
        StyleElement bimble = new StyleElement(ThumbSize.BIMBLE.name());
        bimble.thumbPath = "sk_hoptimist/thumb_bimble.png";
        dialStyleables.add(bimble);
        StyleElement bumble = new StyleElement(ThumbSize.BUMBLE.name());
        bumble.thumbPath = "sk_hoptimist/thumb_bumble.png";
        dialStyleables.add(bumble);
        dialStyleables.add(smallThumbStyle);
        StyleElement medium = new StyleElement(ThumbSize.MEDIUM.name());
        medium.thumbPath = "sk_hoptimist/thumb_medium.png";
        dialStyleables.add(medium);
        StyleElement large = new StyleElement(ThumbSize.LARGE.name());
        large.thumbPath = "sk_hoptimist/thumb_large.png";
        dialStyleables.add(large);
        getColorables("accent_colorable").add(new StyleElement("colorized"));
        getColorables("pop_colorable").add(new StyleElement("colorized"));
    }

    @Override
    public void populateDialColorable() {
        // Appends to the existing list without clearing it, so each call adds one more "colorized"
        // entry.
        getColorables("dial_colorable").add(new StyleElement("colorized"));
    }

    /**
     * Each getter returns the static array or element itself, so changing the result changes it
     * for every user.
     */
    public static final class Presets {
        public final float[] getPinkColor() {
            return HoptimistStyles.c_electron;
        }

        public final float[] getBlueColor() {
            return HoptimistStyles.c_neutron;
        }

        public final StyleElement getSmallThumbStyle() {
            return HoptimistStyles.smallThumbStyle;
        }

        public final StyleElement getBlackStyle() {
            return HoptimistStyles.blackStyle;
        }

        public final StyleElement getWhiteStyle() {
            return HoptimistStyles.whiteStyle;
        }

        public final float[] getGreenColor() {
            return HoptimistStyles.c_neutrino;
        }

        public Presets(DefaultConstructorMarker marker) {
        }
    }
}
