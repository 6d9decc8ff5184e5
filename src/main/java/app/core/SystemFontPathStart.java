/*
 * A PathStart fixed to the Android system font directory "/system/fonts".
 */
package app.core;

public final class SystemFontPathStart extends PathStart {
    public SystemFontPathStart() {
        super("/system/fonts");
    }
}
