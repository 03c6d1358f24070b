/*
 * Maps color names and sampled colors to one of thirteen category keys, and maps category keys to
 * display-name string ids and icon drawable ids. The constructor fills the three lookup maps, and
 * getInstance keeps one shared mapper built on the application context. getCategoryKeyForColor
 * resolves a name through colorToCategory and falls back to black. getCategoryName accepts either
 * a key or a color name and resolves a color name through that method first. getCategoryKeyForHsv
 * picks the nearest colored category by a weighted HSV distance.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.solrerio.wearables.sk.R;
import app.resources.StringResources;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Centralized tool for converting between a watchface's local color value and a master
 * category key.
 * */
public class CategoryKeyMapper {
    /**
     * Reference colors are in Android's HSV form: hue in degrees from 0 to 360, saturation and
     * value from 0 to 1. They are compared against the converted input in getCategoryKeyForHsv.
     */
    public static final float[] blueHsv = {240.f, 1.f, 1.f};
    public static final float[] purpleHsv = {282.f, 1.f, 0.8f};
    public static final float[] redHsv = {350.f, 1.f, 1.f};
    public static final float[] pinkHsv = {325.f, 0.7f, 1.f};
    public static final float[] yellowHsv = {50.f, 0.9f, 1.f};
    public static final float[] brownHsv = {28.f, 1.f, 0.2f};
    public static final float[] orangeHsv = {32.f, 1.f, 1.f};
    public static final float[] greenHsv = {95.f, 1.f, 1.f};

    /**
     * Thirteen category keys in a fixed order. Each key's position matches its row in
     * hsvByCategory, and getCategoryKeyForHsv returns the key at the winning index.
     */
    public static final String[] categoryKeys = {
            "black_category_key",
            "blue_category_key",
            "purple_category_key",
            "red_category_key",
            "pink_category_key",
            "yellows_category_key",
            "brown_category_key",
            "orange_category_key",
            "green_category_key",
            "white_category_key",
            "gold_category_key",
            "rose_gold_category_key",
            "silver_category_key"};

    /**
     * Parallel to categoryKeys. The distance search skips the null rows (black, white, gold, rose
     * gold, silver), so black and white come only from the threshold checks, and gold, rose gold
     * and silver never come from a color sample.
     */
    public static final float[][] hsvByCategory = {
            null,
            blueHsv,
            purpleHsv,
            redHsv,
            pinkHsv,
            yellowHsv,
            brownHsv,
            orangeHsv,
            greenHsv,
            null,
            null,
            null,
            null};

    /**
     * Created on the first getInstance call that has a non-null context, and reused after that.
     */
    public static CategoryKeyMapper instance = null;

    /**
     * Maps each category key to its display-name string resource id; it also holds back_key and
     * featured_category_key, which are not color categories.
     */
    public LinkedHashMap<String, Integer> categoryNameRes = new LinkedHashMap<>();
    /**
     * Maps color names to category keys; every value is one of the thirteen categoryKeys.
     */
    public LinkedHashMap<String, String> colorToCategory = new LinkedHashMap<>();
    /**
     * Maps category keys to icon drawable ids, over the same fifteen keys as categoryNameRes.
     */
    public LinkedHashMap<String, Integer> categoryIconRes = new LinkedHashMap<>();
    /**
     * Set by the constructor (getInstance passes the application context) and used to read string
     * resources in getCategoryName.
     */
    public Context context;

    /**
     * Creates a mapping of internal colors to colored categories.
     * Also contains references to the colored category labels and icons.
     *
     * @param context
     */
    public CategoryKeyMapper(Context context) {
        this.context = context;
        colorToCategory = new LinkedHashMap<>();
        // Amber:
        colorToCategory.put("amber", "yellows_category_key");

        //  Beige Gold:
        colorToCategory.put("beige_gold", "gold_category_key");

        //  Black:
        colorToCategory.put("black", "black_category_key");

        // Black Gold:
        colorToCategory.put("black_gold", "black_category_key");
        // Two-tone names mostly follow their leading color: black_green and black_rose_gold go to
        // black, while gold_black and gold_green go to gold.
        colorToCategory.put("black_green", "black_category_key");
        colorToCategory.put("black_rose_gold", "black_category_key");

        // Blue:
        colorToCategory.put("blue", "blue_category_key");

        // Brown:
        colorToCategory.put("brown", "brown_category_key");

        // Burgundy Rose Gold:
        colorToCategory.put("burgundy_rose_gold", "red_category_key");

        // Carbon:
        colorToCategory.put("carbon", "black_category_key");

        // Champagne:
        colorToCategory.put("champagne", "gold_category_key");

        // Charcoal:
        colorToCategory.put("charcoal", "black_category_key");

        // Clear:
        colorToCategory.put("clear", "white_category_key");

        // Cool Grey 1 & 2:
        colorToCategory.put("cool_grey_1", "black_category_key");
        // None of the thirteen keys is a grey category, so both cool greys, like the other greys
        // and gun metal, count as black.
        colorToCategory.put("cool_grey_2", "black_category_key");

        // Copper:
        colorToCategory.put("copper", "orange_category_key");

        // Dark Grey:
        colorToCategory.put("dark_grey", "black_category_key");

        // Dusty Green:
        colorToCategory.put("dusty_green", "green_category_key");

        // Eggplant:
        colorToCategory.put("eggplant", "purple_category_key");
        // Numbered variants share the category of their base color.
        colorToCategory.put("eggplant_2", "purple_category_key");

        // Fuchsia:
        colorToCategory.put("fuchsia", "pink_category_key");
        colorToCategory.put("fuchsia_2", "pink_category_key");

        // Garnet:
        colorToCategory.put("garnet", "red_category_key");
        colorToCategory.put("garnet_2", "red_category_key");

        // Gold:
        colorToCategory.put("gold", "gold_category_key");

        // Gold variants:
        colorToCategory.put("gold_black", "gold_category_key");
        colorToCategory.put("gold_green", "gold_category_key");
        colorToCategory.put("gold_red", "gold_category_key");
        colorToCategory.put("gold_white", "gold_category_key");

        // Green:
        colorToCategory.put("green", "green_category_key");
        // green_gold leads with green and so maps to green, the mirror of gold_green mapping to
        // gold.
        colorToCategory.put("green_gold", "green_category_key");

        // Gun Metal:
        colorToCategory.put("gun_metal", "black_category_key");

        // Grey:
        colorToCategory.put("grey", "black_category_key");

        // Hunter Green:
        colorToCategory.put("hunter_green", "green_category_key");

        // Iris:
        colorToCategory.put("iris", "purple_category_key");

        // Khaki
        colorToCategory.put("khaki", "green_category_key");

        // Lavender:
        colorToCategory.put("lavender", "purple_category_key");

        // Light Blue:
        colorToCategory.put( "light_blue", "blue_category_key");

        // Light Green:
        colorToCategory.put( "light_green", "green_category_key");

        // Light Pink:
        colorToCategory.put( "light_pink", "pink_category_key");

        // Light Rose:
        colorToCategory.put("light_rose", "rose_gold_category_key");

        // Lilac:
        colorToCategory.put("lilac", "purple_category_key");

        // Lime:
        colorToCategory.put("lime", "green_category_key");

        // Metallic Blue:
        colorToCategory.put("metallic_blue", "blue_category_key");

        // Metallic Plum:
        colorToCategory.put("metallic_plum", "purple_category_key");

        // Moss:
        colorToCategory.put("moss", "green_category_key");

        // Natural Lum:
        colorToCategory.put("natural_lum", "green_category_key");

        // Navy:
        colorToCategory.put("navy", "blue_category_key");
        // navy_rose_gold keeps navy's blue category rather than rose gold.
        colorToCategory.put("navy_rose_gold", "blue_category_key");
        colorToCategory.put("navy_2", "blue_category_key");

        // Olive
        colorToCategory.put("olive", "green_category_key");

        // Orange:
        colorToCategory.put("orange", "orange_category_key");

        // Pale Gold:
        colorToCategory.put("pale_gold", "gold_category_key");

        // Pink:
        colorToCategory.put("pink", "pink_category_key");

        // Plum:
        colorToCategory.put( "plum", "purple_category_key");

        // Purple:
        colorToCategory.put("purple", "purple_category_key");

        // Red:
        colorToCategory.put("red", "red_category_key");
        // red_blue maps by its leading red.
        colorToCategory.put("red_blue", "red_category_key");

        // Rose Gold:
        colorToCategory.put("rose_gold", "rose_gold_category_key");
        // Rose gold variants keep the rose gold category whatever second color they carry.
        colorToCategory.put("rose_gold_white", "rose_gold_category_key");
        colorToCategory.put("rose_gold_green", "rose_gold_category_key");

        // Rust:
        colorToCategory.put("rust", "brown_category_key");
        colorToCategory.put("rust_dark", "brown_category_key");
        // rust_green does not follow the leading-color pattern: it maps to green, while rust and
        // rust_dark map to brown.
        colorToCategory.put("rust_green", "green_category_key");

        // Sable:
        colorToCategory.put("sable", "brown_category_key");

        // Sand:
        colorToCategory.put("sand", "white_category_key");

        // Shabby
        colorToCategory.put("shabby", "white_category_key");
        // shabby_copper also follows its second part and maps to copper's orange, while plain
        // shabby maps to white.
        colorToCategory.put("shabby_copper", "orange_category_key");

        // Silver:
        colorToCategory.put("silver", "silver_category_key");

        // Super Lum
        colorToCategory.put("super_lum", "green_category_key");

        // Tan:
        colorToCategory.put("tan", "brown_category_key");

        // Teal:
        colorToCategory.put("teal", "blue_category_key");

        // Tumbled Shabby
        colorToCategory.put("tumbled_shabby", "white_category_key");

        // Turquoise:
        colorToCategory.put("turquoise", "green_category_key");

        // Yellow:
        colorToCategory.put("yellow", "yellows_category_key");
        // yellow_blue follows its leading yellow.
        colorToCategory.put("yellow_blue", "yellows_category_key");

        //  Warm Grey:
        colorToCategory.put("warm_grey", "black_category_key");

        // White:
        colorToCategory.put("white", "white_category_key");

        /* ******************** CATEGORY KEYS MAP TO THEMSELVES ******************** */
        colorToCategory.put("black_category_key", "black_category_key");
        // Without these self-entries, passing an already resolved key to getCategoryKeyForColor
        // would log an error and return the black key.
        colorToCategory.put("blue_category_key", "blue_category_key");
        colorToCategory.put("purple_category_key", "purple_category_key");
        colorToCategory.put("red_category_key", "red_category_key");
        colorToCategory.put("pink_category_key", "pink_category_key");
        colorToCategory.put("yellows_category_key", "yellows_category_key");
        colorToCategory.put("brown_category_key", "brown_category_key");
        colorToCategory.put("orange_category_key", "orange_category_key");
        colorToCategory.put("green_category_key", "green_category_key");
        colorToCategory.put("white_category_key", "white_category_key");
        colorToCategory.put("gold_category_key", "gold_category_key");
        colorToCategory.put("rose_gold_category_key", "rose_gold_category_key");
        colorToCategory.put("silver_category_key", "silver_category_key");

        /* ************** STRING RESOURCE MAPPINGS ************* */
        categoryNameRes = new LinkedHashMap<>();
        // Fifteen entries: the thirteen categories plus back_key and featured_category_key, which
        // have names and icons but no color mapping.
        categoryNameRes.put("black_category_key", StringResources.black_name);
        categoryNameRes.put("blue_category_key", StringResources.blue_name);
        categoryNameRes.put("purple_category_key", StringResources.purple_name);
        categoryNameRes.put("red_category_key", StringResources.red_name);
        categoryNameRes.put("pink_category_key", StringResources.pink_name);
        categoryNameRes.put("yellows_category_key", StringResources.yellow_name);
        categoryNameRes.put("brown_category_key", StringResources.brown_name);
        categoryNameRes.put("orange_category_key", StringResources.orange_name);
        categoryNameRes.put("green_category_key", StringResources.green_name);
        categoryNameRes.put("white_category_key", StringResources.white_name);
        categoryNameRes.put("gold_category_key", StringResources.gold_name);
        categoryNameRes.put("rose_gold_category_key", StringResources.rose_gold_name);
        categoryNameRes.put("silver_category_key", StringResources.silver_name);
        categoryNameRes.put("back_key", StringResources.back_category_name);
        categoryNameRes.put("featured_category_key", StringResources.featured_category_name);

        /* ********************** ICON MAPPINGS ********************** */
        categoryIconRes = new LinkedHashMap<>();
        // Icon ids cover exactly the keys in categoryNameRes, so any key that has a name also has
        // an icon.
        categoryIconRes.put("black_category_key", R.drawable.black_category_icon);
        categoryIconRes.put("blue_category_key", R.drawable.blue_category_icon);
        categoryIconRes.put("purple_category_key", R.drawable.purple_category_icon);
        categoryIconRes.put("red_category_key", R.drawable.red_category_icon);
        categoryIconRes.put("pink_category_key", R.drawable.pink_category_icon);
        categoryIconRes.put("yellows_category_key", R.drawable.yellow_category_icon);
        categoryIconRes.put("brown_category_key", R.drawable.brown_category_icon);
        categoryIconRes.put("orange_category_key", R.drawable.orange_category_icon);
        categoryIconRes.put("green_category_key", R.drawable.green_category_icon);
        categoryIconRes.put("white_category_key", R.drawable.white_category_icon);
        categoryIconRes.put("gold_category_key", R.drawable.gold_category_icon);
        categoryIconRes.put("rose_gold_category_key", R.drawable.rose_gold_category_icon);
        categoryIconRes.put("silver_category_key", R.drawable.silver_category_icon);
        categoryIconRes.put("back_key", R.drawable.default_back_icon);
        categoryIconRes.put("featured_category_key", R.drawable.default_featured_icon);
    }

    /**
     * Get the nearest category key for the given color.
     *
     * @param inHSV Input red, green & blue (range: 0-1), converted to HSV here
     * @return
     */
    public String getCategoryKeyForHsv(float[] inHSV) {
        float[] hsv = new float[3];
        // The three components are treated as red, green and blue from 0 to 1, truncated to 0-255
        // and then converted. For example, {0.1, 0.1, 0.8} becomes 25, 25, 204, which gives hue
        // 240, saturation about 0.88 and value 0.8.
        int[] hsvInt = new int[]{(int)(255.f * inHSV[0]), (int)(255.f * inHSV[1]), (int)(255.f * inHSV[2])};
        Color.RGBToHSV(hsvInt[0], hsvInt[1], hsvInt[2], hsv);
        String logStr = "getCategoryKeyForHSV: " + Arrays.toString(hsv);

        // Check for black (removes one category)
        if (hsv[2] < 0.125f) {
            // Value is checked before saturation, so a dark grey such as {0.05, 0.05, 0.05}, with
            // value about 0.047, is black rather than white.
            return "black_category_key";
        }

        // Check for white
        if (hsv[1] < 0.15f) {
            // Only colors bright enough to pass the black check reach this test. Saturation under
            // 0.15 counts as white, as with {0.9, 0.85, 0.85}, whose saturation is about 0.06.
            return "white_category_key";
        }

        // Figure out best split
        int nearestIdx = -1;
        // The starting bound is far above the largest possible distance (a hue gap under 360 times
        // 5, plus 90 and 90). The first non-null row therefore always replaces it, and nearestIdx
        // is never -1 when it is read.
        double minDist = 100000.0f;
        for (int i=0; i<hsvByCategory.length; ++i) {
            float[] categoryHSV = hsvByCategory[i];
            if (categoryHSV == null) {
                continue;
            }

            // Hue differences weigh more for brown (index 6)
            double dist;
            if (i == 6) {
                // With weight 5, an input of hue 28, saturation 1 and value 0.3 scores 9 for brown
                // against 67.8 for orange, while a hue 20 degrees away from brown already costs
                // 100.
                dist = 5.f * Math.min(Math.abs(hsv[0] - hsvByCategory[i][0]), Math.abs(hsv[0] - (hsvByCategory[i][0] - 360.f)));
            } else {
                // The hue gap is the smaller of the plain difference and the difference from the
                // reference hue minus 360. So red at 350 is 15 away from an input hue of 5, not
                // 345.
                dist = 1.2f * Math.min(Math.abs(hsv[0] - hsvByCategory[i][0]), Math.abs(hsv[0] - (hsvByCategory[i][0] - 360.f)));
            }
            // Saturation and value gaps are each weighted by 90. For the blue example above, blue
            // scores 0 + 11.1 + 18 = 29.1 and purple scores 50.4 + 11.1 + 0 = 61.5, so blue wins.
            dist += 90.f * Math.abs(hsv[1] - hsvByCategory[i][1]);
            dist += 90.f * Math.abs(hsv[2] - hsvByCategory[i][2]);
            // The strict comparison keeps the earlier index when two distances tie.
            if (dist < minDist) {
                nearestIdx = i;
                minDist = dist;
            }
        }
        String result = categoryKeys[nearestIdx];
        return result;
    }

    /**
     * Creates and returns an singleton instance of {@link app.utils.CategoryKeyMapper}.
     *
     * @param context
     * @return
     */
    public static CategoryKeyMapper getInstance(Context context) {
        // Later calls return the same mapper and ignore their context, even a null one; only a
        // null context on the first call throws.
        if(instance == null) {
            if (context != null) {
                // The mapper holds the application context rather than the caller's, so the shared
                // instance does not keep a short-lived component such as an activity alive.
                instance = new CategoryKeyMapper(context.getApplicationContext());
            } else {
                throw new IllegalStateException("CategoryKeys CONTEXT CANNOT BE NULL");
            }
        }
        return instance;
    }

    /**
     * Returns the corresponding category icon for the provided category key.
     *
     * @param categoryKey - String key.
     * @return Resource id, or 0 if the key is unknown.
     */
    public int getCategoryIcon(String categoryKey) {
        // Checking first avoids unboxing a null Integer at the return, which would throw
        // NullPointerException. Unknown keys, including null, give 0.
        if(!categoryIconRes.containsKey(categoryKey)) {
            String message = "Can't find anything for: " + categoryKey;
            return 0;
        }

        return categoryIconRes.get(categoryKey);
    }

    /**
     * If you pass a categoryKey {@link String} (see above) will return the corresponding
     * category name {@link String}.
     * <p>
     * If you pass a color, will return a corresponding categoryKey based on the given
     * color and then find a matching category name {@link String} (in the language of the system)
     *
     * @param key - Target apps category string.
     * @return String - native language of the device.
     */
    public String getCategoryName(String key) {
        Resources res;
        LinkedHashMap<String, Integer> nameRes;

        // A key with no name entry is treated as a color name. For example, "navy" resolves to
        // blue_category_key and then to blue_name, and an unknown name falls back to black. Every
        // color maps to a named key and the fallback key is named too, so nameRes.get never
        // returns null here.
        if(!categoryNameRes.containsKey(key)) {
            String message = "Can't find anything for: " + key;
            res = context.getResources();
            nameRes = categoryNameRes;
            key = getCategoryKeyForColor(key);
        } else {
            res = context.getResources();
            nameRes = categoryNameRes;
        }

        return res.getString(nameRes.get(key));
    }

    /**
     * Return a corresponding categoryKey based on the given color. If no
     * categoryKey is found it returns the black category key.
     *
     * @param color - color value string e.g. "dark_green"
     * @return String    - "<categoryKey>_category_key"
     */
    public String getCategoryKeyForColor(String color) {
        // A null or unknown color logs an error and yields the black key; known colors and the
        // category keys themselves resolve through colorToCategory.
        if(colorToCategory.get(color) != null) {
            return colorToCategory.get(color);
        } else {
            Log.e("CategoryKeyMappings", "No Category found for color: " + color);
            return "black_category_key"; // unknown color category
        }
    }
}
