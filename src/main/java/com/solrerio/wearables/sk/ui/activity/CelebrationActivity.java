package com.solrerio.wearables.sk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import lib.wear.brand.sk.ui.celebration.CelebrationListener;

import com.solrerio.wearables.sk.R;

import j.a.a.d_2;

public class CelebrationActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebration);
        // get the image view's animated drawable
        ImageView animatedImageView = findViewById(R.id.animation);
        // The drawable set in the layout must be a d_2, or this cast throws.
        d_2 clApi = (d_2) animatedImageView.getDrawable();
        clApi.g.a(1);

        // register a listener on the animation
        CelebrationListener listener = new CelebrationListener(this);
        // The listener is added after g.a(1) and receives this activity.
        clApi.h.add(listener);
    }
}
