package app.wear.common.complication;

/**
 * The side, in pixels, of the square image that a photo complication keeps.
 */
public final class ImageDimensions {

    public static final int size = 400;

    private ImageDimensions() {
    }
}
