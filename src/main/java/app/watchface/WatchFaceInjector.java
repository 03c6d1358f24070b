/*
 * Member injector for AnalogWatchRenderer. On each injection it rejects a null target and calls
 * get on the ColorProgram provider without storing the result on the instance; injectProvider does
 * the same with a provider passed in.
 */
package app.watchface;

import app.shader.ColorProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WatchFaceInjector
        implements MembersInjector<AnalogWatchRenderer>
{
    static
    {
        WatchFaceInjector.class.desiredAssertionStatus();
    }

    public Provider<ColorProgram> colorProgram2Provider;

    @Override
    public void injectMembers(AnalogWatchRenderer instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.colorProgram2Provider.get();
        }
    }

    public static void injectProvider(AnalogWatchRenderer instance, Provider<ColorProgram> colorProgramProvider2) {
        colorProgramProvider2.get();
    }
}
