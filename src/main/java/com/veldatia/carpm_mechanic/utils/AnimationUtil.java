package com.veldatia.carpm_mechanic.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.BounceInterpolator;

/**
 * Small view animations that draw the eye to a view.
 */
public class AnimationUtil {

    /** Lifts the view a little and lets it bounce back into place. */
    public static void bounce(Context context, View view) {
        // 16 dp in pixels: on a density 2.0 screen the view starts 32 px higher and bounces down
        // into place.
        float lift = -16 * context.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, lift, 0f);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(600);
        animator.start();
    }
}
