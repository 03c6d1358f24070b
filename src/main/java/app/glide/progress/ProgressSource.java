/*
 * Forwards every read from the wrapped source unchanged. After each read it updates a running
 * total and reports that total and the body's content length, keyed by the body's URL, to the
 * body's listener, which must be a DispatchingProgressListener.
 */
package app.glide.progress;

import com.solrerio.wearables.common.helper.glide.OkHttpProgressGlideModule;

import okhttp3.HttpUrl;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public class ProgressSource extends ForwardingSource {

    public final OkHttpProgressGlideModule.ProgressResponseBody responseBody;
    public long totalRead = 0;

    public ProgressSource(OkHttpProgressGlideModule.ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {

        long bytesRead = delegate().read(sink, byteCount);
        long bodyLength = OkHttpProgressGlideModule.ProgressResponseBody.getResponseBody(responseBody).contentLength();

        // End of stream (-1) sets the total to the content length so the last report shows
        // completion. For example, reads of 1000, 1000 and 1000 on a 3000-byte body report 1000,
        // 2000 and 3000, and then 3000 again.
        if (bytesRead == -1) {
            totalRead = bodyLength;
        } else {
            totalRead += bytesRead;
        }

        OkHttpProgressGlideModule.ResponseProgressListener listener = OkHttpProgressGlideModule.ProgressResponseBody.getProgressListener(responseBody);
        HttpUrl url = OkHttpProgressGlideModule.ProgressResponseBody.getUrl(responseBody);
        ((OkHttpProgressGlideModule.DispatchingProgressListener) listener).update(url, totalRead, bodyLength);
        return bytesRead;
    }

}
