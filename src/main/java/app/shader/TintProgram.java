package app.shader;

import static android.opengl.GLES20.*;

/**
 * A tinted texture shown in an angular sector (Daldalin's spinning index): the angle grows the
 * sector, width softens its edge. DaldalinRenderer sets the uniforms and draws.
 */
public class TintProgram extends GlProgram {

    public int mvpMatrixHandle;
    public int angleHandle;
    public int widthHandle;
    public int colorHandle;
    public int positionHandle;
    public int texCoordHandle;

    public TintProgram() {
        link();

        mvpMatrixHandle = glGetUniformLocation(id, "u_mvpMatrix");
        angleHandle = glGetUniformLocation(id, "u_angle");
        widthHandle = glGetUniformLocation(id, "u_width");
        colorHandle = glGetUniformLocation(id, "u_color");
        positionHandle = glGetAttribLocation(id, "a_position");
        texCoordHandle = glGetAttribLocation(id, "a_texCoord");
    }
}
