// Stand-in for carouselview (CarouselView): a frame showing one page at a time in an ImageView
// that its ImageListener fills; it moves to the next page every few seconds while attached, and a
// tap tells the ImageClickListener the page shown.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CarouselView extends FrameLayout {

    private static final long SLIDE_INTERVAL_MS = 3500L;

    private final ImageView mImageView;
    private ImageListener mImageListener;
    private ImageClickListener mImageClickListener;
    private int mPageCount;
    private int mCurrentPage;

    /**
     * Pages change only on this timer; the library's carousel can also be swiped.
     */
    private final Runnable mSlide = new Runnable() {
        @Override
        public void run() {
            if (mPageCount > 1) {
                showPage((mCurrentPage + 1) % mPageCount);
            }
            postDelayed(this, SLIDE_INTERVAL_MS);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setOnClickListener(v -> {
            if (mImageClickListener != null && mPageCount > 0) {
                mImageClickListener.onClick(mCurrentPage);
            }
        });
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageListener(ImageListener imageListener) {
        mImageListener = imageListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        mImageClickListener = imageClickListener;
    }

    /** Sets the number of pages and shows the first one. */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        if (pageCount > 0) {
            showPage(0);
        } else {
            mImageView.setImageDrawable(null);
        }
    }

    private void showPage(int position) {
        mCurrentPage = position;
        if (mImageListener != null) {
            mImageListener.setImageForPosition(position, mImageView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mSlide, SLIDE_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSlide);
        super.onDetachedFromWindow();
    }
}
