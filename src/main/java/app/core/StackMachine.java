package app.core;

/**
 * Runs operators on a stack of ints; readInt pops the top value.
 */
public class StackMachine {
    public final IntStack stack = new IntStack();

    public int readInt() {
        return stack.pop();
    }

    public static final class IntStack extends IntList {
        public void push(int value) {
            add(value);
        }

        public int pop() {
            return values[--size];
        }
    }
}
