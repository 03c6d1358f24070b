/*
 * Lays out and draws a complication tile in one of two modes: a single auto-sized line, or a row
 * with an icon and a title. When the text does not fit either mode, it falls back to the inherited
 * drawFrame. setTitle and setSubtitle store the main and prefix strings and call updateText, which
 * rebuilds the combined text, flags whether it is short and recomputes the layout. layoutRects and
 * layoutTexts redo that layout when the bounds change. setAlignment picks the vertical anchor the
 * layout reads, and draw only uses the positions the layout left in fields.
 */
package app.watchface.element;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;

import app.common.util.geometry.EdgeCalculator;
import app.gl.AutoSizeTextSprite;
import app.gl.RenderDefaults;
import app.gl.TextSprite;
import app.complication.ComplicationImages;
import app.complication.render.TileLayout;

public class AlignedTextElement extends TileLayout {
    public AlignedTextElement(Context context) {
        super();
        subtitleSprite.setFont(context, "common/fonts/Skagen-Bold.otf");
        titleSprite.setFont(context, "common/fonts/Skagen-Bold.otf");

        // Created before setAlignment runs at the end of the constructor, because setAlignment
        // writes this sprite's anchor.
        this.textRenderer = new AutoSizeTextSprite(context, "common/fonts/Skagen-Bold.otf");
        this.centerXRatio = 0.5F;
        this.widthFraction = 1.0F;
        this.heightFraction = 0.4F;
        this.xFractionA = 1.0F;
        this.yFractionA = 0.4F;
        this.xFractionB = 1.0F;
        this.yFractionB = 0.4F;
        this.marginX = 0.4F;
        this.marginY = 0.4F;
        // Gravity.CENTER (0x11) matches neither the bottom test nor the top test, so the default
        // branch sets the anchor to 0.5.
        this.setAlignment(Gravity.CENTER);
    }

    @Override
    public void draw(boolean ambient, float[] textColor, float[] overlayColor, float[] iconColor) {
        float textX;
        float textY;
        if (this.multiLine) {
            // Multi-line mode draws itself only while the title has at most maxLabelLength
            // characters (4 by default). For example, "1234" is drawn here but "12345" goes to
            // drawFrame.
            if (titleSprite.text.length() > maxLabelLength) {
                this.drawFrame(ambient, false, textColor, overlayColor, iconColor, true);
                return;
            }

            // The icon is drawn at valueStartX/valueTopY from layoutText, before the title.
            this.primaryShadow.draw(valueStartX, valueTopY, iconWidth, iconHeight, iconColor);

            titleSprite.anchor = textAlignment;
            textX = textStartX;
            textY = textTopY;
        } else {
            // Single-line text is drawn here when it is short or has no prefix. A long prefixed
            // pair such as "BPM" and "120" (6 characters) goes to drawFrame.
            if (!shortText && !prefixEmpty) {
                this.drawFrame(ambient, false, textColor, overlayColor, iconColor, true);
                return;
            }

            textX = centerX;
            textY = centerY;
        }

        // Multi-line mode draws the title sprite at the row position; single-line mode draws the
        // combined sprite at the centre point.
        AutoSizeTextSprite renderer = this.multiLine ? this.titleSprite : this.textRenderer;
        renderer.positionX = textX;
        renderer.positionY = textY;
        renderer.draw(textColor);
    }

    public final void updateText() {
        // With a prefix, both parts are upper-cased and joined by a space, e.g. "hr" and "72" give
        // "HR 72". Without one, allCaps decides.
        if (!this.prefixText.isEmpty()) {
            this.textRenderer.setText(this.prefixText.toUpperCase() + " " + this.mainText.toUpperCase());
            this.prefixEmpty = false;
        } else {
            this.textRenderer.setText(this.allCaps ? this.mainText.toUpperCase() : this.mainText);
            this.prefixEmpty = true;
        }

        // The count uses the raw strings without the joining space. For example, "hr" plus "72"
        // gives 4, so shortText is true.
        this.shortText = this.prefixText.length() + this.mainText.length() <= 5;
        // The branch below matches layoutRects; keep the two in step when changing either.
        super.layoutRects();
        if (this.multiLine) {
            this.layoutText();
        } else {
            // The text box is centred on the origin at widthFraction by heightFraction of the
            // bounds (1.0 by 0.4 from the constructor). The sprite's draw point is set separately
            // from centerXRatio and centerYRatio.
            ComplicationImages.setCenteredRect(this.layoutBounds, 0.0F, 0.0F, this.bounds.width() * this.widthFraction, this.bounds.height() * this.heightFraction);
            this.textRenderer.setBounds(this.layoutBounds);
            this.centerX = EdgeCalculator.edgeX(this.bounds, this.centerXRatio, this.bounds.left);
            this.centerY = EdgeCalculator.edgeY(this.bounds, this.centerYRatio, this.bounds.top);
        }

    }

    public AlignedTextElement setAlignment(int gravity) {
        this.gravityFlags = gravity;
        float anchor;
        // 0x50 is Gravity.BOTTOM and 0x30 is Gravity.TOP. Bottom puts the row at 82% of the height
        // and top at 18%, with iconYRatio flipped between 0.225 and 0.775.
        if ((gravity & 0x50) == 80) {
            anchor = 0.82F;
            this.textRenderer.anchor = TextSprite.Alignment.CenterXY;
            this.textAlignment = TextSprite.Alignment.CenterYLeft;
            this.centerYRatio = anchor;
            this.alignBottom = true;
            this.alignTop = false;
            this.iconYRatio = 0.225F;
        } else if ((gravity & 0x30) == 48) {
            anchor = 0.18F;
            this.textRenderer.anchor = TextSprite.Alignment.CenterXY;
            this.textAlignment = TextSprite.Alignment.CenterYLeft;
            this.centerYRatio = anchor;
            this.alignBottom = false;
            this.alignTop = true;
            this.iconYRatio = 0.775F;
        } else {
            // Any other vertical gravity, centre included, uses the middle row but keeps the
            // bottom flags.
            anchor = 0.5F;
            this.textRenderer.anchor = TextSprite.Alignment.CenterXY;
            this.textAlignment = TextSprite.Alignment.CenterYLeft;
            this.centerYRatio = anchor;
            this.alignBottom = true;
            this.alignTop = false;
            this.iconYRatio = 0.225F;
        }

        // One anchor feeds centerYRatio, verticalAnchor and anchorFraction, so the icon and text
        // share a row.
        this.verticalAnchor = anchor;
        this.anchorFraction = anchor;
        return this;
    }

    @Override
    public void layoutRects() {
        super.layoutRects();
        if (this.multiLine) {
            this.layoutText();
        } else {
            ComplicationImages.setCenteredRect(this.layoutBounds, 0.0F, 0.0F, this.bounds.width() * this.widthFraction, this.bounds.height() * this.heightFraction);
            this.textRenderer.setBounds(this.layoutBounds);
            this.centerX = EdgeCalculator.edgeX(this.bounds, this.centerXRatio, this.bounds.left);
            this.centerY = EdgeCalculator.edgeY(this.bounds, this.centerYRatio, this.bounds.top);
        }

    }

    /**
     * Places the icon-plus-title row for multi-line mode. The box width uses widthFactor (0.6),
     * not widthFraction.
     */
    public final void layoutText() {
        ComplicationImages.setCenteredRect(this.layoutBounds, 0.0F, 0.0F, this.bounds.width() * this.widthFactor, this.bounds.height() * this.heightFraction);
        this.titleSprite.setBounds(this.layoutBounds);
        this.textTopY = EdgeCalculator.edgeY(this.bounds, this.anchorFraction, this.bounds.top);
        this.valueTopY = EdgeCalculator.edgeY(this.bounds, this.verticalAnchor, this.bounds.top);
        // This uniform scale fits the icon's natural size inside iconWidth by iconHeight without
        // stretching. For example, a natural 100x50 icon in a 40x40 box gives min(0.4, 0.8) = 0.4,
        // so the drawn width is 40.
        float scale = Math.min(this.iconWidth / this.primaryShadow.iconWidth, this.iconHeight / this.primaryShadow.iconHeight);
        float iconWidth = this.primaryShadow.iconWidth * scale;
        float textWidth = this.titleSprite.paint.measureText(this.titleSprite.text) * RenderDefaults.defaultScaleY;
        float totalWidth = this.bounds.width() * (float)4;
        float centerX = ComplicationImages.mapToSignedRange(this.bounds.left);
        float spacing = 0.0625F;
        // Whatever is left after icon, spacing and text is split in half before the row, so the
        // row is centred.
        float remaining = totalWidth - (iconWidth + spacing + textWidth);
        // Icon and text are centred as one row; right gravity puts the icon after the text
        if ((this.gravityFlags & 5) == 5) {
            // (gravity & 5) == 5 holds for Gravity.RIGHT. In that case the text starts at the
            // row's left edge and the icon's centre sits half an icon width past the text plus
            // spacing.
            this.textStartX = centerX + remaining / 2.0F;
            this.valueStartX = iconWidth / 2.0F + (this.textStartX + textWidth + spacing);
        } else {
            // valueStartX is the icon's centre and textStartX is the text's left edge
            // (CenterYLeft). For example, with origin -1, remaining 0.5 and icon width 0.2, the
            // icon centre is -1 + 0.25 + 0.1 = -0.65 and the text starts at -0.65 + 0.0625 + 0.1 =
            // -0.4875.
            this.valueStartX = centerX + remaining / 2.0F + iconWidth / 2.0F;
            this.textStartX = this.valueStartX + spacing + iconWidth / 2.0F;
        }

    }

    @Override
    public TileLayout setTitle(String text) {
        // Only a changed string updates the sprite and reruns updateText, so setting the same
        // value again does no relayout.
        if (!this.mainText.equals(text)) {
            this.mainText = text;
            this.titleSprite.setText(text);
            this.updateText();
        }

        return this;
    }

    @Override
    public TileLayout setSubtitle(String text) {
        // Same change check as setTitle, applied to the prefix.
        if (!this.prefixText.equals(text)) {
            this.prefixText = text;
            this.subtitleSprite.setText(text);
            this.updateText();
        }

        return this;
    }

    @Override
    public void layoutTexts() {
        // Reruns the icon-plus-title row layout after the parent, whichever mode is active.
        super.layoutTexts();
        this.layoutText();
    }

    public AutoSizeTextSprite textRenderer;
    public String mainText = "";
    public String prefixText = "";
    public RectF layoutBounds;
    public boolean shortText;
    public boolean prefixEmpty;
    public TextSprite.Alignment textAlignment;
    public float widthFactor;
    public float anchorFraction;
    public float textStartX;
    public float textTopY;
    public float verticalAnchor;
    public float valueStartX;
    public float valueTopY;
    public int gravityFlags;
    /**
     * The longest title that multi-line mode draws itself.
     */
    public int maxLabelLength;
    public int charMargin;

    {
        // Instance initialisers run before the constructor body, so these values are in place
        // before setAlignment and the first layout.
        this.layoutBounds = new RectF();
        this.shortText = false;
        this.prefixEmpty = false;
        this.textAlignment = TextSprite.Alignment.CenterYLeft;
        this.widthFactor = 0.6F;
        this.anchorFraction = 0.5F;
        this.textStartX = 0.0F;
        this.textTopY = 0.0F;
        this.verticalAnchor = 0.0F;
        this.valueStartX = 0.0F;
        this.valueTopY = 0.0F;
        this.gravityFlags = 0;
        this.maxLabelLength = 4;
    }
}
