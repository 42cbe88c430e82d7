package com.velralio.packer.helper;

import com.dp.android.elong.crash.LogWriter;

import java.util.zip.ZipFile;

/**
 * Reads the channel written into the installed APK at packaging time (the APK's zip comment).
 */
public class PackerNg {

    public static String getChannel() {
        try {
            ZipFile apk = new ZipFile(LogWriter.context.getApplicationInfo().sourceDir);
            try {
                String comment = apk.getComment();
                return comment == null ? null : comment.trim();
            } finally {
                apk.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
