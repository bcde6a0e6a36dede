/*
 * Checks that TdcbConfig reads the connection settings and builds the node Key from files on disk.
 * The key pair and local certificate come from the node keystore and the root certificate from
 * root.cer. Every Key field is compared with Base64 of the encoding read straight from those
 * files.
 */
package cn.bravenex.cb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.bravenex.cb.TestNode;
import cn.bravenex.cipher.CipherException;
import cn.bravenex.cipher.Key;
import cn.bravenex.tdmsp.Msp;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;

public class TdcbConfigTest {

    @Test
    public void loadsSettingsAndNodeKeyPair() throws Exception {
        // Surefire gives each test class its own JVM, so this is the first call: it fails while
        // the node keystore is missing, and the call after the keystore is made loads it.
        Files.deleteIfExists(Paths.get(TestNode.KEYSTORE));
        // Deleting root.cer is what makes TestNode.config generate the files again, since that is
        // the only file it checks for.
        Files.deleteIfExists(Paths.get(TestNode.ROOT_CERT));
        try {
            TdcbConfig.getInstance();
            fail();
        } catch (CipherException expected) {
        }
        // The expected values below are the ones in the test properties file, including the
        // two-entry IP list and the two ports.
        TdcbConfig config = TestNode.config();
        assertEquals("test-token", config.getConnectionToken());
        assertArrayEquals(new String[] {"127.0.0.1", "127.0.0.2"}, config.getIpTables());
        assertEquals(7000, config.getPort());
        assertEquals(7001, config.getCePort());
        assertTrue(config.isShowPrint());
        assertEquals(TestNode.DIR + "ks/", config.getAccountKsPath());

        KeyStore keyStore = Msp.getKeyStore(TestNode.KEYSTORE, TestNode.PASSWORD);
        Certificate cert = keyStore.getCertificate(Msp.ORGANIZATION_ALIAS);
        Key key = config.getKey();
        // Private key is Base64 of its PKCS#8 encoding from the alias "organization". The public
        // key is Base64 of the X.509 key bytes from that entry's certificate.
        assertEquals(Base64Util.encoder(keyStore.getKey(Msp.ORGANIZATION_ALIAS, TestNode.PASSWORD.toCharArray()).getEncoded()),
                key.getPrivateKey());
        assertEquals(Base64Util.encoder(cert.getPublicKey().getEncoded()), key.getPublicKey());
        assertEquals(Base64Util.encoder(cert.getEncoded()), key.getLocalCertBase64String());
        // Root certificate string is Base64 of root.cer's bytes exactly as TestNode wrote them, in
        // DER form.
        assertEquals(Base64Util.encoder(Files.readAllBytes(Paths.get(TestNode.ROOT_CERT))), key.getRootCertBase64String());
    }
}
