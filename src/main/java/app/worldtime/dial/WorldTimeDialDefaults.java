/*
 * Default colors and default cities for the world-time dial, and a color lookup that WorldTimeDial
 * uses to parse stored dial, accent and text color settings.
 */
package app.worldtime.dial;

import app.faces.colors.BaseFace;
import app.location.CityZone;
import app.watchface.Color2;

public class WorldTimeDialDefaults extends BaseFace
{

    public static final Color2 DEFAULT_DIAL_COLOR = colorBlack;

    public static final Color2 DEFAULT_ACCENT_COLOR = colorLightBlue;

    public static final Color2 DEFAULT_TEXT_COLOR = colorWhite;

    /**
     * Stored as CityZone constant names so they pass setTimeZoneName's valueOf lookup; index i is
     * slot i's fallback, so zoneCount entries are needed.
     */
    public static String[] CITY_ZONE_NAMES =
            new String[]{
                    CityZone.LA.name(),
                    CityZone.LON.name(),
                    CityZone.PAR.name()
            };


    public WorldTimeDialDefaults()
    {
        // Fills the base's dial, accent and text color sets, which the parse methods then use.
        populateDialColorable();
        populateAccentColorable();
        populateTextColorable();
    }
}
