/*
 * Member injector for the render MatrixHolder: it rejects a null target with a
 * NullPointerException, then calls get on the ImageRenderer provider once per injection.
 */
package app.render;

import app.shader.ImageRenderer;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityInjector implements MembersInjector<MatrixHolder>
{
	public final Provider<ImageRenderer> matrixProvider;

	public ActivityInjector(Provider<ImageRenderer> matrixProvider)
	{
		this.matrixProvider = matrixProvider;
	}

	@Override
	public void injectMembers(MatrixHolder instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		matrixProvider.get();
	}
}
