/*
 * Reads a whole file into a byte array.
 */
package com.gartadex.lib_base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecorderUtil {

    /**
     * The file's bytes; an empty array when it cannot be read.
     */
    public static byte[] readFile(File file) {
        // Copies in 8192-byte chunks until read returns -1; a missing or unreadable file prints
        // its stack trace and returns an empty array, the same result as an empty file.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
