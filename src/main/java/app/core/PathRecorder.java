package app.core;

/**
 * Collects the figures drawn between BeginPath and EndPath into currentPath, in device
 * coordinates.
 */
public final class PathRecorder {
    public final DrawState owner;
    public boolean recording;
    public ClipPath currentPath;
    public PathBuilder currentFigure;

    public PathRecorder(DrawState owner) {
        this.owner = owner;
    }

    public void begin() {
        recording = true;
        currentPath = new ClipPath();
        currentFigure = null;
    }

    public void moveTo(long point) {
        currentFigure = new PathBuilder();
        currentFigure.lineTo(point);
        currentPath.figures.add(currentFigure);
    }

    /**
     * The first point starts a figure when none is open; the others are joined by lines.
     */
    public void addLines(long[] points) {
        long[] mapped = transformPoints(points);
        if (currentFigure == null) {
            moveTo(mapped[0]);
        }
        for (int i = 1; i < mapped.length; i++) {
            currentFigure.lineTo(mapped[i]);
        }
    }

    /**
     * A polygon figure is turned into a closed figure. With connect, the figure continues the open
     * one; otherwise it becomes the open figure.
     */
    public void append(Object figure, boolean connect) {
        PathBuilder added = figure instanceof long[] ? PathBuilder.from(new PointArray((long[]) figure, true)) : (PathBuilder) figure;
        if (connect && currentFigure != null) {
            currentFigure.append(added);
        } else {
            currentFigure = added;
            currentPath.figures.add(added);
        }
    }

    public void closeFigure() {
        if (currentFigure != null) {
            currentFigure.closed = true;
            currentFigure = null;
        }
    }

    public long[] transformPoints(long[] points) {
        long[] mapped = points.clone();
        owner.transforms.current().transformPoints(mapped, mapped.length);
        return mapped;
    }
}
