package app.shader;

import app.gl.Colors;
import app.gl.Model;

import static android.opengl.GLES20.*;

/**
 * Draws a model's diffuse texture tinted by an RGBA colour. Blending is premultiplied
 * (AnalogWatchRenderer sets GL_ONE, GL_ONE_MINUS_SRC_ALPHA).
 */
public class ColorProgram extends GlProgram {

    /**
     * Left, top, right and bottom padding; none by default.
     */
    public static final float[] DEFAULT_PADDINGS = new float[4];

    public int mvpHandle;
    public int colorHandle;
    public int textureHandle;
    public int positionHandle;
    public int texCoordHandle;

    public ColorProgram() {
        link();

        mvpHandle = glGetUniformLocation(id, "u_mvpMatrix");
        colorHandle = glGetUniformLocation(id, "u_color");
        textureHandle = glGetUniformLocation(id, "u_texture");
        positionHandle = glGetAttribLocation(id, "a_position");
        texCoordHandle = glGetAttribLocation(id, "a_texCoord");
    }

    /**
     * The texture's own colours: the tint is white.
     */
    public void draw(Model model, float[] mvp) {
        draw(model, mvp, Colors.WHITE);
    }

    public void draw(Model model, float[] mvp, float[] color) {
        glUseProgram(id);
        glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        glUniform4fv(colorHandle, 1, color, 0);
        // The sampler reads unit 0, where each mesh binds its diffuse map.
        glActiveTexture(GL_TEXTURE0);
        glUniform1i(textureHandle, 0);

        drawMeshes(model, positionHandle, texCoordHandle);
    }
}
