package cn.bravenex.cb.service;

import cn.bravenex.cb.exception.BusinessException;

/**
 * Every method takes the crypto type name first; the implementation accepts "RSA" and "SM".
 * Failure handling differs by method: some throw BusinessException, while others return null or
 * the input unchanged. generateKeyStore takes (crypto, password), but the keystore readers take
 * (crypto, path, password).
 */
public interface CipherService {

    /**
     * Generate keystore file & address for client.
     *
     * @param ksPassword keystore password
     * @param crypto crypto type <RSA,SM>
     * @return address
     */
    String generateKeyStore(String crypto, String ksPassword) throws BusinessException;

    /**
     * Get address string.
     *
     * @param crypto crypto type <RSA,SM>
     * @param publicKey public key
     * @return address
     */
    String getAddress(String crypto, String publicKey);

    /**
     * Get public key string.
     *
     * @param crypto crypto type <RSA,SM>
     * @param filePath keystore file path
     * @param ksPassword keystore password
     * @return public key
     */
    String getPublicKeyStr(String crypto, String filePath, String ksPassword) throws BusinessException;

    /**
     * Get private key string.
     *
     * @param crypto crypto type <RSA,SM>
     * @param filePath keystore file path
     * @param ksPassword keystore password
     * @return private key
     */
    String getPrivateKeyStr(String crypto, String filePath, String ksPassword) throws BusinessException;

    /**
     * Encrypt.
     *
     * @param crypto crypto type <RSA,SM>
     * @param data encrypt variable
     * @param publicKeyStr public key
     * @return ciphertext
     */
    String encrypt(String crypto, String data, String publicKeyStr) throws BusinessException;

    /**
     * Decrypt.
     *
     * @param crypto crypto type <RSA,SM>
     * @param data encrypt variable
     * @param privateKeyStr private key
     * @return plaintext
     */
    String decrypt(String crypto, String data, String privateKeyStr) throws BusinessException;
}
