/*
 * Draws an OpenGL digital face with turning hand dots, a fixed ring and logos, a time text and an
 * animated star sprite. initialize injects the shader programs, loads the textures, fixes each
 * piece's offset matrix, sets the first time text, and restores dial color, hand color and the
 * star flag from stored style JSON, so it must run before drawFrame. Each drawFrame clears to the
 * dial color and turns pieces by minuteAngle or hourAngle. It moves the second dot along the path
 * from computeSecondPosition and tints pieces with the hand color; in ambient mode it uses black
 * and white instead and skips the second dot, logos and stars. updateComplications refreshes the
 * time string, and getInstance returns one shared instance.
 */
package sk.brirevio.nightsky;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;

import app.gl.AnimatedSprite;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.watchface2.DigitalWatchFace;
import app.faces.colors.FaceMarkerB;
import app.faces.colors.Rgba2Holder;
import app.wiring.FaceComponentImpl;
import app.watchface.Color2;
import app.complication.ComplicationImages;
import app.location.AppInfo;
import app.model.ItemAccessor;
import app.model.ItemSource;

import com.solrerio.wearables.sk.util.SKStyleData;

import app.core.AppContext;

import java.lang.ref.WeakReference;

/**
 * Renderer for the night sky watch face.
 */
public final class NightSkyRenderer extends DigitalWatchFace implements ItemSource, ItemAccessor, Rgba2Holder, FaceMarkerB {

	/**
	 * Starts with a black dial and white hands as RGBA arrays, separate from the default Color2
	 * objects; each matrix is a 4x4 float array as android.opengl.Matrix expects, filled later in
	 * initialize or drawFrame. The 454 given to the helper matches the sprite size and scale used
	 * in initialize.
	 */
	public NightSkyRenderer() {

		dialColor = NightSkyColors.companion.getDialDefault();
		handColor = NightSkyColors.companion.getHandDefault();
		dialRGBAColor = Colors.BLACK;
		handRGBAColor = Colors.WHITE;
		minRoundedMatrix = new float[16];
		hourRoundedMatrix = new float[16];
		hourDotMatrix = new float[16];
		minDotMatrix = new float[16];
		secondDotMatrix = new float[16];
		dotRingMatrix = new float[16];
		logoMatrix = new float[16];
		backgroundLogoMatrix = new float[16];
		secondTempMatrix = new float[16];
		secondTemp1Matrix = new float[16];
		spriteMatrix = new float[16];
		useStarEffect = true;
		modelPositioner = new MatrixHelper(454.0F);
	}

	/**
	 * Stores the caller's array itself, so later writes to it change the clear color on the next
	 * frame; drawFrame reads indices 0 to 3 as red, green, blue and alpha.
	 */
	@Override
	public void setRgba2(float[] rgba2) {
		dialRGBAColor = rgba2;
	}

	@Override
	public void drawFrame(boolean ambient) {
		super.drawFrame(ambient);
		this.checkTimeFormat();
		if (ambient) {
			// Ambient mode ignores the dial color and clears to opaque black.
			GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		} else {
			GLES20.glClearColor(dialRGBAColor[0], dialRGBAColor[1], dialRGBAColor[2], dialRGBAColor[3]);
		}

		// clears the color, depth and stencil buffers
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

		// Each piece follows the same chain: dialMatrix holds a z-axis rotation, hourMatrix
		// becomes rotation times the piece's offset matrix so the offset is applied before
		// turning, and secondMatrix adds mvpMatrix. These three are scratch buffers reused by
		// every draw below, so each product must be drawn before the next piece overwrites it.
		Matrix.setIdentityM(this.dialMatrix, 0);
		Matrix.rotateM(this.dialMatrix, 0, (float) this.minuteAngle, 0.0F, 0.0F, 1.0F);
		Matrix.multiplyMM(this.hourMatrix, 0, this.dialMatrix, 0, this.minRoundedMatrix, 0);
		Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.hourMatrix, 0);
		MultiBlendProgram blendProgram = this.normalBlendProgram;
		if (blendProgram == null) {
			throw null;
		}

		// A fresh one-entry color array wraps the single color passed to the blend program;
		// ambient forces white.
		blendProgram.draw(this.minRoundedModel, this.secondMatrix, 1.0F, new float[][]{ambient ? Colors.WHITE : handRGBAColor});
		float seconds = this.getSecond();
		// Calendar field 14 is MILLISECOND, so the dot moves smoothly: second 30 with 250 ms gives
		// 30.25. The position is computed even in ambient mode, where the dot is not drawn.
		this.secondDotPosition = this.computeSecondPosition(seconds + (float) this.calendar.get(14) / 1000.0F);
		if (!ambient) {
			Matrix.setIdentityM(this.dialMatrix, 0);
			Matrix.rotateM(this.dialMatrix, 0, (float) this.minuteAngle, 0.0F, 0.0F, 1.0F);

			float[] dotMatrix = this.secondDotMatrix;
			if (this.secondDotModel == null) {
				throw null;
			}

			if (this.secondDotPosition == null) {
				throw null;
			}

			if (this.secondDotPosition == null) {
				throw null;
			}

			// Replaces the 0,220 offset set in initialize with this frame's path point, which is
			// then turned by the minute angle just like the minute shape.
			this.modelPositioner.setMatrixFromTextureOffset(dotMatrix, this.secondDotModel, this.secondDotPosition[0], this.secondDotPosition[1]);
			Matrix.multiplyMM(this.hourMatrix, 0, this.dialMatrix, 0, this.secondDotMatrix, 0);
			Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.hourMatrix, 0);
			blendProgram = this.normalBlendProgram;
			if (blendProgram == null) {
				throw null;
			}

			Model secondDot = this.secondDotModel;
			if (secondDot == null) {
				throw null;
			}

			blendProgram.draw(secondDot, this.secondMatrix, 1.0F, new float[][]{this.handRGBAColor});
		}

		// The hour dot is the only piece turned by hourAngle.
		Matrix.setIdentityM(this.dialMatrix, 0);
		Matrix.rotateM(this.dialMatrix, 0, (float) this.hourAngle, 0.0F, 0.0F, 1.0F);
		Matrix.multiplyMM(this.hourMatrix, 0, this.dialMatrix, 0, this.hourDotMatrix, 0);
		Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.hourMatrix, 0);
		blendProgram = this.normalBlendProgram;
		if (blendProgram == null) {
			throw null;
		}

		Model model = this.hourDotModel;
		if (model == null) {
			throw null;
		}

		blendProgram.draw(model, this.secondMatrix, 1.0F, new float[][]{ambient ? Colors.WHITE : this.handRGBAColor});
		// The hour shape and the dot ring skip the rotation and use only their fixed offset, so
		// they stay still.
		Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.hourRoundedMatrix, 0);
		blendProgram = this.normalBlendProgram;
		if (blendProgram == null) {
			throw null;
		}

		model = this.hourRoundedModel;
		if (model == null) {
			throw null;
		}

		blendProgram.draw(model, this.secondMatrix, 1.0F, new float[][]{ambient ? Colors.WHITE : this.handRGBAColor});
		Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.dotRingMatrix, 0);
		blendProgram = this.normalBlendProgram;
		if (blendProgram == null) {
			throw null;
		}

		model = this.dotRingModel;
		if (model == null) {
			throw null;
		}

		blendProgram.draw(model, this.secondMatrix, 1.0F, new float[][]{ambient ? Colors.WHITE : this.handRGBAColor});
		// dialMatrix is rebuilt with the minute angle because the hour dot above left it holding
		// hourAngle.
		Matrix.setIdentityM(this.dialMatrix, 0);
		Matrix.rotateM(this.dialMatrix, 0, (float) this.minuteAngle, 0.0F, 0.0F, 1.0F);
		Matrix.multiplyMM(this.hourMatrix, 0, this.dialMatrix, 0, this.minDotMatrix, 0);
		Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.hourMatrix, 0);
		blendProgram = this.normalBlendProgram;
		if (blendProgram == null) {
			throw null;
		}

		model = this.minDotModel;
		if (model == null) {
			throw null;
		}

		blendProgram.draw(model, this.secondMatrix, 1.0F, new float[][]{ambient ? Colors.WHITE : this.handRGBAColor});
		if (!ambient) {
			// Interactive mode only: the background logo is tinted with the dial color, and the
			// textured logo is drawn after it at the same 135,0 offset.
			Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.backgroundLogoMatrix, 0);
			blendProgram = this.normalBlendProgram;
			if (blendProgram == null) {
				throw null;
			}

			model = this.backgroundLogoModel;
			if (model == null) {
				throw null;
			}

			blendProgram.draw(model, this.secondMatrix, 1.0F, new float[][]{this.dialRGBAColor});
			Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.logoMatrix, 0);
			ImageRenderer imageProgram = this.texturedProgram;
			if (imageProgram == null) {
				throw null;
			}

			model = this.logoModel;
			if (model == null) {
				throw null;
			}

			imageProgram.draw(model, this.secondMatrix);
		}

		AutoSizeTextSprite timeSprite = this.timeText;
		if (timeSprite == null) {
			throw null;
		}

		// The time text is drawn after the logos, in hand color or white.
		timeSprite.draw(ambient ? Colors.WHITE : handRGBAColor);
		if (!ambient) {
			// The star sprite advances by frameDeltaMs, is drawn with the full-face scale matrix,
			// and is checked for its end only after drawing, so its last frame is shown before it
			// rewinds to frame 0 and stops animating.
			if (useStarEffect) {
				AnimatedSprite sprite = this.spriteModel;
				if (sprite == null) {
					throw null;
				}

				sprite.advance(this.frameDeltaMs);
				ImageRenderer imageProgram = this.texturedProgram;
				if (imageProgram == null) {
					throw null;
				}

				AnimatedSprite drawnSprite = this.spriteModel;
				if (drawnSprite == null) {
					throw null;
				}

				imageProgram.draw(drawnSprite.updateVertices(), this.spriteMatrix);
				sprite = this.spriteModel;
				if (sprite == null) {
					throw null;
				}

				// a finished animation stops and rewinds to its first frame
				if (sprite.animating && sprite.frameIndex >= sprite.frameCount - 1) {
					sprite.animating = false;
					sprite.setFrame(0);
				}
			}
		}
	}

	public float[] getHandRGBAColor() {
		return this.handRGBAColor;
	}

	/**
	 * Selected maps to the dial Color2 and focused to the hand Color2; the drawing code in this
	 * class uses the RGBA arrays instead. A null argument raises NullPointerException.
	 */
	@Override
	public void setSelected(Color2 color) {
		if (color == null) {
			throw null;
		}

		this.dialColor = color;
	}

	@Override
	public void setFocused(Color2 color) {
		if (color == null) {
			throw null;
		}

		this.handColor = color;
	}

	public void setHandRGBAColor(float[] rgba2) {
		this.handRGBAColor = rgba2;
	}

	/**
	 * Must run before drawFrame: it injects the blend and textured programs and creates every
	 * model and sprite that drawFrame dereferences. A null context throws NullPointerException
	 * without loading anything.
	 */
	@Override
	public void initialize(Context context) {
		Model model;


		if (context != null) {
			super.initialize(context);
			new WeakReference<>(context);
			((FaceComponentImpl) AppContext.faceComponent).nightSkyInjector.injectMembers(this);
			// Each model gets its texture from its asset path; the two temp second models reuse
			// the second dot texture.
			model = TextureFactory.createModel("sk_nightsky/night_sky_min_rounded.webp");
			this.minRoundedModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_hour_rounded.webp");
			this.hourRoundedModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_hour_dot.webp");
			this.hourDotModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_min_dot.webp");
			this.minDotModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_second_dot.webp");
			this.secondDotModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_dot_ring.webp");
			this.dotRingModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_logo.webp");
			this.logoModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_background_logo.webp");
			this.backgroundLogoModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_second_dot.webp");
			this.secondTempModel = model;
			model = TextureFactory.createModel("sk_nightsky/night_sky_second_dot.webp");
			this.secondTemp1Model = model;
			// The sprite sheet uses clamp-to-edge wrapping and is sized 454 by 454 to match the
			// helper; it starts on frame 0 with 50 ms per frame and animating set, so the stars
			// play from the first interactive frame.
			this.spriteModel = new AnimatedSprite(TextureFactory.getInstance().loadTexture("sk_nightsky/night_sky_sprite.webp", GLES20.GL_CLAMP_TO_EDGE), 454.0F, 454.0F, 6, 8, 45);
			AnimatedSprite sprite = this.spriteModel;
			if (this.spriteModel == null) {
				throw null;
			}

			sprite.setFrame(0);
			sprite = this.spriteModel;
			if (this.spriteModel == null) {
				throw null;
			}

			sprite.setFrameDuration(50L);
			sprite = this.spriteModel;
			if (this.spriteModel == null) {
				throw null;
			}

			sprite.animating = true;
			this.timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
			AutoSizeTextSprite timeSprite = this.timeText;
			if (this.timeText == null) {
				throw null;
			}

			// The text is centered on the origin; the last two bounds values equal 100/454 and
			// 30/454, scaled to the same 454 used elsewhere.
			timeSprite.anchor = TextSprite.Alignment.CenterXY;
			timeSprite.positionX = 0.0F;
			timeSprite.positionY = 0.0F;
			timeSprite.setBounds(ComplicationImages.makeRect(0.0F, 0.0F, 0.22026432F, 0.066079296F));
			timeSprite = this.timeText;
			if (this.timeText == null) {
				throw null;
			}

			timeSprite.setLetterSpacing(0.05F);
			// Fixed offsets in the helper's units: the hand-driven pieces sit on the y axis at 55,
			// 69, 210 and 220 and are turned in drawFrame, while both logos sit at x 135.
			this.modelPositioner.setMatrixFromTextureOffset(this.minRoundedMatrix, this.minRoundedModel, 0.0F, 55.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.hourRoundedMatrix, this.hourRoundedModel, 0.0F, 0.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.dotRingMatrix, this.dotRingModel, 0.0F, 0.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.hourDotMatrix, this.hourDotModel, 0.0F, 69.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.minDotMatrix, this.minDotModel, 0.0F, 210.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.secondDotMatrix, this.secondDotModel, 0.0F, 220.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.secondTempMatrix, this.secondTempModel, 0.0F, 190.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.secondTemp1Matrix, this.secondTemp1Model, 99.471405F, 57.70996F);
			this.modelPositioner.setMatrixFromTextureOffset(this.logoMatrix, this.logoModel, 135.0F, 0.0F);
			this.modelPositioner.setMatrixFromTextureOffset(this.backgroundLogoMatrix, this.backgroundLogoModel, 135.0F, 0.0F);
			this.modelPositioner.setScaleMatrix(this.spriteMatrix, 454.0F, 454.0F);
			this.checkTimeFormat();
			this.getHour();
			this.getMinute();
			String time = formatTime(this.is24Hour);
			String hoursAndMinutes = time;
			// Kotlin split on ":" yields hour and minute, and a string without ":" makes get(1)
			// throw IndexOutOfBoundsException. A one-character hour gets a leading zero, so "9:05"
			// becomes "09:05"; 0 + hour concatenates because hour is a String.
			String hour = (String) kotlin.text.StringsKt.split(hoursAndMinutes, new String[]{":"}, false, 0).get(0);
			String min = (String) kotlin.text.StringsKt.split(hoursAndMinutes, new String[]{":"}, false, 0).get(1);
			String text = "";
			if (hour.length() < 2) {
				text = 0 + hour;
			} else {
				text = hour;
			}

			text = "" + text;
			text += ":";
			text += min;
			timeSprite = this.timeText;
			if (this.timeText == null) {
				throw null;
			}

			timeSprite.setText(text);
			// Seeds secondDotPosition before the first frame; drawFrame recomputes it every frame
			// anyway.
			float seconds = this.getSecond();
			this.secondDotPosition = this.computeSecondPosition(seconds + (float) this.calendar.get(14) / 1000.0F);
			NightSkyConfig config = NightSkyConfig.getInstance(context);
			String storedStyle = config.getStoredJson();
			SKStyleData styleData;
			// TextUtils.isEmpty is true for null or "", which gives default style data; otherwise
			// the JSON is parsed into SKStyleData, and a null parse result throws at the check
			// below.
			if (TextUtils.isEmpty(storedStyle)) {
				styleData = new SKStyleData();
			} else {
				Object parsed = AppInfo.getInstance().clientConfig.fromJson(storedStyle, SKStyleData.class);
				styleData = (SKStyleData) parsed;
			}

			config.styleData = styleData;
			SKStyleData currentStyle = config.styleData;
			if (currentStyle == null) {
				throw null;
			}

			// Each stored field is applied only when non-null, and it goes to the shared instance
			// from getInstance() rather than to this object directly; unset fields leave the
			// current values alone.
			if (currentStyle.dialColorizedRGBA != null) {
				NightSkyRenderer renderer = getInstance();
				SKStyleData dialStyle = config.styleData;
				if (dialStyle == null) {
					throw null;
				}

				renderer.setRgba2(dialStyle.dialColorizedRGBA);
			}

			currentStyle = config.styleData;
			if (currentStyle == null) {
				throw null;
			}

			if (currentStyle.handColorizedRGBA != null) {
				NightSkyRenderer renderer = getInstance();
				SKStyleData handStyle = config.styleData;
				if (handStyle == null) {
					throw null;
				}

				renderer.setHandRGBAColor(handStyle.handColorizedRGBA);
			}

			styleData = config.styleData;
			if (styleData == null) {
				throw null;
			}

			if (styleData.isUseStarEffect != null) {
				NightSkyRenderer renderer = getInstance();
				SKStyleData starStyle = config.styleData;
				if (starStyle == null) {
					throw null;
				}

				Boolean useStars = starStyle.isUseStarEffect;
				// Unboxes the stored Boolean into the primitive flag.
				renderer.useStarEffect = useStars;
			}
			return;
		}

		throw null;
	}

	/**
	 * Rebuilds the time text exactly as initialize does: "7:30" becomes "07:30", while a two-digit
	 * hour such as "12:30" is kept. A string without ":" fails the same way.
	 */
	@Override
	public void updateComplications(int LeftTop, int RightTop) {
		String time = this.formatTime(this.is24Hour);
		String hoursAndMinutes = time;
		String part = (String) kotlin.text.StringsKt.split(hoursAndMinutes, new String[]{":"}, false, 0).get(0);
		String hour = part;
		part = (String) kotlin.text.StringsKt.split(hoursAndMinutes, new String[]{":"}, false, 0).get(1);
		String min = part;
		String text = "";
		if (hour.length() < 2) {
			text = 0 + hour;
		} else {
			text = hour;
		}

		text = "" + text;
		text += ":";
		text += min;
		AutoSizeTextSprite timeSprite = this.timeText;
		if (this.timeText == null) {
			throw null;
		}

		timeSprite.setText(text);
	}

	/**
	 * Returns the dial array itself, not a copy.
	 */
	@Override
	public float[] getRgba2() {
		return this.dialRGBAColor;
	}

	@Override
	public Color2 getSelected() {
		return this.dialColor;
	}

	@Override
	public Color2 getFocused() {
		return this.handColor;
	}

	/**
	 * Maps the current second, with its fraction, to the x/y offset of the second dot along its path.
	 */
	public final float[] computeSecondPosition(float seconds) {
		// Every input matches one branch, and values of 57.6 or more use the last one.
		double posOffsetSecX = 0.0D;
		// Every float except NaN falls into exactly one branch, so the zero starting values are
		// returned only for NaN.
		double posOffsetSecY = 0.0D;
		// Seconds 0 to 2: an arc around (0, 211) that is 12.5 across and 14 high; at 0 the dot is
		// at (0, 225), and at 2 it is near (12.43, 209.5).
		if (seconds < 2.0F) {
			posOffsetSecX = 12.5D * Math.sin(0.8377580534408459D * (double) seconds + 0.0D);
			posOffsetSecY = (double) 211 + 14.0D * Math.cos(0.8377580534408459D * (double) seconds + 0.0D);
		} else if (seconds >= 2.0F && seconds < 11.0F) {
			posOffsetSecX = 11.41D - ((double) seconds - 2.0D) * 7.610412726665924D;
			posOffsetSecY = 1.328D * posOffsetSecX + 192.352D;
		} else if (seconds >= 11.0F && seconds < 17.0F) {
			// Seconds 11 to 17: the line y = 1.3889x + 195.6673, with x going from -57 to about
			// -102.1; y is taken before the 1-unit x nudge applied below 15, so at 11 the point is
			// (-58, 116.5).
			posOffsetSecX = -(57.0D + ((double) seconds - 11.0D) * 7.5125208681135245D);
			posOffsetSecY = 1.3889D * posOffsetSecX + 195.6673D;
			if ((double) seconds < 15.0D) {
				posOffsetSecX -= 1.0D;
			}
		} else if (seconds >= 17.0F && seconds < 41.0F) {
			// Seconds 17 to 41: a circle of radius 115 around the origin, its angle growing about
			// 0.1776 rad per second from 1.2566 at 18; this gives about (-101.4, 54.3) at 17 and
			// (93.0, 67.6) at 41.
			posOffsetSecX = -Math.sin(1.2566370614359172D + 0.17756828042029266D * (double) (seconds - 18)) * (double) 115;
			posOffsetSecY = Math.cos(1.2566370614359172D + 0.17756828042029266D * (double) (seconds - 18)) * (double) 115;
		} else if (seconds >= 41.0F && seconds < 47.0F) {
			// Seconds 41 to 47: the line y = -1.352x + 193.412, with x falling from 93.5 to 58
			// (plus 0.5 through 43) and ending at (58, 115.0).
			posOffsetSecX = 93.5D - ((double) seconds - 41.0D) * 5.9166665F;
			posOffsetSecY = -1.352D * posOffsetSecX + 193.412D;
			if (seconds <= 43) {
				posOffsetSecX += 0.5D;
			}
		} else if (seconds >= 47.0F && seconds < 57.6F) {
			// Seconds 47 to 57.6: the line y = -1.307x + 190.806, from (58, 115.0) to about (-5.5,
			// 198.0).
			posOffsetSecX = 58.0D - ((double) seconds - 47.0D) * 5.9905660377358485D;
			posOffsetSecY = -1.307D * posOffsetSecX + 190.806D;
		} else if (seconds >= 57.6F) {
			// From 57.6 on, the dot takes the top arc again, its x-radius stepping from 10 to
			// 10.75 to 11.5 by whole second; at 60 the angle reaches about -0.011 rad, back near
			// (0, 225), where the loop began.
			posOffsetSecX = Math.sin(-2.6703538304527297D + 1.1080305955807888D * ((double) seconds - 57.6D)) * (seconds < 58 ? 10.0D : (seconds < 59 ? 10.75D : 11.5D));
			posOffsetSecY = (double) 211 + 14.0D * Math.cos(-2.6703538304527297D + 1.1080305955807888D * ((double) seconds - 57.6D));
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("sec: ");
		stringBuilder.append(seconds);
		stringBuilder.append(" with x = ");
		stringBuilder.append((float) posOffsetSecX);
		stringBuilder.append(", y = ");
		stringBuilder.append((float) posOffsetSecY);
		// Logs at error level on every call, and drawFrame calls this once per frame.
		Log.e("----", stringBuilder.toString());
		return new float[]{(float) posOffsetSecX, (float) posOffsetSecY};
	}

	/**
	 * Holder idiom: the JVM creates the instance once, on first access through getInstance, and
	 * class initialization makes that creation thread-safe.
	 */
	private static final class InstanceHolder {

		public static final InstanceHolder placeholder = null;


		public static final NightSkyRenderer instance = new NightSkyRenderer();

		public static final NightSkyRenderer getInstance() {
			return instance;
		}
	}

	/**
	 * Returns that single lazily created renderer; initialize writes stored style values into it.
	 */
	public static final NightSkyRenderer getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Set from stored style in initialize; when false, the star sprite is neither advanced nor
	 * drawn.
	 */
	public boolean useStarEffect;

	/**
	 * Offset matrices are filled once in initialize; of these, drawFrame rewrites only
	 * secondDotMatrix, once per interactive frame.
	 */
	public final float[] minRoundedMatrix;
	public final float[] hourRoundedMatrix;

	public final float[] hourDotMatrix;

	public final float[] minDotMatrix;

	public final float[] secondDotMatrix;

	public final float[] dotRingMatrix;

	public final float[] logoMatrix;

	public final float[] backgroundLogoMatrix;

	public final float[] secondTempMatrix;

	public final float[] secondTemp1Matrix;
	public final float[] spriteMatrix;
	/**
	 * The models stay null until initialize loads them, and drawFrame throws NullPointerException
	 * on any null one it draws.
	 */
	public Model minRoundedModel;
	public Model hourRoundedModel;
	public Model hourDotModel;
	public Model minDotModel;
	public Model secondDotModel;
	public Model dotRingModel;
	public Model logoModel;
	public Model backgroundLogoModel;
	public Model secondTempModel;
	public Model secondTemp1Model;
	public AutoSizeTextSprite timeText;
	public final MatrixHelper modelPositioner;
	public Color2 dialColor;
	public Color2 handColor;

	/**
	 * The dial RGBA is the clear color and tints the background logo; the hand RGBA tints the hand
	 * pieces, time text and second dot.
	 */
	public float[] dialRGBAColor;

	public float[] handRGBAColor;
	/**
	 * Both are filled by the injector called inside initialize, not by the constructor.
	 */
	public MultiBlendProgram normalBlendProgram;
	public ImageRenderer texturedProgram;
	public AnimatedSprite spriteModel;

	/**
	 * The latest [x, y] from computeSecondPosition, used to place the second dot.
	 */
	public float[] secondDotPosition;
}
