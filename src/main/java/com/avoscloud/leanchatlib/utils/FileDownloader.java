package com.avoscloud.leanchatlib.utils;

import java.io.File;

public class FileDownloader {

    /** Fetches url into localPath in the background unless the file is there already. */
    public static void download(final String url, final String localPath) {
        final File file = new File(localPath);
        if (file.exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                TempIdGenerator.downloadFile(url, file);
            }
        }).start();
    }
}
