package app.watchface.itsabouttime;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

/**
 * ItsAboutTime styles with default dial, hand and background selections
 *
 */
public class ItsAboutTimeStyles extends BaseFace {

    /**
     * Defaults are the shared BaseFace elements, not copies.
     */
    public static Color2 defaultDialStyle = BaseFace.colorBlack;
    public static Color2 defaultHandStyle = BaseFace.colorWhite;
    public static Color2 defaultBackgroundStyle = BaseFace.colorRed;

    public ItsAboutTimeStyles() {
        populateDialAlphabets();
        populateAccentColorable();
    }

    /**
     * Hand colors share the accent colorable list
     *
     * @param s list key
     * @return the accent list for "hand_colorable", otherwise the base list
     */
    @Override
    public ArrayList<Color2> getColorList(String s) {

        // Anything read or added under "hand_colorable" goes to the accent list, so hands and
        // accents share one set of choices.
        switch (s) {
            case "hand_colorable":

                return getColorList("accent_colorable");

            default:
                return super.getColorList(s);
        }
    }
}
