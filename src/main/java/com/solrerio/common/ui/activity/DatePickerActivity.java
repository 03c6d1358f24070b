/*
 * Lets the user pick a month and a day on two number pickers and returns the choice as epoch
 * milliseconds. onCreate sets the picker ranges and tints their dividers. If the launching intent
 * carries a "day" extra other than -1, it preloads both pickers from that value. doConfirm stores
 * the chosen date under "day" and finishes with RESULT_OK, while doCancel finishes without setting
 * a result.
 */
package com.solrerio.common.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.DateFormatSymbols;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.solrerio.wearables.sk.R;

import java.lang.reflect.Field;

public class DatePickerActivity extends WearableActivity {

    public static final String TAG = DatePickerActivity.class.getSimpleName();
    /**
     * Built once at class load from the default locale, indexed by Calendar.MONTH values, so the
     * month picker's value is the month constant itself.
     */
    public static final String[] monthNames = new DateFormatSymbols().getMonths();
    public NumberPicker monthPicker, dayPicker;

    // Recolors the picker's selection divider through its private field
    public final void tintSelectionDivider(NumberPicker np, int color) {
        // Finds the field by name; if no field matches, the loop ends and the picker keeps its
        // default divider, and a failed set is only logged.
        for (Field field : NumberPicker.class.getDeclaredFields()) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(np, new ColorDrawable(color));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            }
        }
    }

    public void doCancel(View v) {
        finish();
    }

    public void doConfirm(View v) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set before the month so today's day cannot roll into the next month, e.g. on
        // the 31st choosing February would otherwise land in March. The picked day is then clamped
        // to that month's length: 31 in April becomes 30. Year and time of day stay those of now.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, monthPicker.getValue());
        cal.set(Calendar.DAY_OF_MONTH,
                Math.min(dayPicker.getValue(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        Intent result = new Intent();
        result.putExtra("day", cal.getTimeInMillis());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);

        monthPicker = (NumberPicker) findViewById(R.id.month);
        dayPicker = (NumberPicker) findViewById(R.id.day);

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(monthNames);
        tintSelectionDivider(monthPicker, getColor(R.color.microapp_accent_color));
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        tintSelectionDivider(dayPicker, getColor(R.color.microapp_accent_color));

        // -1 means no preset; the pickers then keep their minimums, the first month and day 1.
        long date = getIntent().getLongExtra("day", -1);
        if (date != -1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);
            monthPicker.setValue(cal.get(Calendar.MONTH));
            dayPicker.setValue(cal.get(Calendar.DAY_OF_MONTH));
        }
    }
}
