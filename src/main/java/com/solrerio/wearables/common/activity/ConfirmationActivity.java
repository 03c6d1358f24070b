/*
 * In onCreate it reads the two extras, picks and animates the icon, shows the message, then posts
 * a finishing runnable on its own Handler. In onDestroy it clears that Handler, so the delayed
 * finish cannot run once the screen is gone.
 */
package com.solrerio.wearables.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.wearables.sk.R;

import app.category.FinishActivityRunnable;

/**
 * Shows a short confirmation, an icon ("type" 0 = success, any other = failure) and the "message"
 * text, and closes itself after a moment.
 */
public class ConfirmationActivity extends Activity {

    public static final int TYPE_SUCCESS = 0;

    /** How long the confirmation stays, in milliseconds. */
    public static final long DISPLAY_DURATION_MS = 2000L;

    public final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_confirmation);

        // A missing type extra falls back to TYPE_SUCCESS, so the checkmark shows unless a
        // non-zero type is sent.
        int type = getIntent().getIntExtra("type", TYPE_SUCCESS);
        ImageView icon = (ImageView) findViewById(R.id.confirmation_icon);
        icon.setImageResource(type == TYPE_SUCCESS ? R.drawable.ic_cc_checkmark : R.drawable.ic_close);
        icon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.generic_confirmation_icon_animation));

        TextView message = (TextView) findViewById(R.id.confirmation_message);
        message.setText(getIntent().getStringExtra("message"));

        handler.postDelayed(new FinishActivityRunnable(this), DISPLAY_DURATION_MS);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this Handler, including the
        // delayed finish, when the activity is destroyed before the two seconds pass.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
