/*
 * Keeps a single shared record of the battery level and charging state, filled from
 * ACTION_BATTERY_CHANGED intents. Callers pair retain and release. The first retain registers the
 * receiver, and the release that brings the count back to zero unregisters it. Both calls also
 * reload the sticky battery intent. Each intent passed to updateFromIntent updates the stored
 * values and posts a BatteryChangedEvent on the bus.
 */
package com.lantavo.tong.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lantavo.baselib.core.BusProvider;
import com.lantavo.tong.LaidianApp;

public class BatteryMonitor extends BroadcastReceiver {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static BatteryMonitor instance;

    /**
     * Fraction of a full charge, level divided by scale, so 45 of 100 gives 0.45. If both extras
     * are absent, -1 / -1 gives 1.0.
     */
    private float batteryLevel = 0f;
    private State state = State.UNKNOWN;

    /**
     * Number of retain calls not yet matched by release. It decides when the receiver is
     * registered or unregistered.
     */
    private Integer receiverCount = 0;

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }

    /**
     * Registers with the Context returned by LaidianApp.initSdks() rather than a caller's context.
     */
    private void registerReceiver2() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        LaidianApp.initSdks().registerReceiver(this, mIntentFilter);
    }

    private void unregisterReceiver2() {
        LaidianApp.initSdks().unregisterReceiver(this);
    }

    private void refresh() {
        fetchStickyBattery();
    }

    public void updateFromIntent(Intent batteryIntent) {

        String action = batteryIntent.getAction();

        if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
            int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel = (float) level / (float) scale;

            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Status values not listed here leave state as it was. BATTERY_STATUS_NOT_CHARGING
            // maps to UNPLUGGED.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    state = State.UNKNOWN;
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    state = State.CHARGING;
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    state = State.DISCHARGING;
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    state = State.UNPLUGGED;
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    state = State.FULL;
                    break;
            }
            String technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        } else if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_LOW)) {
        } else if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY)) {
        }

        // Receivers read the current values from this monitor
        BusProvider.getBus().post(new BatteryChangedEvent());
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Only the 0-to-1 transition registers, so nested retains share one registration.
     */
    public void retain() {
        receiverCount++;
        if (receiverCount == 1) {
            registerReceiver2();
        }
        refresh();
    }

    /**
     * Does nothing to the count when it is already 0, so an extra release can't push it negative
     * or unregister twice.
     */
    public void release() {
        if (receiverCount > 0) {
            receiverCount--;
            if (receiverCount == 0) {
                unregisterReceiver2();
            }
        }
        refresh();
    }

    public void fetchStickyBattery() {
        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only returns the sticky battery intent
        Intent batteryIntent = LaidianApp.initSdks().registerReceiver(null, mIntentFilter);

        updateFromIntent(batteryIntent);
    }

    @Override
    public void onReceive(Context context, Intent batteryIntent) {

        updateFromIntent(batteryIntent);

    }

    public class BatteryChangedEvent {

    }

    enum State {
        UNKNOWN, UNPLUGGED, CHARGING, DISCHARGING, FULL
    }
}
