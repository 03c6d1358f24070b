/*
 * Captures one progress snapshot (bytes read and total) together with its listener, and passes it
 * to onProgress when run, on whichever thread runs it. The listener is cast to ProgressTarget at
 * that point, so it must be one.
 */
package app.glide.progress;

import com.solrerio.wearables.common.helper.glide.OkHttpProgressGlideModule;

/**
 * Delivers a progress update to a {@link OkHttpProgressGlideModule.ProgressUpdateListener}.
 */
public class ProgressNotifyRunnable implements Runnable{
    public final OkHttpProgressGlideModule.ProgressUpdateListener listener;
    public final long bytesRead;
    public final long totalBytes;

    public ProgressNotifyRunnable(OkHttpProgressGlideModule.DispatchingProgressListener progressGlideModule, OkHttpProgressGlideModule.ProgressUpdateListener listener, long bytesRead, long totalBytes) {
        this.listener = listener;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        ((ProgressTarget<?, ?>) listener).onProgress(bytesRead, totalBytes);
    }
}
