/*
 * Builds the face's two default colors and registers them with the base face's color lists. A
 * static block creates separate Color2 objects for hand and dial, each "colorized" with normal
 * blending and the color-wheel thumbnail. Companion hands them out, and every constructor call
 * adds the dial default to "dial_colorable" and the hand default to "hand_colorable".
 */
package sk.brirevio.nightsky;

import app.faces.colors.BaseFace;
import app.shader.MultiBlendProgram;
import app.watchface.Color2;

/**
 * Default dial and hand colors of the night sky face.
 */
public final class NightSkyColors extends BaseFace {

	public static final Companion companion;

	static {
		companion = new Companion();
	}

	public NightSkyColors() {

		getColorList("dial_colorable").add(companion.getDialDefault());
		getColorList("hand_colorable").add(companion.getHandDefault());
	}

	public static final class Companion {

		public final Color2 getHandDefault() {
			return handDefault;
		}

		public final Color2 getDialDefault() {
			return dialDefault;
		}

		public Companion() {
		}
	}

	static {
		Color2 handColor = new Color2("colorized");
		handColor.blendMode = MultiBlendProgram.BlendMode.NORMAL_BLEND;
		handColor.thumbnailPath = "common/thumbnails/color_wheel.webp";
		handDefault = handColor;
		Color2 dialColor = new Color2("colorized");
		dialColor.blendMode = MultiBlendProgram.BlendMode.NORMAL_BLEND;
		dialColor.thumbnailPath = "common/thumbnails/color_wheel.webp";
		dialDefault = dialColor;
	}

	public static final Color2 handDefault;
	public static final Color2 dialDefault;
}
