/*
 * One stack-machine instruction chosen by opcode. 0 rotates a run of values, 1 negates, 2 tests
 * equality, and any other opcode tests that both values are nonzero; tests push 1 or 0.
 */
package app.core;

public final class StackOperation extends OperationBase {
    public final int opcode;

    public StackOperation(int opcode) {
        super();
        this.opcode = opcode;
    }

    @Override
    public final void execute(final StackMachine machine) {
        switch (opcode) {
            case 0: {
                // Reads a shift and a count, then pushes the count values rotated by the shift
                int v0 = machine.readInt();
                int v1 = machine.readInt();
                // A count outside 0 to the current stack size pushes nothing after the two header
                // reads.
                if (v1 >= 0 && v1 <= machine.stack.size) {
                    int[] values = new int[v1];
                    for (int i = 0; i < v1; ++i)
                        values[i] = machine.readInt();
                    // The index starts at shift-1 mod count and steps forward for a positive
                    // shift, backward otherwise. For a,b,c a shift of 2 pushes b,c,a and a shift
                    // of 0 pushes c,b,a.
                    int idx = v0 - 1;
                    for (int i = 0; i < v1; ++i) {
                        machine.stack.push(values[Math.floorMod(idx, v1)]);
                        idx += v0 > 0 ? 1 : -1;
                    }
                }
                break;
            }

            case 1: {
                int neg = -machine.readInt();
                machine.stack.push(neg);
                break;
            }

            case 2: {
                int a = machine.readInt();
                int b = machine.readInt();
                boolean eq = a == b;
                machine.stack.push(eq ? 1 : 0);
                break;
            }

            default: {
                int a = machine.readInt();
                int b = machine.readInt();
                boolean res = a != 0 && b != 0;
                machine.stack.push(res ? 1 : 0);
            }
        }
    }
}
