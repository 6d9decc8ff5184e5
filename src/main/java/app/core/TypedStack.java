/*
 * A Stack whose current returns the top element without removing it.
 */
package app.core;

import java.util.Stack;

public class TypedStack<T> extends Stack<T> {
    public T current() {
        return peek();
    }
}
