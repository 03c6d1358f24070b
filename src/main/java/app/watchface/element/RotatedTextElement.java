/*
 * Draws a complication tile with every sprite and icon turned by rotation (-45 by default), plus a
 * separate label sprite for combined subtitle-and-title text. layoutRects turns the ratio fields
 * into positions inside bounds, and layoutTexts sets the icon draw point. The draw overrides read
 * those positions, and some of them replace positions with fixed values when variant is 2 or 3. In
 * ambient mode an icon is drawn with the secondary shadow only when hasSecondaryIcon is set.
 */
package app.watchface.element;

import android.content.Context;
import android.graphics.RectF;

import app.common.util.geometry.EdgeCalculator;
import app.gl.AutoSizeTextSprite;
import app.gl.TextSprite;
import app.complication.ComplicationImages;
import app.complication.render.LabelPlacement;
import app.complication.render.TileLayout;

public class RotatedTextElement extends TileLayout {
    public RotatedTextElement(Context context) {
        super();

        // A separate sprite holds the combined "label value" text, so subtitleSprite and titleSprite
        // keep their own strings.
        label = new AutoSizeTextSprite(context, "common/fonts/Skagen-Bold.otf");
        titleSprite.setFont(context, "common/fonts/Skagen-Bold.otf");
        subtitleSprite.setFont(context, "common/fonts/Skagen-Bold.otf");

        // In this class, bottomLabelX/YRatio place the value, centerX/YRatio the alternate value,
        // anchorX/Y the label, and width/heightScale size the text box. iconYRatio and
        // iconXRatio set the draw point.
        bottomLabelXRatio = 0.28f;
        bottomLabelYRatio = 0.78f;
        xFractionA = 0.3f;
        yFractionA = 0.3f;
        spacing = 0.2f;
        extraA = 0.8f;
        xFractionB = 0.4f;
        yFractionB = 0.5f;
        centerXRatio = 0.2f;
        centerYRatio = 0.65f;
        heightFraction = 0.25f;
        widthFraction = 0.25f;
        padX = 0.25f;
        padY = 0.2f;
        insetX = 0.05f;
        insetY = 0.29f;
        iconXRatio = 0.8f;
        iconYRatio = 0.9f;
        marginY = 0.3f;
        marginX = 1.0f;
        anchorX = 0.2f;
        anchorY = 0.6f;
        widthScale = 0.5f;
        heightScale = 0.5f;
    }

    @Override
    public void drawSubtitle(boolean ambient, float[] textColor, float[] iconColor) {
        // The icon draws at the point layoutTexts computed, which variants 2 and 3 set to fixed
        // coordinates.
        float _drawX = iconX;
        float _drawY = iconY;
        // In low-bit ambient the secondary icon is drawn only if hasSecondaryIcon is set;
        // otherwise no icon is drawn.
        if (!ambient) {
            primaryShadow.drawRotated(_drawX, _drawY, iconWidth, iconHeight, iconColor, rotation);
        } else if (hasSecondaryIcon) {
            secondaryShadow.drawRotated(_drawX, _drawY, iconWidth, iconHeight, rotation);
        }


        // These writes run on every call, so the bottomLabelX from layoutRects is always replaced.
        // bottomLabelY is replaced only for variant 3.
        if (variant == 3) {
            bottomLabelX = 0.26f;
            bottomLabelY = -0.68f;
        } else {
            bottomLabelX = 0.05f;
        }


        titleSprite.positionX = bottomLabelX;
        titleSprite.positionY = bottomLabelY;
        titleSprite.anchor = topAlignment;
        titleSprite.secondaryRotation = rotation;
        // The value sprite is sized to bottomLabelRect and uses topAlignment, both inherited.
        titleSprite.setBounds(bottomLabelRect);

        titleSprite.draw(textColor);
    }

    @Override
    public void drawTitleTopBottom(boolean ambient, float[] iconColor, float[] textColor, float[] overlayColor) {
        if (!ambient) {
            primaryShadow.drawRotated(primaryShadowX, primaryShadowY, primaryShadowWidth, primaryShadowHeight, iconColor, rotation);
        } else {
            if (hasSecondaryIcon) {
                secondaryShadow.drawRotated(primaryShadowX, primaryShadowY, primaryShadowWidth, primaryShadowHeight, rotation);
            }
        }

        // A short label here is the subtitle alone; otherwise subtitle and title are joined by a
        // space, for example "HR" and "72" give "HR 72".
        if (useShortLabel) {
            label.setText(subtitleSprite.text);
        } else {
            label.setText(subtitleSprite.text + " " + titleSprite.text);
        }

        label.positionX = subtitleX;
        label.positionY = subtitleY;
        label.anchor = topAlignment;
        label.secondaryRotation = rotation;
        label.setBounds(subtitleRect);
        // Fixed text size; the paint is only touched when the size changes
        TextSprite sizedLabel = label;
        if (sizedLabel.textSize != 24) {
            sizedLabel.textSize = 24;
            sizedLabel.paint.setTextSize(24);
            sizedLabel.dirty = true;
        }
        // The overlay colour is used only for TOP_BOTTOM placement; every other placement uses the
        // text colour.
        label.draw(placement == LabelPlacement.TOP_BOTTOM ? overlayColor : textColor);
    }

    @Override
    public void drawTitle(boolean ambient, float[] color) {
        // Draws the title at centerX/centerY, which layoutRects derives from ratios 0.2 and 0.65,
        // inside centerRect.
        titleSprite.positionX = centerX;
        titleSprite.positionY = centerY;
        titleSprite.anchor = centerAlignment;
        titleSprite.secondaryRotation = rotation;
        titleSprite.setBounds(centerRect);

        titleSprite.draw(color);
    }

    @Override
    public void drawLabels(boolean ambient, float[] textColor, float[] overlayColor) {
        // Unlike drawTitleTopBottom, the short form here is the title alone, not the subtitle.
        if (useShortLabel) {
            label.setText(titleSprite.text);
        } else {
            label.setText(subtitleSprite.text + " " + titleSprite.text);
        }
        // offsetX/offsetY come from anchorX/anchorY in layoutRects, and textBounds is sized there.
        label.positionX = offsetX;
        label.positionY = offsetY;
        label.anchor = alignment;
        label.secondaryRotation = rotation;
        label.setBounds(textBounds);

        // Always drawn in the overlay colour; textColor is not used.
        label.draw(overlayColor);
    }

    @Override
    public void layoutRects() {
        // The parent sets bounds first, and every position below is derived from them.
        super.layoutRects();

        // A box half the bounds' width and height (widthScale and heightScale are 0.5), centred on
        // the origin.
        ComplicationImages.setCenteredRect(textBounds, 0.0F, 0.0F,
                bounds.width() * widthScale, bounds.height() * heightScale);

        this.offsetX = EdgeCalculator.edgeX(this.bounds, anchorX, bounds.left);
        this.offsetY = EdgeCalculator.edgeY(this.bounds, anchorY, bounds.top);
        this.centerX = EdgeCalculator.edgeX(this.bounds, centerXRatio, bounds.left);
        this.centerY = EdgeCalculator.edgeY(this.bounds, centerYRatio, bounds.top);
        this.bottomLabelX = EdgeCalculator.edgeX(this.bounds, bottomLabelXRatio, bounds.left);
        this.bottomLabelY = EdgeCalculator.edgeY(this.bounds, bottomLabelYRatio, bounds.top);
    }

    @Override
    public void drawBody(boolean ambient, float[] color) {
        if (!ambient) {
            if (variant == 2) {
                // Variant 2 overwrites the body position with fixed coordinates on each call;
                // other variants draw at whatever bodyX/bodyY already hold.
                bodyX = -0.3531278F;
                bodyY = 0.3F;
            }

            primaryShadow.drawRotated(bodyX, bodyY, iconWidth, iconHeight, color, rotation);
        } else if (hasSecondaryIcon) {
            secondaryShadow.drawRotated(bodyX, bodyY, iconWidth, iconHeight, rotation);
        }

    }

    @Override
    public void drawIcon(boolean ambient, float[] color, float centerX, float centerY) {
        if (!ambient) {
            // Draws at the caller's point instead of a stored one, with the same ambient rule as
            // the other icon draws.
            primaryShadow.drawRotated(centerX, centerY, iconWidth, iconHeight, color, rotation);
        } else if (hasSecondaryIcon) {
            secondaryShadow.drawRotated(centerX, centerY, iconWidth, iconHeight, rotation);
        }

    }

    @Override
    public void layoutTexts() {
        super.layoutTexts();
        iconY = EdgeCalculator.edgeY(this.bounds, iconYRatio, bounds.top);
        // iconY uses the edge helper, while iconX maps the point iconXRatio (0.8) of the width
        // from the left edge into the signed range.
        iconX = ComplicationImages.mapToSignedRangeInverse(bounds.width() * iconXRatio + bounds.left);
        // Variants 3 and 2 replace the computed point with fixed coordinates; any other variant,
        // including the default -1, keeps it.
        if (variant == 3) {
            iconY = -0.3F;
            iconX = 0.16105723F;
        } else {
            if (variant != 2) {
                return;
            }

            iconY = 0.2731278F;
            iconX = -0.7F;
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
        // rotation is passed to every rotated draw. A variant of -1 matches none of the
        // fixed-position branches.
        this.rotation = -45.0F;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.alignment = TextSprite.Alignment.CenterXY;
        this.textBounds = new RectF();
        this.variant = -1;
        this.useShortLabel = false;
    }
}
