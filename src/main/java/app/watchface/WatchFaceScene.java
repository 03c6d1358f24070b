/*
 * Renders a promotional screen on top of the analog renderer: a logo, the current time as title
 * text and, when a resource id is given, a store logo with labels and three info lines. initialize
 * builds the sprites from the Context and picks store artwork and labels from BrandDetector's
 * edition check. updateComplications refreshes the title with the formatted time, drawFrame draws
 * the sprites, and a completed tap opens the store page.
 */
package app.watchface;

import android.content.Context;

import java.lang.ref.WeakReference;

import common.util.TextUtil;
import app.resources.StringResources;
import app.complication.ComplicationImages;
import app.device.BrandDetector;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Sprite;
import app.gl.TextSprite;

public class WatchFaceScene extends AnalogWatchRenderer {

    /**
     * White at quarter alpha; drawFrame tints the resource logo with it, while the placeholder
     * logo is drawn in full white.
     */
    public static final float[] defaultColor = new float[]{1.f, 1.f, 1.f, .25f};

    public int resId;
    public Sprite logoSprite;
    public Sprite storeLogoSprite;
    public AutoSizeTextSprite updateLabel;
    public AutoSizeTextSprite storeLabel;
    public AutoSizeTextSprite infoText1;
    public AutoSizeTextSprite infoText2;
    public AutoSizeTextSprite infoText3;

    public WeakReference<Context> contextRef;
    public AutoSizeTextSprite titleText;

    public WatchFaceScene(int resId)
    {
        this.resId = resId;
    }

    @Override
    public void initialize(Context context) {
        // Set before the parent's initialize is called, so the field is already true while that
        // runs.
        nativeInitialized = true;
        super.initialize(context);
        // Held weakly so the scene does not keep the Context alive; each later get() in this
        // method relies on it still being present.
        this.contextRef = new WeakReference<>(context);

        MatrixHelper helper = new MatrixHelper(454.f);

        TextUtil.newBuilder("surfaceCreated resId=").append(this.resId).toString();
        boolean chinaEdition = BrandDetector.getInstance().isChinaEdition(this.contextRef.get());
        // A resId of 0 selects the placeholder layout, which creates only the bundled logo at the
        // origin and leaves storeLogoSprite null; drawFrame returns early in that case.
        if (this.resId == 0) {
            this.logoSprite = new Sprite(helper, "placeholder/logo.webp", 0.f, 0.f);
        } else {
            this.logoSprite = new Sprite(helper, this.resId);
            this.storeLogoSprite = new Sprite(helper, TextUtil.newBuilder("placeholder/").append(chinaEdition ? "modvoi_logo.webp" : "playstore_logo.webp").toString(), -146.0f, 10.f);
        }
        this.titleText = new AutoSizeTextSprite(this.contextRef.get(), "fonts/googlesans_regular.ttf");
        this.titleText.anchor = TextSprite.Alignment.CenterXY;
        this.titleText.positionX = 0.f;
        this.titleText.positionY = 1.2334801f;
        this.titleText.setBounds(ComplicationImages.makeRect(0.f, 0.f, 0.8f, 0.11013216f));


        this.updateLabel = new AutoSizeTextSprite(this.contextRef.get(), "fonts/googlesans_regular.ttf");
        this.storeLabel = new AutoSizeTextSprite(this.contextRef.get(), "fonts/googlesans_regular.ttf");
        this.updateLabel.anchor = TextSprite.Alignment.UpperLeft;
        this.storeLabel.anchor = TextSprite.Alignment.LowerLeft;

        String nextUpdate = this.contextRef.get().getString(StringResources.update_from);
        // This local shadows the storeLabel field; the text chosen by edition is then set on the
        // field's sprite.
        String storeLabel = this.contextRef.get().getString(chinaEdition ? StringResources.modvoi : StringResources.playstore);
        this.updateLabel.setText(nextUpdate);
        this.storeLabel.setText(storeLabel);
        // The labels and info lines share x -0.7048458 so their left edges line up.
        this.updateLabel.positionX = -0.7048458f;
        this.updateLabel.positionY = 0.43171805f;

        this.storeLabel.positionX = -0.7048458f;
        this.storeLabel.positionY = -0.2555066f;
        this.updateLabel.setBounds(ComplicationImages.makeRect(0.f, 0.f, 0.8f, 0.066079296f));
        this.storeLabel.setBounds(ComplicationImages.makeRect(0.f, 0.f, 0.8f, 0.066079296f));

        this.infoText1 = new AutoSizeTextSprite(this.contextRef.get(), "fonts/googlesans_regular.ttf");
        this.infoText2 = new AutoSizeTextSprite(this.contextRef.get(), "fonts/googlesans_regular.ttf");
        this.infoText3 = new AutoSizeTextSprite(this.contextRef.get(), "fonts/googlesans_regular.ttf");
        this.infoText1.anchor = TextSprite.Alignment.LowerLeft;
        this.infoText2.anchor = TextSprite.Alignment.LowerLeft;
        this.infoText3.anchor = TextSprite.Alignment.LowerLeft;
        this.infoText1.setText(this.contextRef.get().getString(StringResources.info_text_1));
        this.infoText2.setText(this.contextRef.get().getString(StringResources.info_text_2));
        this.infoText3.setText(this.contextRef.get().getString(StringResources.info_text_3));
        // The info lines step down by about 0.308 each: -0.66079295 minus 0.30837 gives
        // -0.96916294, and the same step again gives -1.2775329.
        this.infoText1.positionX = -0.7048458f;
        this.infoText1.positionY = -0.66079295f;
        this.infoText2.positionX = -0.7048458f;
        this.infoText2.positionY = -0.96916294f;
        this.infoText3.positionX = -0.7048458f;
        this.infoText3.positionY = -1.2775329f;
        this.infoText1.setBounds(ComplicationImages.makeRect(0.f, 0.f, 0.8f, 0.04405286f));
        this.infoText2.setBounds(ComplicationImages.makeRect(0.f, 0.f, 0.8f, 0.04405286f));
        this.infoText3.setBounds(ComplicationImages.makeRect(0.f, 0.f, 0.8f, 0.04405286f));
    }

    @Override
    public void updateComplications(int value, int alpha) {
        super.updateComplications(value, alpha);
        // The title shows the time formatted with the inherited is24Hour flag and is refreshed on
        // each complication update.
        String formattedTime = formatTime(is24Hour);
        titleText.setText(formattedTime);

    }

    public void onTapCommand(int tapType, int xPos, int yPos, long eventTime) {

        TextUtil.concat("onTapCommand ", tapType);
        // 2: a completed tap
        if (tapType == 2) {
            // Coordinates and eventTime are ignored, so a completed tap anywhere on the face opens
            // the store page.
            DeviceUtils.openStorePage(this.contextRef.get());
        }
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        checkTimeFormat();
        // In ambient mode the logo and labels are skipped and only the title text is drawn.
        if (!ambient) {
            Sprite sprite = this.logoSprite;
            float[] color;
            if (this.resId != 0) {
                color = defaultColor;
            } else {
                color = Colors.WHITE;
            }

            sprite.draw(color);
            // The placeholder layout has no store logo or labels, so it draws only the title text
            // before returning here.
            if (this.resId == 0) {
                this.titleText.drawWhite();
                return;
            }

            this.storeLogoSprite.drawWhite();
            this.updateLabel.drawWhite();
            this.storeLabel.drawWhite();
            this.infoText1.drawWhite();
            this.infoText2.drawWhite();
            this.infoText3.drawWhite();
        }
        // Reached in ambient mode and after the full layout; the placeholder path draws the title
        // itself and returns before this line.
        this.titleText.drawWhite();
    }
}
