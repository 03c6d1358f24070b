package com.solrerio.wearables.sk.util;

import com.google.gson.annotations.Expose;

/**
 * A face's stored style, kept as JSON in the face's preferences file. Option fields hold the chosen
 * Color2 ids; colorized fields hold RGBA (0..1). A null field was never stored and leaves the face
 * as it is.
 */
public class SKStyleData
{
    @Expose public String dialColor;
    @Expose public String timeColor;
    @Expose public String accentColor;
    @Expose public String heartColor;
    @Expose public String handColor;
    @Expose public String dialStyle;

    @Expose public Boolean isTrackingActivity;
    @Expose public Boolean isColorizeMode;
    @Expose public Boolean isSolidColor;
    @Expose public Boolean isDateOn;
    @Expose public Boolean isBatteryOn;
    @Expose public Boolean isUseStarEffect;
    @Expose public boolean isTonalColor;

    @Expose public float[] dialColorizedRGBA;
    @Expose public float[] complicationColorizedRGBA;
    @Expose public float[] timeColorizedRGBA;
    @Expose public float[] popColorizedRGBA;
    @Expose public float[] accentColorizedRGBA;
    @Expose public float[] handColorizedRGBA;
    @Expose public float[] bimbleColorizedRGBA;
    @Expose public float[] bumbleColorizedRGBA;
    @Expose public float[] tonalFamilyColorizedRGBA;
}
