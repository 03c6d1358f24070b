/*
 * Shows a wearable list of daily step goals from 200 to 30000 in steps of 200, scrolls it to the
 * stored goal and saves the chosen one. Row position p maps to goal 200 + 200p both when binding
 * rows and when saving, and onCreate inverts that mapping to find the starting row. The adapter
 * and each holder keep references to the enclosing activity and adapter, which the per-row click
 * listener receives. applyStepGoal saves a position, commits the preference, requests a
 * complication update through FitnessHelper and closes the screen. Rotary input scrolls the list
 * directly.
 */
package com.solrerio.common.ui.activity;

import android.support.v7.widget.LinearSnapHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.input.RotaryEncoder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import app.fitness.subscription.FitnessHelper;
import app.ui.databinding.LoaderTextBinding;
import app.settings.FitnessGoalScroller;
import app.settings.FitnessItemClickListener;
import app.settings.FitnessPreDrawListener;

public class FitnessGoalActivity extends WearableActivity {

    static {
        FitnessGoalActivity.class.getSimpleName();
    }

    public WearableRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        recyclerView = findViewById(R.id.recycler_view);
        WearableLinearLayoutManager llm = new WearableLinearLayoutManager(this, new FitnessGoalScroller(this, this));
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(new GoalAdapter(null));
        // Makes a fling settle with one row centered.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

        // current goal
        int value = getStepGoal(this);
        // Inverts the row mapping: the default 10000 gives (10000 - 200) / 200 = 49, the row
        // showing 10000. An off-grid value rounds toward zero, e.g. 10100 also gives 49. The index
        // goes to a pre-draw listener so it runs once the list is laid out.
        int index = (value - 200) / 200;
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new FitnessPreDrawListener(this, index));
    }

    public static int getStepGoal(final Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // 10000 is used when no goal has been saved yet.
        int value = sharedPreferences.getInt(context.getString(StringResources.pref_step_goal), 10000);
        return value;
    }

    public final void saveStepGoal(final int position) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // commit writes synchronously, so the new goal is stored before the complication update is
        // requested and the activity finishes.
        edit.putInt(getString(StringResources.pref_step_goal), 200 + (position * 200));
        edit.commit();
        FitnessHelper instanceHolder = FitnessHelper.instanceHolder;
        FitnessHelper.getInstance().requestComplicationUpdate(this);
        finish();
        // No enter animation; the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * Static entry point; saving also finishes the activity, so nothing should use it afterwards.
     */
    public static void applyStepGoal(final FitnessGoalActivity fitnessGoalActivity, final int adapterPosition) {
        fitnessGoalActivity.saveStepGoal(adapterPosition);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_SCROLL && RotaryEncoder.isFromRotaryEncoder(event)) {
            // Don't forget the negation here
            float delta = -RotaryEncoder.getRotaryAxisValue(event);
            // Scale scroll amount by the device's scroll factor
            delta *= RotaryEncoder.getScaledScrollFactor(getApplicationContext());
            // scrollBy takes whole pixels, hence the rounding. Returning true consumes rotary
            // scrolls, and any other event returns false for default handling.
            recyclerView.scrollBy(0, Math.round(delta));
            return true;
        }
        return false;
    }

    public class GoalAdapter extends RecyclerView.Adapter {
        // Enclosing activity, reached by the item click listener
        public final FitnessGoalActivity activity = FitnessGoalActivity.this;

        public GoalAdapter(final FitnessGoalScroller fitnessGoalScroller) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoalViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.goal_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            GoalViewHolder holder = (GoalViewHolder) viewHolder;
            // Same mapping as saveStepGoal: row 0 shows 200 and row 149 shows 30000. Alpha is
            // reset on every bind, so a recycled row never keeps an earlier opacity.
            holder.binding.textView.setText(Integer.toString(200 + position * 200));
            holder.binding.getRoot().setAlpha(0.5f);
        }

        @Override
        public int getItemCount() {
            // 150 rows cover goals 200 through 30000.
            return 150;
        }

        public class GoalViewHolder extends RecyclerView.ViewHolder {
            // Enclosing adapter, reached by the item click listener
            public final GoalAdapter adapter = GoalAdapter.this;
            public final LoaderTextBinding binding;

            public GoalViewHolder(LoaderTextBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // One listener per holder, built with the holder and adapter rather than a fixed
                // position, because a holder is rebound to different rows.
                this.binding.getRoot().setOnClickListener(new FitnessItemClickListener(GoalViewHolder.this, GoalAdapter.this));
            }
        }
    }
}
