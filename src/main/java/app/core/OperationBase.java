package app.core;

/**
 * An operator of a stack machine.
 */
public abstract class OperationBase {
    public abstract void execute(StackMachine machine);
}
