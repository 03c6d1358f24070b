package com.solrerio.wearables.sk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import app.faces.celebration.CelebrationActivityListener;

import com.solrerio.wearables.sk.R;

import pl.droidsonroids.gif.GifDrawable;

public class CelebrationActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebration);
        // get the image view's animated drawable
        ImageView animatedImageView = findViewById(R.id.animation);
        // The drawable set in the layout must be a GifDrawable, or this cast throws.
        GifDrawable clApi = (GifDrawable) animatedImageView.getDrawable();
        clApi.setLoopCount(1);

        // register a listener on the animation
        CelebrationActivityListener listener = new CelebrationActivityListener(this);
        // The listener is added after setLoopCount(1) and receives this activity.
        clApi.addAnimationListener(listener);
    }
}
