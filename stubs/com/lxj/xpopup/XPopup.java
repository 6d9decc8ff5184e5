/*
 * Stand-in for XPopup (not served by any registry): the builder of an attach list, a small menu
 * shown beside a view of the screen that calls back with the row the user picks.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean shadowBg = true;
        private PopupPosition position;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            shadowBg = hasShadowBg;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            position = popupPosition;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        /** The layout ids choose custom layouts in XPopup; 0, the only value the app passes, is the plain list. */
        public AttachPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                            int bindLayoutId, int bindItemLayoutId) {
            return new AttachPopupView(context, atView, position, shadowBg, data, iconIds, selectListener);
        }
    }
}
