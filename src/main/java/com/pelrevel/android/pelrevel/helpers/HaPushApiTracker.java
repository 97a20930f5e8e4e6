/*
 * Tracks requests sent to HA devices until a response arrives, so a warning toast can be shown for
 * ones that fail. Two maps hold outstanding request ids, one for setting changes and one for
 * device changes, both keyed by buildKey. Callers register and query requests through the public
 * methods, while the event-bus subscribers remove entries as responses, failure events and model
 * updates arrive. A connection change or an idle event drops every entry, and all state lives in
 * those two maps.
 */
package com.pelrevel.android.pelrevel.helpers;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider;
import com.pelrevel.android.pelrevel.events.HaControlResponseEvent;
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent;
import com.pelrevel.android.pelrevel.events.SystemAtIdleEvent;
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent;
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice;
import com.pelrevel.android.pelrevel.models.ha.HADevice;
import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.android.pelrevel.utils.StringUtils;
import com.pelrevel.phone.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

public class HaPushApiTracker implements ConnectionInfoProvider.ClientConnectionChangeListener {

    // keys are "<id>_<type>", values are request ids
    public final HashMap<String, String> pendingSettingUpdates = new HashMap<>();
    /**
     * Device-side counterpart; no method here adds to it, so entries come from callers writing
     * this public map directly, and onModelUpdateEvent empties it on every model update.
     */
    public final HashMap<String, String> pendingDeviceUpdates = new HashMap<>();

    @Inject
    BarrierProvider barrierProvider;

    @Inject
    ThermostatProvider thermostatProvider;

    @Inject
    HAToggleDeviceProvider haToggleDeviceProvider;

    @Inject
    ConnectionInfoProvider connectionInfoProvider;

    public HaPushApiTracker() {
        PelreVelApplication.Companion.getAppComponent().inject(this);
        BusProvider.getInstance().register(this);
        connectionInfoProvider.addClientListener(this, false);
    }

    /**
     * The id comes first although type is the first parameter: buildKey(3, 42) gives "42_3".
     * onModelUpdateEvent depends on this order when it parses the id back out of a key.
     */
    public static String buildKey(int type, long id) {
        return id + "_" + type;
    }

    /**
     * True if either map holds a non-empty request id under the same key; both maps share the key
     * format, so one built key serves both lookups.
     */
    public boolean hasPendingUpdate(int type, long id) {
        return StringUtils.isNotEmpty(pendingSettingUpdates.get(buildKey(type, id))) || StringUtils.isNotEmpty(pendingDeviceUpdates.get(buildKey(type, id)));
    }

    /**
     * Linear scan over the values of both maps to see whether a request id is still outstanding;
     * null or empty input is never reported as pending.
     */
    public boolean isPendingValue(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            return false;
        }
        for (Map.Entry<String, String> entry : pendingSettingUpdates.entrySet()) {
            if (entry.getValue().equals(value)) {
                return true;
            }
        }
        for (Map.Entry<String, String> entry : pendingDeviceUpdates.entrySet()) {
            if (entry.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only this method adds to pendingSettingUpdates; a null or empty requestId is dropped, and a
     * second request for the same type and id overwrites the first, so only the latest id is
     * awaited.
     */
    public void addPendingUpdate(int type, String requestId, long id) {
        if (StringUtils.isNotEmpty(requestId)) {
            pendingSettingUpdates.put(buildKey(type, id), requestId);
        }
    }

    /**
     * Removes at most one entry whose value equals requestId, through the iterator so the map can
     * change during the loop; the result tells callers whether this id was being tracked. A null
     * requestId matches nothing.
     */
    public boolean removeSettingUpdate(String requestId) {
        Iterator<Map.Entry<String, String>> it = pendingSettingUpdates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(requestId)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Same as removeSettingUpdate, applied to the device map.
     */
    public boolean removeDeviceUpdate(String requestId) {
        Iterator<Map.Entry<String, String>> it = pendingDeviceUpdates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(requestId)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Any connection change, whatever its type, empties both maps, so responses to requests sent
     * before the switch no longer match and raise no warning.
     */
    @Override
    public void onConnectionChanged(ConnectionInfoProvider.ConnectionType connectionType) {
        pendingSettingUpdates.clear();
        pendingDeviceUpdates.clear();
    }

    /**
     * The setting and device checks run independently; if one id sits in both maps, both warnings
     * appear and two failure events are posted.
     */
    @Subscribe
    public void onHaControlResponseEvent(HaControlResponseEvent event) {
        if (removeSettingUpdate(event.getRequestId())) {
            final int status = event.getStatus();
            // Statuses 0, 2 and 3 count as failure; any other status just clears the entry without
            // a toast.
            if (status == 0 || status == 2 || status == 3) {
                ToastHelper.showWarningResource(R.string.unable_to_update_settings);
                // The entry is already gone, so when this tracker's own onPushApiFailureEvent gets
                // this event its remove calls return false and no second toast appears, while
                // other subscribers still learn of the failure.
                BusProvider.getInstance().post(new PushApiFailureEvent(event.getRequestId()));
            }
        }
        if (removeDeviceUpdate(event.getRequestId())) {
            final int status = event.getStatus();
            if (status == 0 || status == 2 || status == 3) {
                ToastHelper.showWarningResource(R.string.device_failed_to_update_offline);
                BusProvider.getInstance().post(new PushApiFailureEvent(event.getRequestId()));
            }
        }
    }

    /**
     * Clears both maps, with the same effect as a connection change.
     */
    @Subscribe
    public void onSystemAtIdleEvent(SystemAtIdleEvent event) {
        pendingSettingUpdates.clear();
        pendingDeviceUpdates.clear();
    }

    /**
     * Handles failure events from any poster, including the ones posted above; only ids still
     * pending give a toast, with the device map checked first.
     */
    @Subscribe
    public void onPushApiFailureEvent(PushApiFailureEvent event) {
        if (removeDeviceUpdate(event.getRequestId())) {
            ToastHelper.showWarningResource(R.string.device_failed_to_update_offline);
        }
        if (removeSettingUpdate(event.getRequestId())) {
            ToastHelper.showWarningResource(R.string.unable_to_update_settings);
        }
    }

    /**
     * For each pending device request, finds the device by the id in its key and shows one offline
     * warning if any such device is marked lost; afterwards every device entry is dropped, lost or
     * not.
     */
    @Subscribe
    public void onModelUpdateEvent(ModelUpdateEvent<HADevice> event) {
        for (Map.Entry<String, String> entry : pendingDeviceUpdates.entrySet()) {
            String key = entry.getKey();
            int deviceId = -1;
            try {
                // Takes the part before the first underscore, so "42_3" gives 42; a key that fails
                // to parse, or an id beyond int range, leaves -1, which is then looked up like any
                // other id.
                deviceId = Integer.parseInt(key.split("_")[0]);
            } catch (Exception e) {
                e.toString();
            }
            long id = deviceId;
            // Lookup order is toggle devices, then thermostats, then barriers; the first non-null
            // result is used and cast to BaseHADevice.
            BaseHADevice baseHADevice = (BaseHADevice) haToggleDeviceProvider.findById(id);
            if (baseHADevice == null) {
                baseHADevice = (BaseHADevice) thermostatProvider.findById(id);
                if (baseHADevice == null) {
                    baseHADevice = (BaseHADevice) barrierProvider.findById(id);
                }
            }
            if (baseHADevice != null && baseHADevice.isLost()) {
                ToastHelper.showWarningResource(R.string.device_failed_to_update_offline);
                // Stops after the first lost device, so one model update shows at most one toast.
                break;
            }
        }
        pendingDeviceUpdates.clear();
    }
}
