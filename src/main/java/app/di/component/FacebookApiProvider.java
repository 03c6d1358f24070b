/*
 * Supplies the FacebookApi on each get. It asks its providers for an OkHttpClient and then the
 * base Retrofit, and passes both to AppModule.provideFacebookApi. That method puts the client onto
 * a copy of the Retrofit with the Facebook graph base URL, or the system property's URL when that
 * is set.
 */
package app.di.component;

import com.solrerio.wearables.common.api.facebook.FacebookApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory of the FacebookApi that AppModule provides.
 */
public final class FacebookApiProvider implements Factory<FacebookApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Retrofit> retrofitProvider;

    public FacebookApiProvider(AppModule module, Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FacebookApi get() {
        return module.provideFacebookApi(clientProvider.get(), retrofitProvider.get());
    }
}
