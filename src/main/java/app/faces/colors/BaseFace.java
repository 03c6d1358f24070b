/*
 * Builds a shared palette of named Color2 constants once, in the static initializer, and fills
 * named color lists from ColorBase with them. Each populate method fetches a list by key through
 * getColorList and appends a fixed set of constants in display order. The accent and text lists
 * get the same twelve solid colors. The dial list swaps orange, red and yellow for dark blue,
 * cordovan and dark green. The heart list takes six. Solid colors use only slot 0. The alphabet
 * colors also set slot 1, a texture path and a thumbnail.
 */
package app.faces.colors;

import app.watchface.Color2;
import app.watchface.ColorBase;

import java.util.List;

public class BaseFace extends ColorBase
{
    /**
     * Appends in order, so the position of each add is the order the choices appear in the list;
     * nothing here checks for entries already present.
     */
    public void populateAccentColorable()
    {
        List accentlist = getColorList("accent_colorable");
        accentlist.add(colorBlack);
        accentlist.add(colorWhite);
        accentlist.add(colorRoseGold);
        accentlist.add(colorGold);
        accentlist.add(colorGrey);
        accentlist.add(colorLightBlue);
        accentlist.add(colorBlue);
        accentlist.add(colorOrange);
        accentlist.add(colorRed);
        accentlist.add(colorYellow);
        accentlist.add(colorPowderBlue);
        accentlist.add(colorDusk);
    }

    /**
     * Same first seven entries as the accent list, but the last five differ: dark blue, cordovan
     * and dark green take the places of orange, red and yellow.
     */
    public void populateDialColorable()
    {
        List dialList = getColorList("dial_colorable");

        dialList.add(colorBlack);
        dialList.add(colorWhite);
        dialList.add(colorRoseGold);
        dialList.add(colorGold);
        dialList.add(colorGrey);
        dialList.add(colorLightBlue);
        dialList.add(colorBlue);
        dialList.add(colorDarkBlue);
        dialList.add(colorCordovan);
        dialList.add(colorDarkGreen);
        dialList.add(colorPowderBlue);
        dialList.add(colorDusk);
    }

    /**
     * Holds exactly the same twelve colors, in the same order, as populateAccentColorable.
     */
    public void populateTextColorable()
    {
        List textList = getColorList("text_colorable");
        textList.add(colorBlack);
        textList.add(colorWhite);
        textList.add(colorRoseGold);
        textList.add(colorGold);
        textList.add(colorGrey);
        textList.add(colorLightBlue);
        textList.add(colorBlue);
        textList.add(colorOrange);
        textList.add(colorRed);
        textList.add(colorYellow);
        textList.add(colorPowderBlue);
        textList.add(colorDusk);
    }

    /**
     * Runs populateDialColorable first, so a caller of this method gets the twelve solid dial
     * colors followed by the three textured alphabet colors without calling both.
     */
    public void populateDialAlphabets()
    {
        populateDialColorable();
        List dialList = getColorList("dial_colorable");
        dialList.add(colorAlphabetBlack);
        dialList.add(colorAlphabetBlue);
        dialList.add(colorAlphabetGrey);
    }

    /**
     * A smaller set of six, reusing solid constants already used by the other lists.
     */
    public void populateHeartColor()
    {
        List dialList = getColorList("heart_color");
        dialList.add(colorBlack);
        dialList.add(colorWhite);
        dialList.add(colorRoseGold);
        dialList.add(colorLightBlue);
        dialList.add(colorRed);
        dialList.add(colorYellow);
    }

    /**
     * Static and shared, so every list and every face refers to the same Color2 instances rather
     * than copies.
     */
    public static Color2 colorBlack;
    public static Color2 colorWhite;
    public static Color2 colorRoseGold;
    public static Color2 colorGold;
    public static Color2 colorGrey;
    public static Color2 colorLightBlue;
    public static Color2 colorBlue;
    public static Color2 colorOrange;
    public static Color2 colorRed;
    public static Color2 colorYellow;
    public static Color2 colorPowderBlue;
    public static Color2 colorDusk;
    public static Color2 colorDarkBlue;
    public static Color2 colorCordovan;
    public static Color2 colorDarkGreen;


    // Alphabet color set
    public static Color2 colorAlphabetBlack;
    /**
     * Like colorAlphabetBlack, these carry two color slots plus a texture, unlike the single-slot
     * solid colors above.
     */
    public static Color2 colorAlphabetBlue;
    public static Color2 colorAlphabetGrey;

    /**
     * Runs once when the class is loaded, so every constant is set up before any populate method
     * can add it to a list.
     */
    static
    {
        // Solid color const
        colorBlack = new Color2("black");
        // Slots hold RGBA floats in the range 0 to 1, with alpha 1 meaning fully opaque.
        colorBlack.setSlotColor(0, new float[]{0, 0, 0, 1});
        colorBlack.isLight = false;

        colorWhite = new Color2("white");
        colorWhite.setSlotColor(0, new float[]{1, 1, 1, 1});
        colorWhite.isLight = true;

        colorRoseGold = new Color2("rose_gold");
        // Channels are written as byte values divided by 255, for example 222 / 255 ≈ 0.871. The
        // float cast comes before the division; integer division would turn 222 / 255 into 0.
        colorRoseGold.setSlotColor(0, new float[]{((float) 222 / 255), ((float) 174 / 255), ((float) 154 / 255), 1});
        colorRoseGold.isLight = true;

        colorGold = new Color2("gold");
        colorGold.setSlotColor(0, new float[]{((float) 245 / 255), ((float) 224 / 255), ((float) 149 / 255), 1});
        colorGold.isLight = true;

        colorGrey = new Color2("grey");
        colorGrey.setSlotColor(0, new float[]{((float) 111 / 255), ((float) 108 / 255), ((float) 108 / 255), 1});
        colorGrey.isLight = false;

        colorLightBlue = new Color2("light_blue");
        colorLightBlue.setSlotColor(0, new float[]{((float) 113 / 255), ((float) 139 / 255), ((float) 159 / 255), 1});
        colorLightBlue.isLight = false;

        colorBlue = new Color2("blue");
        colorBlue.setSlotColor(0, new float[]{((float) 1 / 255), ((float) 66 / 255), ((float) 106 / 255), 1});
        colorBlue.isLight = false;

        colorOrange = new Color2("orange");
        // Orange, red and yellow never set isLight, so they keep whatever value Color2 starts
        // with.
        colorOrange.setSlotColor(0, new float[]{((float) 228 / 255), ((float) 82 / 255), ((float) 5 / 255), 1});

        colorRed = new Color2("red");
        colorRed.setSlotColor(0, new float[]{((float) 163 / 255), 0, 0, 1});

        colorYellow = new Color2("yellow");
        colorYellow.setSlotColor(0, new float[]{((float) 248 / 255), ((float) 210 / 255), ((float) 59 / 255), 1});

        colorPowderBlue = new Color2("powder_blue");
        colorPowderBlue.setSlotColor(0, new float[]{((float) 63 / 255), ((float) 119 / 255), ((float) 139 / 255), 1});
        colorPowderBlue.isLight = false;

        colorDusk = new Color2("dusk");
        colorDusk.setSlotColor(0, new float[]{((float) 75 / 255), ((float) 54 / 255), ((float) 37 / 255), 1});
        colorDusk.isLight = false;

        colorDarkBlue = new Color2("dark_blue");
        colorDarkBlue.setSlotColor(0, new float[]{((float) 3 / 255), ((float) 3 / 255), ((float) 39 / 255), 1});
        colorDarkBlue.isLight = false;

        colorCordovan = new Color2("cordovan");
        colorCordovan.setSlotColor(0, new float[]{((float) 46 / 255), ((float) 18 / 255), ((float) 14 / 255), 1});
        colorCordovan.isLight = false;

        colorDarkGreen = new Color2("dark_green");
        colorDarkGreen.setSlotColor(0, new float[]{0, ((float) 45 / 255), ((float) 8 / 255), 1});
        colorDarkGreen.isLight = false;


        // Texture color slot const


        colorAlphabetBlack = new Color2("alphabet_black");
        // Slot 0 is the base fill of the textured dial.
        colorAlphabetBlack.setSlotColor(0, new float[]{0, 0, 0, 1});
        // Slot 1 is the second color used with the texture. Black and blue share the same grey
        // here, while grey uses its own darker tone.
        colorAlphabetBlack.setSlotColor(1, new float[]{((float) 97 / 255), ((float) 97 / 255), ((float) 97 / 255), 1});
        // All three alphabet colors point to the same pattern file, so they differ only in their
        // slot colors and thumbnail image.
        colorAlphabetBlack.texturePath = "common/dial_alphabet_pattern.webp";
        colorAlphabetBlack.thumbnailPath = "common/thumbnails/thumbnail_black_alphabet.webp";
        colorAlphabetBlack.isLight = false;

        colorAlphabetBlue = new Color2("alphabet_blue");
        colorAlphabetBlue.setSlotColor(0, new float[]{((float) 46 / 255), ((float) 61 / 255), ((float) 73 / 255), 1});
        colorAlphabetBlue.setSlotColor(1, new float[]{((float) 97 / 255), ((float) 97 / 255), ((float) 97 / 255), 1});
        colorAlphabetBlue.texturePath = "common/dial_alphabet_pattern.webp";
        colorAlphabetBlue.thumbnailPath = "common/thumbnails/thumbnail_blue_alphabet.webp";
        colorAlphabetBlue.isLight = false;

        colorAlphabetGrey = new Color2("alphabet_grey");
        colorAlphabetGrey.setSlotColor(0, new float[]{((float) 155 / 255), ((float) 147 / 255), ((float) 147 / 255), 1});
        colorAlphabetGrey.setSlotColor(1, new float[]{((float) 139 / 255), ((float) 119 / 255), ((float) 119 / 255), 1});
        colorAlphabetGrey.texturePath = "common/dial_alphabet_pattern.webp";
        colorAlphabetGrey.thumbnailPath = "common/thumbnails/thumbnail_grey_alphabet.webp";
        colorAlphabetGrey.isLight = false;


    }
}
