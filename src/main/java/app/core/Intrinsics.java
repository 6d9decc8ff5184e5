/*
 * Bundles static null-check helpers, whose exceptions carry stack traces that start at the caller,
 * with a multi-interface object whose rendering callbacks mostly do nothing. The check helpers
 * share sanitizeStackTrace, which strips every frame up to and including the last frame of this
 * class. checkNotNullParameter and checkNotNullArgument also call buildNullParameterMessage to
 * name the calling method. normalizeNodes rewrites a node list in three passes: dropping
 * whitespace between break nodes, removing break nodes, then inserting spacers between words. The
 * variant field picks the formula in evaluate, and the stream constructors consume a
 * length-prefixed block and fix variant at 4.
 */
package app.core;

import paint.DefaultPaint;
import runtime.NothingValueException;
import runtime.UninitializedPropertyException;
import svg.BreakNode;
import svg.CoordinateMapper;
import svg.FilterEffect;
import svg.FilterElement;
import svg.FloatLayout;
import svg.GlyphNode;
import svg.GroupingRule;
import svg.LayoutContext;
import svg.LineElement;
import svg.NodeHandler;
import svg.Paint;
import svg.PaintElement;
import svg.PathElement;
import svg.PunctuationNode;
import svg.RenderSink;
import svg.ShapeElement;
import svg.Spacer;
import svg.StyledNode;
import svg.SymbolNode;
import svg.TextElement;
import svg.WhitespaceNode;
import svg.WordNode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance serves as node handler, coordinate mapper, render sink and grouping rule at once;
 * only normalizeNodes, evaluate, matchesGrouping and the factory methods do real work.
 */
public class Intrinsics implements NodeHandler, CoordinateMapper, RenderSink, GroupingRule {
    /**
     * Selects the formula in evaluate: 1 uses atan2, any other value uses the cosine product; both
     * stream constructors set it to 4.
     */
    public final int variant;

    public Intrinsics(int variant) {
        this.variant = variant;
    }

    // Skips a block whose length follows a leading 16-bit value
    public Intrinsics(BinaryReader reader) {
        variant = 4;
        reader.readInt16();
        // Masking with 0xffff reads the length as unsigned, so a stored 0x8000 becomes 32768
        // rather than -32768.
        int length = reader.readInt16() & 0xffff;
        SeekableStream stream = reader.stream;
        // Advances the stream relative to its current position, so the reader ends just past the
        // block; the length is widened to long before the addition.
        stream.setPosition(stream.getPosition() + (length & 0xffffffffL));
    }

    // The same block read through a WordStream
    public Intrinsics(WordStream reader) {
        variant = 4;
        reader.readShort();
        // readUInt16 already yields the unsigned length, so no masking is needed here.
        reader.skip(reader.readUInt16());
    }

    /**
     * Same pattern as the other checks, but reports a broken state with IllegalStateException
     * instead of a null pointer.
     */
    public static void checkStateNotNull(Object value, String parameterName) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(parameterName + " must not be null");
            // Passing this class's name makes the thrown trace begin at the method that called the
            // check rather than inside Intrinsics.
            throw sanitizeStackTrace(exception, Intrinsics.class.getName());
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            throw sanitizeStackTrace(exception, Intrinsics.class.getName());
        }
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            throw sanitizeStackTrace(exception, Intrinsics.class.getName());
        }
    }

    public static void checkNotNullNamed(Object value, String parameterName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(parameterName + " must not be null");
            throw sanitizeStackTrace(exception, Intrinsics.class.getName());
        }
    }

    /**
     * The message names the calling class and method, found by buildNullParameterMessage from the
     * current stack.
     */
    public static void checkNotNullParameter(Object value, String parameterName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(buildNullParameterMessage(parameterName));
            throw sanitizeStackTrace(exception, Intrinsics.class.getName());
        }
    }

    public static void checkNotNullArgument(Object value, String parameterName) {
        if (value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildNullParameterMessage(parameterName));
            throw sanitizeStackTrace(exception, Intrinsics.class.getName());
        }
    }

    /**
     * Always throws; it has no non-throwing path.
     */
    public static void unsupportedReifiedCall() {
        throw new UnsupportedOperationException(
                "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
        );
    }

    public static void throwNothingType() {
        NothingValueException exception = new NothingValueException();
        throw sanitizeStackTrace(exception, Intrinsics.class.getName());
    }

    public static void throwLateinitError(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        UninitializedPropertyException exception = new UninitializedPropertyException(message);
        throw sanitizeStackTrace(exception, Intrinsics.class.getName());
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, otherwise the first
     * object's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Walks the current thread's stack: the first loop skips frames up to the first Intrinsics
     * frame, the second skips every consecutive Intrinsics frame, and the next frame is the
     * caller. Example: [Thread.getStackTrace, Intrinsics.buildNullParameterMessage,
     * Intrinsics.checkNotNullParameter, Foo.bar] yields "method Foo.bar".
     */
    public static String buildNullParameterMessage(String parameterName) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String className = Intrinsics.class.getName();

        int index = 0;
        while (!stack[index].getClassName().equals(className)) {
            index++;
        }

        while (stack[index].getClassName().equals(className)) {
            index++;
        }

        StackTraceElement element = stack[index];
        return "Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName()
                + ", parameter " + parameterName;
    }

    /**
     * Finds the last frame whose class equals className and keeps only the frames after it.
     * Example: [Intrinsics.checkNotNull, Foo.bar, Main.main] becomes [Foo.bar, Main.main]. With no
     * match, lastIntrinsic stays -1 and the whole trace is kept.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T exception, String className) {
        StackTraceElement[] stack = exception.getStackTrace();
        int length = stack.length;
        int index = 0;
        int lastIntrinsic = -1;
        while (index < length) {
            StackTraceElement element = stack[index];
            if (className.equals(element.getClassName())) {
                lastIntrinsic = index;
            }
            index++;
        }
        // Replaces the exception's trace in place and returns the same exception, so callers can
        // write throw sanitizeStackTrace(...).
        exception.setStackTrace(Arrays.copyOfRange(stack, lastIntrinsic + 1, length));
        return exception;
    }

    /**
     * String concatenation, so a null arg is appended as "null".
     */
    public static String stringPlus(String text, Object arg) { return text + arg; }

    /**
     * Empty implementation; calls are accepted and discarded.
     */
    @Override
    public void clear() { }

    @Override
    public void addPaint(PaintElement shape) { }

    @Override
    public void finish() { }

    @Override
    public void drawAt(long t, Clock ctx) { }

    @Override
    public void addStroke(PaintElement shape) { }

    @Override
    public void addPath(PathElement filter) { }

    @Override
    public void addFill(LineElement line) { }

    @Override
    public void addClip(FilterElement filter) { }

    @Override
    public void addOutline(LineElement line) { }

    @Override
    public void addMask(FilterElement filter) { }

    @Override
    public void addGroup(TextElement text) { }

    @Override
    public void addImage(ImageSource text) { }

    @Override
    public void addShape(ShapeElement clip) { }

    @Override
    public void open() { }

    @Override
    public void close() { }

    @Override
    public void addText(TextElement container) { }

    @Override
    public Parent getClipPath() {
        // Builds a new paint result on each call, so two calls never return the same instance.
        return new DefaultPaint(6).build();
    }

    @Override
    public void setTransform(RenderProperties renderProperties) { }

    @Override
    public void addFilter(FilterEffect filter) { }

    @Override
    public Parent getOpacity() {
        return new DefaultPaint(6).build();
    }

    @Override
    public Paint createPaint () {
        return new DefaultPaint(6);
    }

    @Override
    public Paint createBrush(FloatLayout layoutParams) {
        return new DefaultPaint(6);
    }

    @Override
    public StyledNode applyStyle(StyledNode node, LayoutContext context, String name) {
        // Returns the node unchanged; context and name are not read.
        return node;
    }

    @Override
    public void beginLayer() { }

    /**
     * Never modifies the caller's list: each pass builds a new list, and the break-node pass
     * always runs, so the result is always a fresh list.
     */
    @Override
    public ArrayList<Object> normalizeNodes(ArrayList<Object> elements, LayoutContext groupHint) {
        if (elements.size() != 0) {
            ArrayList<Object> filteredElements = new ArrayList<>(elements.size());
            for (int i = 0; i < elements.size(); i++) {
                Object item = elements.get(i);
                WhitespaceNode textNode = item instanceof WhitespaceNode ? (WhitespaceNode)item : null;
                // Significant whitespace and non-whitespace nodes are always kept; only
                // insignificant whitespace reaches the trimming test.
                if (textNode == null || textNode.isSignificant()) {
                    filteredElements.add(item);
                }
                else {
                    // Drop whitespace that lies between two break nodes
                    final boolean trim;
                    // A whitespace node is dropped only when both neighbours are BreakNodes; the
                    // first and last positions are kept. Example: [Break, ws, Break] drops ws,
                    // while [ws, Break] and [Break, ws] keep it.
                    if (i == 0 || !(elements.get(i - 1) instanceof BreakNode)) {
                        trim = false;
                    }
                    else if (i == elements.size() - 1) {
                        trim = false;
                    }
                    else {
                        trim = elements.get(i + 1) instanceof BreakNode;
                    }

                    if (!trim) {
                        filteredElements.add(item);
                    }
                }
            }

            elements = filteredElements;
        }

        {
            // Removes every BreakNode, including those that guarded whitespace in the first pass.
            ArrayList<Object> filteredElements = new ArrayList<>(elements.size());
            for (Object e : elements) {
                if (!(e instanceof BreakNode)) {
                    filteredElements.add(e);
                }
            }
            elements = filteredElements;
        }

        // Spacers are inserted only when every node is a word, symbol or glyph node
        boolean useBlockMode = false;
        // Needs at least two nodes, and all of them must be words, symbols or glyphs; a single
        // node never gets spacers.
        if (elements.size() > 1) {
            useBlockMode = true;
            for (Object formatted : elements) {
                if (!(formatted instanceof WordNode || formatted instanceof SymbolNode || formatted instanceof GlyphNode)) {
                    useBlockMode = false;
                    break;
                }
            }
        }
        if (useBlockMode) {
            // 2n-1 is the most the result can hold: n nodes plus at most one spacer between each
            // adjacent pair.
            ArrayList<Object> filteredElements = new ArrayList<>(2 * elements.size() - 1);
            filteredElements.add(elements.get(0));
            for (int i = 1; i < elements.size(); i++) {
                Object e = elements.get(i);
                // The test reads the last node already in the output, which is never a Spacer at
                // that point because each element is added right after any spacer. Example: [Word
                // a, Word b, Symbol s, Word c] becomes [a, Spacer, b, s, c].
                if (e instanceof WordNode &&
                        (filteredElements.get(filteredElements.size() - 1) instanceof WordNode ||
                                filteredElements.get(filteredElements.size() - 1) instanceof PunctuationNode)) {
                    // Separate a word from a preceding word or punctuation node
                    filteredElements.add(new Spacer(0));
                }
                filteredElements.add(e);
            }
            elements = filteredElements;
        }
        return elements;
    }

    @Override
    public void pushState() { }

    /**
     * Variant 1 returns atan2(minute, degree) passed through FieldCodec.toDegrees; for (1, 1)
     * atan2 gives π/4 before conversion. Any other variant multiplies degree by the cosine of
     * minute after FieldCodec.toRadians.
     */
    @Override
    public double evaluate(double degree, double minute) {
        switch (variant) {
            case 1: {
                return FieldCodec.toDegrees(Math.atan2(minute, degree));
            }
            default: {
                return degree * Math.cos(FieldCodec.toRadians(minute));
            }
        }
    }

    @Override
    public void popState() { }

    @Override
    public void endLayer() { }

    /**
     * Reports non-empty for every instance.
     */
    @Override
    public boolean isEmpty() { return false; }

    @Override
    public Node2 getStyle() { return null; }

    /**
     * Decides whether c at position i of s counts as a grouping separator, given the text already
     * collected in sb; it checks against both the DecimalSymbols and the NumberFormats separators.
     */
    @Override
    public boolean matchesGrouping(char c, String s, int i, StringBuilder sb) {
        char groupingSeparator = DecimalSymbols.groupSeparator();
        char trueGroupingSeparator = NumberFormats.groupingSeparator();

        if (c != trueGroupingSeparator && c != groupingSeparator) {
            return false;
        }

        String sbEnd = sb.toString();
        // Once sb already holds a DecimalSymbols separator, any further separator character is
        // accepted without looking ahead.
        if (sbEnd.contains(Character.toString(groupingSeparator))) {
            return true;
        }

        if (c != trueGroupingSeparator) {
            return false;
        }

        // The group size comes from the current culture's number format; a size of 0 rejects the
        // character.
        int groupSize = NumberFormats.formatFor(Culture.current().locale()).getGroupingSize();
        if (groupSize == 0) {
            return false;
        }

        // Runs only when all groupSize characters after i exist. Example: group size 3 and s =
        // "1,234" with i = 1 finds three digits and returns false, while s = "1,2a4" returns true
        // at 'a'; with s = "1,23" the check is skipped and true is returned.
        if (i + groupSize < s.length()) {
            for (int k = 1; k <= groupSize; k++) {
                if (!Character.isDigit(s.charAt(i + k))) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Identity mapping; the coordinate is returned unchanged.
     */
    @Override
    public double x(double value) { return value; }
}
