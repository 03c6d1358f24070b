/*
 * Dagger member injector for the weather face. It keeps a ColorProgram provider, and
 * injectMembers, which initialize reaches through the face component, passes that provider with
 * the face to WatchFaceInjector.injectProvider, throwing NullPointerException for a null face.
 */
package face.weather;

import app.shader.ColorProgram;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WeatherDialMembersInjector implements MembersInjector<WeatherDialFace> {
    public final Provider<ColorProgram> colorProgramProvider;

    public WeatherDialMembersInjector(Provider<ColorProgram> colorProgramProvider) {
        this.colorProgramProvider = colorProgramProvider;
    }

    @Override
    public void injectMembers(WeatherDialFace instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        WatchFaceInjector.injectProvider(instance, colorProgramProvider);
    }
}
