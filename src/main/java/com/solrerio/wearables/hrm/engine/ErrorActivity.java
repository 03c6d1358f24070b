/*
 * Shows the same tutorial pages as DetailActivity inside an error layout, with a dot indicator
 * tied to the pager. HeartRateToggleReceiver opens it when failures reach three and the error has
 * not yet been shown.
 */
package com.solrerio.wearables.hrm.engine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;

import com.solrerio.wearables.sk.R;
import heartrate.tutorial.TutorialPagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;

public class ErrorActivity extends WearableActivity {
    public ViewPager pager;
    public CirclePageIndicator indicator;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_error);

        setAmbientEnabled();

        pager = findViewById(R.id.error_pager);
        pager.setAdapter(new TutorialPagerAdapter(this));

        indicator = findViewById(R.id.indicators);
        indicator.setViewPager(pager);
    }
}
