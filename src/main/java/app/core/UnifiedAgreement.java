/*
 * Holds the private parameters of a unified key agreement.
 */
package app.core;

public final class UnifiedAgreement {
    public UnifiedPrivateParameters privateParameters;
}
