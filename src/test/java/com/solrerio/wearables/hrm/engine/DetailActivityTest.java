/*
 * Checks the heart-rate tutorial pager in two hosts. In DetailActivity, jumping to the third and
 * last page and pressing finish does three things. It records has_seen_tutorial in the
 * heartrate_values preferences file, finishes the activity, and starts DetailActivity again.
 * ErrorActivity shows the same three pages, and its finish button is visible on the last one.
 */
package com.solrerio.wearables.hrm.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solrerio.wearables.sk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void firstOpenShowsTutorial_finishingItAsksForTheSensorThroughTheDetailScreen() {
        // visible() attaches the window, so clicks and isShown act on laid-out views.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().visible().get();
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());

        // With smoothScroll false, the pager jumps straight to index 2 with no animation to wait
        // for.
        pager.setCurrentItem(2, false);
        detail.findViewById(R.id.tutorial_finish).performClick();

        assertTrue(detail.getSharedPreferences(detail.getString(R.string.heartrate_values), Context.MODE_PRIVATE)
                .getBoolean("has_seen_tutorial", false));
        assertTrue(detail.isFinishing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The next screen is DetailActivity itself, started again after the tutorial.
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void errorScreenShowsTheTutorialPages() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().visible().get();
        ViewPager pager = error.findViewById(R.id.error_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        assertTrue(error.findViewById(R.id.tutorial_finish).isShown());
    }
}
