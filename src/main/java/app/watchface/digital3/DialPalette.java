/*
 * Builds the color styles for a digital dial. A static initializer makes a "dusk" style with slot
 * 0 set and normal blending, reuses the base face's black color, and makes dusk the default. The
 * static getters return these shared objects. The constructor adds a "colorized" color-wheel
 * option to the end of three catalogs obtained from getColorList.
 */
package app.watchface.digital3;

import app.faces.colors.BaseFace;
import app.shader.MultiBlendProgram;
import app.watchface.Color2;

import java.util.ArrayList;

public final class DialPalette extends BaseFace {
    public static final DialPalette INSTANCE = null;
    public static final Color2 blackStyle;
    public static final Color2 duskStyle;
    public static final Color2 defaultStyle;

    static {
        // This is the same object as BaseFace.colorBlack, not a copy, so changes made through
        // either name are seen by both.
        blackStyle = BaseFace.colorBlack;
        Color2 selectedStyle = new Color2("dusk");
        selectedStyle.setSlotColor(0, new float[]{0.7882353F, 0.8509804F, 0.13725491F, 1.0F});
        selectedStyle.blendMode = MultiBlendProgram.BlendMode.NORMAL_BLEND;
        duskStyle = selectedStyle;
        // Default and dusk are one object, so getDefaultStyle and getDuskStyle return the same
        // reference.
        defaultStyle = duskStyle;
    }

    /**
     * Each of the three catalogs gets a trailing "colorized" option with the color-wheel thumbnail
     * and isLight set to false.
     */
    public DialPalette() {
        // The three blocks differ only in the catalog name. Each block creates its own Color2, so
        // the lists never share one "colorized" instance.
        ArrayList<Color2> dialColors = getColorList("dial_colorable");
        Color2 dialColorized = new Color2("colorized");
        dialColorized.thumbnailPath = "common/thumbnails/color_wheel.webp";
        dialColorized.isLight = false;
        dialColors.add(dialColorized);
        ArrayList<Color2> timeColors = getColorList("time_color");
        Color2 timeColorized = new Color2("colorized");
        timeColorized.thumbnailPath = "common/thumbnails/color_wheel.webp";
        timeColorized.isLight = false;
        timeColors.add(timeColorized);
        ArrayList<Color2> complicationColors = getColorList("complication_color");
        Color2 complicationColorized = new Color2("colorized");
        complicationColorized.thumbnailPath = "common/thumbnails/color_wheel.webp";
        complicationColorized.isLight = false;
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
