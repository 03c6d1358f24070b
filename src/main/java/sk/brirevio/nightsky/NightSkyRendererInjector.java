/*
 * Supplies a NightSkyRenderer with its shader programs from three Dagger providers. The color
 * program goes through WatchFaceInjector.injectProvider, while the blend and textured programs are
 * fetched with get() and stored straight into the fields drawFrame reads. A null target throws
 * NullPointerException, and any other type fails the cast.
 */
package sk.brirevio.nightsky;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.watchface.WatchFaceInjector;

public final class NightSkyRendererInjector implements dagger.MembersInjector {
	public final javax.inject.Provider<ColorProgram> modelProgramProvider;
	public final javax.inject.Provider<MultiBlendProgram> normalBlendProgramProvider;
	public final javax.inject.Provider<ImageRenderer> texturedProgramProvider;

	public NightSkyRendererInjector(
			javax.inject.Provider<ColorProgram> modelProgramProvider,
			javax.inject.Provider<MultiBlendProgram> normalBlendProgramProvider,
			javax.inject.Provider<ImageRenderer> texturedProgramProvider) {
		this.modelProgramProvider = modelProgramProvider;
		this.normalBlendProgramProvider = normalBlendProgramProvider;
		this.texturedProgramProvider = texturedProgramProvider;
	}

	@Override
	public void injectMembers(Object tframe) {
		NightSkyRenderer instance = (NightSkyRenderer) tframe;
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			WatchFaceInjector.injectProvider(instance, modelProgramProvider);
			// Each injection calls get() again, so the provider decides whether a new or shared
			// program is stored.
			instance.normalBlendProgram = normalBlendProgramProvider.get();
			instance.texturedProgram = texturedProgramProvider.get();
		}
	}
}
