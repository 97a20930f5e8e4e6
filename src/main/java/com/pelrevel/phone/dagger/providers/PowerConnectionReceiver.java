/*
 * Tracks charging state and battery level by registering itself for battery-changed broadcasts
 * when constructed, storing the latest values and passing them to each registered listener on
 * every broadcast.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/** Provides a power state property that is updated each time a new power intent is broadcast. */
public class PowerConnectionReceiver extends BroadcastReceiver {
    private boolean isCharging = false;
    private float batteryPct;

    private ArrayList<OnPowerStateUpdateListener> listeners = new ArrayList<OnPowerStateUpdateListener>();

    public interface OnPowerStateUpdateListener {
        void onPowerStateUpdate(boolean isCharging, float batteryPct);
    }

    public void addOnPowerStateUpdateListener(OnPowerStateUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPowerStateUpdateListener(OnPowerStateUpdateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    protected IntentFilter getIntentFilter() {
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return wifiFilter;
    }

    public PowerConnectionReceiver(Context context) {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the last
        // battery intent; before the first onReceive, isCharging() is false and getBatteryPct() is
        // 0.
        context.registerReceiver(this, getIntentFilter());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, just like one that is actively charging.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // A fraction, not a percentage: level 45 on scale 100 gives 0.45. If both extras are
        // missing, -1 / -1 gives 1.0.
        batteryPct = level / (float) scale;

        // Listeners must not add or remove listeners from inside onPowerStateUpdate, because
        // changing the ArrayList during this for-each loop throws ConcurrentModificationException.
        for (OnPowerStateUpdateListener listener : listeners) {
            listener.onPowerStateUpdate(isCharging, batteryPct);
        }
    }

    public float getBatteryPct() {
        return batteryPct;
    }

    public boolean isCharging() {
        return isCharging;
    }
}
