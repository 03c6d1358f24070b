/*
 * Returns a new ProviderConfigSubcomponentBuilder on each get, bound to the given
 * AppComponentImpl. The activity map uses it for SocialPhotoProviderConfigActivity, so each
 * injection gets an unseeded builder.
 */
package app.di.component;

import dagger.internal.Factory;

public class ProviderConfigActivityBuilderProvider
		implements Factory<ProviderConfigSubcomponent.ProviderConfigSubcomponentBuilder> {
	private final AppComponentImpl appComponent;

	ProviderConfigActivityBuilderProvider(AppComponentImpl appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public ProviderConfigSubcomponent.ProviderConfigSubcomponentBuilder get() {
		return appComponent.new ProviderConfigSubcomponentBuilder();
	}
}
