/*
 * Lays shapes out in a row from a moving cursor and grows a bounding rect as each one is added.
 * layoutAt calls computeRect to widen the rect, stores the shape's packed x and y in its flags,
 * and advances the cursor: leftwards for kind 0, rightwards for every other kind. offsetBy starts
 * the next row just below the rect's bottom.
 */
package svg;

import app.core.FloatMath;
import app.core.Rect2;

// Places shapes one after another from a cursor: backwards for kind 0, forwards otherwise.
public final class Placement extends Unit {
    public float position;
    public final int kind;
    public Placement(long data, int direction) {
        super(data);
        kind = direction;
        if (direction != 1) {
            // The starting position is read from the low 32 bits of data as float bits.
            this.position = Float.intBitsToFloat((int)data);
        } else {
            this.position = Float.intBitsToFloat((int)data);
        }
    }
    @Override
    public Rect2 computeRect(ShapeGeometry shape) {
        switch (kind) {
            case 0:
                // The shape spans from the cursor minus its thickness up to the cursor, so cursor
                // 10 and thickness 4 give 6 to 10. A hidden shape changes only the height.
                float height = Math.max(this.rect.height, shape.getScaledHeight());
                float minX = this.rect.x, maxX = this.rect.right();
                if (shape.isVisible()) {
                    minX = Math.min(minX, this.cursor - shape.getScaledThickness());
                    maxX = Math.max(maxX, this.cursor);
                }
                return new Rect2(minX, this.rect.y, maxX - minX, height);
        }
        // Forward placement: the shape extends right from the cursor.
        float height = Math.max(this.rect.height, shape.getScaledHeight());
        float minX = this.rect.x, maxX = this.rect.right();
        if (shape.isVisible()) {
            minX = Math.min(minX, this.cursor);
            maxX = Math.max(maxX, this.cursor + shape.getScaledThickness());
        }
        return new Rect2(minX, this.rect.y, maxX - minX, height);
    }
    @Override
    // Adds a shape at the cursor and moves the cursor past it.
    public void layoutAt(ShapeGeometry shape) {
        switch (kind) {
            case 0: {
                this.rect = computeRect(shape);
                // Places the shape to the left of the cursor.
                shape.flags = FloatMath.combine(this.cursor - shape.getScaledThickness(), this.rect.y);
                this.items.add(shape);
                float previous = this.cursor;
                // Moves the cursor back by the shape's advance.
                this.cursor -= shape.getScaledWidth();
                // A collapsible shape leaves the position at the cursor before the shape; any
                // other shape leaves it at the new cursor.
                this.position = !shape.collapsible ? this.cursor : previous;
                break;
            }
            default: {
                this.rect = computeRect(shape);
                shape.flags = FloatMath.combine(this.cursor, this.rect.y);
                this.items.add(shape);
                float previous = this.cursor;
                this.cursor += shape.getScaledWidth();
                this.position = !shape.collapsible ? this.cursor : previous;
                break;
            }
        }
    }
    @Override
    public Unit offsetBy(boolean grows, float extra) {
        switch (this.kind) {
            case 0:
                // A backward row is followed by a forward row that starts at its last position,
                // extra below the rect's bottom.
                return new Placement(FloatMath.combine(this.position, this.rect.bottom() + extra), 1);
            default:
                // With grows set, the next row runs backwards from the last position; otherwise it
                // runs forwards from x 0.
                return grows ? new Placement(FloatMath.combine(this.position, this.rect.bottom() + extra), 0)
                             : new Placement(FloatMath.combine(0.0F, this.rect.bottom() + extra), 1);
        }
    }
}
