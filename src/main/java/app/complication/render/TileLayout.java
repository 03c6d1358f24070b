/*
 * Lays out and draws a complication's title, subtitle and icon images inside one bounds rectangle.
 * setBounds copies the rectangle and, only when it differs, runs layoutRects, which sizes the
 * label rectangles from width and height ratios, computes anchor points and then runs layoutTexts
 * for the icon, body and shadow geometry. drawFrame, reached through draw, picks a layout from
 * which sprites hold text and whether a primary icon is set, and sets each sprite's position,
 * anchor, bounds, gradient and colour right before drawing it. The sprites and shadow images
 * belong to this instance and are reconfigured on every draw, so their state reflects the last
 * path taken.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.TextSprite;
import com.app.gl.graphics.Gradient;
import app.common.util.geometry.EdgeCalculator;

/**
 * Positions a label text and icon for use as a watchface complication
 */
public class TileLayout {
    private static final String TAG = TileLayout.class.getSimpleName();
    private static final float WIDTH_RATIO = .8f;
    /**
     * Label rectangles default to 0.8 of the bounds width and 0.8 / 4 = 0.2 of its height.
     */
    private static final float HEIGHT_RATIO = WIDTH_RATIO / 4f;

    private static final float[] COMPLICATION_PERSPECTIVE = new float[16];
    private static final float[] COMPLICATION_VIEW_MATRIX = new float[16];
    private static final float[] COMPLICATION_MODEL_MATRIX = new float[16];
    private static final float[] TILE_VIEW_PROJECTION_MATRIX = new float[16];

    private static final float[] SCALE_MATRIX = new float[16];

    private static final float[] COMPLICATION_MODEL_VIEW_PROJECTION_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(COMPLICATION_PERSPECTIVE, 0);
        Matrix.setIdentityM(COMPLICATION_VIEW_MATRIX, 0);
        Matrix.setIdentityM(TILE_VIEW_PROJECTION_MATRIX, 0);
        Matrix.setIdentityM(COMPLICATION_MODEL_MATRIX, 0);
        Matrix.setIdentityM(COMPLICATION_MODEL_VIEW_PROJECTION_MATRIX, 0);
        Matrix.setIdentityM(SCALE_MATRIX, 0);
        Matrix.scaleM(SCALE_MATRIX, 0, 4f, 4f, 4f);


        // Calculate view matrix. The camera sits at z = 4 and looks at the origin (0,0,0).
        // We always keep our up vector as standard +Y.
        Matrix.setLookAtM(COMPLICATION_VIEW_MATRIX, 0, 0, 0, 4f, 0, 0, 0, 0, 1, 0);

        // Complication perspective matrix. Used for perspective projection.
        Matrix.frustumM(
                COMPLICATION_PERSPECTIVE, 0,
                -1, 1,
                -1, 1,
                2, 7);

        Matrix.multiplyMM(TILE_VIEW_PROJECTION_MATRIX, 0, COMPLICATION_PERSPECTIVE, 0, COMPLICATION_VIEW_MATRIX, 0);
    }
    /**
     * The primary shadow is drawn outside ambient mode with a tint colour; the secondary shadow is
     * drawn only in ambient mode, and only when hasSecondaryIcon is set.
     */
    public ShadowImage primaryShadow = new ShadowImage();
    public ShadowImage secondaryShadow = new ShadowImage();
    /**
     * Fill gradients are applied to the sprites only outside ambient mode; with TOP_BOTTOM some
     * draw methods hand the title's gradient to the subtitle and the reverse.
     */
    public Gradient titleGradient;
    public boolean titleUseFillGradient;
    public Gradient subtitleGradient;
    public boolean subtitleUseFillGradient;
    /**
     * Set by setIcon and setSecondaryIcon; every path that draws an icon image is gated by these
     * flags.
     */
    public boolean hasPrimaryIcon = false;
    public boolean hasSecondaryIcon = false;
    /**
     * Serves as the alpha of the white ambient colours and as the secondary shadow's scale.
     */
    public Float scale = 1.0f;
    /**
     * drawFrame reads only its ordinal, so reordering the enum's constants changes which layout is
     * drawn.
     */
    public ComplicationDisplayMode displayMode = ComplicationDisplayMode.FAVOR_TITLE;
    /**
     * TOP_BOTTOM swaps which gradient and which colour the title and subtitle get in several draw
     * methods.
     */
    public LabelPlacement placement = LabelPlacement.TITLE_TEXT;
    public boolean separateLabels = false;
    /**
     * In drawSubtitle this moves the lone title from the bottom slot to the top slot.
     */
    public boolean swapLabels = false;
    /**
     * Applied only when setTitle or setSubtitle is called, so text set earlier is not re-cased;
     * with it on, a null string throws NullPointerException.
     */
    public boolean allCaps = false;
    /**
     * Owned by the layout; setBounds copies into it and does not keep the caller's rectangle.
     */
    public RectF bounds = new RectF();
    public boolean autoLayout = false;
    /**
     * The X and Y ratios are passed with bounds to EdgeCalculator to produce anchor points; a
     * changed ratio takes effect only on the next layoutRects or layoutTexts.
     */
    public float topLabelXRatio = 0.5f;
    public float bottomLabelXRatio = 0.5f;
    public float iconXRatio = 0.50f;
    public float iconYRatio = 0.30f;
    public float topLabelYRatio = 0.425f;
    public float bottomLabelYRatio = 0.575f;
    public float centerXRatio = 0.5f;
    public float centerYRatio = 0.50f;
    public float bodyXRatio = 0.5f;
    public float bodyYRatio = 0.534f;
    /**
     * Width and height ratios multiply the bounds size, e.g. 200 by 200 bounds give a 160 by 40
     * top label rectangle.
     */
    public float topLabelWidthRatio = WIDTH_RATIO;
    public float topLabelHeightRatio = HEIGHT_RATIO;
    public float bottomLabelWidthRatio = WIDTH_RATIO;
    public float bottomLabelHeightRatio = HEIGHT_RATIO;
    public float centerWidthRatio = WIDTH_RATIO;
    public float centerHeightRatio = HEIGHT_RATIO;
    public float bodyWidthRatio = 0.6f;
    public float bodyHeightRatio = 0.6f;
    /**
     * Built in layoutRects with centre arguments 0, 0, so only their size comes from bounds; the
     * sprites' positions come from the matching X and Y fields.
     */
    public RectF topLabelRect = new RectF();
    public RectF bottomLabelRect = new RectF();
    public RectF centerRect = new RectF();
    /**
     * The draw methods cross these over: a label in the top slot is anchored with bottomAlignment
     * and one in the bottom slot with topAlignment.
     */
    public TextSprite.Alignment topAlignment = TextSprite.Alignment.CenterXTop;
    public TextSprite.Alignment bottomAlignment = TextSprite.Alignment.CenterXBottom;
    public TextSprite.Alignment centerAlignment = TextSprite.Alignment.CenterXY;
    /**
     * Multiplied by four in layoutTexts, unlike the label ratios.
     */
    public float iconWidthRatio = 0.35f;
    public float iconHeightRatio = .35f;
    public float iconX = 0f;
    public float iconY = 0f;
    public float iconWidth = 0f;
    public float iconHeight = 0f;
    public float bottomLabelX = 0f;
    public float bottomLabelY = 0f;
    public float topLabelX = 0f;
    public float topLabelY = 0f;
    public float centerX = 0f;
    public float centerY = 0f;
    public float bodyX = 0f;
    public float bodyY = 0f;
    public float bodyWidth = 0f;
    public float bodyHeight = 0f;
    /**
     * Used only by the debug layout in drawTitleTopBottom.
     */
    public RectF titleRect = new RectF();
    public RectF subtitleRect = new RectF();
    public float titleXRatio = 0.5f;
    public float titleYRatio = .60625f;
    public float subtitleXRatio = 0.5f;
    public float subtitleYRatio = .68125f;
    /**
     * Place the shadow image in the debug layout.
     */
    public float primaryShadowXRatio = 0.5f;
    public float primaryShadowYRatio = .26875f;
    public float titleWidthRatio = .6875f;
    public float titleHeightRatio = .125f;
    public float subtitleWidthRatio = .6875f;
    public float subtitleHeightRatio = .125f;
    public float primaryShadowWidthRatio = .6875f;
    public float primaryShadowHeightRatio = .275f;
    public float titleX = 0f;
    public float titleY = 0f;
    public float subtitleX = 0f;
    public float subtitleY = 0f;
    public float primaryShadowX = 0f;
    public float primaryShadowY = 0f;
    public float primaryShadowWidth = 0f;
    public float primaryShadowHeight = 0f;
    /**
     * The draw paths overwrite their position, anchor, bounds and gradient settings on every
     * frame.
     */
    public AutoSizeTextSprite titleSprite = new AutoSizeTextSprite();
    public AutoSizeTextSprite subtitleSprite = new AutoSizeTextSprite();
    public boolean dirty = false;
    /**
     * Layout values of the text elements (app.watchface.element) that TileLayout itself does not
     * read.
     */
    public boolean multiLine = false;
    public boolean alignTop = false;
    public boolean alignBottom = false;
    public float widthFraction = 0f;
    public float heightFraction = 0f;
    public float xFractionA = 0f;
    public float yFractionA = 0f;
    public float xFractionB = 0f;
    public float yFractionB = 0f;
    public float marginX = 0f;
    public float marginY = 0f;
    public float padX = 0f;
    public float padY = 0f;
    public float insetX = 0f;
    public float insetY = 0f;
    public float spacing = 0f;
    public float extraA = 0f;

    /**
     * Unless debugMode or force is set, the call goes through draw(), which comes straight back
     * with force set, so the redirect happens at most once.
     */
    public void drawFrame(boolean ambient, boolean debugMode, float[] textColor, float[] overlayColor, float[] iconColor, boolean force) {
        if (!debugMode && !force) {
            draw(ambient, textColor, overlayColor, iconColor);
            return;
        }
        // Ambient mode swaps all three colours for white with alpha from scale and turns the
        // sprites' fill gradients off, marking them dirty; only non-ambient paths turn gradients
        // back on.
        if (ambient) {
            textColor = Colors.whiteWithAlpha(scale);
            overlayColor = Colors.whiteWithAlpha(scale);
            iconColor = Colors.whiteWithAlpha(scale);
            if (titleSprite.useFillGradient) {
                titleSprite.useFillGradient = false;
                titleSprite.dirty = true;
            }
            if (subtitleSprite.useFillGradient) {
                subtitleSprite.useFillGradient = false;
                subtitleSprite.dirty = true;
            }

        } else {
            // For TITLE_TEXT the normal gradients are restored here; for TOP_BOTTOM each draw
            // method assigns its own swapped pair.
            if (placement == LabelPlacement.TITLE_TEXT) {
                subtitleSprite.setUseFillGradient(subtitleUseFillGradient);
                subtitleSprite.setFillGradient(subtitleGradient);
                titleSprite.setUseFillGradient(titleUseFillGradient);
                titleSprite.setFillGradient(titleGradient);
            }
        }
        // Icon with both labels: the debug layout or a displayMode layout. Icon with a title only:
        // the next branch. All other cases fall to the final branch.
        if (hasPrimaryIcon && !titleSprite.isEmpty() && !subtitleSprite.isEmpty()) {
            if (debugMode) {
                drawTitleTopBottom(ambient, iconColor, textColor, overlayColor);
                return;
            }
            // Ordinal 0 draws both labels and no icon, ordinal 1 draws the icon and the title
            // without the subtitle, and any other ordinal draws nothing here.
            switch (displayMode.ordinal()) {
                case 0:

                    drawLabels(ambient, textColor, overlayColor);

                    break;
                case 1:
                    drawSubtitle(ambient, textColor, iconColor);

                    break;

            }
        } else if (hasPrimaryIcon && !titleSprite.isEmpty()) {
            // In debug mode a title of exactly "--" shows the body image instead of the icon and
            // title.
            if (debugMode && titleSprite.text.equals("--")) {
                drawBody(ambient, iconColor);
            } else {
                drawSubtitle(ambient, textColor, iconColor);
            }
        } else {
            // Reached when there is no primary icon or the title is empty. If one label is
            // missing, an icon is drawn as the body, or the lone label is centred; with no icon
            // and both labels empty nothing is drawn.
            if (titleSprite.isEmpty() || subtitleSprite.isEmpty()) {
                if (hasPrimaryIcon) {
                    drawBody(ambient, iconColor);
                } else {
                    if (!titleSprite.isEmpty()) {
                        // The lone label takes the overlay colour for TOP_BOTTOM and the text colour
                        // otherwise.
                        drawTitle(ambient, placement == LabelPlacement.TOP_BOTTOM ? overlayColor : textColor);
                    } else if (!subtitleSprite.isEmpty()) {
                        // Outside ambient mode the lone subtitle keeps its own gradient even with
                        // TOP_BOTTOM; only its colour follows placement.
                        if (!ambient) {
                            subtitleSprite.setUseFillGradient(subtitleUseFillGradient);
                            subtitleSprite.setFillGradient(subtitleGradient);
                        }
                        subtitleSprite.positionX = centerX;
                        subtitleSprite.positionY = centerY;
                        subtitleSprite.anchor = centerAlignment;
                        subtitleSprite.setBounds(centerRect);
                        subtitleSprite.draw(placement == LabelPlacement.TOP_BOTTOM ? overlayColor : textColor);
                    }
                }
                // Return so that drawLabels runs only when neither label is empty.
                return;
            }
            drawLabels(ambient, textColor, overlayColor);
        }

    }

    /**
     * Debug layout: the shadow image, then the title and subtitle at their own points. The icon
     * colour is used only for the shadow.
     */
    public void drawTitleTopBottom(boolean ambient, float[] iconColor, float[] textColor, float[] overlayColor) {
        // Outside ambient mode the primary shadow is tinted with the icon colour; in ambient mode
        // the secondary shadow is drawn untinted at the current scale, if one is set.
        if (!ambient) {
            primaryShadow.draw(primaryShadowX, primaryShadowY, primaryShadowWidth, primaryShadowHeight, iconColor);
        } else {
            if (hasSecondaryIcon) {
                secondaryShadow.scale = scale;
                secondaryShadow.draw(primaryShadowX, primaryShadowY, primaryShadowWidth, primaryShadowHeight);
            }
        }
        if (!ambient) {
            // TOP_BOTTOM hands the title's gradient to the subtitle and the subtitle's to the
            // title.
            subtitleSprite.setUseFillGradient(placement == LabelPlacement.TOP_BOTTOM ? titleUseFillGradient : subtitleUseFillGradient);
            subtitleSprite.setFillGradient(placement == LabelPlacement.TOP_BOTTOM ? titleGradient : subtitleGradient);
            titleSprite.setUseFillGradient(placement == LabelPlacement.TOP_BOTTOM ? subtitleUseFillGradient : titleUseFillGradient);
            titleSprite.setFillGradient(placement == LabelPlacement.TOP_BOTTOM ? subtitleGradient : titleGradient);
        }

        titleSprite.positionX = titleX;
        titleSprite.positionY = titleY;
        // Title and subtitle use the same anchor pairing as the top and bottom slots in
        // drawLabels.
        titleSprite.anchor = bottomAlignment;
        titleSprite.setBounds(titleRect);
        // TITLE_TEXT draws the title in textColor and the subtitle in overlayColor; TOP_BOTTOM
        // reverses the two.
        titleSprite.draw(placement == LabelPlacement.TOP_BOTTOM ? overlayColor : textColor);

        subtitleSprite.positionX = subtitleX;
        subtitleSprite.positionY = subtitleY;
        subtitleSprite.anchor = topAlignment;
        subtitleSprite.setBounds(subtitleRect);
        subtitleSprite.draw(placement == LabelPlacement.TOP_BOTTOM ? textColor : overlayColor);
    }

    /**
     * Centres the title on the center point inside centerRect; the caller picks the colour, and
     * the gradient is swapped for TOP_BOTTOM.
     */
    public void drawTitle(boolean ambient, float[] color) {
        if (!ambient) {
            titleSprite.setUseFillGradient(placement == LabelPlacement.TOP_BOTTOM ? subtitleUseFillGradient : titleUseFillGradient);
            titleSprite.setFillGradient(placement == LabelPlacement.TOP_BOTTOM ? subtitleGradient : titleGradient);
        }
        titleSprite.positionX = centerX;
        titleSprite.positionY = centerY;
        titleSprite.anchor = centerAlignment;
        titleSprite.setBounds(centerRect);
        titleSprite.draw(color);
    }

    /**
     * Draws at the given point with iconWidth and iconHeight, which layoutTexts has already
     * scaled; ambient mode draws the secondary shadow only when one is set.
     */
    public void drawIcon(boolean ambient, float[] color, float x, float y) {

        if (!ambient) {
            primaryShadow.draw(x, y, iconWidth, iconHeight, color);
        } else {
            if (hasSecondaryIcon) {
                secondaryShadow.scale = this.scale;
                secondaryShadow.draw(x, y, iconWidth, iconHeight);
            }
        }
    }

    /**
     * Same shadow rules as drawIcon, using the body geometry from layoutTexts.
     */
    public void drawBody(boolean ambient, float[] color) {
        if (!ambient) {
            primaryShadow.draw(bodyX, bodyY, bodyWidth, bodyHeight, color);
        } else {
            if (hasSecondaryIcon) {
                secondaryShadow.scale = scale;
                secondaryShadow.draw(bodyX, bodyY, bodyWidth, bodyHeight);
            }
        }
    }

    /**
     * With separateLabels the subtitle takes the top slot and the title the bottom, with no
     * placement swap. Otherwise the title goes on top and TOP_BOTTOM swaps gradients and colours.
     */
    public void drawLabels(boolean ambient, float[] textColor, float[] overlayColor) {
        if (separateLabels) {
            // In ambient mode these setters are skipped, so the gradients drawFrame switched off
            // stay off.
            if (!ambient) {
                subtitleSprite.setUseFillGradient(subtitleUseFillGradient);
                subtitleSprite.setFillGradient(subtitleGradient);
                titleSprite.setUseFillGradient(titleUseFillGradient);
                titleSprite.setFillGradient(titleGradient);
            }

            // The colours here ignore placement: the subtitle always takes overlayColor and the
            // title textColor.
            subtitleSprite.positionX = topLabelX;
            subtitleSprite.positionY = topLabelY;
            subtitleSprite.anchor = bottomAlignment;
            subtitleSprite.setBounds(topLabelRect);
            subtitleSprite.draw(
                    overlayColor
            );

            titleSprite.positionX = bottomLabelX;
            titleSprite.positionY = bottomLabelY;
            titleSprite.anchor = topAlignment;
            titleSprite.setBounds(bottomLabelRect);
            titleSprite.draw(
                    textColor
            );
        } else {

            if (!ambient) {

                // With TOP_BOTTOM the top title gets the subtitle's gradient and overlayColor, and
                // the bottom subtitle gets the title's gradient and textColor.
                subtitleSprite.setUseFillGradient(placement == LabelPlacement.TOP_BOTTOM ? titleUseFillGradient : subtitleUseFillGradient);
                subtitleSprite.setFillGradient(placement == LabelPlacement.TOP_BOTTOM ? titleGradient : subtitleGradient);
                titleSprite.setUseFillGradient(placement == LabelPlacement.TOP_BOTTOM ? subtitleUseFillGradient : titleUseFillGradient);
                titleSprite.setFillGradient(placement == LabelPlacement.TOP_BOTTOM ? subtitleGradient : titleGradient);
            }
            titleSprite.positionX = topLabelX;
            titleSprite.positionY = topLabelY;
            titleSprite.anchor = bottomAlignment;
            titleSprite.setBounds(topLabelRect);
            titleSprite.draw(placement == LabelPlacement.TOP_BOTTOM ? overlayColor : textColor);

            subtitleSprite.positionX = bottomLabelX;
            subtitleSprite.positionY = bottomLabelY;
            subtitleSprite.anchor = topAlignment;
            subtitleSprite.setBounds(bottomLabelRect);
            subtitleSprite.draw(placement == LabelPlacement.TOP_BOTTOM ? textColor : overlayColor);


        }
    }

    /**
     * Draws the icon at iconX and iconY and then the title sprite alone; the subtitle sprite is
     * not drawn, and placement is not consulted.
     */
    public void drawSubtitle(boolean ambient, float[] textColor, float[] iconColor) {

        drawIcon(ambient, iconColor, iconX, iconY);

        if (!ambient) {
            titleSprite.setUseFillGradient(titleUseFillGradient);
            titleSprite.setFillGradient(titleGradient);
        }
        // By default the title sits in the bottom slot anchored with topAlignment; swapLabels
        // moves it to the top slot with bottomAlignment.
        if (swapLabels) {
            titleSprite.positionX = topLabelX;
            titleSprite.positionY = topLabelY;
            titleSprite.anchor = bottomAlignment;
            titleSprite.setBounds(topLabelRect);
        } else {
            titleSprite.positionX = bottomLabelX;
            titleSprite.positionY = bottomLabelY;
            titleSprite.anchor = topAlignment;
            titleSprite.setBounds(bottomLabelRect);
        }
        titleSprite.draw(textColor);
    }

    /**
     * Layout is recomputed only when the rectangle changes; after changing ratios with unchanged
     * bounds, call layoutRects directly.
     */
    public TileLayout setBounds(RectF rect) {
        if (!bounds.equals(rect)) {
            bounds.set(rect);

            layoutRects();


        }
        // Returns this so that setter calls can be chained.
        return this;
    }

    /**
     * A null icon only clears the flag and leaves the previous image in secondaryShadow, which
     * stays undrawn while the flag is off; nothing is re-laid out.
     */
    public TileLayout setSecondaryIcon(Icon icon, Context context) {
        if (icon != null) {
            secondaryShadow.setIcon(icon, context);
            hasSecondaryIcon = true;

        } else hasSecondaryIcon = false;
        return this;
    }

    /**
     * toUpperCase() here uses the default locale.
     */
    public TileLayout setTitle(String title) {
        titleSprite.setText(allCaps ? title.toUpperCase() : title);
        return this;
    }

    /**
     * Sizes the rectangles, then the anchor points, then runs layoutTexts, so one call refreshes
     * all geometry; e.g. 200 by 200 bounds give a 160 by 40 top label rectangle and a 137.5 by 25
     * title rectangle.
     */
    public void layoutRects() {
        // for rect
        ComplicationImages.setCenteredRect(topLabelRect, 0f, 0f, bounds.width() * topLabelWidthRatio, bounds.height() * topLabelHeightRatio);
        ComplicationImages.setCenteredRect(bottomLabelRect, 0f, 0f, bounds.width() * bottomLabelWidthRatio, bounds.height() * bottomLabelHeightRatio);
        ComplicationImages.setCenteredRect(centerRect, 0f, 0f, bounds.width() * centerWidthRatio, bounds.height() * centerHeightRatio);
        ComplicationImages.setCenteredRect(titleRect, 0f, 0f, bounds.width() * titleWidthRatio, bounds.height() * titleHeightRatio);
        ComplicationImages.setCenteredRect(subtitleRect, 0f, 0f, bounds.width() * subtitleWidthRatio, bounds.height() * subtitleHeightRatio);
        // for point

        topLabelX = EdgeCalculator.edgeX(bounds, topLabelXRatio, bounds.left);
        // Each point comes from EdgeCalculator with its ratio and the left or top edge of bounds.
        topLabelY = EdgeCalculator.edgeY(bounds, topLabelYRatio, bounds.top);
        bottomLabelX = EdgeCalculator.edgeX(bounds, bottomLabelXRatio, bounds.left);
        bottomLabelY = EdgeCalculator.edgeY(bounds, bottomLabelYRatio, bounds.top);
        centerX = EdgeCalculator.edgeX(bounds, centerXRatio, bounds.left);
        centerY = EdgeCalculator.edgeY(bounds, centerYRatio, bounds.top);
        titleX = EdgeCalculator.edgeX(bounds, titleXRatio, bounds.left);
        titleY = EdgeCalculator.edgeY(bounds, titleYRatio, bounds.top);
        subtitleX = EdgeCalculator.edgeX(bounds, subtitleXRatio, bounds.left);
        subtitleY = EdgeCalculator.edgeY(bounds, subtitleYRatio, bounds.top);

        // Runs last so that the icon, body and shadow geometry follow the same bounds.
        layoutTexts();

    }

    /**
     * Takes the non-debug path with force set, so drawFrame goes straight on to layout selection.
     */
    public void draw(boolean ambient, float[] textColor, float[] overlayColor, float[] iconColor) {
        drawFrame(ambient, false, textColor, overlayColor, iconColor, true);
    }

    /**
     * A non-null icon reruns layoutTexts but not layoutRects; a null icon only clears
     * hasPrimaryIcon, and the old image is then skipped by every draw path.
     */
    public TileLayout setIcon(Icon icon, Context context) {

        if (icon != null) {
            primaryShadow.setIcon(icon, context);
            hasPrimaryIcon = true;
            layoutTexts();

        } else hasPrimaryIcon = false;
        return this;
    }

    /**
     * toUpperCase() uses the default locale here as well.
     */
    public TileLayout setSubtitle(String subtitle) {
        subtitleSprite.setText(allCaps ? subtitle.toUpperCase() : subtitle);
        return this;
    }

    /**
     * Before bounds are set its width and height are zero, so every size computed here is zero.
     */
    public void layoutTexts() {
        iconX = EdgeCalculator.edgeX(bounds, iconXRatio, bounds.left);
        iconY = EdgeCalculator.edgeY(bounds, iconYRatio, bounds.top);
        // Sizes are four times the ratio share, e.g. a 200 wide bounds with 0.35 gives an icon 200
        // × 0.35 × 4 = 280 wide.
        iconWidth = bounds.width() * iconWidthRatio * 4f;
        iconHeight = bounds.height() * iconHeightRatio * 4f;
        bodyX = EdgeCalculator.edgeX(bounds, bodyXRatio, bounds.left);
        bodyY = EdgeCalculator.edgeY(bounds, bodyYRatio, bounds.top);
        // With 200 by 200 bounds and 0.6 the body is 480 by 480.
        bodyWidth = bounds.width() * bodyWidthRatio * 4f;
        bodyHeight = bounds.height() * bodyHeightRatio * 4f;
        primaryShadowX = EdgeCalculator.edgeX(bounds, primaryShadowXRatio, bounds.left);
        primaryShadowY = EdgeCalculator.edgeY(bounds, primaryShadowYRatio, bounds.top);
        // With 200 by 200 bounds the shadow is 0.6875 × 200 × 4 = 550 wide and 0.275 × 200 × 4 =
        // 220 high.
        primaryShadowWidth = bounds.width() * primaryShadowWidthRatio * 4f;
        primaryShadowHeight = bounds.height() * primaryShadowHeightRatio * 4f;
    }

}
