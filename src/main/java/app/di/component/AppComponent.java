package app.di.component;

import app.watchface.CertHashApplication;

/**
 * Implemented by AppComponentImpl. Builder declares no methods, so inputs travel through the
 * implementation's public fields.
 */
public interface AppComponent {
	/** Gives the application the injector of the activities that AndroidInjection.inject serves. */
	void inject(CertHashApplication application);

	public interface Builder {
	}
}
