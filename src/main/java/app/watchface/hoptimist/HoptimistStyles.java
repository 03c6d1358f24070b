/*
 * Builds the Hoptimist face's style catalogue. The static block creates shared presets: solid
 * black and white styles, three RGBA color arrays and the small-thumbnail style. The constructor
 * fills the BaseFace lists named "dial_colorable", "dial_styleable", "accent_colorable" and
 * "pop_colorable". Dial-style entries take ThumbSize constant names as their ids, which the
 * animation listeners compare against a renderer's dialStyle id. Presets gives read access to the
 * static values.
 */
package app.watchface.hoptimist;

import app.faces.colors.BaseFace;
import app.gl.Colors;
import app.watchface.Color2;

import java.util.ArrayList;


public final class HoptimistStyles extends BaseFace {

    /**
     * Presets has no state of its own, so any Presets instance returns the same static objects.
     */
    public static final Presets presets = new Presets();

    public static Color2 blackStyle;

    public static Color2 whiteStyle;

    /**
     * RGBA components lie in 0..1 with alpha 1. Presets returns these arrays by reference, so
     * writing into a returned array changes the shared color.
     */
    public static float[] c_electron;

    public static float[] c_neutron;

    public static float[] c_neutrino;

    /**
     * The constructor adds this one shared object to every instance's dial_styleable list, while
     * the other sizes get a new Color2 per instance.
     */
    public static Color2 smallThumbStyle;

    static {
        // Black and white each hold a solid color in slot 0 and have isLight cleared.
        Color2 black = new Color2("black");
        black.setSlotColor(0, Colors.BLACK);
        black.isLight = false;
        blackStyle = black;
        Color2 white = new Color2("white");
        white.setSlotColor(0, Colors.WHITE);
        white.isLight = false;
        whiteStyle = white;
        // Built but never used
        float[] c_proton = new float[] { 0.0F, 0.4627451F, 0.63529414F, 1.0F };
        c_electron = new float[] { 0.98039216F, 0.6039216F, 0.7294118F, 1.0F };
        c_neutron = new float[] { 0.0F, 0.69803923F, 0.8862745F, 1.0F };
        c_neutrino = new float[] { 0.6392157F, 0.8352941F, 0.3647059F, 1.0F };
        Color2 small = new Color2(ThumbSize.SMALL.name());
        small.thumbnailPath = "sk_hoptimist/thumb_small.png";
        smallThumbStyle = small;
    }

    public HoptimistStyles() {
        getColorList("dial_colorable").add(new Color2("colorized"));
        // The order of additions sets the list order BIMBLE, BUMBLE, SMALL, MEDIUM, LARGE, which
        // matches the ThumbSize declaration order.
        ArrayList<Color2> dialStyleables = getColorList("dial_styleable");
        Color2 bimble = new Color2(ThumbSize.BIMBLE.name());
        bimble.thumbnailPath = "sk_hoptimist/thumb_bimble.png";
        dialStyleables.add(bimble);
        Color2 bumble = new Color2(ThumbSize.BUMBLE.name());
        bumble.thumbnailPath = "sk_hoptimist/thumb_bumble.png";
        dialStyleables.add(bumble);
        dialStyleables.add(smallThumbStyle);
        Color2 medium = new Color2(ThumbSize.MEDIUM.name());
        medium.thumbnailPath = "sk_hoptimist/thumb_medium.png";
        dialStyleables.add(medium);
        Color2 large = new Color2(ThumbSize.LARGE.name());
        large.thumbnailPath = "sk_hoptimist/thumb_large.png";
        dialStyleables.add(large);
        getColorList("accent_colorable").add(new Color2("colorized"));
        getColorList("pop_colorable").add(new Color2("colorized"));
    }

    @Override
    public void populateDialColorable() {
        // Each call appends one more "colorized" entry to the dial_colorable list.
        getColorList("dial_colorable").add(new Color2("colorized"));
    }

    /**
     * Each getter returns the current static field, so reassigning a static style is seen by later
     * getter calls.
     */
    public static final class Presets {
        public final float[] getPinkColor() {
            return HoptimistStyles.c_electron;
        }

        public final float[] getBlueColor() {
            return HoptimistStyles.c_neutron;
        }

        public final Color2 getSmallThumbStyle() {
            return HoptimistStyles.smallThumbStyle;
        }

        public final Color2 getBlackStyle() {
            return HoptimistStyles.blackStyle;
        }

        public final Color2 getWhiteStyle() {
            return HoptimistStyles.whiteStyle;
        }

        public final float[] getGreenColor() {
            return HoptimistStyles.c_neutrino;
        }

        public Presets() {
        }
    }
}
