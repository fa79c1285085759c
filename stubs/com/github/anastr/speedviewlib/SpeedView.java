// Stand-in for speedviewlib (SpeedView): a dial view that holds a speed between its minimum and
// maximum and draws plainly: an arc, a needle at the speed, and the speed with its unit.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private float mMinSpeed = 0f;
    private float mMaxSpeed = 100f;
    private float mSpeed;
    /**
     * Empty by default here; the library's default unit is Km/h.
     */
    private String mUnit = "";

    public SpeedView(Context context) {
        super(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Moves the needle to the given speed, held within the minimum and maximum. */
    public void speedTo(float speed) {
        // Jumps straight to the speed; the library's speedTo animates the needle there over time.
        mSpeed = Math.max(mMinSpeed, Math.min(mMaxSpeed, speed));
        invalidate();
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Sets the dial's range; the minimum must be below the maximum. The speed is held within it. */
    public void setMinMaxSpeed(float minSpeed, float maxSpeed) {
        if (minSpeed >= maxSpeed) {
            throw new IllegalArgumentException("minSpeed must be smaller than maxSpeed");
        }
        mMinSpeed = minSpeed;
        mMaxSpeed = maxSpeed;
        speedTo(mSpeed);
    }

    public void setUnit(String unit) {
        mUnit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke;
        mArcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // The dial spans 270 degrees, from 135 (lower left) clockwise to 45 (lower right).
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mArcBounds, 135f, 270f, false, mPaint);
        float span = mMaxSpeed > mMinSpeed ? mMaxSpeed - mMinSpeed : 1f;
        float sweep = 270f * (mSpeed - mMinSpeed) / span;
        mPaint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(mArcBounds, 135f, sweep, false, mPaint);

        double angle = Math.toRadians(135f + sweep);
        mPaint.setStrokeWidth(stroke / 3f);
        mPaint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * radius * 0.8f,
                cy + (float) Math.sin(angle) * radius * 0.8f, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 8f);
        canvas.drawText(String.valueOf(mSpeed) + " " + mUnit, cx, cy + radius * 0.7f, mPaint);
    }
}
