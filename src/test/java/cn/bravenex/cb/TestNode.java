/*
 * Test fixture that the config-dependent tests call before TdcbConfig is first read. It generates
 * a node keystore and a separate root keystore, keeps only the root's certificate in root.cer, and
 * returns the shared config. Because the files stay under target/, later calls and runs reuse
 * them.
 */
package cn.bravenex.cb;

import cn.bravenex.cb.util.TdcbConfig;
import cn.bravenex.cipher.Cipher;
import cn.bravenex.tdmsp.Msp;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Makes the node keystore and root certificate named in src/test/resources/tdcb.properties, then
 * loads TdcbConfig, which is read once per JVM.
 */
public final class TestNode {
    public static final String DIR = "target/test-node/";
    public static final String KEYSTORE = DIR + "node.p12";
    public static final String ROOT_CERT = DIR + "root.cer";
    public static final String PASSWORD = "changeit";

    private TestNode() {
    }

    /**
     * Synchronized so that two callers in one JVM can't both generate and overwrite the same
     * files.
     */
    public static synchronized TdcbConfig config() throws Exception {
        // Only root.cer is checked, so a test that deletes just the node keystore gets no new one.
        // TdcbConfigTest deletes both files for that reason.
        if (!Files.exists(Paths.get(ROOT_CERT))) {
            Cipher cipher = new Cipher();
            cipher.generateKeyStoreFile(KEYSTORE, PASSWORD, Msp.ORGANIZATION_ALIAS);
            cipher.generateKeyStoreFile(DIR + "root.p12", PASSWORD, Msp.ORGANIZATION_ALIAS);
            // root.p12 is only a source for the certificate. Its DER bytes become root.cer and its
            // key is never used here.
            byte[] root = Msp.getKeyStore(DIR + "root.p12", PASSWORD).getCertificate(Msp.ORGANIZATION_ALIAS).getEncoded();
            Files.write(Paths.get(ROOT_CERT), root);
        }
        return TdcbConfig.getInstance();
    }
}
