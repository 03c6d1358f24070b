// Stands in for the wearable support library's WatchFaceStyle (android.support.wearable.watchface).
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

/** How the system shows a watch face: whether it takes taps, where the status icons sit and whether they show. */
public class WatchFaceStyle {
    private final ComponentName component;
    private final boolean acceptsTapEvents;
    private final int statusBarGravity;
    private final boolean hideStatusBar;

    private WatchFaceStyle(ComponentName component, boolean acceptsTapEvents, int statusBarGravity, boolean hideStatusBar) {
        this.component = component;
        this.acceptsTapEvents = acceptsTapEvents;
        this.statusBarGravity = statusBarGravity;
        this.hideStatusBar = hideStatusBar;
    }

    public ComponentName getComponent() {
        return component;
    }

    public boolean getAcceptsTapEvents() {
        return acceptsTapEvents;
    }

    public int getStatusBarGravity() {
        return statusBarGravity;
    }

    public boolean getHideStatusBar() {
        return hideStatusBar;
    }

    @Override
    public String toString() {
        return "WatchFaceStyle{" + component.getShortClassName() + ", acceptsTapEvents=" + acceptsTapEvents
                + ", statusBarGravity=" + statusBarGravity + ", hideStatusBar=" + hideStatusBar + "}";
    }

    /**
     * The library's builder offers many more options, such as the card peek mode and the unread
     * count indicator; this stub keeps only tap events, status bar gravity and hiding the status
     * bar.
     */
    public static class Builder {
        private final ComponentName component;
        private boolean acceptsTapEvents;
        private int statusBarGravity;
        private boolean hideStatusBar;

        public Builder(Service service) {
            component = new ComponentName(service, service.getClass());
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            this.statusBarGravity = statusBarGravity;
            return this;
        }

        public Builder setHideStatusBar(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(component, acceptsTapEvents, statusBarGravity, hideStatusBar);
        }
    }
}
