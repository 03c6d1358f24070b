/*
 * Holds the starting colors: a black dial, a yellow accent and white text. Its constructor calls
 * the dial, accent and text populate methods before initialize looks colors up in the named lists.
 */
package watchface.health;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

public class HealthFaceDefaults extends BaseFace {
    public static Color2 defaultDialColor = colorBlack;
    public static Color2 defaultAccentColor = colorYellow;
    public static Color2 defaultTextColor = colorWhite;

    public HealthFaceDefaults() {
        this.populateDialColorable();
        this.populateAccentColorable();
        this.populateTextColorable();
    }
}
