/*
 * Base for checks that hold ProofData and test it in verify.
 */
package app.core;

public abstract class ProofCheck {
    public final ProofData data;

    protected ProofCheck(ProofData data) {
        this.data = data;
    }

    public abstract void verify();
}
