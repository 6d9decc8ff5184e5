package app.core;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

public final class DsaVerifier {
    public final DSAPublicKey key;

    public DsaVerifier(DSAPublicKey key) {
        this.key = key;
    }

    /**
     * Checks (r, s) against the hash with the DSA rule v = (g^(h/s) * y^(r/s) mod p) mod q == r.
     * A hash longer than q keeps only its leading bits.
     */
    public boolean verifySignature(byte[] hash, BigInteger r, BigInteger s) {
        DSAParams params = key.getParams();
        BigInteger p = params.getP();
        BigInteger q = params.getQ();
        if (r.signum() <= 0 || r.compareTo(q) >= 0 || s.signum() <= 0 || s.compareTo(q) >= 0)
            return false;
        BigInteger h = new BigInteger(1, hash);
        if (hash.length * 8 > q.bitLength())
            h = h.shiftRight(hash.length * 8 - q.bitLength());
        BigInteger w = s.modInverse(q);
        BigInteger u1 = h.multiply(w).mod(q);
        BigInteger u2 = r.multiply(w).mod(q);
        BigInteger v = params.getG().modPow(u1, p).multiply(key.getY().modPow(u2, p)).mod(p).mod(q);
        return v.equals(r);
    }
}
