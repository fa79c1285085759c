package com.veldatia.carpm_mechanic.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Animates "working..." texts: every 400 ms the listener gets the text followed by one, two or
 * three dots. Several texts can run at once, each under its own tag.
 */
public class DotAnimController {

    public interface DotAnimListener {
        void onDotAnimUpdate(CharSequence text, String animTag);
    }

    private static final String DEFAULT_TAG = "dots";
    private static final long STEP_MS = 400;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> mRunning = new HashMap<>();

    /** Dots alone, for a loader whose text is the dots. */
    public void start(DotAnimListener listener) {
        start(listener, "", DEFAULT_TAG);
    }

    /** The text of the string resource, then the dots; the listener must be a Context. */
    public void start(DotAnimListener listener, int stringResId, String animTag) {
        // The cast throws ClassCastException when the listener is not a Context.
        start(listener, ((android.content.Context) listener).getString(stringResId), animTag);
    }

    private void start(final DotAnimListener listener, final String text, final String animTag) {
        // Restarting a tag drops its earlier runnable, so one tag never has two loops posting.
        stop(animTag);
        Runnable step = new Runnable() {
            private int mDots = 0;

            @Override
            public void run() {
                // Cycles 1, 2, 3, 1, …; the first frame already shows one dot.
                mDots = mDots % 3 + 1;
                StringBuilder builder = new StringBuilder(text);
                for (int i = 0; i < mDots; i++) builder.append('.');
                listener.onDotAnimUpdate(builder, animTag);
                mHandler.postDelayed(this, STEP_MS);
            }
        };
        mRunning.put(animTag, step);
        // The first frame shows at once, and later frames follow every 400 ms on the main thread.
        step.run();
    }

    public void stop(String animTag) {
        Runnable step = mRunning.remove(animTag);
        if (step != null) mHandler.removeCallbacks(step);
    }

    /** Stops every running text. */
    public void stop() {
        for (Runnable step : mRunning.values()) mHandler.removeCallbacks(step);
        mRunning.clear();
    }
}
