/*
 * Returns a new ResultsSubcomponentBuilder on each get, bound to the given AppComponentImpl; the
 * activity map uses it for SocialPhotoResultsListActivity.
 */
package app.di.component;

import dagger.internal.Factory;

public class ResultsActivityBuilderProvider
		implements Factory<ResultsSubcomponent.ResultsSubcomponentBuilder> {
	private final AppComponentImpl appComponent;

	ResultsActivityBuilderProvider(AppComponentImpl appComponent) {
		this.appComponent = appComponent;
	}

	@Override
	public ResultsSubcomponent.ResultsSubcomponentBuilder get() {
		return appComponent.new ResultsSubcomponentBuilder();
	}
}
