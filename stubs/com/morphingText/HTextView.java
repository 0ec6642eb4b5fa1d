// Stand-in for the morphing-text view library: a TextView that shows the text it is given, without the animation.
package com.morphingText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {
    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(AnimateType animateType) {
    }

    public void animateText(CharSequence text) {
        setText(text);
    }
}
