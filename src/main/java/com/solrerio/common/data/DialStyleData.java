/*
 * Holds dial colour settings as strings plus three RGBA float arrays. It reads from and writes to
 * JSON through AppInfo's shared clientConfig, so newInstance and toJson use the same converter and
 * format.
 */
package com.solrerio.common.data;

import com.google.gson.annotations.Expose;
import app.location.AppInfo;

public class DialStyleData {
    @Expose public String digitsColor;
    @Expose public String indexColor;
    @Expose public String dayColor;
    @Expose public String dialColor;
    @Expose public String dateColor;
    @Expose public String outerDialColor;
    @Expose public String gemColor;
    @Expose public String popColor;
    @Expose public String handColor;
    @Expose public String eyeColor;

    @Expose public float[] digitsColorRGBA;
    @Expose public float[] dayColorRGBA;
    @Expose public float[] dialColorRGBA;

    public static DialStyleData newInstance(String json) {
        return AppInfo.getInstance().clientConfig.fromJson(json, DialStyleData.class);
    }


    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(this);
    }
}
