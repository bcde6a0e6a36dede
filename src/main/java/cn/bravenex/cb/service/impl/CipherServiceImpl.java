/*
 * Key handling for two cipher types, RSA and SM, picking one of two shared Cipher instances by
 * name. generateKeyStore writes a keystore at a temporary UUID path and reads its public key back.
 * It derives the address with getAddress, then renames the file to the address-named path from
 * AddressUtils, so the address later locates the keystore. getAddress hashes the zero-padded
 * public key string and keeps the last 40 hex characters. Key strings read from a keystore are
 * Base64 of the encoded key under the fixed alias. On bad input some methods throw
 * BusinessException, while getAddress and getPrivateKeyStr return null and decrypt returns the
 * data unchanged.
 */
package cn.bravenex.cb.service.impl;

import cn.bravenex.cb.constant.Commons;
import cn.bravenex.cb.exception.BusinessException;
import cn.bravenex.cb.service.CipherService;
import cn.bravenex.cb.util.AddressUtils;
import cn.bravenex.cb.util.Base64Util;
import cn.bravenex.cb.util.StringUtils;
import cn.bravenex.cipher.Cipher;

import java.io.File;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;

public class CipherServiceImpl implements CipherService {

    private static final int PUBLIC_KEY_SIZE = 64;
    private static final int ADDRESS_SIZE = 160;
    /**
     * 160 bits at 4 bits per hex digit gives 40 characters.
     */
    private static final int ADDRESS_LENGTH_IN_HEX = ADDRESS_SIZE >> 2;

    /**
     * 64 * 8 / 8 * 2 = 128 hex characters; shorter keys are padded to this length in getAddress.
     */
    private static final int PUBLIC_KEY_LENGTH_IN_HEX = PUBLIC_KEY_SIZE * Byte.SIZE / Byte.SIZE * 2;

    /**
     * Every keystore is written and read under this one alias.
     */
    private String alias = "tdbc-key";
    private String[] cipherTypes = new String[] { Cipher.Type.RSA.name(), Cipher.Type.SM.name() };

    private Cipher rsaCipher = new Cipher();
    private Cipher smCipher = new Cipher(Cipher.Type.SM);

    /**
     * Only an exact "SM" selects smCipher; null, blank or unsupported names all get rsaCipher, so
     * methods that must reject them check cipherTypes first.
     */
    private Cipher getCipher(String crypto) {
        if (Cipher.Type.SM.name().equals(crypto)) {
            return smCipher;
        } else {
            return rsaCipher;
        }
    }

    @Override
    public String generateKeyStore(String crypto, String ksPassword) throws BusinessException {
        // Rejected before any file is touched.
        if (!Arrays.asList(cipherTypes).contains(crypto)) {
            throw new BusinessException("Crypto not supported.");
        }
        // A keystore made with the default can only be opened later by passing DEFAULT_PWD
        // explicitly, because getPublicKeyStr rejects a blank password.
        if (StringUtils.isBlank(ksPassword)) {
            ksPassword = Commons.DEFAULT_PWD;
        }

        String tempFilePath = AddressUtils.getTempFilePath();
        File file = new File(tempFilePath);
        // The path holds a fresh UUID, so this only clears a leftover file with the same name.
        if (file.exists()) {
            file.delete();
        }

        Cipher cipher = getCipher(crypto);
        cipher.generateKeyStoreFile(tempFilePath, ksPassword, alias);
        // Timing starts after generateKeyStoreFile returns; the loop then checks for the file
        // until more than 3000 ms have passed, e.g. a file seen at 1200 ms is handled at once.
        LocalDateTime start = LocalDateTime.now();
        long duration;
        do {
            if (file.exists()) {
                String publicKeyStr;
                try {
                    publicKeyStr = getPublicKey(cipher, tempFilePath, ksPassword);
                } catch (Exception e) {
                    // Any failure while reading the key is reported with this one message; the
                    // cause is not kept.
                    throw new BusinessException("Failed to get public key.");
                }
                String address = getAddress(crypto, publicKeyStr);
                if (StringUtils.isBlank(address)) {
                    throw new BusinessException("Failed to get address.");
                }
                // If the rename fails, the file keeps its tmp name and no address is returned.
                boolean rename = file.renameTo(new File(AddressUtils.getKsFilePath(address)));
                System.out.println("Create keystore:" + rename);
                if (!rename) {
                    throw new BusinessException("Failed to create keystore.");
                }
                return address;
            }
            duration = Duration.between(start, LocalDateTime.now()).toMillis();
        } while (duration <= 3000);

        // Reached only if the temporary file never appeared within the 3000 ms window.
        throw new BusinessException("Operation time out.");
    }

    @Override
    public String getAddress(String crypto, String publicKey) {
        // Blank or unsupported input gives null rather than an exception, which generateKeyStore
        // turns into "Failed to get address."
        if (StringUtils.isBlank(crypto) || StringUtils.isBlank(publicKey)) {
            return null;
        }
        if (!Arrays.asList(cipherTypes).contains(crypto)) {
            return null;
        }

        if (publicKey.length() < PUBLIC_KEY_LENGTH_IN_HEX) {
            // A 100-character key gets a 28-character StringUtils.zeros prefix to reach 128;
            // longer keys pass through unchanged.
            publicKey = StringUtils.zeros(PUBLIC_KEY_LENGTH_IN_HEX - publicKey.length()) + publicKey;
        }
        Cipher cipher = getCipher(crypto);

        String hash = cipher.hash(publicKey);
        if (hash == null) {
            return null;
        }
        // Keeps the final 40 characters of the hash; a hash shorter than 40 characters makes
        // substring throw.
        return hash.substring(hash.length() - ADDRESS_LENGTH_IN_HEX);
    }

    @Override
    public String getPublicKeyStr(String crypto, String filePath, String ksPassword) throws BusinessException {
        // Unlike getPrivateKeyStr, blank input here is an exception, not null.
        if (StringUtils.isBlank(crypto) || StringUtils.isBlank(filePath) || StringUtils.isBlank(ksPassword)) {
            throw new BusinessException("Failed to get public key.");
        }
        if (!Arrays.asList(cipherTypes).contains(crypto)) {
            throw new BusinessException("Crypto not supported.");
        }

        Cipher cipher = getCipher(crypto);
        try {
            return getPublicKey(cipher, filePath, ksPassword);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Failed to get public key.");
        }
    }

    @Override
    public String getPrivateKeyStr(String crypto, String filePath, String ksPassword) {
        if (StringUtils.isBlank(crypto) || StringUtils.isBlank(filePath) || StringUtils.isBlank(ksPassword)) {
            return null;
        }
        if (!Arrays.asList(cipherTypes).contains(crypto)) {
            return null;
        }
        Cipher cipher = getCipher(crypto);
        try {
            return getPrivateKey(cipher, filePath, ksPassword);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String encrypt(String crypto, String data, String publicKeyStr) throws BusinessException {
        // Does not check cipherTypes, so an unknown crypto name encrypts with rsaCipher through
        // getCipher.
        if (StringUtils.isBlank(crypto) || StringUtils.isBlank(data) || StringUtils.isBlank(publicKeyStr)) {
            throw new BusinessException("Failed to encrypt user info.");
        }
        Cipher cipher = getCipher(crypto);
        return cipher.encryptByPublicKey(data, publicKeyStr);
    }

    @Override
    public String decrypt(String crypto, String data, String privateKeyStr) {
        if (StringUtils.isBlank(crypto) || StringUtils.isBlank(data) || StringUtils.isBlank(privateKeyStr)) {
            // With any argument blank, the input comes back as it was, so a caller cannot tell
            // undecrypted data from plaintext.
            return data;
        }

        Cipher cipher = getCipher(crypto);
        return cipher.decryptByPrivateKey(data, privateKeyStr);
    }

    private String getPublicKey(Cipher cipher, String ksPath, String ksPwd) throws Exception {
        PublicKey publicKey = cipher.getPublicKeyByStore(ksPath, ksPwd, alias);
        // The Base64 text of the encoded key is what getAddress pads and hashes.
        return Base64Util.encoder(publicKey.getEncoded());
    }

    private String getPrivateKey(Cipher cipher, String ksPath, String ksPwd) throws Exception {
        PrivateKey privateKey = cipher.getPrivateKeyByKeyStore(ksPath, ksPwd, alias);
        return Base64Util.encoder(privateKey.getEncoded());
    }

}
