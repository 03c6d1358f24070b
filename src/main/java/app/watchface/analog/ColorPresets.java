/*
 * Holds the analog face's default color for each slot and builds the palettes it picks from. The
 * constructor fills the dial, accent and heart lists. getColorList maps the hand and index ids
 * onto the accent list, so those two need no list of their own.
 */
package app.watchface.analog;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

public class ColorPresets extends BaseFace {

    public static Color2 dialColorDefault = colorBlack;

    public static Color2 accentColorDefault = colorRed;
    public static Color2 handColorDefault = colorYellow;
    public static Color2 indexColorDefault = colorLightBlue;
    public static Color2 heartColorDefault = colorWhite;

    public ColorPresets() {
        populateDialColorable();
        populateAccentColorable();
        populateHeartColor();
    }

    // Hand and index colors are picked from the accent palette.
    @Override
    public ArrayList<Color2> getColorList(String id) {
        switch (id) {
            case "hand_colorable":
            case "index_colorable":
                return getColorList("accent_colorable");
            default:
                return super.getColorList(id);
        }
    }

}
