/*
 * Resets the owning AnimatedItem's progress to 0 when an animator ends. Android's Animator also
 * calls onAnimationEnd after a cancel, so a cancelled run resets too.
 */
package com.ralnedex.cricketlivescore.ui;

import android.animation.Animator;

final class AnimationEndListener implements Animator.AnimatorListener {
	final AnimationHost.AnimatedItem owner;

	AnimationEndListener(AnimationHost.AnimatedItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		owner.setProgress(0.0F);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}
