package app.digital;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

public class DigitalStyleCatalog extends BaseFace {
    public static Color2 dialStyle = BaseFace.colorBlack;
    public static Color2 heartStyle = BaseFace.colorRed;
    public static Color2 timeStyle;
    /**
     * The chained assignment makes white the default for both time and accent.
     */
    public static Color2 accentStyle = DigitalStyleCatalog.timeStyle = BaseFace.colorWhite;

    public DigitalStyleCatalog() {
        populateDialColorable();
        populateAccentColorable();
        populateHeartColor();

        ArrayList<Color2> list_dc = getColorList("dial_colorable");

        // Colorized is appended after the populated dial colors. Its isLight is false, so it gets
        // white logo and complications.
        Color2 colorized = new Color2("colorized");
        colorized.thumbnailPath = "common/thumbnails/color_wheel.webp";
        colorized.isLight = false;
        list_dc.add(colorized);
    }

    // Time colors share the accent color list.
    @Override
    public ArrayList<Color2> getColorList(String str) {
        // The equals check follows the hash match because different strings can share a hash.
        // time_color reuses the accent list.
        switch (str.hashCode()) {
            case 1121048433:
                if (str.equals("time_color")) {
                    return getColorList("accent_colorable");
                }
                break;
        }
        return super.getColorList(str);
    }
}
