/*
 * Dagger members injector that takes its two dependencies, an image renderer and a multi-blend
 * program, as providers at construction. SceneMatrices calls it on itself from its constructor.
 */
package app.faces.colors;

import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFaceMembersInjector implements MembersInjector
{
    @Override
    public final void injectMembers(Object o)
    {
        // The cast requires a SceneMatrices target, so any other type fails with
        // ClassCastException. A null target is rejected with NullPointerException.
        if ((SceneMatrices) o == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        else
        {
            // Each provider is asked for one instance per call, and the locals are assigned to no
            // field of the target.
            Provider provider = helperProvider;
            ImageRenderer imagerenderer = (ImageRenderer) provider.get();
            Provider provider1 = dataProvider;
            MultiBlendProgram multiblendprogram = (MultiBlendProgram) provider1.get();
            return;
        }
    }

    public final Provider<ImageRenderer> helperProvider;
    public final Provider<MultiBlendProgram> dataProvider;

    public BaseFaceMembersInjector(Provider<ImageRenderer> provider, Provider<MultiBlendProgram> provider1)
    {
        helperProvider = provider;
        dataProvider = provider1;
    }
}
