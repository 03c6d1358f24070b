/*
 * Supplies the InstagramApi on each get. It asks its providers for an OkHttpClient and then the
 * base Retrofit, and passes both to AppModule.provideInstagramApi. That method puts the client
 * onto a copy of the Retrofit with the Instagram API base URL, unless the social API URL system
 * property overrides it.
 */
package app.di.component;

import com.solrerio.wearables.common.api.instagram.InstagramApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory of the InstagramApi that AppModule provides.
 */
public final class InstagramApiProvider implements Factory<InstagramApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Retrofit> retrofitProvider;

    public InstagramApiProvider(AppModule module, Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public InstagramApi get() {
        return module.provideInstagramApi(clientProvider.get(), retrofitProvider.get());
    }
}
