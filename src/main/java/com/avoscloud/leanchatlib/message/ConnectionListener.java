/*
 * Callback contract that reports a change in connection state as a single boolean.
 */
package com.avoscloud.leanchatlib.message;

public interface ConnectionListener {

    public void onConnectionChanged(boolean state);
}
