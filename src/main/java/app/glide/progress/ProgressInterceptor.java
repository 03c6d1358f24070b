/*
 * Lets each request run, then rebuilds the response with its body wrapped in a
 * ProgressResponseBody that carries the request URL and the shared listener, so every read of that
 * body can be reported.
 */
package app.glide.progress;

import com.solrerio.wearables.common.helper.glide.OkHttpProgressGlideModule;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Wraps each response body so that download progress is reported to the listener.
 */
public final class ProgressInterceptor implements Interceptor {
    public final OkHttpProgressGlideModule.ResponseProgressListener listener;

    public ProgressInterceptor(OkHttpProgressGlideModule.ResponseProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Response.Builder responseBuilder = response.newBuilder();
        // The URL goes along with the body so progress reports can be matched to the load that
        // asked for it.
        responseBuilder.body(new OkHttpProgressGlideModule.ProgressResponseBody(request.url(), response.body(), listener));
        return responseBuilder.build();
    }

}
