/*
 * Checks that IOUtils reads a file into bytes and writes them back into a folder that doesn't
 * exist yet, byte for byte. It also checks its tolerant cases: a missing file reads as null, and
 * closing null doesn't throw.
 */
package cn.bravenex.cb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class IOUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileToBase64AndBack() throws Exception {
        // The cast wraps at 256 (256 becomes 0, 255 becomes -1), so every byte value, negatives
        // and zero included, appears and must survive the copy.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File source = folder.newFile("source.bin");
        Files.write(source.toPath(), data);
        // "out" is never created here, so generateFile has to make the folder itself.
        File dir = new File(folder.getRoot(), "out");
        File copy = new File(dir, "copy.bin");

        IOUtils.generateFile(IOUtils.getBytes(source.getPath()), dir.getPath(), copy.getPath());

        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void missingFileAndNullClose() throws Exception {
        assertNull(IOUtils.getBytes(new File(folder.getRoot(), "missing.bin").getPath()));
        IOUtils.close(null);
    }
}
