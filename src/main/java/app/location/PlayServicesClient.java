package app.location;

import android.content.Context;
import android.util.Log;

import c.e.a.a.d.c.s;

import java.util.concurrent.TimeUnit;

/**
 * Base for clients that register themselves as both listener types. Subclasses add their APIs in
 * configure().
 */
public abstract class PlayServicesClient implements c.e.a.a.d.a.e_2.b_2, c.e.a.a.d.a.e_2.c_2 {

    public c.e.a.a.d.a.e_2 client;
    public final String logTag = this.getClass().getSimpleName();

    public abstract c.e.a.a.d.a.e_2.a_2 configure(c.e.a.a.d.a.e_2.a_2 builder);

    /**
     * The client is built only once. Later calls return it and ignore the context passed in.
     */
    public c.e.a.a.d.a.e_2 getClient(Context app) {
        if (client == null) {
            c.e.a.a.d.a.e_2.a_2 builder = new c.e.a.a.d.a.e_2.a_2(app);
            s.a((Object) this, (Object) "Listener must not be null");
            // registered as connection callback and as failure listener
            builder.q.add(this);
            builder.a((c.e.a.a.d.a.e_2.c_2) this);
            client = configure(builder).a();
        }
        return client;
    }

    /**
     * With a callback, it registers the callback and returns null at once. Without one, it blocks
     * the calling thread for up to 30 seconds.
     */
    public static <T extends c.e.a.a.d.a.i_2> T await(c.e.a.a.d.a.f_2<T> task, c.e.a.a.d.a.j_2<T> callback) {
        if (callback != null) {
            task.a(callback);
            return null;
        }
        return task.a(30L, TimeUnit.SECONDS);
    }

    @Override
    public void a(c.e.a.a.d.b_2 result) {
        Log.w(logTag, "- onConnectionFailed: " + result.toString());
    }

    @Override
    public void b(int cause) {
        // Only causes 1 and 2 get a name in the log. Any other value is logged as a bare number.
        if (cause == 1) {
            Log.w(logTag, "- onConnectionSuspended: CAUSE_SERVICE_DISCONNECTED " + cause);
        }
        else if (cause == 2) {
            Log.w(logTag, "- onConnectionSuspended: CAUSE_NETWORK_LOST " + cause);
        }
        else {
            Log.w(logTag, "- onConnectionSuspended: " + cause);
        }
    }
}
