/*
 * Holds the default dial (black), accent (light blue) and text (white) colors taken from BaseFace
 * constants, and its constructor calls the inherited populate methods for the three colorable
 * groups.
 */
package face.weather;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

public class WeatherDialDefaults extends BaseFace {
    public static final Color2 defaultDialColor = colorBlack;
    public static final Color2 defaultAccentColor = colorLightBlue;
    public static final Color2 defaultTextColor = colorWhite;

    public WeatherDialDefaults() {
        populateDialColorable();
        populateAccentColorable();
        populateTextColorable();
    }
}
