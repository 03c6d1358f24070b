package app.di.component;

/**
 * Implemented by AppComponentImpl. Builder declares no methods, so inputs travel through the
 * implementation's public fields.
 */
public interface AppComponent {
	public interface Builder {
	}
}
