/*
 * Stand-in for XPopup's popup side (not served): Left puts an attach list to the left of its view.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left
}
