/*
 * Exercises CipherServiceImpl for both crypto names, "RSA" and "SM". A keystore is generated, its
 * public key maps back to the same address, and text encrypted with the public key decrypts with
 * the private key. It also pins the failure contract: some calls throw BusinessException on
 * unsupported crypto or blank input, while others return null or hand the input back.
 */
package cn.bravenex.cb.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.bravenex.cb.TestNode;
import cn.bravenex.cb.constant.Commons;
import cn.bravenex.cb.exception.BusinessException;
import cn.bravenex.cb.service.CipherService;
import cn.bravenex.cb.util.AddressUtils;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

public class CipherServiceImplTest {

    private final CipherService service = new CipherServiceImpl();

    /**
     * Runs once before any test so the node keystore and root certificate exist when TdcbConfig is
     * first read.
     */
    @BeforeClass
    public static void loadConfig() throws Exception {
        TestNode.config();
    }

    @Test
    public void rsaKeystoreAddressAndCipher() throws Exception {
        roundTrip("RSA", "SM");
    }

    @Test
    public void smKeystoreAddressAndCipher() throws Exception {
        roundTrip("SM", "RSA");
    }

    private void roundTrip(String crypto, String otherCrypto) throws Exception {
        String address = service.generateKeyStore(crypto, "secret");
        // The generated address is 40 lowercase hex digits and names the keystore file found
        // through AddressUtils.
        assertTrue(address.matches("[0-9a-f]{40}"));
        String path = AddressUtils.getKsFilePath(address);
        assertTrue(new File(path).exists());

        String publicKey = service.getPublicKeyStr(crypto, path, "secret");
        assertEquals(address, service.getAddress(crypto, publicKey));
        // SHA-256 and SM3 give different addresses for the same key.
        assertNotEquals(address, service.getAddress(otherCrypto, publicKey));

        String privateKey = service.getPrivateKeyStr(crypto, path, "secret");
        // Mixes ASCII with a CJK character so the round trip proves multi-byte UTF-8 text
        // survives.
        String text = "hello 链";
        String cipherText = service.encrypt(crypto, text, publicKey);
        assertNotEquals(text, cipherText);
        assertEquals(text, service.decrypt(crypto, cipherText, privateKey));
    }

    @Test
    public void unsupportedCryptoAndBlankInput() throws Exception {
        try {
            service.generateKeyStore("DSA", "secret");
            fail();
        } catch (BusinessException e) {
            assertEquals("Crypto not supported.", e.getMessage());
        }
        // Unsupported crypto or a blank public key gives null rather than an exception.
        assertNull(service.getAddress("DSA", "abc"));
        assertNull(service.getAddress("RSA", " "));
        assertNull(service.getPrivateKeyStr("DSA", "a.ks", "secret"));
        try {
            // Unlike getAddress, a blank keystore path makes getPublicKeyStr throw.
            service.getPublicKeyStr("RSA", " ", "secret");
            fail();
        } catch (BusinessException expected) {
        }
        try {
            service.encrypt("RSA", "", "key");
            fail();
        } catch (BusinessException expected) {
        }
        // A blank private key makes decrypt return its input unchanged, here "data".
        assertEquals("data", service.decrypt("RSA", "data", " "));
    }

    @Test
    public void passwordHandling() throws Exception {
        // The keystore is made with a blank password but opens with Commons.DEFAULT_PWD, so a
        // blank password is replaced by the default.
        String path = AddressUtils.getKsFilePath(service.generateKeyStore("RSA", " "));
        service.getPublicKeyStr("RSA", path, Commons.DEFAULT_PWD);
        assertTrue(service.getPrivateKeyStr("RSA", path, Commons.DEFAULT_PWD).length() > 0);
        try {
            service.getPublicKeyStr("RSA", path, "wrong");
            fail();
        } catch (BusinessException expected) {
        }
        // With a wrong password, getPrivateKeyStr returns null while getPublicKeyStr throws.
        assertNull(service.getPrivateKeyStr("RSA", path, "wrong"));
        try {
            service.getPublicKeyStr("RSA", path + ".missing", Commons.DEFAULT_PWD);
            fail();
        } catch (BusinessException expected) {
        }
    }
}
