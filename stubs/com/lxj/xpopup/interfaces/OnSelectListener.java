/*
 * Stand-in for XPopup's list callback (not served): the index and text of the row picked.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
