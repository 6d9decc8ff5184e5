package app.core;

import java.math.BigInteger;

/**
 * Checks that the public value equals the generator raised to the private exponent modulo p.
 */
public final class FfPrimitiveCheck extends ProofCheck {
    public FfPrimitiveCheck(ProofData data) {
        super(data);
    }

    @Override
    public final void verify() {
        FfKeyPair domainParams = StartupModule3.keyPair();
        FfPrivateKey algParams = (FfPrivateKey) domainParams.privateKey;
        FfPublicKey ver = (FfPublicKey) domainParams.publicKey;
        FfDomainParameters group = (FfDomainParameters) algParams.parameters;
        // Recomputes g^x mod p and fails the self-test unless it equals y. For example, g=2, x=3,
        // p=7 gives 1.
        if (!ver.y.equals(group.g.modPow(algParams.x, group.p))) {
            throw new SelfTest.FailedException("FF primitive 'Z' computation failed");
        }
    }
}
