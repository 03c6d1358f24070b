/*
 * Dagger members injector for CircleProgressView, built with two providers. injectMembers rejects
 * a null view, hands the ColorProgram provider to WatchFaceInjector.injectProvider for the view,
 * and then obtains an ImageRenderer from the second provider.
 */
package app.ui.progress;

import app.watchface.WatchFaceInjector;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProgressViewMembersInjector implements MembersInjector<CircleProgressView> {
    public final Provider<ColorProgram> presenterProvider;
    public final Provider<ImageRenderer> helperProvider;

    @Override
    public void injectMembers(CircleProgressView progressView) {
        if (progressView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // CircleProgressView.initialize reaches this through the app component after calling
        // super.initialize.
        WatchFaceInjector.injectProvider(progressView, this.presenterProvider);
        ImageRenderer helper = (ImageRenderer) this.helperProvider.get();
    }

    public ProgressViewMembersInjector(Provider<ColorProgram> presenterProvider, Provider<ImageRenderer> helperProvider) {
        this.presenterProvider = presenterProvider;
        this.helperProvider = helperProvider;
    }
}
