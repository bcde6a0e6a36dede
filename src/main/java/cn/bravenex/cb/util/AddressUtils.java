/*
 * Builds keystore file paths under the root directory read from TdcbConfig when the class loads:
 * an address-named final path and a fresh UUID path in a tmp subfolder; the root is joined without
 * a separator.
 */
package cn.bravenex.cb.util;

import cn.bravenex.cb.constant.Commons;

import java.io.File;
import java.util.UUID;

public class AddressUtils {

    private static String ksRootPath = TdcbConfig.getInstance().getAccountKsPath();

    private AddressUtils() {
        // no default constructor for utils.
    }

    public static String getKsFilePath(String address) {
        return ksRootPath + address + Commons.KS;
    }

    public static String getTempFilePath() {
        return ksRootPath + Commons.TMP + File.separator + UUID.randomUUID().toString() + Commons.KS;
    }

}
