/*
 * Receives RecordButton's start event and each kept recording's path and whole seconds.
 */
package com.avoscloud.leanchatlib.view;

public interface RecordEventListener {
    void onRecordStart();

    void onRecordFinished(String path, int duration);
}
