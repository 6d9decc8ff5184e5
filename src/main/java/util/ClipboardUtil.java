package util;

import com.blankj.utilcode.util.ClipboardUtils;

/** Puts text on the clipboard, through utilcodex's ClipboardUtils. */
public class ClipboardUtil {

    public static void copyText(CharSequence text) {
        ClipboardUtils.copyText(text);
    }
}
