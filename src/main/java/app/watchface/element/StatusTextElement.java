/*
 * Shows either a measuring state or a reading in the tile, chosen on each draw by
 * ActivityState.isReading(). The constructor builds four sprites at fixed positions: MEASURING
 * with dots below it, and a value with a title. setTitle and setSubtitle change only the value and
 * title text. Colours are fetched from the heart-rate watch face's shared instance on every draw.
 */
package app.watchface.element;

import android.content.Context;

import app.common.util.geometry.EdgeCalculator;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import app.watchface.heartrate.HeartRateWatchFace;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.TextSprite;
import app.complication.ComplicationImages;
import app.complication.render.TileLayout;

public class StatusTextElement extends TileLayout {
    public StatusTextElement(Context context) {
        super();

        subtitleSprite.setFont(context, "common/fonts/Skagen-Light.otf");
        titleSprite.setFont(context, "common/fonts/Skagen-Light.otf");

        measuringLabel = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        measuringLabel.anchor = TextSprite.Alignment.CenterXY;
        measuringLabel.positionX = 0.0f;
        measuringLabel.positionY = 0.051282052F;
        measuringLabel.setBounds(ComplicationImages.makeRect(0.0f, 0.0f, 0.32307693F, 0.035897437F));
        measuringLabel.setText("MEASURING");

        dotsLabel = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dotsLabel.anchor = TextSprite.Alignment.CenterXY;
        dotsLabel.positionX = 0.0f;
        dotsLabel.positionY = 0.7025641F;
        dotsLabel.setBounds(ComplicationImages.makeRect(0.0f, 0.0f, 0.082051285F, 0.03076923F));
        dotsLabel.setText("...");

        valueLabel = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        valueLabel.anchor = TextSprite.Alignment.CenterXY;
        valueLabel.positionX = 0.0f;
        valueLabel.positionY = 0.7025641F;
        // titleLabel then gets the same anchor, position and box as measuringLabel, so the two
        // share one spot but appear in different states.
        titleLabel = EdgeCalculator.newSprite(0.0f, 0.0f, 0.1923077F, 0.07692308F, valueLabel, context, "common/fonts/Skagen-Light.otf");
        titleLabel.anchor = TextSprite.Alignment.CenterXY;
        titleLabel.positionX = 0.0f;
        titleLabel.positionY = 0.051282052F;
        titleLabel.setBounds(ComplicationImages.makeRect(0.0f, 0.0f, 0.32307693F, 0.035897437F));
    }

    @Override
    public void draw(boolean ambient, float[] textColor, float[] overlayColor, float[] iconColor) {
        if (ActivityState.isReading()) {
            // Text is black when dialColor.isLight is set and white otherwise. MEASURING takes the
            // heart colour instead.
            dotsLabel.draw(HeartRateWatchFace.getInstance().dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            measuringLabel.draw(HeartRateWatchFace.getInstance().heartColor.getRgba());
        } else {
            // Both reading-state sprites use the dial-contrast colour.
            valueLabel.draw(HeartRateWatchFace.getInstance().dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            titleLabel.draw(HeartRateWatchFace.getInstance().dialColor.isLight ? Colors.BLACK : Colors.WHITE);
        }
    }

    @Override
    public TileLayout setTitle(String title) {
        // "--" is kept as it is; any other text keeps only its digits, so "72 bpm" becomes "72"
        // and "1.5" becomes "15".
        if( !title.equals("--"))
            title = title.replaceAll("\\D+","");
        valueLabel.setText(title);
        return this;
    }

    @Override
    public TileLayout setSubtitle(String title) {
        // The subtitle is upper-cased, so "heart rate" shows as "HEART RATE".
        titleLabel.setText(title.toUpperCase());
        return this;
    }

    public AutoSizeTextSprite measuringLabel;
    public AutoSizeTextSprite dotsLabel;
    public AutoSizeTextSprite valueLabel;
    public AutoSizeTextSprite titleLabel;
}
