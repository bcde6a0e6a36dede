/*
 * Stand-in for the maker's library cn.bravenex.tdmsp, which no registry serves; it reads the
 * node's keystore through the JDK.
 */
package cn.bravenex.tdmsp;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

public class Msp {

    /**
     * Alias of the node's entry in its keystore.
     */
    public static final String ORGANIZATION_ALIAS = "organization";

    private Msp() {
    }

    /**
     * The PKCS12 keystore at path, or null when it can't be read.
     */
    public static KeyStore getKeyStore(String path, String password) {
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password.toCharArray());
            return keyStore;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64 of the certificate's DER encoding, the body of its PEM form.
     */
    public static String certToBase64String(X509Certificate cert) throws CertificateEncodingException {
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }
}
