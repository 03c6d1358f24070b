package com.solrerio.wearables.common.onboarding;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import app.onboarding.FadeOutRunnable;
import app.onboarding.OnboardingFragment;
import app.onboarding.OnboardingGestureListener;
import app.onboarding.SkipRunnable;
import com.solrerio.wearables.sk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of onboarding or message texts, one {@link OnboardingFragment} each, with dots for the
 * pages. Swipe or tap to go on; a tap on the last page closes the screen and, when a preference key
 * was given, stores true under it so the caller shows it only once.
 */
public class OnboardingActivity extends WearableActivity {

    public static final String EXTRA_HEADERS = "headers";
    public static final String EXTRA_TEXT_RES_IDS = "textResIds";
    public static final String EXTRA_TEXTS = "texts";
    public static final String EXTRA_AUTO_FINISH_MILLIS = "autoFinishMillis";
    public static final String EXTRA_PREF_KEY = "prefKey";

    /** Time the content takes to fade out before an automatic finish. */
    private static final long FADE_MILLIS = 300;

    public View contentView;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public CirclePageIndicator indicator;
    public GestureDetector gestureDetector;
    public String prefKey;
    public final Handler handler = new Handler();

    /**
     * One page per text resource.
     */
    public static Intent createIntent(Context context, int[] textResIds) {
        return createOnboardingIntent(context, null, textResIds, 0, null, null);
    }

    /**
     * One page per literal text.
     */
    public static Intent createTextIntent(Context context, String[] texts) {
        return createOnboardingIntent(context, null, null, 0, texts, null);
    }

    /**
     * @param headers         per page an icon drawable or a title string resource, or null
     * @param textResIds      per page a text resource, or null
     * @param autoFinishMillis when above 0, the screen fades and closes by itself after this time
     * @param texts           per page a literal text (taking precedence over textResIds), or null
     * @param prefKey         default-preferences key set to true when the screen is finished, or null
     */
    public static Intent createOnboardingIntent(Context context, int[] headers, int[] textResIds, int autoFinishMillis,
            String[] texts, String prefKey) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(EXTRA_HEADERS, headers);
        intent.putExtra(EXTRA_TEXT_RES_IDS, textResIds);
        intent.putExtra(EXTRA_AUTO_FINISH_MILLIS, autoFinishMillis);
        intent.putExtra(EXTRA_TEXTS, texts);
        intent.putExtra(EXTRA_PREF_KEY, prefKey);
        return intent;
    }

    public static ViewPager getViewPager(OnboardingActivity activity) {
        return activity.viewPager;
    }

    public static PagerAdapter getPagerAdapter(OnboardingActivity activity) {
        return activity.pagerAdapter;
    }

    public static View getContentView(OnboardingActivity activity) {
        return activity.contentView;
    }

    /**
     * Marks the onboarding as shown (when it has a preference key) and closes the screen.
     */
    public static void finishOnboarding(OnboardingActivity activity) {
        activity.handler.removeCallbacksAndMessages(null);
        if (activity.prefKey != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(activity.prefKey, true).apply();
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        contentView = findViewById(R.id.content);
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        Intent intent = getIntent();
        int[] headers = intent.getIntArrayExtra(EXTRA_HEADERS);
        int[] textResIds = intent.getIntArrayExtra(EXTRA_TEXT_RES_IDS);
        String[] texts = intent.getStringArrayExtra(EXTRA_TEXTS);
        prefKey = intent.getStringExtra(EXTRA_PREF_KEY);

        int count = Math.max(length(headers), Math.max(length(textResIds), length(texts)));
        List<Fragment> pages = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Bundle args = new Bundle();
            args.putInt("header", i < length(headers) ? headers[i] : 0);
            args.putInt("textResId", i < length(textResIds) ? textResIds[i] : 0);
            args.putString("text", i < length(texts) ? texts[i] : null);
            OnboardingFragment page = new OnboardingFragment();
            page.setArguments(args);
            pages.add(page);
        }
        pagerAdapter = new PagesAdapter(getFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // One page needs no dots.
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        gestureDetector = new GestureDetector(this, new OnboardingGestureListener(this));

        int autoFinishMillis = intent.getIntExtra(EXTRA_AUTO_FINISH_MILLIS, 0);
        if (autoFinishMillis > 0) {
            handler.postDelayed(new FadeOutRunnable(this), Math.max(0, autoFinishMillis - FADE_MILLIS));
            handler.postDelayed(new SkipRunnable(this), autoFinishMillis);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taps go to the gesture listener; swipes still reach the pager.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static int length(int[] values) {
        return values == null ? 0 : values.length;
    }

    private static int length(String[] values) {
        return values == null ? 0 : values.length;
    }

    /**
     * Pager adapter over framework fragments: each page's fragment is added to the pager and
     * detached when it leaves the pager's window.
     */
    private static final class PagesAdapter extends PagerAdapter {
        private final FragmentManager fragmentManager;
        private final List<Fragment> pages;
        private FragmentTransaction transaction;

        PagesAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
            this.fragmentManager = fragmentManager;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            String tag = "onboarding:" + container.getId() + ":" + position;
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = pages.get(position);
                transaction.add(container.getId(), fragment, tag);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.detach((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }
    }
}
