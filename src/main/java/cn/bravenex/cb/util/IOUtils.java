/*
 * File helpers. getBytes reads a whole file into memory and returns it Base64-encoded, or null on
 * any failure. generateFile decodes Base64 and writes the bytes to a path, replacing any existing
 * file and throwing on failure.
 */
package cn.bravenex.cb.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * IO Utils.
 **/
public final class IOUtils {
    private IOUtils() {
    }

    public static void close(Closeable closeable) throws IOException {
        // A null argument is ignored, so callers can pass a stream that was never opened.
        if (closeable == null) {
            return;
        }

        closeable.close();
    }

    /**
     * 将得到的文件转换为base64后的数据.
     *
     * @param filePath 需要转换的文件路径
     * @return String  base64格式后的数据
     */
    public static String getBytes(String filePath) {
        File file = new File(filePath);
        try {
            try (FileInputStream fis = new FileInputStream(file);
                 ByteArrayOutputStream bos = new ByteArrayOutputStream(1000)) {
                // Reads in 1000-byte chunks and writes only the n bytes read, since the last chunk
                // can be partial: a 2500-byte file is copied as 1000, 1000 and 500.
                byte[] b = new byte[1000];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                return Base64Util.encoder(bos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据base64格式的数据生成指定文件.
     *
     * @param source   需要生成的数据
     * @param dir      文件创建的路径
     * @param filePath 文件
     */
    public static void generateFile(String source, String dir, String filePath) {
        // 解码，然后将字节转换为文件
        byte[] bfile = Base64Util.byteDecoder(source);

        // An existing file is deleted first. A write failure is thrown as a RuntimeException.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        File directory = new File(dir);
        // The directory is made before the stream opens so the file can be created; nothing checks
        // that dir is the parent of filePath.
        if (!directory.exists()) {// 如果文件夹不存在
            directory.mkdirs();// 创建文件夹
        }
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bos.write(bfile);
        } catch (Exception e) {
            // The original exception is kept as the cause.
            throw new RuntimeException("Failed to generate file: " + filePath + ".", e);
        }
    }
}
