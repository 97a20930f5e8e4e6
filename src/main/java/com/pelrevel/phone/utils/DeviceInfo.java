/*
 * Turns database rows for sensors and controllers into immutable DeviceInfo records that carry a
 * health level, a device icon and an optional problem text and icon. Each factory reads boolean
 * flags from the cursor and walks a fixed priority chain, so only the first matching problem is
 * reported. Icon resources come from SensorTypeHelper or GCTypeHelper, and open/close sensors with
 * a known placement get door or window icons instead. Strings are resolved through a context
 * captured once in a static field, and records sort by health, then by name.
 */
package com.pelrevel.phone.utils;

import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;

public class DeviceInfo implements Comparable<DeviceInfo> {
    /**
     * Captured when the class is first initialised, so the application instance must exist before
     * any DeviceInfo method runs; it is used only to look up string resources.
     */
    private static final Context context = PelreVelApplication.getInstance();

    /**
     * The cursor must be positioned on a row that has the sensor columns; each flag counts as set
     * when its integer is above zero.
     */
    public static DeviceInfo newSensorInstance(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        boolean troubled = cursor.getInt(cursor.getColumnIndex("troubled")) > 0;
        boolean tampered = cursor.getInt(cursor.getColumnIndex("tampered")) > 0;
        boolean faulted = cursor.getInt(cursor.getColumnIndex("faulted")) > 0;
        boolean lowBattery = cursor.getInt(cursor.getColumnIndex("lowbattery")) > 0;

        String sensorName = cursor.getString(cursor.getColumnIndex("name"));

        int type = cursor.getInt(cursor.getColumnIndex("subtype"));
        // Whether the subtype is an open/close sensor decides both the faulted text and which icon
        // set is used below.
        boolean isOpenCloseSensor = SensorTypeHelper.getInstance().isOpenCloseSensor(type);

        int placement = cursor.getInt(cursor.getColumnIndex("placement"));

        return renderDeviceInfo(id, troubled, tampered, faulted, lowBattery, sensorName,
                type, isOpenCloseSensor, placement);
    }

    /**
     * Flags are checked in the order troubled, tampered, faulted, low battery, and the first true
     * one wins, so a sensor that is both troubled and low on battery is reported as ERROR with the
     * troubled text only. A sensor with no flags set is NOMINAL, with null problem text and
     * problem icon 0, which marks a record as having no problem.
     */
    public static DeviceInfo renderDeviceInfo(int id, boolean troubled, boolean tampered, boolean faulted, boolean lowBattery, String sensorName, int type, boolean isOpenCloseSensor, int placement) {
        DeviceInfo systemHealthDeviceInfo;
        if (troubled) {
            String problem = context.getResources().getString(R.string.troubled);
            int iconId = getSensorErrorIcon(type, placement);
            systemHealthDeviceInfo = new DeviceInfo(id, type, sensorName, Health.ERROR, iconId, problem,
                    R.drawable.ic_sysstatus_error);
        } else if (tampered) {
            String problem = context.getResources().getString(R.string.tampered);
            int iconId = getSensorErrorIcon(type, placement);
            systemHealthDeviceInfo = new DeviceInfo(id, type, sensorName, Health.ERROR, iconId, problem,
                    R.drawable.ic_sysstatus_error);
        } else if (faulted) {
            String problem;
            // A fault on an open/close sensor is shown as open, with the open text and open icon;
            // subtype 4 gets the motiondetected text; any other subtype gets the generic faulted
            // text and the error icon.
            if (isOpenCloseSensor) {
                problem = context.getResources().getString(R.string.open);
            } else if (type == 4) {
                problem = context.getResources().getString(R.string.motiondetected);
            } else {
                problem = context.getResources().getString(R.string.faulted);
            }
            int iconId = isOpenCloseSensor ? getSensorOpenIcon(type, placement) : getSensorErrorIcon(type, placement);
            systemHealthDeviceInfo = new DeviceInfo(id, type, sensorName, Health.ERROR, iconId, problem,
                    R.drawable.ic_sysstatus_error);
        } else if (lowBattery) {
            String problem = context.getResources().getString(R.string.lowbattery);
            // Low battery is the only sensor state that yields WARNING, and it has its own battery
            // problem icon.
            int iconId = getSensorWarningIcon(type, placement);
            systemHealthDeviceInfo = new DeviceInfo(id, type, sensorName, Health.WARNING, iconId, problem,
                    R.drawable.ic_sysstatus_low_battery);
        } else {
            int iconId = getSensorNominalIcon(type, placement);
            systemHealthDeviceInfo = new DeviceInfo(id, type, sensorName, Health.NOMINAL, iconId,
                    null, 0);
        }
        return systemHealthDeviceInfo;
    }

    /**
     * Reads only the four flags this device kind has and passes false for the signal and SIM
     * flags, so these records never report those problems.
     */
    public static DeviceInfo newBaseV3Instance(Cursor cursor) {
        boolean troubled = getCursorBoolean(cursor, "troubled");
        boolean lowBattery = getCursorBoolean(cursor, "lowbattery");
        boolean noAC = getCursorBoolean(cursor, "noac");
        boolean isJammed = getCursorBoolean(cursor, "jammed345");

        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int type = cursor.getInt(cursor.getColumnIndex("subtype"));
        String sensorName = cursor.getString(cursor.getColumnIndex("name"));

        return controllerSetDeviceInfo(id, type, sensorName,
                troubled, lowBattery, noAC, isJammed, false, false, false, false);
    }

    /**
     * Reads all eight controller flags, so the row must hold the signal and SIM columns as well as
     * the base ones.
     */
    public static DeviceInfo newControllerInstance(Cursor cursor) {
        boolean troubled = getCursorBoolean(cursor, "troubled");
        boolean lowBattery = getCursorBoolean(cursor, "lowbattery");
        boolean noAC = getCursorBoolean(cursor, "noac");
        boolean isJammed = getCursorBoolean(cursor, "jammed345");
        boolean lowSignal = getCursorBoolean(cursor, "low_signal");
        boolean noSim = getCursorBoolean(cursor, "no_sim");
        boolean noGsmService = getCursorBoolean(cursor, "no_gsm_service");
        boolean simNotActivated = getCursorBoolean(cursor, "sim_not_activated");

        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int type = cursor.getInt(cursor.getColumnIndex("subtype"));
        String sensorName = cursor.getString(cursor.getColumnIndex("name"));

        return controllerSetDeviceInfo(id, type, sensorName,
                troubled, lowBattery, noAC, isJammed, lowSignal, noSim, noGsmService, simNotActivated);
    }

    /**
     * The priority order is troubled, jammed, no AC, low signal, no SIM, SIM not activated, no GSM
     * service, then low battery. SIM not activated is checked before no GSM service, although the
     * parameters list them the other way round. Every state except low battery is an ERROR.
     */
    private static DeviceInfo controllerSetDeviceInfo(int id, int type, String name, boolean troubled,
                                                      boolean lowBattery, boolean noAC, boolean isJammed,
                                                      boolean lowSignal, boolean noSim, boolean noGsmService, boolean simNotActivated) {

        Health health;
        String healthMessage = null;
        int healthIconId = 0;
        if (troubled) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.troubled);
            healthIconId = R.drawable.ic_sysstatus_error;
        } else if (isJammed) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.jammed);
        } else if (noAC) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.no_power);
        } else if (lowSignal) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.low_signal);
        } else if (noSim) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.no_sim);
        } else if (simNotActivated) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.sim_not_activated);
        } else if (noGsmService) {
            health = Health.ERROR;
            healthMessage = context.getResources().getString(R.string.no_gsm_service);
        } else if (lowBattery) {
            health = Health.WARNING;
            healthMessage = context.getResources().getString(R.string.lowbattery);
            healthIconId = R.drawable.ic_sysstatus_low_battery;
        } else {
            health = Health.NOMINAL;
        }

        int iconId = 0;
        // The chain above always assigns health, so one of the three cases runs. Example: a jammed
        // controller ends up with the controller error icon, the jammed text and
        // ic_sysstatus_error.
        switch (health) {
            case NOMINAL:
                iconId = getControllerNominalIcon(type);
                // Resets both values so that a nominal record always has null text and icon 0.
                healthMessage = null;
                healthIconId = 0;
                break;
            case WARNING:
                iconId = getControllerWarningIcon(type);
                break;
            case ERROR:
                iconId = getControllerErrorIcon(type);
                if (healthIconId == 0) {
                    healthIconId = R.drawable.ic_sysstatus_error;
                }
        }
        return new DeviceInfo(id, type, name, health, iconId, healthMessage, healthIconId);
    }

    /**
     * An open/close sensor whose placement is not OTHER gets the door icon for DOOR and the window
     * icon for any other placement; every other sensor gets its per-type icon from
     * SensorTypeHelper. The three methods below follow the same rule with their error, open and
     * trouble icons.
     */
    public static int getSensorNominalIcon(int type, int placement) {
        int iconId;
        boolean isOpenCloseSensor = SensorTypeHelper.getInstance().isOpenCloseSensor(type);
        PelreVelApi.SensorPlacement sensorPlacement = PelreVelApi.SensorPlacement.fromInt(placement);
        if (isOpenCloseSensor &&
                sensorPlacement != PelreVelApi.SensorPlacement.OTHER) {
            iconId = sensorPlacement == PelreVelApi.SensorPlacement.DOOR ? R.drawable.ic_sysstatus_sensortype_door :
                    R.drawable.ic_sysstatus_sensortype_window;
        } else {
            iconId = SensorTypeHelper.getInstance().getIconDrawableResource(type);
        }
        return iconId;
    }

    public static int getSensorErrorIcon(int type, int placement) {
        int iconId;
        boolean isOpenCloseSensor = SensorTypeHelper.getInstance().isOpenCloseSensor(type);
        PelreVelApi.SensorPlacement sensorPlacement = PelreVelApi.SensorPlacement.fromInt(placement);
        if (isOpenCloseSensor &&
                sensorPlacement != PelreVelApi.SensorPlacement.OTHER) {
            iconId = sensorPlacement == PelreVelApi.SensorPlacement.DOOR ? R.drawable.ic_sysstatus_sensortype_door_error :
                    R.drawable.ic_sysstatus_sensortype_window_error;
        } else {
            iconId = SensorTypeHelper.getInstance().getErrorIconDrawableResource(type);
        }
        return iconId;
    }

    public static int getSensorOpenIcon(int type, int placement) {
        int iconId;
        boolean isOpenCloseSensor = SensorTypeHelper.getInstance().isOpenCloseSensor(type);
        PelreVelApi.SensorPlacement sensorPlacement = PelreVelApi.SensorPlacement.fromInt(placement);
        if (isOpenCloseSensor &&
                sensorPlacement != PelreVelApi.SensorPlacement.OTHER) {
            iconId = sensorPlacement == PelreVelApi.SensorPlacement.DOOR ? R.drawable.ic_sysstatus_sensortype_door_open :
                    R.drawable.ic_sysstatus_sensortype_window_open;
        } else {
            // Outside the door/window case, this falls back to the same per-type error icon as
            // getSensorErrorIcon.
            iconId = SensorTypeHelper.getInstance().getErrorIconDrawableResource(type);
        }
        return iconId;
    }

    public static int getSensorWarningIcon(int type, int placement) {
        int iconId;
        boolean isOpenCloseSensor = SensorTypeHelper.getInstance().isOpenCloseSensor(type);
        PelreVelApi.SensorPlacement sensorPlacement = PelreVelApi.SensorPlacement.fromInt(placement);
        if (isOpenCloseSensor &&
                sensorPlacement != PelreVelApi.SensorPlacement.OTHER) {
            iconId = sensorPlacement == PelreVelApi.SensorPlacement.DOOR ? R.drawable.ic_sysstatus_sensortype_door_trouble :
                    R.drawable.ic_sysstatus_sensortype_window_trouble;
        } else {
            iconId = SensorTypeHelper.getInstance().getWarningIconDrawableResource(type);
        }
        return iconId;
    }

    /**
     * Controller icons depend only on the subtype; placement plays no part.
     */
    private static int getControllerNominalIcon(int type) {
        return GCTypeHelper.getInstance().getDrawableResource(type);
    }

    private static int getControllerErrorIcon(int type) {
        return GCTypeHelper.getInstance().getErrorIconDrawableResource(type);
    }

    private static int getControllerWarningIcon(int type) {
        return GCTypeHelper.getInstance().getWarningIconDrawableResource(type);
    }

    /**
     * All fields are final and set once in the constructor, so a record never changes after it is
     * built.
     */
    final public int id;
    final public int type;
    final public String name;
    final public Health health;
    final public int deviceIconId;
    /**
     * The factories above leave this null, and problemIconId at 0, when health is NOMINAL.
     */
    final public String problemText;
    final public int problemIconId;

    /**
     * Values above zero count as true, so 0 and negative values read as false.
     */
    private static boolean getCursorBoolean(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName)) > 0;
    }

    /**
     * The declaration order sets the sort order used by compareTo: NOMINAL, then ERROR, then
     * WARNING. Reordering these constants changes how lists sort.
     */
    public enum Health {NOMINAL, ERROR, WARNING}

    public DeviceInfo(int id, int type, String name, Health health, int deviceIconId,
                      String problemText, int problemIconId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.health = health;
        this.deviceIconId = deviceIconId;
        this.problemText = problemText;
        this.problemIconId = problemIconId;
    }

    @Override
    public int compareTo(DeviceInfo that) {
        int result = 0;
        if (that != null) {
            if (this.health.ordinal() < that.health.ordinal()) {
                result = -1;
            } else if (this.health.ordinal() == that.health.ordinal()) {
                if (that.name != null && this.name != null) {
                    result = this.name.compareTo(that.name);
                }
            } else {
                result = 1;
            }
        }
        return result;
    }

    public Health getHealth() {
        return health;
    }
}
