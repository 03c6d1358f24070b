/*
 * Links the shared program source and caches the locations of nine uniforms and two vertex
 * attributes. The class draws nothing itself: a caller makes the program current, writes uniforms
 * through these public handles and then draws.
 */
package app.shader;

import static android.opengl.GLES20.*;

/**
 * A texture revealed radially from a start angle up to progress and tinted (Digital3's glow
 * ring). Digital3Renderer sets the uniforms and draws.
 */
public class RadialProgressProgram extends GlProgram {

    public int mvpMatrixHandle;
    public int textureHandle;
    public int startAngleHandle;
    public int progressHandle;
    public int colorHandle;
    public int backgroundColorHandle;
    public int modeHandle;
    public int centerXHandle;
    public int centerYHandle;
    public int positionHandle;
    public int texCoordHandle;

    public RadialProgressProgram() {
        // GlProgram.source must be set before this runs. A compile or link failure throws here,
        // before any handle is assigned.
        link();

        mvpMatrixHandle = glGetUniformLocation(id, "u_mvpMatrix");
        textureHandle = glGetUniformLocation(id, "u_texture");
        startAngleHandle = glGetUniformLocation(id, "u_startAngle");
        progressHandle = glGetUniformLocation(id, "u_progress");
        colorHandle = glGetUniformLocation(id, "u_color");
        backgroundColorHandle = glGetUniformLocation(id, "u_backgroundColor");
        modeHandle = glGetUniformLocation(id, "u_mode");
        centerXHandle = glGetUniformLocation(id, "u_centerX");
        centerYHandle = glGetUniformLocation(id, "u_centerY");
        positionHandle = glGetAttribLocation(id, "a_position");
        texCoordHandle = glGetAttribLocation(id, "a_texCoord");
    }
}
