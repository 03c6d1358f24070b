/*
 * Fills a KygoWatchFace's injected fields: the base watch-face fields through
 * WatchFaceInjector.injectProvider, then texturedTintProgram from provider.get().
 * KygoWatchFace.initialize calls it before loading any model.
 */
package app.renvimex.face;

import app.shader.ColorProgram;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KygoWatchFaceInjector implements MembersInjector {
    public final Provider<ColorProgram> provider;

    @Override
    public void injectMembers(Object instance) {
        KygoWatchFace watchFace = (KygoWatchFace) instance;
        // A null instance is rejected with a NullPointerException before anything is injected.
        if (watchFace == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            WatchFaceInjector.injectProvider(watchFace, this.provider);
            watchFace.texturedTintProgram = this.provider.get();
        }
    }

    public KygoWatchFaceInjector(Provider<ColorProgram> provider) {
        super();
        this.provider = provider;
    }
}
