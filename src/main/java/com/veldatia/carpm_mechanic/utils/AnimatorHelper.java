package com.veldatia.carpm_mechanic.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

/**
 * Fills a function's progress bar from empty to full over the expected run time, given in
 * seconds; the bar is paused while an error or warning dialog waits for the user and resumed on
 * retry.
 */
public class AnimatorHelper {

    private final Context mContext;
    private ObjectAnimator mAnimator;

    public AnimatorHelper(Context context) {
        mContext = context;
    }

    public void startProgressBar(ProgressBar progressBar, int seconds) {
        // Any earlier run is cancelled first, so two animators never drive the same bar.
        endProgressBar();
        // 1000 steps keep long runs smooth; a 60 s run advances one step every 60 ms.
        progressBar.setMax(1000);
        mAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 1000);
        // The long multiply keeps large second counts from overflowing int.
        mAnimator.setDuration(seconds * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
    }

    public void pauseProgressBar() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    public void resumeProgressBar() {
        if (mAnimator != null && mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    public void endProgressBar() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
