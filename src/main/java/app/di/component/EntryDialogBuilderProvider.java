/*
 * Supplies a fresh EntryDialogSubcomponentBuilder on every get. It creates the builder as an inner
 * instance of the given AppComponentImpl, so the builder can reach that component's providers.
 */
package app.di.component;

import dagger.internal.Factory;

public class EntryDialogBuilderProvider
		implements Factory<EntryDialogSubcomponent.EntryDialogSubcomponentBuilder> {
	private final AppComponentImpl appComponent;

	EntryDialogBuilderProvider(AppComponentImpl appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public EntryDialogSubcomponent.EntryDialogSubcomponentBuilder get() {
		return appComponent.new EntryDialogSubcomponentBuilder();
	}
}
