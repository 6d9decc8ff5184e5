/*
 * A Paint whose build creates a ContentRun from 0, null and the stored length.
 */
package paint;

import app.core.ContentRun;
import app.core.Parent;
import svg.Paint;

public class DefaultPaint extends Paint {
    public final int length;

    public DefaultPaint(int length) {
        this.length = length;
    }

    public Parent build() {
        return new ContentRun(0, null, length);
    }
}
