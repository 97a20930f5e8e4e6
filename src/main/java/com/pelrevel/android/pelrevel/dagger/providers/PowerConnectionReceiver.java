package com.pelrevel.android.pelrevel.dagger.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * This class is an observer/event bus class for reacting to power connection state changes.
 */

public class PowerConnectionReceiver extends BroadcastReceiver {

    /**
     * Listeners get battery level as a fraction from 0 to 1, voltage in volts and temperature in
     * degrees Celsius.
     */
    public interface OnPowerStateUpdateListener {
        void onPowerStateUpdate(
                int plugged,
                int batteryStatus,
                int batteryHealth,
                float batteryLevel,
                float voltage, float temperature);
    }

    public ArrayList listeners = new ArrayList();
public int plugged;
public int batteryStatus;
public int batteryHealth;
public float batteryLevel;
public float voltage;
public float temperature;
public boolean charging;

/**
 * Duplicates by equals are ignored; a new listener is called at once with the stored values, which
 * are all zero before the first broadcast.
 */
public void addPowerStateListener(OnPowerStateUpdateListener listener) {
    if (listeners.contains(listener)) {
        return;
    }
    listeners.add(listener);
    // populate the new user with the most current stats
    listener.onPowerStateUpdate(plugged, batteryStatus, batteryHealth, batteryLevel, voltage, temperature);
}

    /**
     * Missing level, voltage and temperature read as 0; a missing scale reads as 1 so level does
     * not divide by zero. Level 85 of scale 100 gives 0.85.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // plugged: int extra, defined in BatteryManager.class
        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);//int extra, defined in BatteryManager.class
        // batteryStatus: int extra, defined in BatteryManager.class
        batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // health is an int which indicates the "health" of the battery
        // defined in BatteryManager.class
        batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        voltage = (float) intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f; // millivolts to volts
        // temperature: measured in tenths of a degree Centigrade
        temperature = (float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f; // tenths of a degree to degree
        // batteryLevel intent extra, fraction of the scale as a float
        batteryLevel = (float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
        // convenience field to make state checks easier
        charging = (plugged == BatteryManager.BATTERY_PLUGGED_AC |
                        plugged == BatteryManager.BATTERY_PLUGGED_USB |
                        plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS);
    // Listeners run only after every field is set; adding a listener from inside a callback would
    // make this loop throw ConcurrentModificationException.
    for(Object listener : listeners) {
        ((OnPowerStateUpdateListener)listener).onPowerStateUpdate(plugged, batteryStatus, batteryHealth, batteryLevel, voltage, temperature);
    }
}


}
