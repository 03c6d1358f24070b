package com.solrerio.common.notification.handlers;

import android.app.Activity;

/**
 * The screen of a video notification. Its Glide load reports to VideoLoadListener, which hides the
 * view progress_loader once the video is ready and logs the start; TAG names its log lines.
 */
public class VideoNotificationActivity extends Activity {

    public static final String TAG = VideoNotificationActivity.class.getSimpleName();
}
