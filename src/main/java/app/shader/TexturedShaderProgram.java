package app.shader;

import static android.opengl.GLES20.*;

/**
 * Complication progress ring: the ring texture (unit 0) masked by a part texture (unit 1) up to
 * progress, coloured from the start to the end colour. ComplicationRenderer2 sets the uniforms
 * and draws.
 */
public class TexturedShaderProgram extends GlProgram {

    public int mvpHandle;
    public int textureHandle;
    public int maskTextureHandle;
    public int progressHandle;
    public int colorHandle;
    public int endColorHandle;
    public int positionHandle;
    public int texCoordHandle;

    public TexturedShaderProgram() {
        link();

        mvpHandle = glGetUniformLocation(id, "u_mvpMatrix");
        textureHandle = glGetUniformLocation(id, "u_texture");
        maskTextureHandle = glGetUniformLocation(id, "u_maskTexture");
        progressHandle = glGetUniformLocation(id, "u_progress");
        colorHandle = glGetUniformLocation(id, "u_color");
        endColorHandle = glGetUniformLocation(id, "u_endColor");
        positionHandle = glGetAttribLocation(id, "a_position");
        texCoordHandle = glGetAttribLocation(id, "a_texCoord");
    }
}
