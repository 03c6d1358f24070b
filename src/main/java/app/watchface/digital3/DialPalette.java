package app.watchface.digital3;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

/**
 * Dusk and default styles are built once when the class loads and shared by every user of the
 * class.
 */
public final class DialPalette extends BaseFace {
    public static final DialPalette INSTANCE = null;
    public static final Color2 blackStyle;
    public static final Color2 duskStyle;
    public static final Color2 defaultStyle;

    static {
        // This shares the BaseFace.colorBlack object rather than copying it.
        blackStyle = BaseFace.colorBlack;
        Color2 selectedStyle = new Color2("dusk");
        selectedStyle.setRgba(0, new float[]{0.7882353F, 0.8509804F, 0.13725491F, 1.0F});
        selectedStyle.blendMode = Color2.ShaderType.NormalBlend;
        duskStyle = selectedStyle;
        // Default and dusk are the same object, so a change made through either field shows in
        // both.
        defaultStyle = duskStyle;
    }

    /**
     * Each of the three catalogs gets a trailing "colorized" option with the color-wheel thumbnail
     * and dark set to false.
     */
    public DialPalette() {
        ArrayList<Color2> dialColors = colorsFor("dial_colorable");
        Color2 dialColorized = new Color2("colorized");
        dialColorized.texturePath = "common/thumbnails/color_wheel.webp";
        dialColorized.dark = false;
        dialColors.add(dialColorized);
        ArrayList<Color2> timeColors = colorsFor("time_color");
        Color2 timeColorized = new Color2("colorized");
        timeColorized.texturePath = "common/thumbnails/color_wheel.webp";
        timeColorized.dark = false;
        timeColors.add(timeColorized);
        ArrayList<Color2> complicationColors = colorsFor("complication_color");
        Color2 complicationColorized = new Color2("colorized");
        complicationColorized.texturePath = "common/thumbnails/color_wheel.webp";
        complicationColorized.dark = false;
        complicationColors.add(complicationColorized);
    }

    public static final Color2 getDefaultStyle() {
        return defaultStyle;
    }

    public static final Color2 getBlackStyle() {
        return blackStyle;
    }

    public static final Color2 getDuskStyle() {
        return duskStyle;
    }
}
