/*
 * Stand-in for the maker's crypto library cn.bravenex.cipher, which no registry serves.
 */
package cn.bravenex.cipher;

public class CipherException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CipherException(String message) {
        super(message);
    }
}
