package app.watchface.anidigi;

import app.watchface.Color2;

import app.faces.colors.BaseFace;

import java.util.ArrayList;

/**
 * Color choice lists come from BaseFace. The constructor fills the dial, accent and heart lists;
 * index colors have no list of their own.
 */
public class ColorPalette extends BaseFace {

    /**
     * Default color choices for dial (a.k.a. background).
     */
    public static Color2 dialDefault = colorBlack;

    /**
     * Default color choices for heart progress and label.
     */
    public static Color2 heartDefault = colorRed;

    /**
     * Default color choices for accent colors.
     */
    public static Color2 accentDefault = colorYellow;

    /**
     * Default color choices for tick marks (a.k.a. indexes).
     */
    public static Color2 indexDefault = colorWhite;

    public ColorPalette() {
        populateDialColorable();
        populateAccentColorable();
        populateHeartColor();
    }

    @Override
    public ArrayList<Color2> getColorList(String colorable) {
        // A switch on a null String throws NullPointerException, so colorable must not be null.
        switch(colorable) {
            case "index_colorable":
                // We process index colors as if they were an accent.
                return getColorList("accent_colorable");
            default:
                // Every key other than "index_colorable" is resolved by BaseFace.
                return super.getColorList(colorable);
        }
    }
}
