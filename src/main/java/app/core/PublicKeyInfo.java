/*
 * Parses DER certificate bytes with the platform's X.509 CertificateFactory, then takes the
 * algorithm identifier from the certificate's public key encoding and keeps it in body.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * An X.509 certificate with the algorithm of its subject public key.
 */
public final class PublicKeyInfo {
    public final X509Certificate certificate;
    public final Body body;

    public PublicKeyInfo(byte[] encoded) throws CertificateException, IOException {
        // generateCertificate throws CertificateException when the bytes are not a certificate.
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        // A public key's X.509 encoding is a SubjectPublicKeyInfo SEQUENCE; its first element is
        // the AlgorithmIdentifier SEQUENCE.
        DerSequenceObject keyInfo = (DerSequenceObject) DerObject.parseDer(publicKey().getEncoded());
        DerSequenceObject algorithm = (DerSequenceObject) keyInfo.elementAt(0);
        // The first element of AlgorithmIdentifier is the algorithm's object identifier. The casts
        // throw if the structure differs.
        body = new Body(new AlgorithmIdentifier((ObjectIdentifier) algorithm.elementAt(0)));
    }

    public PublicKey publicKey() {
        return certificate.getPublicKey();
    }

    public static final class Body {
        public final AlgorithmIdentifier algorithm;

        public Body(AlgorithmIdentifier algorithm) {
            this.algorithm = algorithm;
        }
    }
}
