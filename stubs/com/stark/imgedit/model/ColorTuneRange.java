/*
 * Stand-in for the maker's image-edit SDK tuning ranges (not served): the lowest value of each
 * setting and the span above it; brightness scales the colours (1 leaves them), contrast spreads
 * them about mid-grey (0 leaves them).
 */
package com.stark.imgedit.model;

public enum ColorTuneRange {
    BRIGHTNESS(0.5f, 1f),
    CONTRAST(-0.5f, 1f);

    private final float mMin;
    private final float mRange;

    ColorTuneRange(float min, float range) {
        mMin = min;
        mRange = range;
    }

    public float getMin() {
        return mMin;
    }

    public float getRange() {
        return mRange;
    }
}
