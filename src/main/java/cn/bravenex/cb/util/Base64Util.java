package cn.bravenex.cb.util;

import java.util.Base64;

/**
 * Standard Base64 encoding and decoding.
 **/
public final class Base64Util {
    private Base64Util() {
        //No default constructor for utils.
    }

    public static String encoder(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] byteDecoder(String source) {
        return Base64.getDecoder().decode(source);
    }
}
