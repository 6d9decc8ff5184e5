/*
 * Carries no fields; a ProofCheck holds one of these to verify.
 */
package app.core;

public class ProofData {
}
