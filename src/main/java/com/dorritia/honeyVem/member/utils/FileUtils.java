/*
 * Reads an assets file fully into memory in 4 KB chunks and decodes the whole buffer as UTF-8 only
 * at the end, so a multi-byte character split across two chunks still decodes correctly.
 */
package com.dorritia.honeyVem.member.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The text of an assets file, read as UTF-8; "" when it can't be read.
     */
    public static String getJson(Context context, String fileName) {
        // try-with-resources closes the asset stream on both return paths.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
