/*
 * Stand-in for XPopup's attach list (not served): a list of icon and text rows laid over the
 * screen of its view, beside that view (to its left for PopupPosition.Left, else below it). A tap
 * on a row closes the list and reports the row; a tap outside only closes it.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachPopupView extends FrameLayout {

    private final View atView;
    private final PopupPosition position;
    private final LinearLayout list;

    public AttachPopupView(Context context, View atView, PopupPosition position, boolean shadowBg, String[] data,
                           int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.atView = atView;
        this.position = position;
        setBackgroundColor(shadowBg ? 0x66000000 : Color.TRANSPARENT);
        setOnClickListener(v -> dismiss());
        int dp = Math.round(getResources().getDisplayMetrics().density);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setElevation(8 * dp);
        for (int i = 0; i < data.length; i++) {
            int index = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16 * dp, 12 * dp, 24 * dp, 12 * dp);
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconIds[i]);
                row.addView(icon, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
            }
            TextView text = new TextView(context);
            text.setText(data[i]);
            text.setTextColor(0xFF212121);
            text.setTextSize(16);
            text.setPadding(12 * dp, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(index, data[index]);
                }
            });
            list.addView(row);
        }
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public AttachPopupView show() {
        if (getParent() == null) {
            ((ViewGroup) atView.getRootView()).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] at = new int[2];
        int[] self = new int[2];
        atView.getLocationInWindow(at);
        getLocationInWindow(self);
        int width = list.getMeasuredWidth();
        int height = list.getMeasuredHeight();
        int x = position == PopupPosition.Left ? at[0] - width : at[0];
        // The list goes below the view for any position but Left, and if it does not fit there,
        // the clamp just below pushes it up over the view. XPopup instead shows an attach list
        // above its view when there is more room above.
        int y = position == PopupPosition.Left ? at[1] : at[1] + atView.getHeight();
        x = Math.max(0, Math.min(x - self[0], getWidth() - width));
        y = Math.max(0, Math.min(y - self[1], getHeight() - height));
        list.layout(x, y, x + width, y + height);
    }
}
