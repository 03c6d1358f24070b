/*
 * Exercises three shared screens through their controls. The colour picker returns the last chosen
 * colour with RESULT_OK, and the confirmation prompt maps its confirm and cancel buttons to OK and
 * CANCELED. The onboarding pager moves one page per tap and finishes after the last page. answer()
 * builds a fresh prompt for each button, because each click finishes its activity. tap() sends a
 * raw down/up pair to the whole activity rather than clicking a view, then drains the main looper
 * so that any posted page change runs.
 */
package com.solrerio.wearables.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.os.SystemClock;

import app.watchface.ui.ConfirmationActivity2;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.microapps.myfaces.ConfirmationPromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Test
    public void colourPickerReturnsTheChosenColour() {
        Application app = RuntimeEnvironment.getApplication();
        // The starting colour is RED and the chosen one is BLUE, so the result cannot merely echo
        // the input. The icon size and stroke size arrays are passed in with it.
        Intent intent = new Intent(app, CommonCYLColorPickerActivity.class).putExtra("Color RGB", Color.RED)
                .putExtra("Icon Sizes Extra", new int[]{40, 40}).putExtra("Icon Stroke Sizes Extra", new int[]{44, 44});
        CommonCYLColorPickerActivity picker = Robolectric.buildActivity(CommonCYLColorPickerActivity.class, intent).setup().get();
        // The colour is set through the change callback directly, not by touching the colour
        // wheel.
        picker.onColorChanged(Color.BLUE);
        picker.findViewById(R.id.confirm_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Color.BLUE, shadowOf(picker).getResultIntent().getIntExtra("Color RGB", 0));
    }

    @Test
    public void confirmationReturnsOkOrCanceled() {
        assertEquals(Activity.RESULT_OK, answer(R.id.confirm_button));
        assertEquals(Activity.RESULT_CANCELED, answer(R.id.cancel_button));
    }

    private static int answer(int button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationPromptActivity.class)
                .putExtra(ConfirmationActivity2.CONFIRMATION_TITLE_KEY, "Delete?");
        ConfirmationPromptActivity activity = Robolectric.buildActivity(ConfirmationPromptActivity.class, intent).setup().get();
        // The prompt's buttons live in a dialog fragment, whose view is looked up only after the
        // pending main-looper work has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.dialogFragment.getView().findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void onboardingTapsPageOnThenFinish() {
        // There are two pages: the first tap moves to index 1, and the second tap, on the last
        // page, finishes the activity.
        Intent intent = OnboardingActivity.createTextIntent(RuntimeEnvironment.getApplication(), new String[]{"one", "two"});
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        tap(onboarding);
        assertEquals(1, OnboardingActivity.getViewPager(onboarding).getCurrentItem());
        tap(onboarding);
        assertTrue(onboarding.isFinishing());
    }

    private static void tap(Activity activity) {
        long t = SystemClock.uptimeMillis();
        // Both events share one downTime, and the up comes 50 ms later at the same point, which
        // reads as a tap rather than a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
