// Stand-in for dotsloading (LoadingWavy): a "busy" view drawing a row of dots that rise and fall
// in a wave while it is shown.
package com.razzaghimahdi78.dotsloading.linear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class LoadingWavy extends View {

    private static final int DOTS = 3;
    private static final long FRAME_MS = 50L;
    private static final long WAVE_MS = 900L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingWavy(Context context) {
        super(context);
    }

    public LoadingWavy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingWavy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(width / (DOTS * 3f), height / 4f);
        float centerY = getPaddingTop() + height / 2f;
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % WAVE_MS) / WAVE_MS;
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < DOTS; i++) {
            float x = getPaddingLeft() + width * (i + 0.5f) / DOTS;
            float y = centerY - (float) Math.sin(phase - i * Math.PI / DOTS) * radius;
            canvas.drawCircle(x, y, radius, mPaint);
        }
        if (isShown()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
