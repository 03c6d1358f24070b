/*
 * Dagger members injector for DigitalWatchFace that hands the ColorProgram provider to
 * WatchFaceInjector. The raw MembersInjector type means any other object passed in fails at the
 * cast.
 */
package app.digital;

import app.shader.ColorProgram;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DigitalInjector implements MembersInjector {
    public final Provider<ColorProgram> stateProvider;

    @Override
    public void injectMembers(Object stub) {
        // Casting null succeeds, so a null stub still reaches the explicit null check below.
        DigitalWatchFace alSeenWatchFace = (DigitalWatchFace) stub;

        if (alSeenWatchFace == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        WatchFaceInjector.injectProvider(alSeenWatchFace, stateProvider);

        ColorProgram colorProgram = stateProvider.get();
    }

    public DigitalInjector(Provider<ColorProgram> stateProvider) {
        this.stateProvider = stateProvider;
    }
}
