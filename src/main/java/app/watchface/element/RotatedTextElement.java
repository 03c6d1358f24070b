package app.watchface.element;

import android.content.Context;
import android.graphics.RectF;

import app.common.util.geometry.EdgeCalculator;
import app.gl.AutoSizeTextSprite;
import app.gl.TextSprite;
import app.complication.ComplicationImages;
import app.complication.render.LabelPlacement;
import app.complication.render.TileLayout;

/**
 * Every icon and text in this tile is drawn rotated by rotation, which defaults to -45. Variants 2
 * and 3 replace computed positions with fixed coordinates.
 */
public class RotatedTextElement extends TileLayout {
    public RotatedTextElement(Context context) {
        super();

        // A separate sprite holds the combined "label value" text, so labelSprite and valueSprite
        // keep their own strings.
        label = new AutoSizeTextSprite(context, "common/fonts/Skagen-Bold.otf");
        valueSprite.setFont(context, "common/fonts/Skagen-Bold.otf");
        labelSprite.setFont(context, "common/fonts/Skagen-Bold.otf");

        // In this class, iconX/YFraction place the value, x/yFraction the alternate value,
        // anchorX/Y the label, and width/heightScale size the text box. labelYFraction and
        // xOffsetFraction set the draw point.
        iconXFraction = 0.28f;
        iconYFraction = 0.78f;
        xFractionA = 0.3f;
        yFractionA = 0.3f;
        spacing = 0.2f;
        extraA = 0.8f;
        xFractionB = 0.4f;
        yFractionB = 0.5f;
        xFraction = 0.2f;
        yFraction = 0.65f;
        heightFraction = 0.25f;
        widthFraction = 0.25f;
        padX = 0.25f;
        padY = 0.2f;
        insetX = 0.05f;
        insetY = 0.29f;
        xOffsetFraction = 0.8f;
        labelYFraction = 0.9f;
        marginY = 0.3f;
        marginX = 1.0f;
        anchorX = 0.2f;
        anchorY = 0.6f;
        widthScale = 0.5f;
        heightScale = 0.5f;
    }

    @Override
    public void drawSubtitle(boolean lowBit, float[] second, float[] gray) {
        float _drawX = drawX;
        float _drawY = drawY;
        // In low-bit ambient the secondary icon is drawn only if secondaryAmbient is set;
        // otherwise no icon is drawn.
        if (!lowBit) {
            icon.drawRotated(_drawX, _drawY, maxWidth, maxHeight, gray, rotation);
        } else if (secondaryAmbient) {
            secondaryIcon.drawRotated(_drawX, _drawY, maxWidth, maxHeight, rotation);
        }


        // These writes run on every call, so the valueX from layoutRects is always replaced.
        // valueY is replaced only for variant 3.
        if (variant == 3) {
            valueX = 0.26f;
            valueY = -0.68f;
        } else {
            valueX = 0.05f;
        }


        valueSprite.positionX = valueX;
        valueSprite.positionY = valueY;
        valueSprite.anchor = valueAnchor;
        valueSprite.secondaryRotation = rotation;
        valueSprite.setBounds(valueBounds);

        valueSprite.draw(second);
    }

    @Override
    public void drawTitleTopBottom(boolean lowBit, float[] second, float[] gray, float[] primary) {
        if (!lowBit) {
            icon.drawRotated(labelX, labelY, labelWidth, labelHeight, second, rotation);
        } else {
            if (secondaryAmbient) {
                secondaryIcon.drawRotated(labelX, labelY, labelWidth, labelHeight, rotation);
            }
        }

        // The short form shows only the label. The long form joins label and value with one space,
        // e.g. "HR 72".
        if (useShortLabel) {
            label.setText(labelSprite.text);
        } else {
            label.setText(labelSprite.text + " " + valueSprite.text);
        }

        label.positionX = subtitleX;
        label.positionY = subtitleY;
        label.anchor = valueAnchor;
        label.secondaryRotation = rotation;
        label.setBounds(subtitleBounds);
        // Fixed text size; the paint is only touched when the size changes
        TextSprite sizedLabel = label;
        if (sizedLabel.textSize != 24) {
            sizedLabel.textSize = 24;
            sizedLabel.paint.setTextSize(24);
            sizedLabel.dirty = true;
        }
        // Primary colour is used only for TOP_BOTTOM placement; every other placement uses gray.
        label.draw(labelPlacement == LabelPlacement.TOP_BOTTOM ? primary : gray);
    }

    @Override
    public void drawTitle(boolean lowBit, float[] second) {
        valueSprite.positionX = altValueX;
        valueSprite.positionY = altValueY;
        valueSprite.anchor = altValueAnchor;
        valueSprite.secondaryRotation = rotation;
        valueSprite.setBounds(altValueBounds);

        valueSprite.draw(second);
    }

    @Override
    public void drawLabels(boolean lowBit, float[] second, float[] gray) {
        // Unlike the title, the short form here shows the value text rather than the label.
        if (useShortLabel) {
            label.setText(valueSprite.text);
        } else {
            label.setText(labelSprite.text + " " + valueSprite.text);
        }
        label.positionX = offsetX;
        label.positionY = offsetY;
        label.anchor = alignment;
        label.secondaryRotation = rotation;
        label.setBounds(textBounds);

        label.draw(gray);
    }

    @Override
    public void layoutRects() {
        super.layoutRects();

        // The text box is the area scaled and centred at 0,0. For example, a 200x100 area with 0.5
        // scales gives 100x50.
        ComplicationImages.setCenteredRect(textBounds, 0.0F, 0.0F,
                area.width() * widthScale, area.height() * heightScale);

        this.offsetX = EdgeCalculator.xFromFraction(this.area, anchorX, area.left);
        this.offsetY = EdgeCalculator.yFromFraction(this.area, anchorY, area.top);
        this.altValueX = EdgeCalculator.xFromFraction(this.area, xFraction, area.left);
        this.altValueY = EdgeCalculator.yFromFraction(this.area, yFraction, area.top);
        this.valueX = EdgeCalculator.xFromFraction(this.area, iconXFraction, area.left);
        this.valueY = EdgeCalculator.yFromFraction(this.area, iconYFraction, area.top);
    }

    @Override
    public void drawBody(boolean lowBit, float[] gray) {
        if (!lowBit) {
            // The variant 2 override is written into the fields, so it persists beyond this call.
            if (variant == 2) {
                iconX = -0.3531278F;
                iconY = 0.3F;
            }

            icon.drawRotated(iconX, iconY, maxWidth, maxHeight, gray, rotation);
        } else if (secondaryAmbient) {
            secondaryIcon.drawRotated(iconX, iconY, maxWidth, maxHeight, rotation);
        }

    }

    @Override
    public void drawIcon(boolean lowBit, float[] gray, float centerX, float centerY) {
        if (!lowBit) {
            icon.drawRotated(centerX, centerY, maxWidth, maxHeight, gray, rotation);
        } else if (secondaryAmbient) {
            secondaryIcon.drawRotated(centerX, centerY, maxWidth, maxHeight, rotation);
        }

    }

    @Override
    public void layoutTexts() {
        super.layoutTexts();
        drawY = EdgeCalculator.yFromFraction(this.area, labelYFraction, area.top);
        drawX = ComplicationImages.mapToSignedRangeInverse(area.width() * xOffsetFraction + area.left);
        // Only variants 3 and 2 override the computed draw point; every other variant keeps it.
        if (variant == 3) {
            drawY = -0.3F;
            drawX = 0.16105723F;
        } else {
            if (variant != 2) {
                return;
            }

            drawY = 0.2731278F;
            drawX = -0.7F;
        }

    }

    public AutoSizeTextSprite label;
    public float rotation;
    public float offsetX;
    public float offsetY;
    public TextSprite.Alignment alignment;
    public RectF textBounds;
    public int variant;
    public boolean useShortLabel;
    public float anchorX;
    public float anchorY;
    public float widthScale;
    public float heightScale;

    {
        this.rotation = -45.0F;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.alignment = TextSprite.Alignment.CenterXY;
        this.textBounds = new RectF();
        // -1 matches neither override variant, so the computed positions are used.
        this.variant = -1;
        this.useShortLabel = false;
    }
}
