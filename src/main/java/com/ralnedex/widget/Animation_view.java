/*
 * Slides the last child sideways to uncover the one beneath it, tracks whether it is open, and
 * tells a listener on each open and close. While open, a touch on the shifted content goes to the
 * listener, which may take it.
 */
package com.ralnedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The older home page's sliding side menu: the first child is the menu, the second the content, which
 * slides aside to show the menu.
 */
public class Animation_view extends FrameLayout {
	private Listener listener;
	private boolean opening;

	public interface Listener {
		void onSidebarOpened();

		void onSidebarClosed();

		boolean onContentTouchedWhenOpening();
	}

	public Animation_view(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public boolean isOpening() {
		return opening;
	}

	public void toggleSidebar() {
		if (opening) {
			closeSidebar();
		} else {
			opening = true;
			// Example: in a 1000 px wide view the content moves 800 px right, leaving 200 px of it
			// visible.
			content().animate().translationX(getWidth() * 0.8f);
			if (listener != null) listener.onSidebarOpened();
		}
	}

	public void closeSidebar() {
		opening = false;
		content().animate().translationX(0);
		if (listener != null) listener.onSidebarClosed();
	}

	private View content() {
		return getChildAt(getChildCount() - 1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Touches left of the content's shifted edge reach the menu as usual.
		if (opening && event.getX() >= content().getTranslationX() && listener != null) {
			return listener.onContentTouchedWhenOpening();
		}
		return super.onInterceptTouchEvent(event);
	}
}
