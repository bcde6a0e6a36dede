/*
 * Stand-in for the maker's crypto library cn.bravenex.cipher, which no registry serves: RSA through
 * the JDK, SM2 and SM3 through BouncyCastle.
 */
package cn.bravenex.cipher;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;

public class Cipher {

    public enum Type {
        RSA,
        SM
    }

    private static final Provider BC = new BouncyCastleProvider();
    private static final long VALIDITY_MILLIS = 10L * 365 * 24 * 60 * 60 * 1000;

    private final Type type;

    public Cipher() {
        this(Type.RSA);
    }

    public Cipher(Type type) {
        this.type = type;
    }

    private boolean isSm() {
        return type == Type.SM;
    }

    /**
     * A new key pair and its self-signed certificate under alias in a PKCS12 file at path.
     */
    public void generateKeyStoreFile(String path, String password, String alias) {
        try {
            KeyPairGenerator generator;
            if (isSm()) {
                generator = KeyPairGenerator.getInstance("EC", BC);
                generator.initialize(new ECGenParameterSpec("sm2p256v1"));
            } else {
                generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
            }
            KeyPair keyPair = generator.generateKeyPair();
            X500Name name = new X500Name("CN=" + alias);
            Date now = new Date();
            Certificate cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(
                    new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
                            new Date(now.getTime() + VALIDITY_MILLIS), name, keyPair.getPublic())
                            .build(new JcaContentSignerBuilder(isSm() ? "SM3withSM2" : "SHA256withRSA")
                                    .setProvider(BC).build(keyPair.getPrivate())));

            KeyStore keyStore = KeyStore.getInstance("PKCS12", BC);
            keyStore.load(null, null);
            keyStore.setKeyEntry(alias, keyPair.getPrivate(), password.toCharArray(), new Certificate[] {cert});
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                keyStore.store(out, password.toCharArray());
            }
        } catch (Exception e) {
            throw new CipherException("Failed to generate keystore: " + e.getMessage());
        }
    }

    /**
     * Lowercase hex digest of the UTF-8 text: SHA-256 for RSA, SM3 for SM.
     */
    public String hash(String text) {
        try {
            MessageDigest digest = isSm() ? MessageDigest.getInstance("SM3", BC) : MessageDigest.getInstance("SHA-256");
            return Hex.toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new CipherException("Failed to hash: " + e.getMessage());
        }
    }

    private KeyStore loadKeyStore(String path, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12", BC);
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password.toCharArray());
        }
        return keyStore;
    }

    public PublicKey getPublicKeyByStore(String path, String password, String alias) throws Exception {
        return loadKeyStore(path, password).getCertificate(alias).getPublicKey();
    }

    public PrivateKey getPrivateKeyByKeyStore(String path, String password, String alias) throws Exception {
        return (PrivateKey) loadKeyStore(path, password).getKey(alias, password.toCharArray());
    }

    /**
     * Base64 of the X.509 encoding, or null where the alias holds no certificate.
     */
    public String getPublicKeyStringByStore(KeyStore keyStore, String password, String alias) throws Exception {
        Certificate cert = keyStore.getCertificate(alias);
        return cert == null ? null : Base64.getEncoder().encodeToString(cert.getPublicKey().getEncoded());
    }

    /**
     * Base64 of the PKCS#8 encoding, or null where the alias holds no key.
     */
    public String getPrivateKeyStringByKeyStore(KeyStore keyStore, String password, String alias) throws Exception {
        java.security.Key key = keyStore.getKey(alias, password.toCharArray());
        return key == null ? null : Base64.getEncoder().encodeToString(key.getEncoded());
    }

    private javax.crypto.Cipher newCipher() throws Exception {
        return isSm() ? javax.crypto.Cipher.getInstance("SM2", BC) : javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
    }

    private KeyFactory keyFactory() throws Exception {
        return isSm() ? KeyFactory.getInstance("EC", BC) : KeyFactory.getInstance("RSA");
    }

    /**
     * Base64 ciphertext of the UTF-8 data, for the Base64 X.509 public key.
     */
    public String encryptByPublicKey(String data, String publicKeyStr) {
        try {
            PublicKey publicKey = keyFactory().generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyStr)));
            javax.crypto.Cipher cipher = newCipher();
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new CipherException("Failed to encrypt: " + e.getMessage());
        }
    }

    /**
     * UTF-8 text of the Base64 ciphertext, for the Base64 PKCS#8 private key.
     */
    public String decryptByPrivateKey(String data, String privateKeyStr) {
        try {
            PrivateKey privateKey = keyFactory().generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKeyStr)));
            javax.crypto.Cipher cipher = newCipher();
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CipherException("Failed to decrypt: " + e.getMessage());
        }
    }
}
