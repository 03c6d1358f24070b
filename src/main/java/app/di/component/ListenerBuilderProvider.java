/*
 * Returns a new ListenerSubcomponentBuilder on each get, created through the given
 * AppComponentImpl; the activity map uses it for SavedFacesActivity2.
 */
package app.di.component;

import dagger.internal.Factory;

public class ListenerBuilderProvider
		implements Factory<ListenerSubcomponent.ListenerSubcomponentBuilder> {
	private final AppComponentImpl appComponent;

	ListenerBuilderProvider(AppComponentImpl appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public ListenerSubcomponent.ListenerSubcomponentBuilder get() {
		return appComponent.new ListenerSubcomponentBuilder();
	}
}
