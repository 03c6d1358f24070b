/*
 * A Handler that holds its target weakly and passes each message's what code to it, dropping
 * messages once the target has been collected.
 */
package app.location;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DelayedHandler<T extends DelayedHandler.Callback> extends Handler {

    public interface Callback {
        void onMessage(int code);
    }

    public WeakReference<T> target;

    public DelayedHandler(T target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * A pending message with the same code wins, so repeated calls neither stack nor push back the
     * delay.
     */
    public void postDelayedOnce(int what, long delay) {
        if (hasMessages(what)) {
            return;
        }
        sendEmptyMessageDelayed(what, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        T managerClass = target.get();
        if (managerClass != null) {
            managerClass.onMessage(msg.what);
        }
    }
}
