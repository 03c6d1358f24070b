/*
 * Supplies an OkHttpClient through AppModule.provideOkHttpClient, which builds a new client with
 * default settings on every get.
 */
package app.di.component;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

/**
 * Factory of the OkHttpClient that AppModule provides.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    private final AppModule module;

    public OkHttpClientProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return module.provideOkHttpClient();
    }
}
