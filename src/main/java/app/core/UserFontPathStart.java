/*
 * A path start at the fonts folder under the user's home directory, or "/fonts" if user.home is
 * unset.
 */
package app.core;

public final class UserFontPathStart extends PathStart {
    public UserFontPathStart() {
        super(System.getProperty("user.home", "") + "/fonts");
    }
}
