/*
 * Color catalog source for the SK_FOUR_25 face. The constructor fills the dial-alphabet, accent,
 * and heart catalogs. Lookups for "time_color" are redirected to the accent catalog. The static
 * styles are the renderer's starting colors.
 */
package app.watchface.render;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

public class ColorLookup extends BaseFace {
    public ColorLookup() {
        populateDialAlphabets();
        populateAccentColorable();
        populateHeartColor();
    }

    @Override
    public ArrayList<Color2> getColorList(String catalog) {
        switch (catalog) {
            // the time shares the accent palette
            case "time_color":
                return getColorList("accent_colorable");
        }
        return super.getColorList(catalog);
    }

    /**
     * These are not final. WatchFaceRenderer's field initializers read them as the starting styles
     * for each new renderer.
     */
    public static Color2 blackStyle = colorBlack;
    public static Color2 heartStyle = colorRed;
    public static Color2 timeStyle = colorWhite;
    public static Color2 accentStyle = colorYellow;
}
