/*
 * Stand-in for the maker's image-edit SDK crop overlay (not served): a rectangle over the image,
 * dimming what lies outside it, that the user drags by a corner, an edge or its inside; it stays
 * within the rectangle it was first given (the picture on screen).
 */
package com.stark.imgedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private final RectF mBounds = new RectF();
    private final RectF mCropRect = new RectF();
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchSlop;
    private final float mMinSize;
    private boolean mLeft, mTop, mRight, mBottom, mMove;
    private float mLastX, mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mMinSize = 2 * mTouchSlop;
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
    }

    public void setCropRect(RectF rect) {
        mBounds.set(rect);
        mCropRect.set(rect);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCropRect.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(mCropRect, Path.Direction.CW);
        canvas.drawPath(shade, mShadePaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > mCropRect.top - mTouchSlop && y < mCropRect.bottom + mTouchSlop;
                boolean inX = x > mCropRect.left - mTouchSlop && x < mCropRect.right + mTouchSlop;
                mLeft = inY && Math.abs(x - mCropRect.left) < mTouchSlop;
                mRight = inY && !mLeft && Math.abs(x - mCropRect.right) < mTouchSlop;
                mTop = inX && Math.abs(y - mCropRect.top) < mTouchSlop;
                mBottom = inX && !mTop && Math.abs(y - mCropRect.bottom) < mTouchSlop;
                mMove = !(mLeft || mRight || mTop || mBottom) && mCropRect.contains(x, y);
                mLastX = x;
                mLastY = y;
                return mMove || mLeft || mRight || mTop || mBottom;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX, dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                if (mMove) {
                    dx = Math.max(mBounds.left - mCropRect.left, Math.min(mBounds.right - mCropRect.right, dx));
                    dy = Math.max(mBounds.top - mCropRect.top, Math.min(mBounds.bottom - mCropRect.bottom, dy));
                    mCropRect.offset(dx, dy);
                }
                if (mLeft) {
                    mCropRect.left = Math.max(mBounds.left, Math.min(mCropRect.right - mMinSize, mCropRect.left + dx));
                }
                if (mRight) {
                    mCropRect.right = Math.min(mBounds.right, Math.max(mCropRect.left + mMinSize, mCropRect.right + dx));
                }
                if (mTop) {
                    mCropRect.top = Math.max(mBounds.top, Math.min(mCropRect.bottom - mMinSize, mCropRect.top + dy));
                }
                if (mBottom) {
                    mCropRect.bottom = Math.min(mBounds.bottom, Math.max(mCropRect.top + mMinSize, mCropRect.bottom + dy));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
