package com.avoscloud.leanchatlib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class TempIdGenerator {

    /** A file name for a local copy before the message has its id. */
    public static String generateId() {
        return "tmp_" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Copies the file behind url (http or file) to dest; on failure dest is left out. Blocks, so
     * off the main thread.
     */
    public static void downloadFile(String url, File dest) {
        if (url == null) {
            return;
        }
        File part = new File(dest.getPath() + ".part");
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            if (!part.renameTo(dest)) {
                part.delete();
            }
        } catch (Exception e) {
            part.delete();
            ChatLogger.logException(e);
        }
    }
}
