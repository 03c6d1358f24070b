package app.gl;

/**
 *
 * Class storing default values.
 */
public final class RenderDefaults {
    // size
    public static int defaultSizeX = 1;
    /**
     * These are mutable statics, so any assignment affects every later reader.
     */
    public static int defaultSizeY = 1;

    // scale
    public static float defaultScaleX = 1.0f;
    public static float defaultScaleY = 1.0f;
}
