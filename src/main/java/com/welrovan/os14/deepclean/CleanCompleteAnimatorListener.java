/*
 * End listener for the tick's fade-in; it reaches into the fragment's circleView and
 * progressRunnable.
 */
package com.welrovan.os14.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the tick has faded in, shows the circle and starts its progress loop.
 */
final class CleanCompleteAnimatorListener extends AnimatorListenerAdapter {
    final DeepCleanFragment fragment;

    CleanCompleteAnimatorListener(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.circleView.setAlpha(1f);
        // Posted rather than run directly, so the loop starts from the main thread's queue.
        fragment.circleView.post(fragment.progressRunnable);
    }
}
