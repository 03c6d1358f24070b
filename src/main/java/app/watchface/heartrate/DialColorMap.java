/*
 * Builds the color choices for the heart-rate dial on top of BaseFace. The constructor fills the
 * "dial_colorable" list with six colors and the "accent_colorable" list with those six plus
 * orange, red and yellow, then calls populateHeartColor. The static defaults give a new face its
 * starting black dial, red heart and white accent.
 */
package app.watchface.heartrate;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.List;

public class DialColorMap extends BaseFace {
    public static Color2 defaultDialColor = BaseFace.colorBlack;
    public static Color2 defaultHeartColor = BaseFace.colorRed;
    public static Color2 defaultAccentColor = BaseFace.colorWhite;

    public DialColorMap() {
        super();

        {
            List<Color2> items = this.getColorList("dial_colorable");
            items.add(BaseFace.colorBlack);
            items.add(BaseFace.colorWhite);
            items.add(BaseFace.colorRoseGold);
            items.add(BaseFace.colorGrey);
            items.add(BaseFace.colorLightBlue);
            items.add(BaseFace.colorBlue);
        }

        {
            List<Color2> items = this.getColorList("accent_colorable");
            items.add(BaseFace.colorBlack);
            items.add(BaseFace.colorWhite);
            items.add(BaseFace.colorRoseGold);
            items.add(BaseFace.colorGrey);
            items.add(BaseFace.colorLightBlue);
            items.add(BaseFace.colorBlue);
            items.add(BaseFace.colorOrange);
            items.add(BaseFace.colorRed);
            items.add(BaseFace.colorYellow);
        }

        // Runs only after both lists are filled. HeartRateDialConfig later reads a "heart_color"
        // list from this same map.
        this.populateHeartColor();
    }
}
