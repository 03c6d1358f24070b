/*
 * Renders one watch-face complication with OpenGL ES by picking a drawing panel for the
 * complication's type. setComplicationData stores the data and its type, then pushes text, icons,
 * progress or an image into the matching panel. draw runs every frame: about once per second it
 * re-resolves short and long text and resets any panel whose strings changed, then draws the panel
 * for the stored type. The constructor lays out all five panels for the same bounds, so a change
 * of type needs no new layout. buildTapModel builds and immediately draws a tap-feedback mesh, and
 * needs createTapModel to have run first.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import app.complication.ComplicationImages;
import app.common.util.geometry.EdgeCalculator;
import app.gl.Colors;
import app.gl.MeshBuffers;
import app.gl.MeshGroup;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.Texture;
import app.shader.ColorProgram;
import app.shader.TexturedShaderProgram;
import app.watchface.CircleSprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Iterator;

public class ComplicationRenderer2 {
    public static final String TAG = ComplicationRenderer2.class.getSimpleName();
    /**
     * Latest data from setComplicationData. It is null until then, and while it is null draw never
     * re-reads text.
     */
    public ComplicationData complicationData;
    public Context context;
    /**
     * When true, a complication with no text shows "--" instead of an empty title, both in
     * setComplicationData and in draw's short-text path.
     */
    public boolean showDashes = true;
    public boolean enabled = true;
    /**
     * Selects the branch in draw. TYPE_NOT_CONFIGURED, the value at start and after null data,
     * falls to draw's default case, which draws nothing.
     */
    public int complicationType = ComplicationData.TYPE_NOT_CONFIGURED;
    /**
     * Copied from the constructor argument by value, like drawBounds below, so the caller's RectF
     * can change later without moving the complication.
     */
    public RectF bounds = new RectF();
    public RectF drawBounds = new RectF();
    public CircleSprite tapModel;
    /**
     * RGBA arrays of four floats, passed straight to glUniform4fv. The setters store them by
     * reference, so the caller can change them in place between frames.
     */
    public float[] iconColor = Colors.WHITE;
    public float[] textColor = Colors.WHITE;
    public float[] overlayColor = Colors.WHITE;
    public float scale = 1f;
    /**
     * Time of the last text refresh in draw. Starting at 0 makes the first draw with data refresh
     * at once.
     */
    public long lastUpdateMillis = 0;
    /**
     * Last strings pushed to a panel. The short, long and ranged paths share them, so they only
     * stop repeated setTitle or setSubtitle calls for the same value.
     */
    public String lastText = "";
    public String lastTitle = "";
    /**
     * One panel per type: short text and no data use primaryText, icon uses imagePanel, ranged
     * value uses gaugePanel, long text uses longTextPanel, and the small and large image types use
     * the last two.
     */
    public TileLayout primaryText = new TileLayout();
    public IconLayoutState imagePanel = new IconLayoutState();
    public ProgressRing gaugePanel = new ProgressRing();

    public TextRenderer longTextPanel = new TextRenderer();
    public TileIcon smallImagePanel = new TileIcon();
    public app.complication.render.ComplicationRenderer largeImagePanel = new app.complication.render.ComplicationRenderer();
    /**
     * Gives every panel the same bounds up front, so whichever type arrives later is already laid
     * out.
     */
    public ComplicationRenderer2(Context ctx, RectF bounds) {
        context = ctx;
        this.bounds.set(bounds);
        // primaryText takes the bounds with no equality check. Each panel after it is laid out
        // again only when its stored bounds differ from the new ones.
        primaryText.setBounds(bounds);
        ProgressRing ring = gaugePanel;
        if (!ring.bounds.equals(bounds)) {
            ring.bounds.set(bounds);
            // The label is centred in the ring bounds and scaled by ringScale. For 100 × 100
            // bounds and a ringScale of 0.6, the label is 60 × 60.
            RectF labelBounds = ComplicationImages.makeRect(ring.bounds.centerX(), ring.bounds.centerY(),
                    ring.bounds.width() * ring.ringScale, ring.bounds.height() * ring.ringScale);
            ring.layout.setBounds(labelBounds);
            // The ring's draw offset comes from EdgeCalculator applied to its centre fraction and
            // its left or top edge. draw then translates the ring model by these offsets.
            ring.offsetX = EdgeCalculator.edgeX(ring.bounds, ring.centerX, ring.bounds.left);
            ring.offsetY = EdgeCalculator.edgeY(ring.bounds, ring.centerY, ring.bounds.top);
            // For a width of 100 and a radius of 0.25, the ring is scaled by 100 × 0.25 × 4 =
            // 100.
            ring.scale = ring.bounds.width() * ring.radius * 4.0f;
        }
        IconLayoutState icons = imagePanel;
        if (!icons.bounds.equals(bounds)) {
            icons.bounds.set(bounds);
            // Each panel recomputes its own layout only after its bounds are updated, so the order
            // inside each block matters.
            icons.updateLayout();
        }
        TextRenderer text = longTextPanel;
        if (!text.textBounds.equals(bounds)) {
            text.textBounds.set(bounds);
            // computeLayout runs before applyAlignment so that the alignment works on a fresh
            // layout.
            text.computeLayout();
            text.applyAlignment();
        }
        TileIcon smallImage = smallImagePanel;
        if (!smallImage.bounds.equals(bounds)) {
            smallImage.bounds.set(bounds);
            smallImage.layout();
        }
        app.complication.render.ComplicationRenderer largeImage = largeImagePanel;
        if (!largeImage.bounds.equals(bounds)) {
            largeImage.bounds.set(bounds);
            largeImage.updateLayout();
        }
        drawBounds.set(bounds);
        if (tapModel != null) {
            tapModel.bounds = bounds;
        }
    }

    /**
     * Draws without forcing a recalculation of the short-text frame.
     */
    public void draw(boolean isAmbient) {
        draw(isAmbient, false);
    }
    /**
     * Draws the panel for complicationType. Text is re-read at most about once per second, and
     * every frame draws with whatever text the panels last received.
     */
    public void draw(boolean isAmbientMode, boolean recalculate) {
        boolean isActive = false;
        String shortText = "";
        String shortTitle = "";
        String longText = "";
        String longTitle = "";
        long curMs = System.currentTimeMillis();
        // Throttle for text: with lastUpdateMillis at 10,000, a frame at 10,500 (500 ms) skips the
        // refresh and one at 11,000 (1,000 ms) runs it. While skipped, isActive stays false and
        // the strings stay empty, so no panel text is touched on that frame.
        if (curMs - lastUpdateMillis >= 990 && complicationData!=null) {
            lastUpdateMillis = curMs;
            shortText = getShortText(complicationData, curMs);
            shortTitle = getShortTitle(complicationData, curMs);
            longText = getLongTextString(complicationData, curMs);
            longTitle = getLongTitleString(complicationData,curMs);
            isActive = true;
        }
        switch (complicationType) {
            case ComplicationData.TYPE_SHORT_TEXT:
            case ComplicationData.TYPE_NO_PERMISSION:
                // Only refreshed frames can change text. The title or subtitle is reset when the
                // string changed or the panel reports dirty, and lastText or lastTitle is updated
                // to match.
                if (isActive) {
                    if (!shortText.equals(lastText) || (primaryText.dirty)) {
                        // "--" appears only when the data has no short text at all. Text that
                        // exists but resolves to an empty string is shown empty.
                        primaryText.setTitle(complicationData.getShortText() == null && showDashes ? "--" : shortText);
                        lastText = shortText;
                    }
                    if (!shortTitle.equals(lastTitle) || primaryText.dirty) {
                        primaryText.setSubtitle(shortTitle);
                        lastTitle = shortTitle;
                    }
                }
                // Runs every frame, refreshed or not, with the stored colours.
                primaryText.drawFrame(isAmbientMode, recalculate, textColor, overlayColor, iconColor, false);
                break;
            case ComplicationData.TYPE_LONG_TEXT: {
                if (isActive) {
                    // Long text compares only against lastText and lastTitle. Unlike the
                    // short-text path, there is no dirty flag here.
                    if (!longText.equals(lastText)) {
                        longTextPanel.setMainText(longText);
                        lastText = longText;
                    }
                    if (!longTitle.equals(lastTitle)) {
                        longTextPanel.setPrefixText(longTitle);
                        lastTitle = longTitle;
                    }
                }
                // Positions and anchors are written back to the panel's current fields. Any branch
                // below that sets only some of them leaves the rest as they were from earlier
                // frames.
                TextRenderer panel = longTextPanel;
                float[] drawnTextColor = textColor;
                float[] color = iconColor;
                // With no icon: with no title, the text is centred; with a title, the text takes
                // the left-edge point with a bottom anchor and the title the right-edge point with
                // a top anchor.
                if (panel.secondaryIconHandle == null && panel.secondaryLayout.isEmpty()) {
                    panel.currentTextX = panel.centerX;
                    panel.currentTextY = panel.centerY;
                    panel.currentTextAlign = panel.centerXYAnchor;
                } else if (panel.secondaryIconHandle == null && !panel.secondaryLayout.isEmpty()) {
                    panel.currentTextX = panel.leftEdgeX;
                    panel.currentTextY = panel.leftEdgeY;
                    panel.currentTextAlign = panel.centerXBottomAnchor;
                    panel.currentTitleX = panel.rightEdgeX;
                    panel.currentTitleY = panel.rightEdgeY;
                    panel.currentTitleAlign = panel.centerXTopAnchor;
                }
                // With an icon, placement follows the alignment ordinal. Ordinal 0 always uses the
                // two-point layout. Ordinal 1 centres when there is no title. Ordinal 3 and the
                // default, which covers 2 and anything above 5, shift x by iconOffset and anchor
                // left. Ordinal 4 moves only the text, and only when primaryLayout has content.
                // Ordinal 5 moves only the title.
                if (panel.secondaryIconHandle != null) {
                    // The text layout depends on where the icon is placed
                    int ordinal = panel.alignment.ordinal();
                    switch (ordinal) {
                        case 0:
                            panel.currentTextX = panel.leftEdgeX;
                            panel.currentTextY = panel.leftEdgeY;
                            panel.currentTextAlign = panel.centerXBottomAnchor;
                            panel.currentTitleX = panel.rightEdgeX;
                            panel.currentTitleY = panel.rightEdgeY;
                            panel.currentTitleAlign = panel.centerXTopAnchor;
                            break;
                        case 1:
                            if (panel.secondaryLayout.isEmpty()) {
                                panel.currentTextX = panel.centerX;
                                panel.currentTextY = panel.centerY;
                                panel.currentTextAlign = panel.centerXYAnchor;
                            } else {
                                panel.currentTextX = panel.leftEdgeX;
                                panel.currentTextY = panel.leftEdgeY;
                                panel.currentTextAlign = panel.centerXBottomAnchor;
                                panel.currentTitleX = panel.rightEdgeX;
                                panel.currentTitleY = panel.rightEdgeY;
                                panel.currentTitleAlign = panel.centerXTopAnchor;
                            }
                            break;
                        case 3:
                            if (panel.secondaryLayout.isEmpty()) {
                                panel.currentTextX = panel.centerX + panel.iconOffset;
                                panel.currentTextY = panel.centerY;
                                panel.currentTextAlign = panel.centerYLeftAnchor;
                            } else {
                                panel.currentTextX = panel.leftEdgeX + panel.iconOffset;
                                panel.currentTextY = panel.leftEdgeY;
                                panel.currentTextAlign = panel.lowerLeftAnchor;
                                panel.currentTitleX = panel.rightEdgeX + panel.iconOffset;
                                panel.currentTitleY = panel.rightEdgeY;
                                panel.currentTitleAlign = panel.upperLeftAnchor;
                            }
                            break;
                        case 4:
                            if (!panel.primaryLayout.isEmpty()) {
                                panel.currentTextX = panel.leftEdgeX;
                                panel.currentTextY = panel.leftEdgeY;
                                panel.currentTextAlign = panel.centerXBottomAnchor;
                            }
                            break;
                        case 5:
                            if (!panel.secondaryLayout.isEmpty()) {
                                panel.currentTitleX = panel.rightEdgeX;
                                panel.currentTitleY = panel.rightEdgeY;
                                panel.currentTitleAlign = panel.centerXTopAnchor;
                            }
                            break;
                        default:
                            if (panel.secondaryLayout.isEmpty()) {
                                // Default branch with no title: x is shifted past the icon but y
                                // stays centred. With leftEdgeX -0.4 and iconOffset 0.2, the text
                                // starts at -0.2.
                                panel.currentTextX = panel.leftEdgeX + panel.iconOffset;
                                panel.currentTextY = panel.centerY;
                                panel.currentTextAlign = panel.centerYLeftAnchor;
                            } else {
                                panel.currentTextX = panel.leftEdgeX + panel.iconOffset;
                                panel.currentTextY = panel.leftEdgeY;
                                panel.currentTextAlign = panel.lowerLeftAnchor;
                                panel.currentTitleX = panel.rightEdgeX + panel.iconOffset;
                                panel.currentTitleY = panel.rightEdgeY;
                                panel.currentTitleAlign = panel.upperLeftAnchor;
                            }
                            break;
                    }
                }
                // In ambient mode the text is drawn with Colors.WHITE in place of textColor.
                if (isAmbientMode) {
                    drawnTextColor = Colors.WHITE;
                }
                // The main text goes through setTextLayout in both branches. The title sprite is
                // drawn only when it has content, after its position and anchor are copied from
                // the current title fields.
                if (panel.secondaryLayout.isEmpty()) {
                    panel.setTextLayout(drawnTextColor, panel.currentTextX, panel.currentTextY, panel.currentTextAlign);
                } else {
                    panel.setTextLayout(drawnTextColor, panel.currentTextX, panel.currentTextY, panel.currentTextAlign);
                    TextSprite title = panel.secondaryLayout;
                    title.positionX = panel.currentTitleX;
                    title.positionY = panel.currentTitleY;
                    title.anchor = panel.currentTitleAlign;
                    title.draw(drawnTextColor);
                }
                // The icon is drawn only when a secondary icon exists and the alignment is not
                // NONE. In ambient mode it switches to primaryIconHandle in white. Otherwise it
                // uses iconTint when hasIcon is set and iconColor when it is not.
                if (panel.secondaryIconHandle != null && !panel.alignment.equals(TextRenderer.TextAlignment.NONE)) {
                    Model iconModel = isAmbientMode ? panel.primaryIconHandle : panel.secondaryIconHandle;
                    if (isAmbientMode) {
                        color = Colors.WHITE;
                    } else if (panel.hasIcon) {
                        color = panel.iconTint;
                    }
                    // primaryIconHandle can be null in ambient mode when no burn-in protection
                    // icon was given, and then no icon is drawn.
                    if (iconModel != null) {
                        // The static layoutHelper matrices are shared by every TextRenderer, so the
                        // model matrix is rebuilt from identity on each draw. translateM followed
                        // by scaleM gives translate × scale. The icon is therefore scaled about
                        // its own origin before being moved to layoutX, layoutY, and the offset itself
                        // is not scaled.
                        Matrix.setIdentityM(TextRenderer.layoutHelper.modelMatrix, 0);
                        Matrix.translateM(TextRenderer.layoutHelper.modelMatrix, 0, panel.layoutX, panel.layoutY, 0.0f);
                        Matrix.scaleM(TextRenderer.layoutHelper.modelMatrix, 0, panel.secondaryIconWidth, panel.secondaryIconHeight, 1.0f);
                        Matrix.multiplyMM(TextRenderer.layoutHelper.mvpMatrix, 0, TextRenderer.layoutHelper.projectionMatrix, 0, TextRenderer.layoutHelper.modelMatrix, 0);
                        panel.config.draw(iconModel, TextRenderer.layoutHelper.mvpMatrix, color);
                    }
                }
                break;
            }
            case ComplicationData.TYPE_RANGED_VALUE: {
                if (isActive) {
                    // The gauge label reuses primaryText.dirty as its refresh trigger, even though
                    // the text goes to gaugePanel.layout.
                    if (!shortText.equals(lastText) || primaryText.dirty) {
                        // With showPercentage set, the label title is left as gaugePanel sets it.
                        // lastText is still updated so that the comparison keeps working.
                        if (!gaugePanel.showPercentage) {
                            gaugePanel.layout.setTitle(shortText);
                        }
                        lastText = shortText;
                    }
                    if (!shortTitle.equals(lastTitle) || primaryText.dirty) {
                        gaugePanel.layout.setSubtitle(shortTitle);
                        lastTitle = shortTitle;
                    }
                }
                ProgressRing ring = gaugePanel;
                if (ring.visible) {
                    // Same build order as the icon: the ring is moved to offsetX, offsetY and
                    // scaled uniformly by scale.
                    Matrix.setIdentityM(ProgressRing.matrixHolder.modelMatrix, 0);
                    Matrix.translateM(ProgressRing.matrixHolder.modelMatrix, 0, ring.offsetX, ring.offsetY, 0.0f);
                    float size = ring.scale;
                    Matrix.scaleM(ProgressRing.matrixHolder.modelMatrix, 0, size, size, 1.0f);
                    Matrix.multiplyMM(ProgressRing.matrixHolder.mvpMatrix, 0, ProgressRing.matrixHolder.projectionMatrix, 0, ProgressRing.matrixHolder.modelMatrix, 0);
                    // backgroundBehind picks the layering: the background is drawn before the ring
                    // (underneath) or after it (on top), at the end of this block. In ambient mode
                    // it is drawn white.
                    if (ring.backgroundBehind) {
                        Model background = ring.backgroundModel;
                        if (background != null) {
                            ring.colorProgram.draw(background, ProgressRing.matrixHolder.mvpMatrix, isAmbientMode ? Colors.WHITE : ring.emptyColor);
                        }
                    }
                    Model ringModel = ring.progressModel;
                    // The textured path needs both the ring model and its texture. If either is
                    // missing, the ring is drawn as an arc by progressRenderer instead.
                    if (ringModel != null && ring.texture != null) {
                        if (!isAmbientMode) {
                            float[] track = ring.trackColor;
                            // The track is drawn only in interactive mode and only when its alpha,
                            // index 3, is non-zero. A fully transparent track colour skips the
                            // draw call entirely.
                            if (track[3] != 0.0f) {
                                ring.colorProgram.draw(ringModel, ProgressRing.matrixHolder.mvpMatrix, track);
                            }
                        }
                        // Progress is drawn in interactive mode, and in ambient mode only when
                        // drawInAmbient is set. A progress of 0 or less draws nothing.
                        if (ring.drawInAmbient || !isAmbientMode) {
                            float progress = ring.progress;
                            if (progress > 0.0f) {
                                TexturedShaderProgram shader = ring.texturedProgram;
                                Model model = ring.progressModel;
                                Texture ringTexture = ring.texture;
                                float[] mvp = ProgressRing.matrixHolder.mvpMatrix;
                                float[] startColor = isAmbientMode ? Colors.WHITE : ring.progressColor;
                                float[] endColor = isAmbientMode ? Colors.WHITE : ring.highlightColor;
                                // The shader reads the ring texture from unit 0 and a mask from
                                // unit 1. progress and the two end colours go in as uniforms, so
                                // the shader decides how much of the ring is filled.
                                GLES20.glUseProgram(shader.id);
                                GLES20.glUniformMatrix4fv(shader.mvpHandle, 1, false, mvp, 0);
                                GLES20.glUniform1i(shader.textureHandle, 0);
                                GLES20.glUniform1i(shader.maskTextureHandle, 1);
                                GLES20.glUniform1f(shader.progressHandle, progress);
                                GLES20.glUniform4fv(shader.colorHandle, 1, startColor, 0);
                                GLES20.glUniform4fv(shader.endColorHandle, 1, endColor, 0);
                                // Each mesh part of every group is drawn as its own triangle list,
                                // with its own position and UV buffers.
                                Iterator<MeshGroup> iterator = model.groups.iterator();
                                while (iterator.hasNext()) {
                                    for (MeshBuffers part : iterator.next().meshes) {
                                        GLES20.glEnableVertexAttribArray(shader.positionHandle);
                                        // A stride of 12 bytes is three floats per position and 8
                                        // bytes is two floats per UV, so the buffers must be
                                        // tightly packed in that layout.
                                        GLES20.glVertexAttribPointer(shader.positionHandle, 3, GLES20.GL_FLOAT, false, 12, part.vertices);
                                        GLES20.glEnableVertexAttribArray(shader.texCoordHandle);
                                        GLES20.glVertexAttribPointer(shader.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, part.uvs);
                                        // The part's diffuse map goes to unit 1 as the mask, and
                                        // then unit 0 is made active and the ring texture bound.
                                        // This order leaves unit 0 active for the draw. A part
                                        // with no diffuse map keeps whatever texture unit 1 held
                                        // before.
                                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                                        Texture partTexture = part.textures.diffuseMap;
                                        if (partTexture != null) {
                                            partTexture.bind();
                                        }
                                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                        ringTexture.bind();
                                        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
                                    }
                                }
                            }
                        }
                    } else {
                        if (!isAmbientMode) {
                            float[] track = ring.trackColor;
                            if (track[3] != 0.0f) {
                                // Fallback arc: the track is drawn as a full sweep (fraction 1.0)
                                // with trackColor as both colours, and then the progress arc is
                                // drawn over it with the real fraction.
                                ring.progressRenderer.draw(ring.defaultModel, ProgressRing.matrixHolder.mvpMatrix, ring.startAngle, ring.endAngle,
                                        ring.sweepAngle, 1.0f, track, track, ring.startWidth, ring.radius, ring.fillEnabled);
                            }
                        }
                        if (ring.drawInAmbient || !isAmbientMode) {
                            float progress = ring.progress;
                            if (progress > 0.0f) {
                                ring.progressRenderer.draw(ring.defaultModel, ProgressRing.matrixHolder.mvpMatrix, ring.startAngle, ring.endAngle,
                                        ring.sweepAngle, progress, isAmbientMode ? Colors.WHITE : ring.progressColor,
                                        isAmbientMode ? Colors.WHITE : ring.highlightColor, ring.startWidth, ring.radius, ring.fillEnabled);
                            }
                        }
                    }
                    if (!ring.backgroundBehind) {
                        Model background = ring.backgroundModel;
                        if (background != null) {
                            ring.colorProgram.draw(background, ProgressRing.matrixHolder.mvpMatrix, isAmbientMode ? Colors.WHITE : ring.emptyColor);
                        }
                    }
                }
                // The label is drawn whether or not the ring itself is visible.
                if (ring.showLabel) {
                    ring.layout.draw(isAmbientMode, textColor, overlayColor, iconColor);
                }
                break;
            }
            case ComplicationData.TYPE_ICON: {
                IconLayoutState panel = imagePanel;
                float[] color = iconColor;
                // In interactive mode the active icon is drawn tinted with iconColor. Otherwise
                // the normal (burn-in protection) icon is drawn without a colour. In ambient mode
                // with no normal icon, nothing appears.
                if (panel.hasActiveIcon && !isAmbientMode) {
                    panel.activeIcon.draw(panel.offsetX, panel.offsetY, panel.iconWidth, panel.iconHeight, color);
                } else if (panel.hasNormalIcon) {
                    panel.normalIcon.draw(panel.offsetX, panel.offsetY, panel.iconWidth, panel.iconHeight);
                }
                break;
            }
            case ComplicationData.TYPE_SMALL_IMAGE:
                smallImagePanel.draw(isAmbientMode);
                break;
            case ComplicationData.TYPE_LARGE_IMAGE: {
                app.complication.render.ComplicationRenderer panel = largeImagePanel;
                Model image = panel.bitmapHandle;
                if (image != null) {
                    // Same matrix build as the long-text icon, using the shared helper of the
                    // large-image panel class: translate to the offset, then scale to the icon
                    // size.
                    Matrix.setIdentityM(app.complication.render.ComplicationRenderer.sharedHelper.modelMatrix, 0);
                    Matrix.translateM(app.complication.render.ComplicationRenderer.sharedHelper.modelMatrix, 0, panel.offsetX, panel.offsetY, 0.0f);
                    Matrix.scaleM(app.complication.render.ComplicationRenderer.sharedHelper.modelMatrix, 0, panel.iconWidth, panel.iconHeight, 1.0f);
                    Matrix.multiplyMM(app.complication.render.ComplicationRenderer.sharedHelper.mvpMatrix, 0,
                            app.complication.render.ComplicationRenderer.sharedHelper.projectionMatrix, 0,
                            app.complication.render.ComplicationRenderer.sharedHelper.modelMatrix, 0);
                    // When the panel is dirty, the image goes through iconConfig with its
                    // colorFilter. Otherwise iconSource draws it without a filter.
                    if (panel.dirty) {
                        panel.iconConfig.draw(image, app.complication.render.ComplicationRenderer.sharedHelper.mvpMatrix, 1.0f, new float[][]{panel.colorFilter});
                    } else {
                        panel.iconSource.draw(image, app.complication.render.ComplicationRenderer.sharedHelper.mvpMatrix);
                    }
                }
                break;
            }
            case ComplicationData.TYPE_NO_DATA:
                // NO_DATA draws the short-text panel through the four-argument draw.
                primaryText.draw(isAmbientMode, textColor, overlayColor, iconColor);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the data and pushes it into the panel for its type. draw only refreshes text later,
     * so icons, progress and images change only here. curMs is the time used to resolve
     * time-dependent texts.
     */
    public void setComplicationData(ComplicationData data, long curMs) {
        complicationData = data;
        // Null data resets the type so that draw shows nothing. The panels keep their old content
        // until data of their type arrives again.
        if (data == null) {
            complicationType = ComplicationData.TYPE_NOT_CONFIGURED;
            return;
        }
        complicationType = data.getType();
        // Resolved for every type but read only by the short-text and ranged-value branches. Each
        // is cut to at most 7 characters.
        String shortText = getShortText(data, curMs);
        String shortTitle = getShortTitle(data, curMs);
        switch (complicationType) {
            case ComplicationData.TYPE_SHORT_TEXT:
            case ComplicationData.TYPE_NO_PERMISSION:
                if (data.getShortText() != null) {
                    primaryText.setTitle(shortText);
                } else if (showDashes) {
                    primaryText.setTitle("--");
                } else {
                    primaryText.setTitle("");
                }
                // The regular icon becomes the primary icon (drawn while interactive) and the
                // burn-in protection icon the secondary one (drawn in ambient). A missing icon is
                // cleared so that one from earlier data does not linger.
                if (data.getIcon() != null) {
                    primaryText.setIcon(data.getIcon(), context);
                    if (data.getBurnInProtectionIcon() != null) {
                        primaryText.setSecondaryIcon(data.getBurnInProtectionIcon(), context);
                    } else {
                        primaryText.setSecondaryIcon(null, null);
                    }
                } else {
                    primaryText.setIcon(null, null);
                    primaryText.setSecondaryIcon(null, null);
                }
                // The subtitle is always set, to "" when the data has no short title.
                primaryText.setSubtitle(shortTitle);
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                // Same dash rule as short text. A present long title becomes the prefix text, and
                // an absent one clears it to "".
                if (data.getLongText() != null) {
                    longTextPanel.setMainText(getLongTextString(data, curMs));
                } else if (showDashes) {
                    longTextPanel.setMainText("--");
                } else {
                    longTextPanel.setMainText("");
                }
                if (data.getLongTitle()!=null) {
                    longTextPanel.setPrefixText(getLongTitleString(data, curMs));
                } else {
                    longTextPanel.setPrefixText("");
                }
                // Icon priority for long text: a small image wins and keeps its image style, and
                // the icon-of-type slot is cleared. Next comes the regular icon as the secondary
                // icon with style -1, with the burn-in protection icon as the primary one. With
                // neither, both slots are cleared.
                if (data.getSmallImage() != null) {
                    longTextPanel.setSecondaryIcon(data.getSmallImage(), data.getImageStyle(), context);
                    longTextPanel.setIconOfType(null, -1, context);
                } else if (data.getIcon() != null) {
                    Icon icon = data.getIcon();
                    longTextPanel.setSecondaryIcon(icon, -1, context);
                    if (icon != null) {
                        longTextPanel.hasIcon = false;
                    }
                    if (data.getBurnInProtectionIcon() != null) {
                        longTextPanel.setIcon(data.getBurnInProtectionIcon(), context);
                    } else {
                        longTextPanel.setIcon(null, null);
                    }
                } else if (data.getSmallImage()==null) {
                    longTextPanel.setSecondaryIcon(null, -1, null);
                    longTextPanel.setIconOfType(null, -1, null);
                } else {
                    if (data.getIcon() == null) {
                        longTextPanel.setSecondaryIcon(null, -1, null);
                    }
                    if (data.getBurnInProtectionIcon() == null) {
                        longTextPanel.setIcon(null, null);
                    }
                }
                break;
            case ComplicationData.TYPE_RANGED_VALUE:
                // Value, minimum and maximum go to the ring together. Turning them into a progress
                // fraction is left to setProgress.
                gaugePanel.setProgress(data.getValue(), data.getMinValue(), data.getMaxValue());
                if (!gaugePanel.showPercentage) {
                    gaugePanel.layout.setTitle(shortText);
                }
                gaugePanel.layout.setSubtitle(shortTitle);
                if (data.getIcon() != null) {
                    gaugePanel.layout.setIcon(data.getIcon(), context);
                    if (data.getBurnInProtectionIcon() != null) {
                        gaugePanel.layout.setSecondaryIcon(data.getBurnInProtectionIcon(), context);
                    } else {
                        gaugePanel.layout.setSecondaryIcon(null, null);
                    }
                } else {
                    gaugePanel.layout.setIcon(null, null);
                    gaugePanel.layout.setSecondaryIcon(null, null);
                }
                break;
            case ComplicationData.TYPE_ICON:
                imagePanel.setActiveIcon(data.getIcon(), context);
                // The regular icon becomes the active icon (interactive) and the burn-in
                // protection icon the normal one. A missing icon clears both, so nothing from
                // earlier data lingers.
                if (data.getIcon() != null) {
                    imagePanel.setActiveIcon(data.getIcon(), context);
                    if (data.getBurnInProtectionIcon() != null) {
                        imagePanel.setNormalIcon(data.getBurnInProtectionIcon(), context);
                    } else {
                        imagePanel.setNormalIcon(null, null);
                    }
                } else {
                    imagePanel.setActiveIcon(null, null);
                    imagePanel.setNormalIcon(null, null);
                }
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                // Images whose drawable intrinsic area reaches 10,000,000 are not shown. A 4000 ×
                // 3000 image (12,000,000) is replaced by an empty icon. An image whose drawable
                // does not load measures 0 and passes.
                if (data.getSmallImage() != null && getIconArea(data.getSmallImage(), context) < 10_000_000) {
                    smallImagePanel.setIcon(data.getSmallImage(), data.getImageStyle(), context);
                } else {
                    smallImagePanel.setIcon(null, -1, context);
                }
                break;
            case ComplicationData.TYPE_LARGE_IMAGE:
                // Same 10,000,000-area limit as small images. An image over the limit or missing
                // clears the panel with a null icon.
                if (data.getLargeImage() != null && getIconArea(data.getLargeImage(), context) < 10_000_000) {
                    largeImagePanel.setIcon(data.getLargeImage(), context);
                } else {
                    largeImagePanel.setIcon(null, context);
                }
                break;
            case ComplicationData.TYPE_NO_DATA:
                // No data shows dashes or an empty title, clears the subtitle and secondary icon,
                // and leaves primaryText's main icon as it was.
                if (showDashes) {
                    primaryText.setTitle("--");
                } else {
                    primaryText.setTitle("");
                }
                primaryText.setSubtitle("");
                primaryText.setSecondaryIcon(null, null);
                break;
            default:
                String unhandledMessage = "Unhandled complication type in setComplicationData: " + complicationType;
                break;
        }

    }
    /**
     * Loads the drawable only to measure it. Returns width × height of its intrinsic size, or 0 when
     * loadDrawable returns null.
     */
    public final int getIconArea(Icon icon, Context context) {
        Drawable drawable = icon.loadDrawable(context);
        if (drawable != null) {
            // The product is taken in long, so 50,000 × 50,000 (2,500,000,000) does not wrap
            // around as an int would, and it is capped at Integer.MAX_VALUE. A drawable that
            // reports -1 for one side gives a negative area, which is below the limit.
            return (int) Math.min((long) drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight(), Integer.MAX_VALUE);
        }

        return 0;
    }



    /**
     * Resolves the long text at currentMs. Returns "" when the data has none or it resolves to
     * null.
     */
    public final String getLongTextString(ComplicationData data, long currentMs) {
        String longText = "";
        if (data.getLongText() != null) {
            longText = toNonNullString(ComplicationText.getText(context, data.getLongText(), currentMs));
        }
        return longText;
    }
    /**
     * Turns a resolved CharSequence into a String, mapping null to "" so that callers can compare
     * with equals safely.
     */
    public final String toNonNullString(CharSequence text) {
        return text != null ? text.toString() : "";
    }
    /**
     * Stored by reference. Later changes to the array show on the next draw.
     */
    public final void setTextColor(float[] textColor) {
        this.textColor = textColor;
    }
    /**
     * Same as getLongTextString, but for the long title.
     */
    public final String getLongTitleString(ComplicationData data, long currentMs) {
        String longTitle = "";
        if (data.getLongTitle()!=null) {
            longTitle = toNonNullString(ComplicationText.getText(context, data.getLongTitle(), currentMs));
        }
        return longTitle;
    }

    /**
     * Must be called before buildTapModel; otherwise buildTapModel only logs an error. The sprite
     * is built from the current bounds.
     */
    public void createTapModel() {
        tapModel = new CircleSprite(bounds);
    }
    /**
     * Stored by reference, like setTextColor.
     */
    public final void setOverlayColor(float[] overlay) { overlayColor = overlay; }

    /**
     * Resolves the short text at curMs and keeps at most 7 UTF-16 characters, so "Temperature"
     * becomes "Tempera". Returns "" when the data has none.
     */
    public String getShortText(ComplicationData data, long curMs) {
        String shortText;
        if (data.getShortText() != null) {
            shortText = toNonNullString(ComplicationText.getText(context, data.getShortText(), curMs));
            if (shortText.length() > 7) {
                shortText = shortText.substring(0, 7);
            }
        } else {
            shortText = "";
        }
        return shortText;
    }
    /**
     * The enabled flag is not read anywhere else here.
     */
    public final boolean isEnabled() {
        return enabled;
    }
    /**
     * Same resolution and 7-character limit as getShortText, applied to the short title.
     */
    public String getShortTitle(ComplicationData data, long curMs) {
        String shortTitle;
        if (data.getShortTitle() != null) {
            shortTitle = toNonNullString(ComplicationText.getText(context, data.getShortTitle(), curMs));
            if (shortTitle.length() > 7) {
                shortTitle = shortTitle.substring(0, 7);
            }
        } else {
            shortTitle = "";
        }
        return shortTitle;
    }
    /**
     * Builds a nine-quad mesh over tapModel's bounds and draws it straight away. The four corner
     * quads show the four quarters of the sprite texture, while the edge and centre quads sample
     * only the middle line at 0.5. The circle keeps its round corners when the bounds are not
     * square.
     */
    public void buildTapModel() {
        float[] color = Colors.WHITE_HALF;
        if (tapModel != null) {
            CircleSprite model = tapModel;
            // The radius is half the shorter side, so the corner squares fit both dimensions.
            float radius = model.bounds.width() > model.bounds.height() ? model.bounds.height() / 2f : model.bounds.width() / 2f;
            // The fill colour for the draw at the end of this method.
            float[] defaultColor = model.defaultColor;
            if (radius > model.bounds.width() || radius > model.bounds.height()) {
                radius = model.bounds.width() > model.bounds.height() ? model.bounds.height() / 2f : model.bounds.width() / 2f;
            }
            // Horizontal inset from each side to the centred 2r × 2r square. For 200 × 100 bounds,
            // r = 50, outerDistance = (200 − 100) / 2 = 50 and outerY = 0, so the middle row of
            // quads has zero height.
            float outerDistance = model.bounds.width() - radius*2f;
            outerDistance/=2;
            float outerY = model.bounds.height() - radius*2f;
            outerY/=2;
            // A 4x4 grid of points: outer edges plus the insets around the centred square
            float[] _tl = new float[2];
            // Outer edges are mapped with mapToSignedRange for x and mapToSignedRangeInverse for
            // y. The inset lines come from EdgeCalculator. Together these give four x values and
            // four y values, a 4 × 4 grid of points.
            _tl[0] = ComplicationImages.mapToSignedRange(model.bounds.left);
            _tl[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.top);

            float[] _outerTopLeft = new float[2];
            _outerTopLeft[0] = ComplicationImages.mapToSignedRange(model.bounds.left);
            _outerTopLeft[1] = EdgeCalculator.insetTopY(model.bounds, outerY);
            float[] _outerRightTopRight = new float[2];
            _outerRightTopRight[0] = EdgeCalculator.insetRightX(model.bounds, outerDistance);
            _outerRightTopRight[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.top);
            float[] _outerRightTopBottom = new float[2];
            _outerRightTopBottom[0] = EdgeCalculator.insetRightX(model.bounds, outerDistance);
            _outerRightTopBottom[1] = EdgeCalculator.insetTopY(model.bounds, outerY);
            float[] oaTR = new float[2];
            oaTR[0] = EdgeCalculator.insetLeftX(model.bounds, outerDistance);
            oaTR[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.top);
            float[] obTR = new float[2];
            obTR[0] = EdgeCalculator.insetLeftX(model.bounds, outerDistance);
            obTR[1] = EdgeCalculator.insetTopY(model.bounds, outerY);
            float[] _topRight = new float[2];
            _topRight[0] = ComplicationImages.mapToSignedRange(model.bounds.right);
            _topRight[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.top);
            float[] _upperRight = new float[2];
            _upperRight[0] = ComplicationImages.mapToSignedRange(model.bounds.right);
            _upperRight[1] = EdgeCalculator.insetTopY(model.bounds, outerY);
            float[] _lowerLeft = new float[2];
            _lowerLeft[0] = ComplicationImages.mapToSignedRange(model.bounds.left);
            _lowerLeft[1] = EdgeCalculator.insetBottomY(model.bounds, outerY);
            float[] _bottomLeft = new float[2];
            _bottomLeft[0] = ComplicationImages.mapToSignedRange(model.bounds.left);
            _bottomLeft[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.bottom);
            float[] _lowerInnerLeft = new float[2];
            _lowerInnerLeft[0] = EdgeCalculator.insetRightX(model.bounds, outerDistance);
            _lowerInnerLeft[1] = EdgeCalculator.insetBottomY(model.bounds, outerY);
            float[] _bottomInnerLeft = new float[2];
            _bottomInnerLeft[0] = EdgeCalculator.insetRightX(model.bounds, outerDistance);
            _bottomInnerLeft[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.bottom);
            float[] _lowerInnerRight = new float[2];
            _lowerInnerRight[0] = EdgeCalculator.insetLeftX(model.bounds, outerDistance);
            _lowerInnerRight[1] = EdgeCalculator.insetBottomY(model.bounds, outerY);
            float[] _bottomInnerRight = new float[2];
            _bottomInnerRight[0] = EdgeCalculator.insetLeftX(model.bounds, outerDistance);
            _bottomInnerRight[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.bottom);
            float[] _lowerRight = new float[2];
            _lowerRight[0] = ComplicationImages.mapToSignedRange(model.bounds.right);
            _lowerRight[1] = EdgeCalculator.insetBottomY(model.bounds, outerY);
            float[] _bottomRight = new float[2];
            _bottomRight[0] = ComplicationImages.mapToSignedRange(model.bounds.right);
            _bottomRight[1] = ComplicationImages.mapToSignedRangeInverse(model.bounds.bottom);

            // Each group of six points is one quad as two triangles, (a, b, c) and (d, c, b). Nine
            // quads make 54 vertices, or 108 floats.
            tapModel.vertices.addAll(Arrays.asList(_tl[0], _tl[1],
                    _outerTopLeft[0], _outerTopLeft[1],
                    _outerRightTopRight[0], _outerRightTopRight[1],
                    _outerRightTopBottom[0], _outerRightTopBottom[1],
                    _outerRightTopRight[0], _outerRightTopRight[1],
                    _outerTopLeft[0], _outerTopLeft[1],

                    _outerRightTopRight[0], _outerRightTopRight[1],
                    _outerRightTopBottom[0], _outerRightTopBottom[1],
                    oaTR[0], oaTR[1],
                    obTR[0], obTR[1],
                    oaTR[0], oaTR[1],
                    _outerRightTopBottom[0], _outerRightTopBottom[1],

                    oaTR[0], oaTR[1],
                    obTR[0], obTR[1],
                    _topRight[0], _topRight[1],
                    _upperRight[0], _upperRight[1],
                    _topRight[0], _topRight[1],
                    obTR[0], obTR[1],

                    _outerTopLeft[0], _outerTopLeft[1],
                    _lowerLeft[0], _lowerLeft[1],
                    _outerRightTopBottom[0], _outerRightTopBottom[1],
                    _lowerInnerLeft[0], _lowerInnerLeft[1],
                    _outerRightTopBottom[0], _outerRightTopBottom[1],
                    _lowerLeft[0], _lowerLeft[1],

                    _outerRightTopBottom[0], _outerRightTopBottom[1],
                    _lowerInnerLeft[0], _lowerInnerLeft[1],
                    obTR[0], obTR[1],
                    _lowerInnerRight[0], _lowerInnerRight[1],
                    obTR[0], obTR[1],
                    _lowerInnerLeft[0], _lowerInnerLeft[1],

                    obTR[0], obTR[1],
                    _lowerInnerRight[0], _lowerInnerRight[1],
                    _upperRight[0], _upperRight[1],
                    _lowerRight[0], _lowerRight[1],
                    _upperRight[0], _upperRight[1],
                    _lowerInnerRight[0], _lowerInnerRight[1],

                    _lowerLeft[0], _lowerLeft[1],
                    _bottomLeft[0], _bottomLeft[1],
                    _lowerInnerLeft[0], _lowerInnerLeft[1],
                    _bottomInnerLeft[0], _bottomInnerLeft[1],
                    _lowerInnerLeft[0], _lowerInnerLeft[1],
                    _bottomLeft[0], _bottomLeft[1],

                    _lowerInnerLeft[0], _lowerInnerLeft[1],
                    _bottomInnerLeft[0], _bottomInnerLeft[1],
                    _lowerInnerRight[0], _lowerInnerRight[1],
                    _bottomInnerRight[0], _bottomInnerRight[1],
                    _lowerInnerRight[0], _lowerInnerRight[1],
                    _bottomInnerLeft[0], _bottomInnerLeft[1],

                    _lowerInnerRight[0], _lowerInnerRight[1],
                    _bottomInnerRight[0], _bottomInnerRight[1],
                    _lowerRight[0], _lowerRight[1],
                    _bottomRight[0], _bottomRight[1],
                    _lowerRight[0], _lowerRight[1],
                    _bottomInnerRight[0], _bottomInnerRight[1]));
            // Texture coordinates use only 0, 0.5 and 1. Corner quads span one quarter of the
            // texture, and inner quads collapse onto the 0.5 line so they stretch a single row or
            // column of texels.
            float[] tl = new float[2];
            tl[0] = 0f;
            tl[1] = 1f;


            float[] outerTopLeft = new float[2];
            outerTopLeft[0] = 0f;
            outerTopLeft[1] = 0.5f;
            float[] outerTopRight = new float[2];
            outerTopRight[0] = 0.5f;
            outerTopRight[1] = 1f;
            float[] outerRightTopRight = new float[2];
            outerRightTopRight[0] = 0.5f;
            outerRightTopRight[1] = 0.5f;
            float[] outerRightTopBottom = new float[2];
            outerRightTopBottom[0] = 0.5f;
            outerRightTopBottom[1] = 1f;
            float[] oOuterBottomRight = new float[2];
            oOuterBottomRight[0] = 0.5f;
            oOuterBottomRight[1] = 0.5f;
            float[] innerRightTopRight = new float[2];
            innerRightTopRight[0] = 1f;
            innerRightTopRight[1] = 1f;
            float[] innerRightTopBottom = new float[2];
            innerRightTopBottom[0] = 1f;
            innerRightTopBottom[1] = 0.5f;
            float[] br = new float[2];
            br[0] = 0f;
            br[1] = 0.5f;
            float[] bl = new float[2];
            bl[0] = 0f;
            bl[1] = 0f;
            float[] rInnerTopRight = new float[2];
            rInnerTopRight[0] = 0.5f;
            rInnerTopRight[1] = 0.5f;
            float[] rInnerBottomRight = new float[2];
            rInnerBottomRight[0] = 0.5f;
            rInnerBottomRight[1] = 0f;
            float[] lInnerTopRight = new float[2];
            lInnerTopRight[0] = 0.5f;
            lInnerTopRight[1] = 0.5f;
            float[] lInnerBottomRight = new float[2];
            lInnerBottomRight[0] = 0.5f;
            lInnerBottomRight[1] = 0f;
            float[] rTopRight = new float[2];
            rTopRight[0] = 1f;
            rTopRight[1] = 0.5F;
            float[] rBottomRight = new float[2];
            rBottomRight[0] = 1f;
            rBottomRight[1] = 0f;

            // Listed in exactly the same vertex order as the positions above, pair for pair.
            // Reordering one list without the other would scramble the texture.
            tapModel.texCoords.addAll(Arrays.asList(tl[0], tl[1],
                    outerTopLeft[0], outerTopLeft[1],
                    outerTopRight[0], outerTopRight[1],
                    outerRightTopRight[0], outerRightTopRight[1],
                    outerTopRight[0], outerTopRight[1],
                    outerTopLeft[0], outerTopLeft[1],

                    outerTopRight[0], outerTopRight[1],
                    outerRightTopRight[0], outerRightTopRight[1],
                    outerRightTopBottom[0], outerRightTopBottom[1],
                    oOuterBottomRight[0], oOuterBottomRight[1],
                    outerRightTopBottom[0], outerRightTopBottom[1],
                    outerRightTopRight[0], outerRightTopRight[1],

                    outerRightTopBottom[0], outerRightTopBottom[1],
                    oOuterBottomRight[0], oOuterBottomRight[1],
                    innerRightTopRight[0], innerRightTopRight[1],
                    innerRightTopBottom[0], innerRightTopBottom[1],
                    innerRightTopRight[0], innerRightTopRight[1],
                    oOuterBottomRight[0], oOuterBottomRight[1],

                    outerTopLeft[0], outerTopLeft[1],
                    br[0], br[1],
                    outerRightTopRight[0], outerRightTopRight[1],
                    rInnerTopRight[0], rInnerTopRight[1],
                    outerRightTopRight[0], outerRightTopRight[1],
                    br[0], br[1],

                    outerRightTopRight[0], outerRightTopRight[1],
                    rInnerTopRight[0], rInnerTopRight[1],
                    oOuterBottomRight[0], oOuterBottomRight[1],
                    lInnerTopRight[0], lInnerTopRight[1],
                    oOuterBottomRight[0], oOuterBottomRight[1],
                    rInnerTopRight[0], rInnerTopRight[1],

                    oOuterBottomRight[0], oOuterBottomRight[1],
                    lInnerTopRight[0], lInnerTopRight[1],
                    innerRightTopBottom[0], innerRightTopBottom[1],
                    rTopRight[0], rTopRight[1],
                    innerRightTopBottom[0], innerRightTopBottom[1],
                    lInnerTopRight[0], lInnerTopRight[1],

                    br[0], br[1],
                    bl[0], bl[1],
                    rInnerTopRight[0], rInnerTopRight[1],
                    rInnerBottomRight[0], rInnerBottomRight[1],
                    rInnerTopRight[0], rInnerTopRight[1],
                    bl[0], bl[1],

                    rInnerTopRight[0], rInnerTopRight[1],
                    rInnerBottomRight[0], rInnerBottomRight[1],
                    lInnerTopRight[0], lInnerTopRight[1],
                    lInnerBottomRight[0], lInnerBottomRight[1],
                    lInnerTopRight[0], lInnerTopRight[1],
                    rInnerBottomRight[0], rInnerBottomRight[1],

                    lInnerTopRight[0], lInnerTopRight[1],
                    lInnerBottomRight[0], lInnerBottomRight[1],
                    rTopRight[0], rTopRight[1],
                    rBottomRight[0], rBottomRight[1],
                    rTopRight[0], rTopRight[1],
                    lInnerBottomRight[0], lInnerBottomRight[1]));

            // The boxed lists are copied into primitive arrays before being put into native
            // buffers.
            tapModel.vertexData = new float[tapModel.vertices.size()];
            for (int i = 0; i < tapModel.vertices.size(); i++) {
                tapModel.vertexData[i] = tapModel.vertices.get(i);
            }
            tapModel.texCoordData = new float[tapModel.texCoords.size()];
            for (int i = 0; i < tapModel.texCoords.size(); i++) {
                tapModel.texCoordData[i] = tapModel.texCoords.get(i);
            }
            tapModel.indexData = new short[tapModel.indices.size()];
            for (int i = 0; i < tapModel.indices.size(); i++) {
                tapModel.indexData[i] = tapModel.indices.get(i);
            }
            // The lists are cleared after copying. A later buildTapModel call starts from empty
            // lists and produces 54 vertices again instead of appending to the old ones.
            tapModel.vertices.clear();
            tapModel.texCoords.clear();
            tapModel.indices.clear();
            // Two floats per vertex, so 108 floats give a draw count of 54.
            tapModel.drawCount = tapModel.vertexData.length / 2;

            // OpenGL reads client arrays from direct buffers in native byte order, 4 bytes per
            // float. The position is reset to 0 after put so that reading starts at the first
            // vertex.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(tapModel.vertexData.length * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            tapModel.vertexBuffer = byteBuffer.asFloatBuffer();
            tapModel.vertexBuffer.put(tapModel.vertexData);
            tapModel.vertexBuffer.position(0);
            // Shorts take 2 bytes each. The index buffer is built the same way, although the draw
            // below uses glDrawArrays.
            ByteBuffer indexBuf = ByteBuffer.allocateDirect(tapModel.indexData.length * 2);
            indexBuf.order(ByteOrder.nativeOrder());
            tapModel.indexBuffer = indexBuf.asShortBuffer();
            tapModel.indexBuffer.put(tapModel.indexData);
            tapModel.indexBuffer.position(0);

            ByteBuffer texByteBuffer = ByteBuffer.allocateDirect(tapModel.texCoordData.length * 4);
            texByteBuffer.order(ByteOrder.nativeOrder());
            tapModel.texCoordBuffer = texByteBuffer.asFloatBuffer();
            tapModel.texCoordBuffer.put(tapModel.texCoordData);
            tapModel.texCoordBuffer.position(0);
            // An identity model matrix makes the MVP equal to the projection, because the vertices
            // are already in their final coordinates.
            Matrix.setIdentityM(CircleSprite.sharedMesh.modelMatrix, 0);
            Matrix.multiplyMM(CircleSprite.sharedMesh.mvpMatrix, 0, CircleSprite.sharedMesh.projectionMatrix, 0, CircleSprite.sharedMesh.modelMatrix, 0);
            ColorProgram _TP = tapModel.resources;
            FloatBuffer _buf = tapModel.vertexBuffer;
            int _stride = tapModel.sliceCount;
            FloatBuffer _texBuf = tapModel.texCoordBuffer;
            int drawCnt = tapModel.drawCount;
            float[] mat = CircleSprite.sharedMesh.mvpMatrix;
            Texture tex = tapModel.sprite;
            GLES20.glUseProgram(_TP.id);
            GLES20.glUniformMatrix4fv(_TP.mvpHandle, 1, false, mat, 0);
            GLES20.glUniform4fv(_TP.colorHandle, 1, defaultColor, 0);
            GLES20.glEnableVertexAttribArray(_TP.positionHandle);
            // Both attributes use tapModel.sliceCount as their stride and take two floats per
            // vertex.
            GLES20.glVertexAttribPointer(_TP.positionHandle, 2, GLES20.GL_FLOAT, false, _stride, _buf);
            GLES20.glEnableVertexAttribArray(_TP.texCoordHandle);
            GLES20.glVertexAttribPointer(_TP.texCoordHandle, 2, GLES20.GL_FLOAT, false, _stride, _texBuf);
            tex.bind();
            // The sprite is bound on whichever texture unit is active, and all 54 vertices are
            // drawn as triangles with defaultColor.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, drawCnt);
        } else {
            // Reached when createTapModel was never called. Nothing is built or drawn.
            Log.e(TAG, "Tap Model is not configured and cannot be drawn.");
        }
    }


}
