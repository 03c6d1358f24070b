/*
 * Sets each laid-out row's alpha. A row is fully opaque when its centre lies within 5% of the list
 * height from the middle, and half transparent otherwise; the alpha change is animated.
 */
package app.category;

import android.support.wear.widget.CurvingLayoutCallback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
* Centre fade scroller
*
*/
public class CenterFadeScroller extends CurvingLayoutCallback

{


    //
    // Constructor
    //

    public CenterFadeScroller (CategoryActivity activity, Context context)
    {
        super(context);
    }


    //
    // CurvingLayoutCallback interface
    //


    @Override
    public void onLayoutFinished (View view, RecyclerView rv)
    {
        // Default for rows away from the centre; it matches the alpha set when a row is bound.
        float nextAlpha = 0.5f;

        float halfViewHeight = view.getHeight() / 2f;
        float viewCentre = view.getTop() + halfViewHeight;
        float rvHeight = rv.getHeight();
        // This is the row centre as a fraction of list height. For a top of 160, height 80 and
        // list height 400, the centre is 200/400 = 0.5, which gives alpha 1. For a top of 200 the
        // value is 240/400 = 0.6, which gives 0.5.
        float offsetFromMiddle = viewCentre / rvHeight;

        // check for center-surround => center
        if (Math.abs(offsetFromMiddle - 0.5f) < 0.05f)
        {
            // center stop
            nextAlpha = 1.0f;
        }

        // set fade
        view.animate().alpha(nextAlpha);
    }
}
