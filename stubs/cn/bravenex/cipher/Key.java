/*
 * Stand-in for the maker's crypto library cn.bravenex.cipher, which no registry serves.
 */
package cn.bravenex.cipher;

/**
 * The local node's Base64 private and public key and its Base64 local and root certificates.
 */
public class Key {
    private String privateKey;
    private String publicKey;
    private String localCertBase64String;
    private String rootCertBase64String;

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getLocalCertBase64String() {
        return localCertBase64String;
    }

    public void setLocalCertBase64String(String localCertBase64String) {
        this.localCertBase64String = localCertBase64String;
    }

    public String getRootCertBase64String() {
        return rootCertBase64String;
    }

    public void setRootCertBase64String(String rootCertBase64String) {
        this.rootCertBase64String = rootCertBase64String;
    }
}
