/*
 * Stand-in for the maker's image-edit SDK rotate panel (not served): draws the picture it was given
 * turned by rotateAngle and scaled by scale about the centre of where it lies on screen, and gives
 * the bounds the turned picture takes in the picture's own pixels.
 */
package com.stark.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {

    public float rotateAngle;
    public boolean rotated;
    public boolean scaled;
    public float scale = 1f;
    private Bitmap mBitmap;
    private final RectF mShownRect = new RectF();

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitmap(Bitmap bitmap, RectF shownRect) {
        mBitmap = bitmap;
        mShownRect.set(shownRect);
        invalidate();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public RectF getImageNewRect() {
        double radians = Math.toRadians(rotateAngle);
        double cos = Math.abs(Math.cos(radians)), sin = Math.abs(Math.sin(radians));
        float width = (float) (mBitmap.getWidth() * cos + mBitmap.getHeight() * sin) * scale;
        float height = (float) (mBitmap.getWidth() * sin + mBitmap.getHeight() * cos) * scale;
        return new RectF(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        canvas.rotate(rotateAngle, mShownRect.centerX(), mShownRect.centerY());
        canvas.scale(scale, scale, mShownRect.centerX(), mShownRect.centerY());
        canvas.drawBitmap(mBitmap, null, mShownRect, null);
        canvas.restore();
    }
}
