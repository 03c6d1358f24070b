package app.glide.progress;

import com.solrerio.wearables.common.helper.glide.OkHttpProgressGlideModule;

import h.B;
import h.I;
import h.M;
import h.a.c.g_2;

import java.io.IOException;

/**
 * Wraps each response body so that download progress is reported to the listener.
 */
public final class ProgressInterceptor implements B {
    public final OkHttpProgressGlideModule.ResponseProgressListener listener;

    public ProgressInterceptor(OkHttpProgressGlideModule.ResponseProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The request proceeds unchanged. The response is then rebuilt with only its body swapped for
     * a ProgressResponseBody tied to the listener.
     */
    @Override
    public M a(B.a_2 chain) throws IOException {
        I request = ((g_2) chain).f;
        M response = ((g_2) chain).a(request);
        M.a_2 responseBuilder = response.j();
        responseBuilder.g = new OkHttpProgressGlideModule.ProgressResponseBody(request.a, response.g, listener);
        return responseBuilder.a();
    }

}
