package app.watchface.anidigi;

import app.common.Color;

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
    public static Color dialDefault = colorBlack;

    /**
     * Default color choices for heart progress and label.
     */
    public static Color heartDefault = colorRed;

    /**
     * Default color choices for accent colors.
     */
    public static Color accentDefault = colorYellow;

    /**
     * Default color choices for tick marks (a.k.a. indexes).
     */
    public static Color indexDefault = colorWhite;

    public ColorPalette() {
        populateDialColorable();
        populateAccentColorable();
        populateHeartColor();
    }

    @Override
    public ArrayList<Color> getColorOptions(String colorable) {
        // A switch on a null String throws NullPointerException, so colorable must not be null.
        switch(colorable) {
            case "index_colorable":
                // We process index colors as if they were an accent.
                return getColorOptions("accent_colorable");
            default:
                // Every key other than "index_colorable" is resolved by BaseFace.
                return super.getColorOptions(colorable);
        }
    }
}
