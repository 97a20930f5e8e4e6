/*
 * Maps numeric home-automation device type ids to named constants, and looks a constant up by id,
 * falling back to INVALID when no constant carries that id.
 */
package com.pelrevel.android.pelrevel.models.ha;

@Deprecated
public enum HADeviceTypeEnum {
    INVALID (-999),
    UNKNOWN (0),
    DIMMER (1),
    SWITCH (2),
    OUTLET (3),
    PLUG_IN_MODULE (4),
    LIGHT_BULB (5),
    LOCK (6),
    THERMOSTAT (7),
    BARRIER (8),
    SENSOR (9),
    Z_WAVE_CONTROLLER (99)
    ;

    private int deviceTypeId;

    HADeviceTypeEnum(int deviceTypeId){
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * Scans every constant in declaration order. For example, 99 gives Z_WAVE_CONTROLLER and 42
     * gives INVALID.
     */
    public static HADeviceTypeEnum getById (int id) {
        for (HADeviceTypeEnum type: HADeviceTypeEnum.values()) {
            if (id == type.deviceTypeId) return type;
        }
        return INVALID;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }
}
