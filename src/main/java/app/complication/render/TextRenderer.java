/*
 * Lays out a complication's text inside textBounds: an optional prefix joined to the main text by
 * a separator, spread over two TextSprite lines around an optional icon. The text setters and
 * setSecondaryIcon store their input, then run computeLayout followed by applyAlignment.
 * computeLayout turns the bounds into a width, height, padding, icon position and anchor points
 * for the current alignment. applyAlignment derives the two line widths and splits combinedText
 * between the sprites. setTextLayout draws the primary line at a given point. The font size comes
 * from a fixed ratio of RenderDefaults.defaultSizeX.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;

import app.complication.ComplicationImages;
import app.inject.AppComponent;
import app.gl.Colors;
import app.gl.MatrixHolder;
import app.gl.Model;
import app.gl.RenderDefaults;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.shader.ColorProgram;
import app.common.util.geometry.EdgeCalculator;
import app.core.AppContext;

public class TextRenderer {
    public static final String TAG = "d";
    public static final MatrixHolder layoutHelper = new MatrixHolder();

    public RectF textBounds = new RectF();
    public String mainText = "";
    public String prefixText = "";
    /**
     * combinedText is the string that is actually laid out; both text setters rebuild it.
     */
    public String combinedText = "";
    public String separator = ": ";
    public boolean uppercasePrefix = false;
    public boolean uppercaseMain = false;
    public TextAlignment alignment = TextAlignment.LEFT;
    public TextSprite primaryLayout;
    public ColorProgram config;
    public TextSprite.Alignment primaryAnchor;
    public Model primaryIconHandle = null;
    public TextSprite secondaryLayout;
    public TextSprite.Alignment secondaryAnchor;
    public Model secondaryIconHandle = null;
    public float lineSpacing;
    public float lineOffset;
    public float iconScale;
    public float startXFraction = 0.5f;
    public float endXFraction = 0.475f;
    public float centerXFraction = 0.5f;
    public float endYFraction = 0.525f;
    public float bottomFraction = 0.5f;
    public float centerYFraction = 0.5f;
    public float iconXFraction = 0.5f;
    public float iconYFraction = 0.5f;
    public float primaryOffsetX = 0f;
    public float primaryOffsetY = 0f;
    public float secondaryOffsetX = 0f;
    public float secondaryOffsetY = 0f;
    /**
     * iconType holds the role of the last non-null secondary icon. Role 1 makes computeLayout use
     * the primary offsets, and any other value uses the secondary offsets.
     */
    public int iconType = 1;
    public TextSprite.Alignment upperLeftAnchor = TextSprite.Alignment.UpperLeft;
    public TextSprite.Alignment lowerLeftAnchor = TextSprite.Alignment.LowerLeft;
    public TextSprite.Alignment centerYLeftAnchor = TextSprite.Alignment.CenterYLeft;
    public TextSprite.Alignment centerXYAnchor = TextSprite.Alignment.CenterXY;
    public TextSprite.Alignment centerXBottomAnchor = TextSprite.Alignment.CenterXBottom;
    public TextSprite.Alignment centerXTopAnchor = TextSprite.Alignment.CenterXTop;
    public float textHeight = 0f;
    public float textWidth = 0f;
    public float primaryLineWidth = 0f;
    public float secondaryLineWidth = 0f;
    public float widthScale = 1f;
    public float heightScale = 1f;
    public float layoutX = 0f;
    public float layoutY = 0f;
    public float secondaryIconWidth = 0f;
    public float secondaryIconHeight = 0f;
    public float rightEdgeX = 0f;
    public float rightEdgeY = 0f;
    public float leftEdgeX = 0f;
    public float leftEdgeY = 0f;
    public float centerX = 0f;
    public float centerY = 0f;
    public float paddingFraction = 0.05f;
    public float paddingPx = 0f;
    public float[] defaultPaddings = ColorProgram.DEFAULT_PADDINGS;
    public boolean hasIcon;
    public int baseFontSize = 12;
    /**
     * This is computed once from the starting baseFontSize of 12, giving 12 / 320 = 0.0375.
     * Changing baseFontSize later does not update it.
     */
    public float fontSizeRatio = baseFontSize / 320f;
    public String primaryTextCache = "";
    public String secondaryTextCache = "";
    public float bottomPadding;
    public float topPadding;
    public float currentTextX = 0f;
    public float currentTextY = 0f;
    public TextSprite.Alignment currentTextAlign = TextSprite.Alignment.CenterXY;
    public float currentTitleX = 0f;
    public float currentTitleY = 0f;
    public TextSprite.Alignment currentTitleAlign = TextSprite.Alignment.CenterXY;
    public float iconOffset = 0f;
    public float[] iconTint = Colors.WHITE;

    /**
     * AppContext.appComponent must already hold an AppComponent. Injection fills config, and both
     * sprites start at the same font size.
     */
    public TextRenderer() {
        AppComponent component = (AppComponent) AppContext.appComponent;
        component.textRendererInjector.injectMembers(this);

        alignment = TextAlignment.LEFT;

        primaryLayout = new TextSprite(getFontSize());
        secondaryLayout = new TextSprite(getFontSize());
    }

    /**
     * Position and anchor are set on the primary sprite before draw, so draw uses them; the
     * secondary sprite is not drawn here.
     */
    public void setTextLayout(float[] matrix, float x, float y, TextSprite.Alignment anchor) {

        primaryLayout.positionX = x;
        primaryLayout.positionY = y;
        primaryLayout.anchor = anchor;
        primaryLayout.draw(matrix);
    }

    /**
     * Both sprites are emptied first, so a layout that fills only one of them leaves the other
     * blank.
     */
    public void applyAlignment() {
        primaryLayout.setText("");
        secondaryLayout.setText("");

        if ((alignment.equals(TextAlignment.LEFT) || alignment.equals(TextAlignment.RIGHT)) && secondaryIconHandle != null) {
            primaryLineWidth = textWidth - secondaryIconWidth;
        } else {
            primaryLineWidth = textWidth;
        }

        // Three paddings come off the line width. For example, textWidth 2.0 gives paddingPx 0.1,
        // and with a 0.5-wide icon on LEFT the width is 2.0 - 0.5 - 0.3 = 1.2 before scaling.
        primaryLineWidth -= paddingPx * 3.0f;
        // Both lines start from the same width; then widthScale scales the primary line and
        // heightScale the secondary line.
        secondaryLineWidth = (float) primaryLineWidth;
        primaryLineWidth *= widthScale;
        secondaryLineWidth *= heightScale;

        // Ordinals follow TextAlignment: 0 CUSTOM, 1 NONE, 2 LEFT, 3 RIGHT, 4 BOTTOM, 5 TOP. Every
        // case uses layoutText's two-line split except BOTTOM and TOP when there is a secondary
        // icon.
        switch (alignment.ordinal()) {
            case 0:
            case 1: {
                String tag = TAG;

                layoutText();

                break;
            }

            case 2: {
                String tag2 = TAG;

                layoutText();

                break;
            }

            case 3: {
                String tag3 = TAG;

                layoutText();

                break;
            }

            case 4: {
                String tag4 = TAG;

                // For BOTTOM with an icon, the whole text goes into the primary sprite alone,
                // wrapped to the primary width with the flag true.
                if (secondaryIconHandle != null)
                {
                    primaryLayout.setText(combinedText);
                    primaryLayout.wrapText(primaryLineWidth * RenderDefaults.defaultScaleX, true);
                }
                else
                {
                    layoutText();
                }

                break;
            }

            case 5: {
                String tag5 = TAG;

                // For TOP with an icon, the whole text goes into the secondary sprite alone,
                // wrapped to the secondary width, and the primary sprite stays empty.
                if (secondaryIconHandle != null)
                {
                    secondaryLayout.setText(combinedText);
                    secondaryLayout.wrapText(secondaryLineWidth * RenderDefaults.defaultScaleX, true);
                }
                else
                {
                    layoutText();
                }

                break;
            }

            default: {
                String tag6 = TAG;

                layoutText();
            }
        }
    }

    /**
     * This must run before applyAlignment, which reads the textWidth, paddingPx and
     * secondaryIconWidth set here.
     */
    public void computeLayout() {
        textHeight = ComplicationImages.mapToSignedRangeInverse(textBounds.top) - ComplicationImages.mapToSignedRangeInverse(textBounds.bottom);
        textWidth = ComplicationImages.mapToSignedRange(textBounds.right) - ComplicationImages.mapToSignedRange(textBounds.left);

        if (!this.alignment.equals(TextAlignment.NONE) && secondaryIconHandle != null) {
            // The icon is sized from the shorter side of textBounds times iconScale; bounds of
            // 300×100 with iconScale 0.8 give 80. Without a secondary icon, or with NONE, the icon
            // sizes keep their previous values.
            float bounds = (textBounds.width() < textBounds.height() ? textBounds.width() : textBounds.height()) * iconScale;

            secondaryIconWidth = ComplicationImages.getScaledWidth(secondaryIconHandle, bounds);
            secondaryIconHeight = ComplicationImages.getScaledHeight(secondaryIconHandle, bounds);
        }

        paddingPx = textWidth * paddingFraction;
        // This local iconOffset is 0, so the terms below that add it change nothing.
        float iconOffset = 0f;

        // This is the icon width as a share of the text width; 0.5 over 2.0 gives 0.25. A
        // textWidth of 0 makes it infinite or NaN.
        float iconRelative = secondaryIconWidth / this.textWidth;

        switch (alignment.ordinal()) {
            case 0:
            case 1: // CUSTOM, NONE
            {
                break;
            }

            case 2: // LEFT
            {
                // For LEFT with iconRelative 0.25 and paddingFraction 0.05, the icon centre sits
                // at 0.125 + 0.05 = 0.175 of the width, and the text anchors at 0.30, just past
                // the icon.
                iconXFraction = (iconRelative / 2.0f) + iconOffset + paddingFraction;
                iconYFraction = 0.5f;

                if (secondaryIconHandle != null) {
                    startXFraction = iconOffset + iconRelative + paddingFraction;
                    centerXFraction = iconOffset + iconRelative + paddingFraction;
                    bottomFraction = iconOffset + iconRelative + paddingFraction;
                } else {
                    startXFraction = 0.5f;
                    centerXFraction = 0.5f;
                    bottomFraction = 0.5f;
                }

                break;
            }

            case 3: // RIGHT
            {
                // RIGHT mirrors LEFT: with the same numbers the icon centre is at 1 - 0.125 - 0.05
                // = 0.825, and the text anchors start at the left padding of 0.05.
                iconXFraction = 1 - (iconRelative / 2.0f) - paddingFraction;
                iconYFraction = 0.5f;

                if (secondaryIconHandle == null) {
                    startXFraction = 0.5f;
                    centerXFraction = 0.5f;
                    bottomFraction = 0.5f;
                } else {
                    startXFraction = paddingFraction + iconOffset;
                    centerXFraction = paddingFraction + iconOffset;
                    bottomFraction = paddingFraction + iconOffset;
                }

                break;
            }

            case 4: // BOTTOM
            {
                // BOTTOM and TOP move only the icon, to 0.7 or 0.3 of the height; the text anchor
                // fractions keep the values they already had.
                iconXFraction = 0.5f;
                iconYFraction = 0.7f;

                break;
            }

            case 5: // TOP
            {
                iconXFraction = 0.5f;
                iconYFraction = 0.3f;

                break;
            }
        }

        float xOffset = iconType == 1 ? primaryOffsetX : secondaryOffsetX;
        float yOffset = iconType == 1 ? primaryOffsetY : secondaryOffsetY;

        float xBase = ComplicationImages.mapToSignedRange(this.textBounds.left);
        // The icon's x is its fraction of the width plus the mapped left edge plus the offset. Its
        // y is measured downward from the mapped top edge.
        layoutX = iconXFraction * this.textWidth + xBase + xOffset;
        layoutY = ComplicationImages.mapToSignedRangeInverse(this.textBounds.top) - iconYFraction * this.textHeight + yOffset;

        // Each anchor point pairs an x fraction with a y fraction of textBounds; the left point,
        // for example, uses startXFraction with endXFraction.
        leftEdgeX = EdgeCalculator.edgeX(this.textBounds, this.startXFraction, textBounds.left);
        leftEdgeY = EdgeCalculator.edgeY(this.textBounds, this.endXFraction, textBounds.top);

        rightEdgeX = EdgeCalculator.edgeX(this.textBounds, this.centerXFraction, textBounds.left);
        rightEdgeY = EdgeCalculator.edgeY(this.textBounds, this.endYFraction, textBounds.top);

        centerX = EdgeCalculator.edgeX(this.textBounds, this.bottomFraction, textBounds.left);
        centerY = EdgeCalculator.edgeY(this.textBounds, this.centerYFraction, textBounds.top);

    }

    /**
     * wrapText returns the part of the text that does not fit the primary width. Only a non-empty
     * remainder is set on the secondary sprite, so a short text leaves that sprite empty.
     */
    public void layoutText() {
        primaryLayout.setText(combinedText);
        // Line widths are multiplied by RenderDefaults.defaultScaleX before wrapping.
        float maxLineWidthPx = primaryLineWidth * RenderDefaults.defaultScaleX;
        String remainder = primaryLayout.wrapText(maxLineWidthPx, false);

        if (remainder.length() > 0) {
            secondaryLayout.setText(remainder);

            maxLineWidthPx = secondaryLineWidth * RenderDefaults.defaultScaleX;
            secondaryLayout.wrapText(maxLineWidthPx, true);
        }
    }

    public int getFontSize() {
        // With defaultSizeX 320, the size is floor(0.0375 × 320) = 12.
        return (int) Math.floor(fontSizeRatio * RenderDefaults.defaultSizeX);
    }


    /**
     * Replaces primaryIconHandle after releasing the old one. Unlike setSecondaryIcon, it does not
     * rerun the layout.
     */
    public void setIconOfType(Icon icon, int role, Context loadContext) {
        Model.release(primaryIconHandle);
        primaryIconHandle = null;

        if (icon != null) {
            // Role 1 builds the texture through toCircle and takes iconScale from the alignment's
            // horizontal fraction; any other role uses ComplicationImages.fromIcon and the
            // vertical fraction.
            if (role == 1) {
                iconScale = alignment.horizontalFraction;
                primaryIconHandle = TextureFactory.fromBitmap(ComplicationImages.toCircle(
                        ComplicationImages.toBitmap(icon.loadDrawable(loadContext))));
            } else {
                iconScale = alignment.verticalFraction;
                primaryIconHandle = ComplicationImages.fromIcon(icon, loadContext);
            }

            hasIcon = true;
        }
    }

    /**
     * The switches in this class read these ordinals, so reordering the constants changes the
     * layout. The fractions become iconScale: LEFT and RIGHT give 0.8 for role 1 and 0.65
     * otherwise, BOTTOM and TOP give 0.35, and CUSTOM and NONE give 0.
     */
    public enum TextAlignment {
        CUSTOM(0f, 0f),
        NONE(0f, 0f),
        LEFT(0.8f, 0.65f),
        RIGHT(0.8f, 0.65f),
        BOTTOM(0.35f, 0.35f),
        TOP(0.35f, 0.35f);

        TextAlignment(float x, float y) {
            this.horizontalFraction = x;
            this.verticalFraction = y;
        }

        public float horizontalFraction;
        public float verticalFraction;
    }

    /**
     * Sets the primary icon with role -1, then clears hasIcon whenever the icon is non-null, so
     * hasIcon ends false after this call for any icon given.
     */
    public void setIcon(Icon icon, Context loadContext) {
        setIconOfType(icon, -1, loadContext);
        if (icon != null) {
            hasIcon = false;
        }
    }

    public void setMainText(String text) {
        if (uppercaseMain) {
            text = text.toUpperCase();
        }

        // A changed text updates the cache and mainText. An unchanged text still rebuilds
        // combinedText and reruns the layout.
        if (!primaryTextCache.equals(text)) {
            primaryTextCache = text;
            mainText = primaryTextCache;
        }

        // The prefix "Temp" and main text "21°" give "Temp: 21°". An empty main text gives just
        // "Temp", and an empty or null prefix gives the main text alone.
        if (prefixText != null && !prefixText.isEmpty()) {
            if (mainText == null || mainText.isEmpty()) {
                combinedText = prefixText;
            } else {
                combinedText = prefixText + separator + mainText;
            }
        } else {
            combinedText = mainText;
        }

        computeLayout();
        applyAlignment();
    }


    /**
     * A null icon releases the old handle and skips the layout pass, so positions from the last
     * layout remain until a text setter runs.
     */
    public void setSecondaryIcon(Icon secondaryIcon, int role, Context loadContext) {
        Model.release(secondaryIconHandle);
        secondaryIconHandle = null;
        if (secondaryIcon != null) {
            if (role == 1) {
                iconScale = alignment.horizontalFraction;
                secondaryIconHandle = TextureFactory.fromBitmap(ComplicationImages.toCircle(
                        ComplicationImages.toBitmap(secondaryIcon.loadDrawable(loadContext))));
            } else {
                iconScale = alignment.verticalFraction;
                secondaryIconHandle = ComplicationImages.fromIcon(secondaryIcon, loadContext);
            }

            // The role is stored so computeLayout picks the matching offsets.
            iconType = role;
            hasIcon = true;

            computeLayout();
            applyAlignment();
        }
    }

    /**
     * Mirrors setMainText for the prefix, using uppercasePrefix and its own cache.
     */
    public void setPrefixText(String text) {
        if (uppercasePrefix) {
            text = text.toUpperCase();
        }

        if (!secondaryTextCache.equals(text)) {
            secondaryTextCache = text;
            prefixText = secondaryTextCache;
        }

        if (prefixText != null && !prefixText.isEmpty()) {
            if (mainText == null || mainText.isEmpty()) {
                combinedText = prefixText;
            } else {
                combinedText = prefixText + separator + mainText;
            }
        } else {
            combinedText = mainText;
        }

        computeLayout();
        applyAlignment();
    }


}
