package app.inject;

import app.watchface.WatchFaceService;

/**
 * What the watch-face engine asks of AppComponent once its GL surface exists.
 */
public interface AppComponentApi {
    void inject(WatchFaceService.WatchFaceEngine engine);
}
