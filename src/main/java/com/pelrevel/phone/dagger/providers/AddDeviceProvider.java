/*
 * Loads the list of addable devices from the bundled asset sharedResources/bv3DeviceOptions.json
 * on first use. Gson parses the asset into a raw map keyed by device name, each entry becomes an
 * AddDeviceDevice, and the list is sorted by order sequence. getDevices and getDeviceNames both
 * load lazily and read the shared devices and deviceMap fields.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrevel.phone.models.helpers.AddDeviceDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddDeviceProvider {

    public static final String TAG = "AddDeviceService";

    Context context;

    public List<AddDeviceDevice> devices;

    /**
     * Holds the raw Gson result, keyed by device name with attribute maps as values; Gson reads
     * the JSON numbers in this map as Double.
     */
    public Map deviceMap;

    public AddDeviceProvider(Context context) {
        this.context = context;
    }

    public void loadDevices() {

        List<AddDeviceDevice> devices = new ArrayList<>();

        BufferedReader devv;

        devv = openBaseV3Devices();

        Gson gson;

        if(devv != null) {
            gson = new Gson();

            try {
                deviceMap = gson.fromJson(devv, Map.class);
            } finally {
                try {
                    devv.close();
                } catch (IOException e) {
                    Log.e(TAG,"Failed to close sharedResources/bv3DeviceOptions.json");
                }
            }

            devices = createAddDeviceListFromJsonMap(deviceMap);
        }
        // If the asset can't be opened, devices becomes an empty list, so later calls see a
        // non-null value and don't try to load again.
        this.devices = devices;
    }

    List<AddDeviceDevice> createAddDeviceListFromJsonMap(Map jsonMap){

        // Assigns the field directly, so this.devices already holds the list before loadDevices
        // stores it again.
        devices = new ArrayList<>();

        for (Object name : jsonMap.keySet()) {
            devices.add(
                mapSingleAddDeviceEntry((String)name, (Map<String, Object>) jsonMap.get(name))
            );
        }

        Collections.sort(devices, getDeviceComparator());

        return devices;
    }


    protected Comparator getDeviceComparator() {
        return new Comparator<AddDeviceDevice>() {
            @Override
            public int compare(AddDeviceDevice lhs, AddDeviceDevice rhs) {
                // The equality branch compares unboxed ints because == on two Integer objects
                // compares references. For example, 3 against 1 gives 1, which places 3 after 1.
                return lhs.getOrderSequence() < rhs.getOrderSequence() ? -1 :
                        (lhs.getOrderSequence().intValue() == rhs.getOrderSequence().intValue()) ? 0 : 1;
            }
        };
    }

    BufferedReader openBaseV3Devices(){
        BufferedReader devv = null;

        try {
            devv = new BufferedReader(new InputStreamReader(context.getAssets().open("sharedResources/bv3DeviceOptions.json")));
        } catch (IOException e) {
            Log.e(TAG,"Failed to open sharedResources/bv3DeviceOptions.json");
        }

        return devv;
    }

    public String[] getDeviceNames(){
        if (devices == null){
            loadDevices();
        }
        // Names come from the map's own key order, not the orderSequence order that getDevices
        // returns.
        Set<String> devSet = deviceMap.keySet();
        String[] devNames = devSet.toArray(new String[devSet.size()]);
        return devNames;
    }

    private AddDeviceDevice mapSingleAddDeviceEntry(String deviceName, Map<String,Object> deviceAttribs){
        AddDeviceDevice newDev = new AddDeviceDevice();
        newDev.setDeviceName(deviceName);
        // Each entry needs deviceTypeId, orderSequence and suggestedName, or a
        // NullPointerException follows. Numbers arrive as Double, so 4.0 becomes 4 through
        // intValue.
        newDev.setDeviceTypeId(((Double) deviceAttribs.get("deviceTypeId")).intValue());
        newDev.setOrderSequence(((Double) deviceAttribs.get("orderSequence")).intValue());
        newDev.setSuggestedName(deviceAttribs.get("suggestedName").toString());
        return newDev;
    }

    public List<AddDeviceDevice> getDevices() {
        if (devices == null){
            loadDevices();
        }
        return devices;
    }

}
