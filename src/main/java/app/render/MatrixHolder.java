/*
 * Builds a model matrix for one rendered element at construction: it runs injection through the
 * app component, initializes TextureFactory, then sets the matrix to identity, translates it
 * vertically by yOffset and scales x and y by scale.
 */
package app.render;

import android.opengl.Matrix;

import app.gl.RenderDefaults;
import app.gl.TextureFactory;
import app.inject.AppComponent;
import app.core.AppContext;

public class MatrixHolder
{
	private static final String TAG = MatrixHolder.class.getSimpleName();

	public float yOffset = AppContext.mapRange(0.07488987f, 0f, 1f, 2f, -2f);
	/**
	 * Derived from RenderDefaults.defaultScaleY; z keeps scale 1.
	 */
	public final float scale = RenderDefaults.defaultScaleY * 24f;
	public app.gl.MatrixHolder transform;

	public MatrixHolder()
	{
		((AppComponent) AppContext.appComponent).renderActivityInjector.injectMembers(this);

		TextureFactory.init();
		TextureFactory.init();
		TextureFactory.init();
		TextureFactory.init();

		transform = new app.gl.MatrixHolder();
		// Matrix multiplies on the right, so translating before scaling makes the scale act on the
		// geometry first and leaves the offset unscaled.
		Matrix.setIdentityM(transform.modelMatrix, 0);
		Matrix.translateM(transform.modelMatrix, 0, 0f, yOffset, 0f);
		Matrix.scaleM(transform.modelMatrix, 0, scale, scale, 1f);
	}
}
