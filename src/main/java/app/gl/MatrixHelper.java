package app.gl;

import android.opengl.Matrix;

/**
 * scale converts pixels to model units. With textureSize 512, scale is 0.0078125, so a 512-pixel
 * image spans 4 units.
 */
public class MatrixHelper {

    public float scale;

    public MatrixHelper(float textureSize) {
        scale = 4f / textureSize;
    }

    /**
     * Sets the matrix to be a scaling matrix based
     * on the texture size - good to use when rendering
     * images at natural size.
     *
     * @param modelMatrix the model matrix you need scaled.
     * @param texture the model whose texture size is used.
     */
    public void setMatrixFromTexture(float[] modelMatrix, Model texture) {

        // Uses the diffuse texture of group 0, mesh 0 only, so that texture must be set.
        Texture tex = texture.getGroup(0).getMesh(0).textures.diffuseMap;

        final int bitmapWidth = tex.width;
        final int bitmapHeight = tex.height;

        setScaleMatrix(modelMatrix, bitmapWidth, bitmapHeight);
    }

    /**
     * Sets the matrix to scale to the texture size and
     * shift it vertically by half the texture height
     * minus offsetY.
     *
     * @param modelMatrix the model matrix you need scaled.
     * @param texture the model whose texture size is used.
     */
    public void setMatrixFromTextureScaled(float[] modelMatrix, Model texture, float offsetY) {

        Texture tex = texture.getGroup(0).getMesh(0).textures.diffuseMap;

        final int bitmapWidth = tex.width;
        final int bitmapHeight = tex.height;

        Matrix.setIdentityM(modelMatrix, 0);
        // translateM post-multiplies, so vertices are scaled first and then shifted. Height 100,
        // offsetY 20 and scale 0.01 shift by 0.3.
        Matrix.translateM(modelMatrix, 0, 0.0f, (bitmapHeight / 2.0f - offsetY) * scale, 0.0f);
        Matrix.scaleM(modelMatrix, 0, bitmapWidth * scale, bitmapHeight * scale, 1);
    }

    /**
     * Sets the matrix to scale to the texture size and
     * translate it by (x, y).
     *
     * @param modelMatrix the model matrix you need scaled.
     * @param texture the model whose texture size is used.
     */
    public void setMatrixFromTextureOffset(float[] modelMatrix, Model texture, float x, float y) {
        Texture tex = texture.getGroup(0).getMesh(0).textures.diffuseMap;

        final int bitmapWidth = tex.width;
        final int bitmapHeight = tex.height;

        setTranslatedScaleMatrix(modelMatrix, bitmapWidth, bitmapHeight, x, y);
    }

    /**
     * Sets up the matrix to be scaled using the given width
     * and height of the texture.
     *
     * @param modelMatrix the model matrix you need scaled.
     * @param width the width you need to set.
     * @param height the height you need to set.
     */
    public void setScaleMatrix(float[] modelMatrix, float width, float height) {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, width * scale, height * scale, 1);
    }

    public void setTranslatedScaleMatrix(float[] modelMatrix, float width, float height, float x, float y) {
        Matrix.setIdentityM(modelMatrix, 0);
        // x and y are pixels and use the same scale, so a sprite's position and size stay in one
        // unit.
        Matrix.translateM(modelMatrix, 0, x * scale, y * scale, 0);
        Matrix.scaleM(modelMatrix, 0, width * scale, height * scale, 1);
    }
}
