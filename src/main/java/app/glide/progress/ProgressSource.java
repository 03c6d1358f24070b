package app.glide.progress;

import com.solrerio.wearables.common.helper.glide.OkHttpProgressGlideModule;

import h.A;

import i.g_2;
import i.l;

import java.io.IOException;

public class ProgressSource extends l {

    public final OkHttpProgressGlideModule.ProgressResponseBody responseBody;
    public long totalRead = 0;

    public ProgressSource(OkHttpProgressGlideModule.ProgressResponseBody responseBody, i.A delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    /**
     * Reports cumulative progress after every read, including the final one, and returns the
     * delegate's count unchanged.
     */
    @Override
    public long b(g_2 sink, long byteCount) throws IOException {

        long bytesRead = a.b(sink, byteCount);
        long bodyLength = OkHttpProgressGlideModule.ProgressResponseBody.getResponseBody(responseBody).i();

        // At end of stream (-1) the total is set to the body length, so the last update has
        // progress equal to total.
        if (bytesRead == -1) {
            totalRead = bodyLength;
        } else {
            totalRead += bytesRead;
        }

        // The listener must be a DispatchingProgressListener, or the cast below fails.
        OkHttpProgressGlideModule.ResponseProgressListener listener = OkHttpProgressGlideModule.ProgressResponseBody.getProgressListener(responseBody);
        A url = OkHttpProgressGlideModule.ProgressResponseBody.getUrl(responseBody);
        ((OkHttpProgressGlideModule.DispatchingProgressListener) listener).update(url, totalRead, bodyLength);
        return bytesRead;
    }

}
