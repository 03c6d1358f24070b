package app.wear.common.heartrate.tutorial.state;

import com.solrerio.wearables.sk.R;

/**
 * The pages of the heart-rate tutorial in the order they are shown: each page's layout and the id
 * of the button on it that finishes the tutorial, 0 for a page without one.
 */
public enum TutorialPage {
    PAGE_ONE(R.layout.heart_rate_tutorial_page_one, 0),
    PAGE_TWO(R.layout.heart_rate_tutorial_page_two, 0),
    PAGE_THREE(R.layout.heart_rate_tutorial_page_three, R.id.tutorial_finish);

    public final int layoutId;
    public final int buttonId;

    TutorialPage(int layoutId, int buttonId) {
        this.layoutId = layoutId;
        this.buttonId = buttonId;
    }
}
