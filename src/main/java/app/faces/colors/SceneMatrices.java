/*
 * Runs the face colors injector on itself, then sets up a standard OpenGL camera in local 4x4
 * matrices. It scales the model, places the eye on the z axis looking at the origin, builds a
 * perspective frustum and multiplies projection by view. The injector call comes first and
 * requires AppContext.faceComponent to be a FaceComponentImpl.
 */
package app.faces.colors;

import android.opengl.Matrix;

import app.core.AppContext;
import app.wiring.FaceComponentImpl;

public class SceneMatrices
{
    static
    {
        SceneMatrices.class.getSimpleName();
    }

    public SceneMatrices()
    {
        ((FaceComponentImpl) AppContext.faceComponent).faceColorsInjector.injectMembers(this);
        float[] projection = new float[16];
        float[] view = new float[16];
        float[] viewProjection_not_used = new float[16];
        float[] m1 = new float[16];
        float[] m2 = new float[16];
        float[] iteratorModel = new float[16];
        float[] finalModel = new float[16];
        float[] tiltRotationMo = new float[16];
        float[] model = new float[16];
        // Every matrix starts as identity, so the later scale, look-at and multiply calls operate
        // on defined values.
        Matrix.setIdentityM(projection, 0);
        Matrix.setIdentityM(view, 0);
        Matrix.setIdentityM(viewProjection_not_used, 0);
        Matrix.setIdentityM(m1, 0);
        Matrix.setIdentityM(m2, 0);
        Matrix.setIdentityM(iteratorModel, 0);
        Matrix.setIdentityM(finalModel, 0);
        Matrix.setIdentityM(tiltRotationMo, 0);
        Matrix.setIdentityM(model, 0);
        // Uniform scale by 4 on all three axes.
        Matrix.scaleM(model, 0, 4.0f, 4.0f, 4.0f);
        // Eye at (0, 0, 4) looking at the origin with +y as up, so the origin lies 4 units in
        // front of the camera.
        Matrix.setLookAtM(view, 0, 0.0f, 0.0f, 4.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        // The near plane is at 2 and the far plane at 7, so the origin at depth 4 falls inside the
        // clip range.
        Matrix.frustumM(projection, 0, -1.0f, 1.0f, -1.0f, 1.0f, 2.0f, 7.0f);
        // Order matters: projection times view maps a point first by view and then by projection.
        Matrix.multiplyMM(viewProjection_not_used, 0, projection, 0, view, 0);
    }
}
