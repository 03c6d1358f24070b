/*
 * Drives two picker screens under Robolectric and reads back what each one hands to its caller.
 * The date test sets the month and day number pickers and confirms. It then decodes the
 * millisecond "day" extra with a Calendar, checks that a day past the month's end clamps to that
 * month's last day, and checks that cancelling finishes with RESULT_CANCELED. The goal test clicks
 * the first visible row of the goal list. It checks that the chosen step goal is returned both by
 * the static getter and by the default shared preferences.
 */
package com.solrerio.common.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.solrerio.wearables.sk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerResultsTest {

    @Test
    public void datePickerReturnsTheChosenDayAndCancelReturnsNone() {
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class).setup().get();
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(Calendar.MARCH);
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(14);
        picker.doConfirm(null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Calendar day = Calendar.getInstance();
        // The fallback of -1 is used only if the extra is missing; it decodes to a moment next to
        // the epoch, so a missing extra cannot pass the March 14 checks.
        day.setTimeInMillis(shadowOf(picker).getResultIntent().getLongExtra("day", -1));
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(14, day.get(Calendar.DAY_OF_MONTH));

        // a 30th picked for February is February's last day, not a day in March
        DatePickerActivity february = Robolectric.buildActivity(DatePickerActivity.class).setup().get();
        ((NumberPicker) february.findViewById(R.id.month)).setValue(Calendar.FEBRUARY);
        ((NumberPicker) february.findViewById(R.id.day)).setValue(30);
        february.doConfirm(null);
        day.setTimeInMillis(shadowOf(february).getResultIntent().getLongExtra("day", -1));
        assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
        // The expected day comes from getActualMaximum on the decoded date itself, so the check
        // holds whether that February has 28 or 29 days.
        assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH), day.get(Calendar.DAY_OF_MONTH));

        DatePickerActivity cancelled = Robolectric.buildActivity(DatePickerActivity.class).setup().get();
        // Cancel, like confirm, is called with a null view, so it is exercised without any clicked
        // widget.
        cancelled.doCancel(null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void fitnessGoalRowStoresItsStepGoalWhereTheFacesReadIt() {
        Application app = RuntimeEnvironment.getApplication();
        FitnessGoalActivity picker = Robolectric.buildActivity(FitnessGoalActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Child 0 is the first laid-out row, which need not be adapter position 0, so the expected
        // goal below is worked out from its real adapter position.
        View row = list.getChildAt(0);
        int position = list.getChildAdapterPosition(row);
        assertFalse(list.getClipToPadding()); // the rows beside the centred one draw in the centring padding

        row.performClick();

        assertTrue(picker.isFinishing());
        // Goals rise in steps of 200 starting at 200: position 0 gives 200 and position 3 gives
        // 800.
        assertEquals(200 + position * 200, FitnessGoalActivity.getStepGoal(app));
        assertEquals(200 + position * 200, android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getInt(app.getString(R.string.pref_step_goal), -1));
    }
}
