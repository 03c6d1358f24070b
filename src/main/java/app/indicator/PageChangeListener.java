/*
 * A page-change listener type with no members beyond ViewPager.OnPageChangeListener.
 */
package app.indicator;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {}
