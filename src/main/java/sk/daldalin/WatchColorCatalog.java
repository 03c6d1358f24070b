/*
 * Builds the dial and accent color lists when constructed, and defines a black dial, white hands
 * and a red accent as defaults.
 */
package sk.daldalin;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

public class WatchColorCatalog extends BaseFace {

    public static Color2 defaultDialColor = colorBlack;
    public static Color2 defaultHandColor = colorWhite;
    public static Color2 defaultAccentColor = colorRed;

    public WatchColorCatalog() {
        super();
        populateDialAlphabets();
        populateAccentColorable();
    }

    // Hands share the accent color list.
    @Override
    public ArrayList<Color2> getColorList(String category)
    {
        switch (category) {
            case "hand_colorable" :
                category = "accent_colorable";
                return getColorList(category);
        }

        // Any other category goes to the base lookup unchanged.
        return super.getColorList(category);
    }
}
