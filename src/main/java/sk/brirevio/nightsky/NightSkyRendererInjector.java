package sk.brirevio.nightsky;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.watchface.WatchFaceInjector;

public final class NightSkyRendererInjector implements d.b_2 {
	public final e.a.a_2<ColorProgram> modelProgramProvider;
	public final e.a.a_2<MultiBlendProgram> normalBlendProgramProvider;
	public final e.a.a_2<ImageRenderer> texturedProgramProvider;

	public NightSkyRendererInjector(
			e.a.a_2<ColorProgram> modelProgramProvider,
			e.a.a_2<MultiBlendProgram> normalBlendProgramProvider,
			e.a.a_2<ImageRenderer> texturedProgramProvider) {
		this.modelProgramProvider = modelProgramProvider;
		this.normalBlendProgramProvider = normalBlendProgramProvider;
		this.texturedProgramProvider = texturedProgramProvider;
	}

	/**
	 * This fills the renderer's shader programs and must run before drawFrame, which throws while
	 * normalBlendProgram or texturedProgram is null. A null target throws a NullPointerException.
	 */
	@Override
	public void a(Object tframe) {
		NightSkyRenderer instance = (NightSkyRenderer) tframe;
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			WatchFaceInjector.injectProvider(instance, modelProgramProvider);
			instance.normalBlendProgram = normalBlendProgramProvider.get();
			instance.texturedProgram = texturedProgramProvider.get();
		}
	}
}
