/*
 * A 2D affine matrix in row-vector form: (x, y) maps to (x*m11 + y*m21 + dx, x*m12 + y*m22 + dy).
 * Every constructor and multiply writes through set, which also refreshes a second set of alias
 * fields. Composition goes through multiply with an order flag: 0 applies the other transform
 * before this one, and any other value applies it after. Points travel packed in a long, with x as
 * float bits in the low 32 bits.
 */
package app.core;

public class Transform {
    public float m11;
    public float m12;
    public float m21;
    public float m22;
    public float dx;
    public float dy;
    /**
     * Aliases that set keeps in step: m00 = m11, m10 = m12, m01 = m21, tx/ty = dx/dy, c = m12, d =
     * m21, scaleX = m11 and scaleY = m22. Writing an alias directly changes nothing that the
     * methods here use.
     */
    public float m00;
    public float m01;
    public float m10;
    public float tx;
    public float ty;
    public float c;
    public float d;
    public float scaleX;
    public float scaleY;

    public Transform() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Transform(float m11, float m12, float m21, float m22, float dx, float dy) {
        set(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Every constructor and multiply call writes through here, so the aliases stay consistent with
     * the six matrix values.
     */
    private void set(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
        m00 = m11;
        m10 = m12;
        m01 = m21;
        tx = dx;
        ty = dy;
        c = m12;
        d = m21;
        scaleX = m11;
        scaleY = m22;
    }

    /**
     * Maps source onto target axis by axis, with scale equal to target size over source size, then
     * offsets so the source corner lands on the target corner. For example, source (0,0,100,50) to
     * target (10,20,200,100) gives sx 2, sy 2, dx 10 and dy 20. A zero-sized source gives an
     * infinite or NaN scale.
     */
    public static Transform between(Rect2 target, Rect2 source) {
        float sx = target.width / source.width;
        float sy = target.height / source.height;
        return new Transform(sx, 0, 0, sy, target.x - source.x * sx, target.y - source.y * sy);
    }

    /**
     * The same as between, but this method takes source first.
     */
    public static Transform computeMatrix(Rect2 source, Rect2 target) {
        return between(target, source);
    }

    public Transform copy() {
        return new Transform(m11, m12, m21, m22, dx, dy);
    }

    public Transform snapshot() {
        return copy();
    }

    public boolean isIdentity() {
        // Uses exact float comparison, so a tiny rounding residue left by a rotation stops the
        // matrix counting as identity.
        return m11 == 1 && m12 == 0 && m21 == 0 && m22 == 1 && dx == 0 && dy == 0;
    }

    public boolean isEmpty() {
        return isIdentity();
    }

    /**
     * True when there is no rotation or skew term; translation and scale may still be present.
     */
    public boolean isSimple() {
        return m12 == 0 && m21 == 0;
    }

    /**
     * Computes first × second in row-vector form, so points pass through first and then second.
     * This works even when other is this, since all six products are evaluated before set writes
     * them. For example, translate(5, 0) with order 0 on a scale of 2 gives dx = 5 × 2 = 10.
     */
    public void multiply(Transform other, int order) {
        Transform first = order == 0 ? other : this;
        Transform second = order == 0 ? this : other;
        set(first.m11 * second.m11 + first.m12 * second.m21,
                first.m11 * second.m12 + first.m12 * second.m22,
                first.m21 * second.m11 + first.m22 * second.m21,
                first.m21 * second.m12 + first.m22 * second.m22,
                first.dx * second.m11 + first.dy * second.m21 + second.dx,
                first.dx * second.m12 + first.dy * second.m22 + second.dy);
    }

    public void multiply(Transform other) {
        multiply(other, 0);
    }

    public void concat(Transform other, int order) {
        multiply(other, order);
    }

    public void concat(Transform other) {
        multiply(other, 0);
    }

    public void concatenate(Transform other, int order) {
        multiply(other, order);
    }

    public void append(Transform other) {
        // Applies other after this, whereas multiply and concat by default apply it before.
        multiply(other, 1);
    }

    public void translate(float offsetX, float offsetY, int order) {
        // With order 0, the shift happens in local coordinates, before the existing transform.
        multiply(new Transform(1, 0, 0, 1, offsetX, offsetY), order);
    }

    public void translate(float offsetX, float offsetY) {
        translate(offsetX, offsetY, 0);
    }

    public void moveBy(float offsetX, float offsetY) {
        translate(offsetX, offsetY, 0);
    }

    public void applyTranslation(float offsetX, float offsetY, int order) {
        translate(offsetX, offsetY, order);
    }

    public void scale(float factorX, float factorY, int order) {
        multiply(new Transform(factorX, 0, 0, factorY, 0, 0), order);
    }

    public void scale(float factorX, float factorY) {
        scale(factorX, factorY, 0);
    }

    public void scaleBy(float factorX, float factorY) {
        scale(factorX, factorY, 0);
    }

    public void applyScale(float factorX, float factorY, int order) {
        scale(factorX, factorY, order);
    }

    public void rotate(float angle, int order) {
        // The angle is in degrees, and positive angles turn x toward y: at 90, cos is about 0 and
        // sin is 1, so (1,0) maps to about (0,1).
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        multiply(new Transform(cos, sin, -sin, cos, 0, 0), order);
    }

    public void rotate(float angle) {
        rotate(angle, 0);
    }

    public void applyRotation(float angle, int order) {
        rotate(angle, order);
    }

    private void rotateAt(float angle, long center, int order) {
        float x = Float.intBitsToFloat((int) center);
        float y = FloatMath.getY(center);
        // Builds translate(-x,-y), then the rotation, then translate(x,y), each appended with
        // order 1, so the pivot stays put. For example, 180° about (10,0) maps (20,0) to about
        // (0,0).
        Transform rotation = new Transform(1, 0, 0, 1, -x, -y);
        rotation.rotate(angle, 1);
        rotation.translate(x, y, 1);
        multiply(rotation, order);
    }

    public void preRotate(float angle, long center) {
        // preRotate applies the pivot rotation before this transform, and postRotate after it.
        rotateAt(angle, center, 0);
    }

    public void postRotate(float angle, long center) {
        rotateAt(angle, center, 1);
    }

    public long transformPoint(long point) {
        float x = Float.intBitsToFloat((int) point);
        float y = FloatMath.getY(point);
        // Packs the result back into a long in the same layout as the input.
        return FloatMath.pack(x * m11 + y * m21 + dx, x * m12 + y * m22 + dy);
    }

    public long transform(long point) {
        return transformPoint(point);
    }

    /**
     * Transforms the first count entries in place and leaves later entries untouched.
     */
    public void transformPoints(long[] points, int count) {
        for (int i = 0; i < count; i++) {
            points[i] = transformPoint(points[i]);
        }
    }

    public void mapPoints(long[] points, int count) {
        transformPoints(points, count);
    }

    public long[] transformCorners(Rect2 rect) {
        long[] corners = {FloatMath.pack(rect.left, rect.top), FloatMath.pack(rect.right, rect.top),
                FloatMath.pack(rect.right, rect.bottom), FloatMath.pack(rect.left, rect.bottom)};
        transformPoints(corners, 4);
        return corners;
    }

    /**
     * Returns the axis-aligned box around all four mapped corners, so rotation grows the box: at
     * 45°, a 10×10 square becomes about 14.14 wide and tall.
     */
    public Rect2 transformBounds(Rect2 rect) {
        long[] corners = transformCorners(rect);
        float left = Float.POSITIVE_INFINITY;
        float top = Float.POSITIVE_INFINITY;
        float right = Float.NEGATIVE_INFINITY;
        float bottom = Float.NEGATIVE_INFINITY;
        for (long corner : corners) {
            float x = Float.intBitsToFloat((int) corner);
            float y = FloatMath.getY(corner);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return Rect2.of(left, top, right, bottom);
    }

    public Rect2 transformRect(Rect2 rect) {
        return transformBounds(rect);
    }

    public Rect2 mapRect(Rect2 rect) {
        return transformBounds(rect);
    }

    public Rect2 apply(Rect2 rect) {
        return transformBounds(rect);
    }

    /**
     * Splits the matrix into the length of its first row, a skew ratio, a vertical scale from the
     * determinant, and a rotation in degrees, then appends dx and dy. For example, scale(2, 3)
     * gives 2, 3, 0 and 0. A first row of all zeros divides by zero.
     */
    public float[] decompose() {
        float horizontalScale = (float) Math.hypot(m11, m12);
        float skew = (m11 * m21 + m12 * m22) / (horizontalScale * horizontalScale);
        float verticalScale = (m11 * m22 - m12 * m21) / horizontalScale;
        float angle = (float) Math.toDegrees(Math.atan2(m12, m11));
        return new float[] {horizontalScale, verticalScale, skew, angle, dx, dy};
    }

    /**
     * Returns the decomposed values, not the raw matrix entries.
     */
    public float[] getValues() {
        return decompose();
    }
}
