/*
 * The maker's PDF SDK listener (not served), as its callers use it: both calls come on the main
 * thread; onEnd gives the written PDF's path, or "" when it failed.
 */
package com.stark.pdf.lib.model;

public interface IPdfCreateListener {

    void onStart();

    void onEnd(boolean success, String outPdfPath);
}
