/*
 * Declares a provider interface with one factory method for each JCA engine class: algorithm
 * parameters, cipher, key agreement, key factory, message digest and signature. An implementation
 * decides which provider supplies each object.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;

public final class CryptoSupport {
    /**
     * Every method takes an algorithm name or transformation. It may throw
     * NoSuchAlgorithmException or NoSuchProviderException when that name or the provider behind it
     * is unavailable.
     */
    public interface CryptoProvider {
        AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

        /**
         * Only the cipher factory may also throw NoSuchPaddingException, for a transformation that
         * names an unknown padding.
         */
        Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException;

        KeyAgreement getKeyAgreement(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

        KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

        MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;

        Signature getSignature(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException;
    }
}
