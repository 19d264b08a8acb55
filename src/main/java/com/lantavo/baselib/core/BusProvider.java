/*
 * Lazily creates one shared event bus with double-checked locking. The volatile field makes the
 * instance one thread builds fully visible to every other thread.
 */
package com.lantavo.baselib.core;

import com.squareup.otto.Bus;

public class BusProvider {

    private volatile static Bus bus;

    private BusProvider() {
    }

    public static Bus getBus() {
        if (bus == null) {
            synchronized (BusProvider.class) {
                if (bus == null) {
                    bus = new Bus();
                }
            }
        }
        return bus;
    }

}
