/*
 * Holds the arc program and the locations of its uniforms and attributes, which are looked up once
 * after linking. Each draw makes the program current, uploads every arc uniform from its
 * arguments, and hands the model's meshes to drawMeshes. drawMeshes feeds the positions and
 * texture coordinates and then issues the triangles.
 */
package app.shader;

import app.gl.Model;

import static android.opengl.GLES20.*;

/**
 * Draws a progress arc on an untextured quad (TextureFactory.create()): callers pass the angles
 * in degrees, the progress (it may pass 1), the two end colours and the stroke width and radius
 * in quad units.
 */
public class ProgressRenderer extends GlProgram {

    public int mvpHandle;
    public int startAngleHandle;
    public int endAngleHandle;
    public int sweepAngleHandle;
    public int progressHandle;
    public int startColorHandle;
    public int endColorHandle;
    public int strokeWidthHandle;
    public int radiusHandle;
    public int flagHandle;
    public int positionHandle;
    public int texCoordHandle;

    public ProgressRenderer() {
        // link compiles the shared GlProgram.source for both stages, so setSource must have run
        // before this constructor. If compiling or linking fails, link throws and no handle is
        // read.
        link();

        // Each location is looked up by name just once. A name that the linked program does not
        // use gives -1, and GL ignores uniform uploads to location -1.
        mvpHandle = glGetUniformLocation(id, "u_mvpMatrix");
        startAngleHandle = glGetUniformLocation(id, "u_startAngle");
        endAngleHandle = glGetUniformLocation(id, "u_endAngle");
        sweepAngleHandle = glGetUniformLocation(id, "u_sweepAngle");
        progressHandle = glGetUniformLocation(id, "u_progress");
        startColorHandle = glGetUniformLocation(id, "u_startColor");
        endColorHandle = glGetUniformLocation(id, "u_endColor");
        strokeWidthHandle = glGetUniformLocation(id, "u_strokeWidth");
        radiusHandle = glGetUniformLocation(id, "u_radius");
        flagHandle = glGetUniformLocation(id, "u_flag");
        positionHandle = glGetAttribLocation(id, "a_position");
        texCoordHandle = glGetAttribLocation(id, "a_texCoord");
    }

    public void draw(Model model, float[] mvp, float startAngle, float endAngle, float sweepAngle,
                     float progress, float[] startColor, float[] endColor, float strokeWidth,
                     float radius, boolean flag) {
        // The program must be current before the glUniform calls, because they write into
        // whichever program is in use.
        glUseProgram(id);
        glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        glUniform1f(startAngleHandle, startAngle);
        glUniform1f(endAngleHandle, endAngle);
        glUniform1f(sweepAngleHandle, sweepAngle);
        glUniform1f(progressHandle, progress);
        glUniform4fv(startColorHandle, 1, startColor, 0);
        glUniform4fv(endColorHandle, 1, endColor, 0);
        glUniform1f(strokeWidthHandle, strokeWidth);
        glUniform1f(radiusHandle, radius);
        // GLES 2 has no call for uploading a boolean, so the flag goes up as 1 or 0.
        glUniform1i(flagHandle, flag ? 1 : 0);

        drawMeshes(model, positionHandle, texCoordHandle);
    }
}
