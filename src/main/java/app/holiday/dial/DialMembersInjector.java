/*
 * Dagger members injector for HolidayWatchFace: it hands the provider to WatchFaceInjector, then
 * sets tintProgram from a single get() call.
 */
package app.holiday.dial;

import app.shader.ColorProgram;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DialMembersInjector implements MembersInjector<HolidayWatchFace> {
    public final Provider<ColorProgram> tintProgramProvider;

    public DialMembersInjector(Provider<ColorProgram> provider) {
        tintProgramProvider = provider;
    }

    @Override
    public void injectMembers(HolidayWatchFace holidayWatchFace) {
        if (holidayWatchFace != null) {
            WatchFaceInjector.injectProvider(holidayWatchFace, tintProgramProvider);
            holidayWatchFace.tintProgram = tintProgramProvider.get();
            return;
        }
        // A null face is rejected with a NullPointerException instead of being ignored.
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
