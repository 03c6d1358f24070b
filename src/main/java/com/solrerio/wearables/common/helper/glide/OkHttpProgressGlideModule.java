/*
 * Replaces Glide's URL loading with one OkHttp client whose network interceptor is given a
 * DispatchingProgressListener. That listener is called from network threads, finds a listener by
 * the URL string, lets through at most one update per whole percent, and posts it to the main
 * thread. OkHttpUrlLoader creates one OkHttpStreamFetcher per load, which runs a blocking call,
 * hands the body stream to Glide, and later closes it or cancels the call. The two static maps are
 * shared by every download and keyed by URL string.
 */
package com.solrerio.wearables.common.helper.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.glide.progress.ProgressInterceptor;
import app.glide.progress.ProgressNotifyRunnable;
import app.glide.progress.ProgressSource;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Glide loads URLs through OkHttp with a {@link ProgressInterceptor}, so that a target registered in
 * {@link DispatchingProgressListener#LISTENERS} under its URL hears the download's progress on the
 * main thread. Declared in the manifest as a GlideModule.
 */
public class OkHttpProgressGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Added as a network interceptor, so it is not invoked for responses served from OkHttp's
        // cache; every Glide URL load shares this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new ProgressInterceptor(new DispatchingProgressListener()))
                .build();
        // Registers the factory for GlideUrl to InputStream, so Glide's own URL loads go through
        // the OkHttp client above.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    /** Hears the bytes read of a response body (on the network thread). */
    public interface ResponseProgressListener {
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    /** Hears the progress of one download (on the main thread). */
    public interface ProgressUpdateListener {
        void onProgress(long bytesRead, long expectedLength);
    }

    /**
     * Hands each progress update to the listener registered under the download's URL, posted to the
     * main thread, at most once per percent.
     */
    public static class DispatchingProgressListener implements ResponseProgressListener {

        /**
         * Keyed by the exact string form of the request URL; an update for a URL with no entry is
         * dropped. Concurrent because network threads read it while other code changes it.
         */
        public static final Map<String, ProgressUpdateListener> LISTENERS = new ConcurrentHashMap<>();

        /** The last percent reported per URL. */
        public static final Map<String, Long> PROGRESSES = new ConcurrentHashMap<>();

        /**
         * Bound to the main looper, so posted runnables run on the UI thread whichever network
         * thread called update.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void update(HttpUrl url, long bytesRead, long contentLength) {
            String key = url.toString();
            ProgressUpdateListener listener = LISTENERS.get(key);
            if (listener == null) {
                return;
            }
            // Once the body is fully read the stored percent is cleared, so a later download of
            // the same URL starts with no last percent; the final update still goes out because
            // needsDispatch passes bytesRead == contentLength.
            if (contentLength <= bytesRead) {
                PROGRESSES.remove(key);
            }
            if (needsDispatch(key, bytesRead, contentLength)) {
                handler.post(new ProgressNotifyRunnable(this, listener, bytesRead, contentLength));
            }
        }

        private static boolean needsDispatch(String key, long bytesRead, long contentLength) {
            // An unknown length (OkHttp reports -1) cannot give a percent, so every update goes
            // through, as does the one at exactly the full length.
            if (contentLength <= 0 || bytesRead == contentLength) {
                return true;
            }
            // Multiplying before dividing keeps whole-percent precision: 1030 of 2000 bytes gives
            // 103000 / 2000 = 51, dispatched if the stored value differs; 1039 bytes also gives 51
            // and is skipped.
            long percent = 100 * bytesRead / contentLength;
            Long last = PROGRESSES.get(key);
            // The stored Long is unboxed here, so values, not references, are compared.
            if (last == null || last != percent) {
                PROGRESSES.put(key, percent);
                return true;
            }
            return false;
        }
    }

    /** A response body whose reads report their progress to the listener. */
    public static class ProgressResponseBody extends ResponseBody {

        private final HttpUrl url;
        private final ResponseBody responseBody;
        private final ResponseProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(HttpUrl url, ResponseBody responseBody, ResponseProgressListener progressListener) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        public static ResponseBody getResponseBody(ProgressResponseBody body) {
            return body.responseBody;
        }

        public static ResponseProgressListener getProgressListener(ProgressResponseBody body) {
            return body.progressListener;
        }

        public static HttpUrl getUrl(ProgressResponseBody body) {
            return body.url;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created on the first call and reused, so all reads of the body pass through a single
            // ProgressSource wrapper and the underlying source is wrapped only once.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(this, responseBody.source()));
            }
            return bufferedSource;
        }
    }

    /** Loads a Glide URL with the OkHttp client. */
    public static class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

        private final OkHttpClient client;

        public OkHttpUrlLoader(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
            // A new fetcher per load; width and height are ignored because the request depends
            // only on the URL and its headers.
            return new OkHttpStreamFetcher(client, model);
        }

        public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
            private final OkHttpClient client;

            public Factory(OkHttpClient client) {
                this.client = client;
            }

            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                // Every loader built shares the one client from registerComponents, and with it
                // its connection pool and interceptor.
                return new OkHttpUrlLoader(client);
            }

            @Override
            public void teardown() {
            }
        }
    }

    /** Fetches one URL's bytes; a response other than 2xx fails the load. */
    public static class OkHttpStreamFetcher implements DataFetcher<InputStream> {

        private final OkHttpClient client;
        private final GlideUrl url;
        /**
         * volatile because cancel can run on a different thread from loadData and must see the
         * call once it exists.
         */
        private volatile Call call;
        private ResponseBody responseBody;
        private InputStream stream;

        public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            // Copies the GlideUrl's headers onto the request so headers attached to the model are
            // sent too.
            Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(requestBuilder.build());
            Response response = call.execute();
            // Kept in a field before the status check so cleanup can close it even when the load
            // fails just below.
            responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            // The returned stream stays open until Glide calls cleanup.
            stream = responseBody.byteStream();
            return stream;
        }

        @Override
        public void cleanup() {
            // Closes the stream first, then the body; an error while closing the stream is ignored
            // so the body is still closed.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
                // closing only
            }
            if (responseBody != null) {
                responseBody.close();
            }
        }

        @Override
        public String getId() {
            // Glide's cache key for the URL, so loads of equal URLs share cached results.
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            // Read once into a local so the null check and cancel use the same call; before
            // loadData has created one there is nothing to cancel.
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }
    }
}
