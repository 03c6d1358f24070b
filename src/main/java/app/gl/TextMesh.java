/*
 * Builds and draws a textured quad mesh for a string from a BitmapFont's glyph table, kerning
 * table and texture. The constructor has the injector fill both shader programs, copies the font
 * metrics, runs layout and builds a fixed camera projection. layout walks the text once and emits
 * four vertices, four texture coordinates and six indices per drawn glyph. It then copies these
 * into direct buffers that draw hands to OpenGL. draw rebuilds the model matrix from offset,
 * textScale and positionType on every call, so moving the text needs no relayout, while setText
 * relayouts only when the string changes.
 */
package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.inject.AppComponent;
import app.core.AppContext;
import app.shader.ColorProgram;
import app.shader.MultiBlendProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A mesh object describing a text.
 * A TextMesh can be constructed from a scale, a text to display,
 * a position, a position type and a BitmapFont object.
 */
public class TextMesh {

    //region Enums

    public enum PositionType {
        LowerLeft,
        LowerRight,
        CenterX,
        CenterY,
        CenterXY
    }

    //endregion

    public final String tag = TextMesh.class.getSimpleName();

    //region Injected deps
    public ColorProgram simpleProgram;
    /**
     * Used by draw only when useTextProgram is true; otherwise simpleProgram is used.
     */
    public MultiBlendProgram textProgram;
    //endregion

    //region Parameters
    public float scale = 0.0125f;

    public Texture texture;

    public String text;
    public float posX, posY;
    public boolean useTextProgram = false;
    public PositionType positionType = PositionType.LowerLeft;
    /**
     * Applied in draw as a model scale after layout, so vertex positions and lineWidth never
     * include it.
     */
    public float textScale = 1;
    //endregion

    //region BitmapFont infos
    public GlyphInfo[] glyphs;
    public int[][] kerning;
    public int lineHeight;
    /**
     * Translation used by draw, equal to the position in font pixels times scale.
     */
    public float offsetX;
    public float offsetY;
    public float scaledLineHeight;
    public int base;
    //endregion

    //region Layout structure
    public float cursorX;
    public float cursorY;
    /**
     * First vertex index of the next quad, growing by four per drawn glyph; as indices are shorts,
     * the values fit for up to 8192 glyphs.
     */
    public short vertexIndex;
    public int lineCount;
    /**
     * Largest cursorX on any line, advance and kerning included; layout copies it into lineWidth
     * for alignment in draw.
     */
    public float maxLineWidth;
    public float lineWidth;
    //endregion

    //region Data
    public float[] vertexData = new float[0];
    public float[] texCoords = new float[0];
    public short[] indices = new short[0];
    //endregion

    //region Buffers
    public int stride = 8;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public FloatBuffer texCoordBuffer;
    //endregion

    //region Matrices
    public float[] projectionMatrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };
    public float[] mvpMatrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };
    public float[] modelMatrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };
    //endregion

    //region Construction

    /**
     * Creates a TextMesh object.
     *
     * @param scale     the text scale
     * @param text      the text to display
     * @param x         the anchor/position
     * @param y         the anchor/position
     * @param positionType the position type
     * @param font      the used BitmapFont
     */
    public TextMesh(float scale, String text, float x, float y, PositionType positionType, BitmapFont font) {

        ((AppComponent) AppContext.appComponent).textMeshInjector.injectMembers(this);

        // Everything layout reads (scale, texture, glyphs, kerning, lineHeight) must be assigned
        // before the layout call below.
        this.scale = scale;
        this.texture = font.texture;
        this.text = text;
        this.posX = x;
        this.posY = y;
        // Example: x 40 at scale 0.0125 gives offsetX 0.5.
        this.offsetX = x * this.scale;
        this.offsetY = y * this.scale;
        this.cursorX = 0;
        this.lineHeight = font.lineHeight;
        this.cursorY = (float) lineHeight * scale;
        this.glyphs = font.glyphs;
        this.kerning = font.kerning;
        this.scaledLineHeight = (float) lineHeight * scale;
        this.base = font.base;
        this.vertexIndex = 0;
        this.lineCount = 1;
        this.maxLineWidth = 0f;
        this.lineWidth = 0f;

        this.positionType = positionType;

        layout();

        float[] mView = new float[]{
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f,
        };
        float[] mProjection = new float[]{
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f,
        };

        // Eye at z 4 looking at the origin with y up; the text quads lie in the z 0 plane, 4 units
        // away.
        final float eyeX = 0.0f;
        final float eyeY = 0.0f;
        final float eyeZ = 4.0f;

        // We are looking toward the distance
        final float lookX = 0.0f;
        final float lookY = 0.0f;
        final float lookZ = 0.0f;

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        final float upX = 0.0f;
        final float upY = 1.0f;
        final float upZ = 0.0f;

        // The frustum is 2 wide at near distance 2, so at the text's distance 4 it spans -2 to 2
        // on both axes, 160 font pixels each way at scale 0.0125.
        final float left = -1.0f;
        final float right = 1.0f;
        final float bottom = -1.0f;
        final float top = 1.0f;
        final float near = 2.0f;
        final float far = 7.0f;


        Matrix.setLookAtM(mView, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
        Matrix.frustumM(mProjection, 0, left, right, bottom, top, near, far);

        // Projection times view, so the view transform is applied to a vertex first.
        Matrix.multiplyMM(projectionMatrix, 0, mProjection, 0, mView, 0);
    }

    //endregion
    //region Drawing

    /**
     * Draws the TextMesh.
     *
     * @param color the text color
     */
    public void draw(float[] color) {
        //region Calculate modelMatrix
        Matrix.setIdentityM(modelMatrix, 0);
        // Shifts down by the scaled gap between line top and baseline so the first line's baseline
        // lands at offsetY; lineHeight 32, base 26 and scale 0.0125 give 0.075.
        Matrix.translateM(modelMatrix, 0, offsetX, offsetY - scale * (lineHeight - base), 0);
        // Scaling precedes the alignment shifts, so those shifts, in unscaled mesh units, end up
        // multiplied by textScale.
        Matrix.scaleM(modelMatrix, 0, textScale, textScale, textScale);
        switch (positionType) {
            case LowerLeft: {
                // Nothing to do here
                break;
            }
            case CenterXY: {
                // Moves left by half the widest line and down by half of one line's scaled base.
                Matrix.translateM(modelMatrix, 0, -lineWidth / 2, -(scale * base) / 2, 0);
                break;
            }
            case CenterX: {
                Matrix.translateM(modelMatrix, 0, -lineWidth / 2, 0, 0);
                break;
            }
            case CenterY: {
                Matrix.translateM(modelMatrix, 0, 0, -(scale * base) / 2, 0);
                break;
            }
            case LowerRight: {
                // Moves left by the widest line so that line ends at the anchor.
                Matrix.translateM(modelMatrix, 0, -lineWidth, 0, 0);
                break;
            }
            default: {
                Log.e(tag, "Unhandled positionType");
            }
        }
        // Projection times view times model, rebuilt on each draw.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
        //endregion

        if (useTextProgram) { // text program
            // Only index 0 exists, so the loop below gives the text color to the first color
            // uniform.
            float[][] colors = {color};
            GLES20.glUseProgram(textProgram.id);
            GLES20.glUniformMatrix4fv(textProgram.mvpMatrixLocation, 1, false, mvpMatrix, 0);
            // The text color goes to the first color uniform, the others get white
            for (int i = 0; i < textProgram.colorLocations.length; i++) {
                GLES20.glUniform4fv(textProgram.colorLocations[i], 1, i < colors.length ? colors[i] : Colors.WHITE, 0);
            }
            GLES20.glUniform1f(textProgram.opacityLocation, 1.0f);
            // Positions and texture coordinates come from separate client-side buffers, read from
            // the position 0 that layout set.
            GLES20.glEnableVertexAttribArray(textProgram.positionLocation);
            GLES20.glVertexAttribPointer(textProgram.positionLocation, 2, GLES20.GL_FLOAT, false, stride, vertexBuffer);
            GLES20.glEnableVertexAttribArray(textProgram.texCoordLocation);
            GLES20.glVertexAttribPointer(textProgram.texCoordLocation, 2, GLES20.GL_FLOAT, false, stride, texCoordBuffer);
            texture.bind();
            // Six indices per glyph; for empty text the count is zero.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        } else { // simple program
            GLES20.glUseProgram(simpleProgram.id);
            GLES20.glUniformMatrix4fv(simpleProgram.mvpHandle, 1, false, mvpMatrix, 0);
            GLES20.glUniform4fv(simpleProgram.colorHandle, 1, color, 0);
            GLES20.glEnableVertexAttribArray(simpleProgram.positionHandle);
            GLES20.glVertexAttribPointer(simpleProgram.positionHandle, 2, GLES20.GL_FLOAT, false, stride, vertexBuffer);
            GLES20.glEnableVertexAttribArray(simpleProgram.texCoordHandle);
            GLES20.glVertexAttribPointer(simpleProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, stride, texCoordBuffer);
            texture.bind();
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        }
    }

    //endregion

    //region Helpers

    /**
     * Lays out the TextMesh.
     * Generates Lists for vertices, textureCoordinates and indices and each individual float array
     * from it after all glyphs are read.
     */
    public final void layout() {
        // Resetting the layout state lets a repeated call from setText start from the first line
        // again.
        cursorX = 0;
        cursorY = lineHeight * scale;

        vertexIndex = 0;
        lineCount = 1;
        maxLineWidth = 0f;
        lineWidth = 0f;

        List<Float> vBuffer = new ArrayList<Float>();
        List<Float> tBuffer = new ArrayList<Float>();
        List<Short> iBuffer = new ArrayList<Short>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A newline moves the pen one scaled line height lower and emits no vertices.
            if (c == '\n') {
                cursorX = 0;
                cursorY -= lineHeight * scale;
                lineCount++;
            } else {
                // The char value is the glyph index. A char with no glyph, or beyond the array,
                // is skipped.
                if (c >= glyphs.length || glyphs[c] == null)
                    continue;
                GlyphInfo g = glyphs[c];

                float h = g.height;

                float s = scale;
                int w = g.width;
                // Example with scale 0.0125, cursor (0, 0.4) and a glyph with xOffset 2, yOffset
                // 4, width 10, height 20: tX 0.025, tY 0.35, tY2 0.1, tX2 0.15.
                float tX = cursorX + g.xOffset * s;
                float tY = cursorY - g.yOffset * s;
                float tY2 = tY - h * s;
                float tX2 = tX + w * s;

                Float[] glyphTmpVal = {tX, tY, tX, tY2, tX2, tY2, tX2, tY};

                vBuffer.addAll(Arrays.asList(glyphTmpVal));

                // The pen moves by xAdvance, independent of the glyph's drawn width.
                cursorX = cursorX + g.xAdvance * scale;

                // Kerning, indexed by current then next glyph id, applies only when a next
                // character exists and has a glyph.
                if (i != text.length() - 1) {
                    char next = text.charAt(i + 1);
                    GlyphInfo lookAhead = next < glyphs.length ? glyphs[next] : null;
                    if (lookAhead != null)
                        cursorX = cursorX + scale * kerning[g.id][lookAhead.id];
                }

                // Since cursorX resets on newline, this keeps the maximum over all lines.
                if (cursorX > maxLineWidth)
                    maxLineWidth = cursorX;

                // Dividing by texture size maps pixels to 0..1, and y is taken as texture.height
                // minus g.y so the image's top row maps to 1; height 256, g.y 64, glyph height 32
                // give 0.75 and 0.625.
                float texCoordX1 = (float) g.x / texture.width;
                float texCoordY1 = (texture.height - g.y) / (float) texture.height;
                float texCoordX2 = texCoordX1 + (float) g.width / texture.width;
                float texCoordY2 = texCoordY1 - (float) g.height / texture.height;

                // Same corner order as the vertex quad, so each texture corner pairs with its
                // vertex.
                Float[] tex = {texCoordX1, texCoordY1, texCoordX1, texCoordY2, texCoordX2, texCoordY2, texCoordX2, texCoordY1};
                tBuffer.addAll(Arrays.asList(tex));

                int index = vertexIndex;
                // Two triangles per quad, (0,1,2) and (0,2,3), sharing the top-left and
                // bottom-right corners.
                Short[] indx = {(short) (index + 0), (short) (index + 1), (short) (index + 2), (short) index,
                        (short) (index + 2), (short) (index + 3)};
                iBuffer.addAll(Arrays.asList(indx));

                vertexIndex += 4;
            }
        }

        // Transfer everything into the right structures
        vertexData = new float[vBuffer.size()];
        for (int i = 0; i < vBuffer.size(); i++) {
            vertexData[i] = vBuffer.get(i);
        }

        texCoords = new float[tBuffer.size()];
        for (int i = 0; i < tBuffer.size(); i++) {
            texCoords[i] = tBuffer.get(i);
        }

        indices = new short[iBuffer.size()];
        for (int i = 0; i < iBuffer.size(); i++) {
            indices[i] = iBuffer.get(i);
        }

        //region Bind Buffers
        lineWidth = maxLineWidth;
        int lineCount1 = lineCount;
        float scaledLineHeight1 = scaledLineHeight;

        // Vertices
        ByteBuffer vb = ByteBuffer.allocateDirect(vertexData.length * 4);
        // Direct buffers in native byte order, 4 bytes per float and 2 per short; position is
        // reset to 0 after filling so OpenGL reads from the first element.
        vb.order(ByteOrder.nativeOrder());
        vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(vertexData);
        vertexBuffer.position(0);

        // Indices
        ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2);
        ib.order(ByteOrder.nativeOrder());
        indexBuffer = ib.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        // Texture Coordinates
        ByteBuffer tb = ByteBuffer.allocateDirect(texCoords.length * 4);
        tb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tb.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        //endregion
    }

    //endregion



    //region Setters

    public void setPosY(float y) {
        // Only the offset changes, and draw reads it each call, so no relayout is needed.
        this.posY = y;
        this.offsetY = this.posY * scale;
    }

    /**
     * An equal string skips the relayout; a null argument throws NullPointerException at the
     * equals call.
     */
    public void setText(String text) {
        if (text.equals(this.text))
            return;
        this.text = text;
        layout();
    }

    //endregion
}
