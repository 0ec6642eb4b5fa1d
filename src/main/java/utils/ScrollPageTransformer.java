/*
 * A page transformer that scrolls each page's content by its position times its width.
 */
package utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class ScrollPageTransformer implements ViewPager.PageTransformer {



    @Override

    public void transformPage(View view, float position) {



        // Both branches give width times position. On a 400 px page, position -0.5 scrolls to -200
        // and 0.5 scrolls to 200.
        if (position < 0) {

            view.setScrollX((int) (((float) view.getWidth())*position));

        } else if (position > 0) {

            view.setScrollX(-((int) (((float) view.getWidth())*-position)));

        } else {

            view.setScrollX(0);

        }

    }

}
