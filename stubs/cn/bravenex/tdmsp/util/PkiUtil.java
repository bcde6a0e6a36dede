/*
 * Stand-in for the maker's library cn.bravenex.tdmsp, which no registry serves.
 */
package cn.bravenex.tdmsp.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PkiUtil {

    private PkiUtil() {
    }

    /**
     * The X509Certificate in a .cer file, DER or PEM.
     */
    public static X509Certificate getCertFromCer(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }
}
