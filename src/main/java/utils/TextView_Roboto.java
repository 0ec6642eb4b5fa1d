/*
 * A TextView whose three constructors all apply the shared typeface from
 * CricketLive.getBigJohnTypeface.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;

public class TextView_Roboto extends TextView {
	public TextView_Roboto(Context context) {
		super(context);
		applyRobotoTypeface();
	}

	public TextView_Roboto(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyRobotoTypeface();
	}

	public TextView_Roboto(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyRobotoTypeface();
	}

	/**
	 * Runs after the super constructor, so it replaces any typeface set by XML attributes or
	 * style.
	 */
	private void applyRobotoTypeface() {
		getContext().getApplicationContext();
		setTypeface(CricketLive.getBigJohnTypeface());
	}
}
