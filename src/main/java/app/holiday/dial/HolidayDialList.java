/*
 * Builds the dial and accent choices for the holiday face each time it is constructed, appending
 * to the lists BaseFace returns for "dial_colorable" and "accent_colorable". Which holiday dials
 * appear depends on DateRevealChecker at construction time, so a later construction can include
 * dials an earlier one lacked. The fall dial held in DEFAULT_DIAL is always included, as is a
 * "colorized" entry in both lists.
 */
package app.holiday.dial;

import app.faces.colors.BaseFace;
import app.watchface.Color2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayDialList extends BaseFace {

    /**
     * Always null; getDefaultDial is static, so calls written through INSTANCE do not dereference
     * it.
     */
    public static final HolidayDialList INSTANCE = null;
    public static final Color2 DEFAULT_DIAL;

    public static final Color2 getDefaultDial() {
        return DEFAULT_DIAL;
    }

    public HolidayDialList () {

        // Holiday dials only become selectable once their reveal date has passed
        ArrayList<Color2> colorList = getColorList("dial_colorable");
        // Entries are appended in id order, so after every reveal date the list reads 1, 2, 3, 4,
        // 5, 6, 7, 8, colorized; before 12-25-2020 it holds only 6 and colorized.
        if (DateRevealChecker.isDatePassed("12-25-2020")) {
            Color2 holidayCNY = new Color2("1");
            holidayCNY.thumbnailPath = "sk_holiday/thumbnails/cny_thumb.webp";
            holidayCNY.imagePath = "sk_holiday/cny_dial.webp";
            colorList.add(holidayCNY);
        }

        if (DateRevealChecker.isDatePassed("02-01-2021")) {
            Color2 holidayValentines = new Color2("2");
            holidayValentines.thumbnailPath = "sk_holiday/thumbnails/valentine_thumb.webp";
            // Entries with imageDial false, such as this one, get no imagePath; HolidayWatchFace
            // draws them from a sprite sheet chosen by id.
            holidayValentines.imageDial = false;
            colorList.add(holidayValentines);
        }

        if (DateRevealChecker.isDatePassed("03-01-2021")) {
            Color2 holidaySakura = new Color2("3");
            holidaySakura.thumbnailPath = "sk_holiday/thumbnails/sakura_thumb.webp";
            holidaySakura.imagePath = "sk_holiday/sakura_dial.webp";
            colorList.add(holidaySakura);
        }

        if (DateRevealChecker.isDatePassed("04-05-2021")) {
            Color2 holidayEarthDay = new Color2("4");
            holidayEarthDay.thumbnailPath = "sk_holiday/thumbnails/earth_day_thumb.webp";
            holidayEarthDay.imagePath = "sk_holiday/earth_day_dial.webp";
            colorList.add(holidayEarthDay);
        }

        if (DateRevealChecker.isDatePassed("05-03-2021")) {
            Color2 holidayPride = new Color2("5");
            holidayPride.thumbnailPath = "sk_holiday/thumbnails/pride_thumb.webp";
            holidayPride.imageDial = false;
            colorList.add(holidayPride);
        }

        colorList.add(getDefaultDial());

        if (DateRevealChecker.isDatePassed("11-01-2021")) {
            Color2 holidayDiwali = new Color2("7");
            holidayDiwali.thumbnailPath = "sk_holiday/thumbnails/diwali_thumb.webp";
            holidayDiwali.imagePath = "sk_holiday/diwali_dial.webp";
            colorList.add(holidayDiwali);
        }

        if (DateRevealChecker.isDatePassed("11-15-2021")) {
            Color2 holidayAnimation = new Color2("8");
            holidayAnimation.thumbnailPath = "sk_holiday/thumbnails/holiday_thumb.webp";
            holidayAnimation.imageDial = false;
            colorList.add(holidayAnimation);
        }

        // HolidayWatchFace draws this entry as a solid clear color taken from its RGBA setting
        // rather than from a texture.
        colorList.add(new Color2("colorized"));

        ArrayList<Color2> accentColorList = getColorList("accent_colorable");

        accentColorList.add(new Color2("colorized"));
    }

    static {
        // The default fall dial is a sprite dial with id "6", which the face runs with
        // setFrameRate(3).
        Color2 defaultDial;
        defaultDial = new Color2("6");
        defaultDial.thumbnailPath = "sk_holiday/thumbnails/fall_thumb.webp";
        defaultDial.imageDial = false;
        Intrinsics.checkExpressionValueIsNotNull(defaultDial, "StyleElement(SKKey.OPTIO\u2026          .setFlag(false)");
        DEFAULT_DIAL = defaultDial;

    }
}
