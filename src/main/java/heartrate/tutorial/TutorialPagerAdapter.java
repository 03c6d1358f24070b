/*
 * Shows one tutorial page per TutorialPage value, in enum order. Each position inflates that
 * value's layout, and pages that declare a button get a TutorialFinishClickListener bound to this
 * adapter. The inflated layout serves as the page key, which isViewFromObject compares by
 * identity. preferences stays null here until the click listener fills it in.
 */
package heartrate.tutorial;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.wear.common.heartrate.tutorial.state.TutorialPage;

public class TutorialPagerAdapter extends PagerAdapter {
    public Context context;
    public SharedPreferences preferences;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // One page per TutorialPage value, the same values instantiateItem reads.
        return TutorialPage.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position indexes values() directly, so it must be below getCount().
        TutorialPage page = TutorialPage.values()[position];
        ViewGroup layout = (ViewGroup)LayoutInflater.from(context).inflate(page.layoutId, container, false);

        /* if there is a button, it finishes the tutorial */
        if (page.buttonId != 0) {
            layout.findViewById(page.buttonId).setOnClickListener(new TutorialFinishClickListener(this));
        }

        // The layout is inflated without attaching, so it is added here, and destroyItem removes
        // the same view.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
