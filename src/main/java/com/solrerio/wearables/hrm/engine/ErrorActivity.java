package com.solrerio.wearables.hrm.engine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;

import heartrate.tutorial.LayoutIds;
import heartrate.tutorial.TutorialPagerAdapter;
import heartrate.tutorial.ViewIds;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * HeartRateToggleReceiver opens this screen once failures reach 3, and not again while
 * has_shown_error stays true.
 */
public class ErrorActivity extends WearableActivity {
    public ViewPager pager;
    public CirclePageIndicator indicator;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(LayoutIds.activity_error);

        setAmbientEnabled();

        pager = findViewById(ViewIds.error_pager);
        pager.setAdapter(new TutorialPagerAdapter(this));

        indicator = findViewById(ViewIds.indicators);
        indicator.setViewPager(pager);
    }
}
