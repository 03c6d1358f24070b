/*
 * Draws a digital watch face in OpenGL. It shows two logos offset vertically on opposite sides of
 * a central X logo, zero-padded hour and minute texts split by a colon image, an optional day,
 * month and year row and an optional battery complication. initialize loads the textures and gives
 * each model its own placement matrix, builds the text sprites, sets up two 1500 ms linear
 * animators and reads the saved style; drawFrame throws on the unset fields if it runs first. Each
 * running frame refreshes the date and time texts, clears the screen, then draws either the dimmed
 * X logo alone in ambient mode or the full face, tinted from alpha and logoAlpha.
 */
package app.renvimex.face;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import app.complication.ComplicationList;
import app.complication.ComplicationImages;
import app.core.AppContext;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.common.util.geometry.EdgeCalculator;
import app.location.AppInfo;
import app.shader.ColorProgram;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.util.SKStyleData;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FloatValueListener;

public final class KygoWatchFace extends DigitalWatchFace {
    /**
     * Controls whether the battery complication is recoloured and refreshed on interactive frames;
     * starts true and changes only when the saved style has isBatteryOn set.
     */
    public boolean batteryOn;
    /**
     * Controls whether the day, month and year row is drawn; starts false and follows the saved
     * style's isDateOn when that value is present.
     */
    public boolean dateOn;
    /**
     * Tint shader used for every logo and the colon; KygoWatchFaceInjector sets it during
     * initialize, so drawing before that throws an uninitialized-property exception.
     */
    public ColorProgram texturedTintProgram;
    public Model logoSkagenModel;
    public Model logoKygoModel;
    public Model logoXModel;
    public Model colonModel;
    public AutoSizeTextSprite hourText;
    public AutoSizeTextSprite minuteText;
    public AutoSizeTextSprite yearText;
    public AutoSizeTextSprite monthText;
    public AutoSizeTextSprite dayText;
    /**
     * Built in the constructor to run from 0 to 1 and from 1 to 0; initialize adds their duration,
     * curve and listeners before animateLogos first starts them.
     */
    public ValueAnimator alphaInAnimator;
    public ValueAnimator alphaOutAnimator;
    /**
     * Opacity of the X logo on interactive frames, turned into xLogoColor at the start of each
     * such frame.
     */
    public float logoAlpha;
    /**
     * Opacity of the other two logos, the colon and all text on interactive frames, turned into
     * textColor at the start of each such frame.
     */
    public float alpha;
    /**
     * Writes each model's placement matrix from its texture and an offset; the four matrices below
     * are written only in initialize and only read while drawing.
     */
    public final MatrixHelper transformBuilder;
    public final float[] logoKygoMatrix;
    public final float[] logoSkagenMatrix;
    public final float[] logoXMatrix;
    public final float[] colonMatrix;
    /**
     * Cached tint colours; drawFrame rebuilds both from the current opacities before any
     * interactive drawing.
     */
    public float[] xLogoColor;
    public float[] textColor;
    /**
     * Length of each fade in milliseconds, applied to both animators.
     */
    public final long animDuration;

    public KygoWatchFace() {
        this.transformBuilder = new MatrixHelper(416.0F);
        this.logoKygoMatrix = new float[16];
        this.logoSkagenMatrix = new float[16];
        this.logoXMatrix = new float[16];
        this.colonMatrix = new float[16];
        this.animDuration = 1500L;
        this.batteryOn = true;
        this.alphaInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.alphaOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        // Both opacity fields still hold their default 0 here, so the first colours are white with
        // zero alpha until drawFrame rebuilds them.
        this.xLogoColor = Colors.whiteWithAlpha(this.logoAlpha);
        this.textColor = Colors.whiteWithAlpha(this.alpha);
    }

    /**
     * Returns the same eagerly built Companion.INSTANCE on every call.
     */
    public static final app.renvimex.face.KygoWatchFace getInstance() {
        Companion companion = Companion.NONE;
        return Companion.get();
    }

    /**
     * Writes alpha on the given face; the next interactive frame reads it into textColor.
     */
    public static final void setAlpha(app.renvimex.face.KygoWatchFace which, float value) {
        which.alpha = value;
    }

    /**
     * Lets the fade listeners change a face's frame rate; both call it with 1 when their animator
     * ends.
     */
    public static final void applyFrameRate(app.renvimex.face.KygoWatchFace which, int frameRate) {
        which.setFrameRate(frameRate);
    }

    /**
     * Writes logoAlpha on the given face; the next interactive frame reads it into xLogoColor.
     */
    public static final void setLogoAlpha(app.renvimex.face.KygoWatchFace which, float value) {
        which.logoAlpha = value;
    }

    /**
     * Instance form of setAlpha, writing the same field.
     */
    public void setPrimaryProgress(float value) {
        this.alpha = value;
    }

    /**
     * Instance form of setLogoAlpha, writing the same field.
     */
    public void setSecondaryProgress(float value) {
        this.logoAlpha = value;
    }

    @Override
    public void initialize(Context context) {
        // A null context fails the Kotlin parameter check before any setup. Otherwise setup runs
        // in this order: base class, injection, textures, sprites, animators, starting the fades,
        // then the saved style.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else {
            super.initialize(context);
            WeakReference contextReference = new WeakReference(context);
            FaceComponentImpl faceComponent = (FaceComponentImpl) AppContext.faceComponent;
            // Injection has to come before any drawing because it supplies texturedTintProgram.
            faceComponent.kygoInjector.injectMembers(this);
            Model model = TextureFactory.createModel("sk_kygo/logo_kygo.png");
            Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu…ET_DIR + \"logo_kygo.png\")");
            this.logoKygoModel = model;
            // The Kygo logo is offset -181.6 along y and the Skagen logo +178, on opposite sides
            // of the centre; the X logo and the colon use no offset.
            this.transformBuilder.setMatrixFromTextureOffset(this.logoKygoMatrix, this.logoKygoModel, 0.0F, -181.6F);
            model = TextureFactory.createModel("sk_kygo/logo_skagen.png");
            Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu…_DIR + \"logo_skagen.png\")");
            this.logoSkagenModel = model;
            this.transformBuilder.setMatrixFromTextureOffset(this.logoSkagenMatrix, this.logoSkagenModel, 0.0F, 178.0F);
            model = TextureFactory.createModel("sk_kygo/logo_x.png");
            Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu…ASSET_DIR + \"logo_x.png\")");
            this.logoXModel = model;
            this.transformBuilder.setMatrixFromTextureOffset(this.logoXMatrix, this.logoXModel, 0.0F, 0.0F);
            model = TextureFactory.createModel("sk_kygo/colon.png");
            Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu…(ASSET_DIR + \"colon.png\")");
            this.colonModel = model;
            this.transformBuilder.setMatrixFromTextureOffset(this.colonMatrix, this.colonModel, 0.0F, 0.0F);
            this.hourText = new AutoSizeTextSprite(context, "common/fonts/MaisonNeue-Bold.otf");
            AutoSizeTextSprite hourSprite = this.hourText;
            TextSprite.Alignment centerAlignment = TextSprite.Alignment.CenterXY;
            hourSprite.anchor = centerAlignment;
            // The hour and minute sprites mirror each other at x = -1.0192308 and x = +1.0192308
            // on the same row, each centred on its anchor.
            this.hourText.positionX = -1.0192308F;
            this.hourText.positionY = -0.03846154F;
            // Both time sprites get bounds of the same 0.46634614 by 0.25240386 size and differ
            // only in the first argument, -98 for hours and 0 for minutes.
            this.hourText.setBounds(ComplicationImages.makeRect(-98.0F, 0.0F, 0.46634614F, 0.25240386F));
            this.hourText.setLetterSpacing(0.03F);
            this.minuteText = new AutoSizeTextSprite(context, "common/fonts/MaisonNeue-Bold.otf");
            this.minuteText.anchor = centerAlignment;
            this.minuteText.positionX = 1.0192308F;
            this.minuteText.positionY = -0.03846154F;
            this.minuteText.setBounds(ComplicationImages.makeRect(0.0F, 0.0F, 0.46634614F, 0.25240386F));
            this.minuteText.setLetterSpacing(0.03F);
            // Year, month and day share y = -0.7692308 and form one row: month at x = -1.5567307,
            // day at x = -0.7951923 and year at x = +1.4576924.
            this.yearText = new AutoSizeTextSprite(context, "common/fonts/MaisonNeue-Light.otf");
            this.yearText.anchor = centerAlignment;
            this.yearText.positionX = 1.4576924F;
            this.yearText.positionY = -0.7692308F;
            // monthText and dayText are made by EdgeCalculator.newSprite, each given the date
            // sprite built just before it and the light font.
            this.monthText = EdgeCalculator.newSprite(0.0F, 0.0F, 0.15913461F, 0.04399038F, this.yearText, context, "common/fonts/MaisonNeue-Light.otf");
            this.monthText.anchor = centerAlignment;
            this.monthText.positionX = -1.5567307F;
            this.monthText.positionY = -0.7692308F;
            this.dayText = EdgeCalculator.newSprite(0.0F, 0.0F, 0.120192304F, 0.047115386F, this.monthText, context, "common/fonts/MaisonNeue-Light.otf");
            this.dayText.anchor = centerAlignment;
            this.dayText.positionX = -0.7951923F;
            this.dayText.positionY = -0.7692308F;
            this.dayText.setBounds(ComplicationImages.makeRect(0.0F, 0.0F, 0.06754808F, 0.047115386F));
            ValueAnimator animator = this.alphaInAnimator;
            Intrinsics.checkExpressionValueIsNotNull(animator, "alphaInAnimator");
            // Each animator plays once, lasts animDuration and follows a linear curve.
            animator.setRepeatCount(0);
            animator = this.alphaInAnimator;
            Intrinsics.checkExpressionValueIsNotNull(animator, "alphaInAnimator");
            animator.setDuration(this.animDuration);
            animator = this.alphaInAnimator;
            Intrinsics.checkExpressionValueIsNotNull(animator, "alphaInAnimator");
            animator.setInterpolator(new LinearInterpolator());
            // FloatValueListener receives each fade-in value with index 0, and AlphaInListener
            // resets the frame rate when the fade-in ends.
            this.alphaInAnimator.addUpdateListener(new FloatValueListener(0, this));
            this.alphaInAnimator.addListener(new AlphaInListener(this));
            animator = this.alphaOutAnimator;
            Intrinsics.checkExpressionValueIsNotNull(animator, "alphaOutAnimator");
            animator.setRepeatCount(0);
            animator = this.alphaOutAnimator;
            Intrinsics.checkExpressionValueIsNotNull(animator, "alphaOutAnimator");
            animator.setDuration(this.animDuration);
            animator = this.alphaOutAnimator;
            Intrinsics.checkExpressionValueIsNotNull(animator, "alphaOutAnimator");
            animator.setInterpolator(new LinearInterpolator());
            // Index 1 marks the fade-out's value listener, and AlphaOutListener resets the frame
            // rate when it ends.
            this.alphaOutAnimator.addUpdateListener(new FloatValueListener(1, this));
            this.alphaOutAnimator.addListener(new AlphaOutListener(this));
            // Starts both fades at 20 frames per second, so the logos animate each time the face
            // is initialized.
            this.animateLogos(true);
            KygoConfig config = KygoConfig.getInstance(context);
            String styleJson = config.getStoredJson();
            SKStyleData styleData;
            // A null or empty stored string falls back to a default SKStyleData; otherwise the
            // JSON is parsed through the client config, whose result must be non-null or the
            // Kotlin check throws.
            if (TextUtils.isEmpty(styleJson)) {
                styleData = new SKStyleData();
            } else {
                Object parsed = AppInfo.getInstance().clientConfig.fromJson(styleJson, SKStyleData.class);
                Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance… SKStyleData::class.java)");
                styleData = (SKStyleData) parsed;
            }

            config.styleData = styleData;
            // the saved style decides whether the date and the battery are shown
            if (config.styleData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("styleData");
                throw null;
            } else {
                // A null isDateOn leaves the date flag at its current value.
                if (config.styleData.isDateOn != null) {
                    KygoWatchFace instance = getInstance();
                    if (config.styleData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("styleData");
                        throw null;
                    }

                    Boolean isDateOn = config.styleData.isDateOn;
                    Intrinsics.checkExpressionValueIsNotNull(isDateOn, "styleData.isDateOn");
                    instance.dateOn = isDateOn.booleanValue();
                }

                if (config.styleData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                } else {
                    // Likewise a null isBatteryOn keeps the current battery flag, which starts
                    // true.
                    if (config.styleData.isBatteryOn != null) {
                        KygoWatchFace instance = getInstance();
                        if (config.styleData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("styleData");
                            throw null;
                        }

                        Boolean isBatteryOn = config.styleData.isBatteryOn;
                        Intrinsics.checkExpressionValueIsNotNull(isBatteryOn, "styleData.isBatteryOn");
                        instance.batteryOn = isBatteryOn.booleanValue();
                    }

                }
            }
        }
    }

    /**
     * updates the complications, and the hour/minute text
     */
    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        String hourString;
        // Each value is zero-padded to two digits: hour 7 becomes "07", while 14 stays "14".
        if (hour < 10) {
            hourString = (new StringBuilder()).append('0').append(hour).toString();
        } else {
            hourString = String.valueOf(hour);
        }

        String minuteString;
        if (minute < 10) {
            minuteString = (new StringBuilder()).append('0').append(minute).toString();
        } else {
            minuteString = String.valueOf(minute);
        }

        AutoSizeTextSprite sprite = this.hourText;
        // Throws if this runs before initialize has built the time sprites.
        if (sprite == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hourText");
            throw null;
        } else {
            sprite.setText(hourString);
            sprite = this.minuteText;
            if (sprite == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minuteText");
                throw null;
            } else {
                sprite.setText(minuteString);
            }
        }
    }

    @Override
    public void drawFrame(boolean ambient) {
        // The base class runs first; when the face is not running, the frame stops here and
        // neither the texts nor the screen are touched.
        super.drawFrame(ambient);
        if (!this.isRunning()) {
            return;
        }
        this.checkTimeFormat();
        // Calendar.MONTH is zero-based and DAY_OF_YEAR changes once a day, so both serve only as
        // change keys; the shown text comes from the format objects.
        int year = this.calendar.get(Calendar.YEAR);
        int month = this.calendar.get(Calendar.MONTH);
        int dayOfYear = this.calendar.get(Calendar.DAY_OF_YEAR);

        // a date text is rendered again when its value changed or while it is still empty
        updateYear:
        {
            // sampleCount holds the last rendered year; at the first frame of a new year it
            // differs from the year read above, so the year is formatted and set again.
            if (sampleCount == year) {
                TextSprite shownYear = this.yearText;
                if (shownYear == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("yearText");
                    throw null;
                }

                CharSequence shownYearText = shownYear.text;
                Intrinsics.checkExpressionValueIsNotNull(shownYearText, "yearText.text");
                if (shownYearText.length() != 0) {
                    break updateYear;
                }
            }

            sampleCount = year;
            AutoSizeTextSprite yearSprite = this.yearText;
            if (yearSprite == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearText");
                throw null;
            }

            SimpleDateFormat yearSdf = this.yearFormat;
            GregorianCalendar time = this.calendar;
            Intrinsics.checkExpressionValueIsNotNull(time, "time");
            String years = yearSdf.format(time.getTime());
            Intrinsics.checkExpressionValueIsNotNull(years, "yearSdf.format(time.time)");
            // Each date text is upper-cased with the default locale before it is set.
            String upperYears = years.toUpperCase();
            Intrinsics.checkExpressionValueIsNotNull(upperYears, "(this as java.lang.String).toUpperCase()");
            yearSprite.setText(upperYears);
        }

        updateMonth:
        {
            // sampleLimit plays the same role for the month as sampleCount does for the year.
            if (sampleLimit == month) {
                TextSprite shownMonth = this.monthText;
                if (shownMonth == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("monthText");
                    throw null;
                }

                CharSequence shownMonthText = shownMonth.text;
                Intrinsics.checkExpressionValueIsNotNull(shownMonthText, "monthText.text");
                if (shownMonthText.length() != 0) {
                    break updateMonth;
                }
            }

            sampleLimit = month;
            AutoSizeTextSprite monthSprite = this.monthText;
            if (monthSprite == null) {
                Intrinsics.throwUninitializedPropertyAccessException("monthText");
                throw null;
            }

            SimpleDateFormat monthSdf = this.monthFormat;
            GregorianCalendar time = this.calendar;
            Intrinsics.checkExpressionValueIsNotNull(time, "time");
            String months = monthSdf.format(time.getTime());
            Intrinsics.checkExpressionValueIsNotNull(months, "monthSdf.format(time.time)");
            String upperMonths = months.toUpperCase();
            Intrinsics.checkExpressionValueIsNotNull(upperMonths, "(this as java.lang.String).toUpperCase()");
            monthSprite.setText(upperMonths);
        }

        // Unlike year and month, the day text is not checked for emptiness, so it refreshes only
        // when the day of year differs from lastSampleIndex.
        if (lastSampleIndex != dayOfYear) {
            lastSampleIndex = dayOfYear;
            AutoSizeTextSprite daySprite = this.dayText;
            if (daySprite == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dayText");
                throw null;
            }

            SimpleDateFormat daySdf = this.dayOfMonthFormat;
            GregorianCalendar time = this.calendar;
            Intrinsics.checkExpressionValueIsNotNull(time, "time");
            String days = daySdf.format(time.getTime());
            Intrinsics.checkExpressionValueIsNotNull(days, "daySdf.format(time.time)");
            String upperDays = days.toUpperCase();
            Intrinsics.checkExpressionValueIsNotNull(upperDays, "(this as java.lang.String).toUpperCase()");
            daySprite.setText(upperDays);
        }

        // The hour comes from getHour12 with is24Hour. super.updateComplications is called here,
        // so the override above is bypassed, and the padding is done inline, e.g. minute 5 is
        // shown as "05".
        int hour = this.getHour12(this.is24Hour);
        int minute = this.getMinute();
        super.updateComplications(hour, minute);
        String hourString;
        if (hour < 10) {
            hourString = (new StringBuilder()).append('0').append(hour).toString();
        } else {
            hourString = String.valueOf(hour);
        }

        String minuteString;
        if (minute < 10) {
            minuteString = (new StringBuilder()).append('0').append(minute).toString();
        } else {
            minuteString = String.valueOf(minute);
        }

        AutoSizeTextSprite textSprite = this.hourText;
        if (textSprite == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hourText");
            throw null;
        }

        textSprite.setText(hourString);
        textSprite = this.minuteText;
        if (textSprite == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minuteText");
            throw null;
        }

        textSprite.setText(minuteString);
        // Every frame starts from opaque black, with the colour, depth and stencil buffers
        // cleared.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        // Ambient frames draw only the X logo, at the fixed Colors.WHITE_HALF tint, with no time,
        // date or complication drawing.
        if (ambient) {
            // secondMatrix becomes mvpMatrix multiplied by the X logo's placement matrix, in that
            // order.
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, this.logoXMatrix, 0);
            ColorProgram program = this.texturedTintProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedTintProgram");
                throw null;
            } else {
                Model logoModel = this.logoXModel;
                if (logoModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("logoXModel");
                    throw null;
                } else {
                    program.draw(logoModel, secondMatrix, Colors.WHITE_HALF);
                }
            }
        } else {
            // The colours are rebuilt from the current opacities on every interactive frame, so a
            // fade in progress shows on the next frame; the X logo follows logoAlpha and
            // everything else follows alpha.
            this.xLogoColor = Colors.whiteWithAlpha(this.logoAlpha);
            this.textColor = Colors.whiteWithAlpha(this.alpha);
            // secondMatrix is shared, so each model's matrix must be multiplied in just before
            // that model is drawn.
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, this.logoXMatrix, 0);
            ColorProgram program = this.texturedTintProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedTintProgram");
                throw null;
            }

            Model drawnModel = this.logoXModel;
            if (drawnModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoXModel");
                throw null;
            }

            program.draw(drawnModel, secondMatrix, this.xLogoColor);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, this.logoSkagenMatrix, 0);
            program = this.texturedTintProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedTintProgram");
                throw null;
            }

            drawnModel = this.logoSkagenModel;
            if (drawnModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoSkagenModel");
                throw null;
            }

            program.draw(drawnModel, secondMatrix, this.textColor);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, this.logoKygoMatrix, 0);
            program = this.texturedTintProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedTintProgram");
                throw null;
            }

            drawnModel = this.logoKygoModel;
            if (drawnModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoKygoModel");
                throw null;
            }

            program.draw(drawnModel, secondMatrix, this.textColor);
            textSprite = this.hourText;
            if (textSprite == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hourText");
                throw null;
            }

            // The time sprites take only a colour, and the colon after them gets its own matrix
            // multiply before it is drawn.
            textSprite.draw(this.textColor);
            textSprite = this.minuteText;
            if (textSprite == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minuteText");
                throw null;
            }

            textSprite.draw(this.textColor);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, this.colonMatrix, 0);
            program = this.texturedTintProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedTintProgram");
                throw null;
            }

            drawnModel = this.colonModel;
            if (drawnModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colonModel");
                throw null;
            }

            program.draw(drawnModel, secondMatrix, this.textColor);
            // When dateOn is set, the date row is drawn as day, month, then year, all in
            // textColor.
            if (this.dateOn) {
                AutoSizeTextSprite daySprite = this.dayText;
                if (daySprite == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dayText");
                    throw null;
                } else {
                    daySprite.draw(this.textColor);
                    AutoSizeTextSprite monthSprite = this.monthText;
                    if (monthSprite == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("monthText");
                        throw null;
                    } else {
                        monthSprite.draw(this.textColor);
                        AutoSizeTextSprite yearSprite = this.yearText;
                        if (yearSprite == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("yearText");
                            throw null;
                        } else {
                            yearSprite.draw(this.textColor);
                        }
                    }
                }
            }

            // With the battery flag set, complication text gets an all-zero RGBA colour while
            // icons take textColor, and the complications are then refreshed.
            if (this.batteryOn) {
                ComplicationList complications = this.getComplicationItems();
                if (complications == null) {
                    // Each step fetches getComplicationItems again and throws a
                    // NullPointerException if it returns null.
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    complications.setTextColors(new float[]{0.0F, 0.0F, 0.0F, 0.0F});
                    ComplicationList offsetComplications = this.getComplicationItems();
                    if (offsetComplications == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        offsetComplications.setIconColors(this.textColor);
                        ComplicationList refreshedComplications = this.getComplicationItems();
                        if (refreshedComplications == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else {
                            refreshedComplications.refreshComplications();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Resuming shows the time, text and side logos at full opacity and hides the X logo by
        // setting logoAlpha to zero, without starting either animator.
        ambientActive = true;
        this.alpha = 1.0F;
        this.logoAlpha = 0.0F;
    }

    public final void animateLogos(boolean enabled) {
        // Enabling uses 20 frames per second and starts both fades together, one running 0 to 1
        // and the other 1 to 0 over 1500 ms. Their end listeners then set the rate back to 1.
        // Disabling uses rate 1 and cancels both animators; cancelling a running animator also
        // fires its end listener. It then zeroes both opacities, which hides all interactive
        // content until they are set again.
        int frameRate = enabled ? 20 : 1;
        this.setFrameRate(frameRate);
        if (enabled) {
            this.alphaInAnimator.start();
            this.alphaOutAnimator.start();
        } else {
            this.alphaInAnimator.cancel();
            this.alphaOutAnimator.cancel();
            this.alpha = 0.0F;
            this.logoAlpha = 0.0F;
        }
    }

    /**
     * Holds the face returned by getInstance; the instance is created when this class is first
     * loaded.
     */
    private static final class Companion {
        public static final app.renvimex.face.KygoWatchFace.Companion NONE = null;
        @SuppressLint("StaticFieldLeak")
        public static final app.renvimex.face.KygoWatchFace INSTANCE = new app.renvimex.face.KygoWatchFace();

        public static final app.renvimex.face.KygoWatchFace get() {
            return INSTANCE;
        }
    }
}
