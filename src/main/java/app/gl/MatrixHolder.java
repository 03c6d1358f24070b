package app.gl;

import android.opengl.Matrix;

/**
 * Scratch matrices for one kind of drawable, usually held in a static field and shared by its
 * instances. projectionMatrix is the camera's projection × view, set here and only read; the
 * others start as identity.
 */
public class MatrixHolder {
    public final float[] projectionMatrix = new float[16];
    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] rotationMatrix = new float[16];
    public final float[] translation = new float[16];

    public MatrixHolder() {
        // The eye is at z = 4 looking at the origin with y up. With a near plane of 2 and a
        // half-width of 1, the z = 0 plane shows x and y from -2 to 2.
        float[] view = new float[16];
        float[] frustum = new float[16];
        Matrix.setLookAtM(view, 0, 0f, 0f, 4f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.frustumM(frustum, 0, -1f, 1f, -1f, 1f, 2f, 7f);
        Matrix.multiplyMM(projectionMatrix, 0, frustum, 0, view, 0);

        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setIdentityM(translation, 0);
    }
}
