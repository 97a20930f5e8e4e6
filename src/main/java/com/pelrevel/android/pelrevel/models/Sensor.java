/*
 * Models one alarm-system sensor as a value object. Its configuration fields are read from JSON by
 * Gson through @SerializedName, and its live status flags (alarmed, faulted, tampered, troubled,
 * bypassed, low battery) are transient and set only through constructors or the Builder. The
 * status flags drive every derived UI value: health, device icon, problem icon, problem text and
 * text colour, with most of them ranking troubled, then tampered, then faulted, then low battery.
 * Instances move between Android components as Parcelables, but only the configuration is
 * parceled. Builder assembles a sensor from single values or from an existing sensor, and
 * setConfig and setStatus copy the two halves separately.
 */
package com.pelrevel.android.pelrevel.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.database.DeviceType;
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;
import com.pelrevel.android.pelrevel.utils.DeviceInfo;
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider;
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper;
import com.pelrevel.phone.R;

public class Sensor extends DataModel implements ProvidesDeviceHealth, Parcelable {

    /**
     * Required by Android's Parcelable contract; it rebuilds a sensor through the Parcel
     * constructor, so status flags are false on the result.
     */
    public static final Creator<Sensor> CREATOR = new Creator<Sensor>() {
        @Override
        public Sensor createFromParcel(Parcel in) {
            return new Sensor(in);
        }

        @Override
        public Sensor[] newArray(int size) {
            return new Sensor[size];
        }
    };

    @SerializedName("name")
    protected String name;
    @SerializedName("sensorType")
    protected int type;
    @SerializedName("chimeEnabled")
    protected boolean chimeEnabled;
    @SerializedName("convenience")
    protected boolean convenience;
    @SerializedName("courtesyCall")
    protected boolean courtesyCall;
    @SerializedName("crossZone")
    protected boolean crossZone;
    @SerializedName("entryDelay")
    protected int entryDelay;
    @SerializedName("localAlarm")
    protected boolean localAlarm;
    @SerializedName("monitorStay")
    protected boolean monitoredStay;
    @SerializedName("triggering")
    protected int triggering;
    @SerializedName("placement")
    protected int placement;
    @SerializedName("swingBypass")
    protected boolean swingBypass;
    @SerializedName("dialerDelay")
    protected boolean dialerDelay;
    @SerializedName("fireVerify")
    protected boolean fireVerify;
    @SerializedName("encKey")
    protected long encryptionKey;
    @SerializedName("modelNo")
    protected long modelNo;
    @SerializedName("qualifyComplete")
    protected boolean qualifyComplete;
    @SerializedName("uiConfigured")
    protected boolean uiConfigured;
    @SerializedName("restoreReport")
    protected boolean restoreReport;
    @SerializedName("sirenEnabled")
    protected boolean sirenEnabled;
    @SerializedName("serialNo")
    protected long serialNumber;
    /**
     * Transient fields are skipped by Gson and are not written to the parcel, so they hold only
     * in-memory status that a server response or a parcel round trip never sets.
     */
    protected transient boolean alarmed;
    protected transient boolean faulted;
    protected transient boolean tampered;
    protected transient boolean troubled;
    /**
     * Unlike the other status flags this one has package access rather than protected.
     */
    transient boolean bypassed;
    protected transient boolean lowBattery;

    public Sensor(long id) {
        super(id);
    }

    /**
     * The triggering argument sits between monitoredStay and placement, and Builder.build passes
     * its values in exactly this order; reordering parameters here means updating that call. A
     * null name is stored as an empty string, while every other value is stored unchanged.
     */
    public Sensor(long id,
                  String name,
                  int type,
                  boolean chimeEnabled,
                  boolean convenience,
                  boolean courtesyCall,
                  boolean crossZone,
                  int entryDelay,
                  boolean localAlarm,
                  boolean monitoredStay,
                  int triggering,
                  int placement,
                  boolean swingBypass,
                  boolean dialerDelay,
                  boolean fireVerify,
                  long encryptionKey,
                  long modelNo,
                  boolean qualifyComplete,
                  boolean uiConfigured,
                  boolean restoreReport,
                  boolean sirenEnabled,
                  long serialNumber,
                  boolean alarmed,
                  boolean faulted,
                  boolean tampered,
                  boolean troubled,
                  boolean bypassed,
                  boolean lowBattery) {
        super(id);
        this.name = name != null ? name : "";
        this.type = type;
        this.chimeEnabled = chimeEnabled;
        this.convenience = convenience;
        this.courtesyCall = courtesyCall;
        this.crossZone = crossZone;
        this.entryDelay = entryDelay;
        this.localAlarm = localAlarm;
        this.monitoredStay = monitoredStay;
        this.placement = placement;
        this.swingBypass = swingBypass;
        this.dialerDelay = dialerDelay;
        this.fireVerify = fireVerify;
        this.encryptionKey = encryptionKey;
        this.modelNo = modelNo;
        this.qualifyComplete = qualifyComplete;
        this.uiConfigured = uiConfigured;
        this.restoreReport = restoreReport;
        this.sirenEnabled = sirenEnabled;
        this.serialNumber = serialNumber;
        this.alarmed = alarmed;
        this.faulted = faulted;
        this.tampered = tampered;
        this.troubled = troubled;
        this.bypassed = bypassed;
        this.lowBattery = lowBattery;
        this.triggering = triggering;
    }

    /**
     * Returns a new instance through the copy constructor, so configuration and status flags both
     * carry over, unlike a parcel round trip.
     */
    @Override
    @NonNull
    public Sensor copy() {
        return new Sensor(this);
    }

    /**
     * Copies every field, the transient status flags included. The name is copied as is, so a null
     * name on the source stays null.
     */
    public Sensor(Sensor sensor) {
        super(sensor.modelId);
        this.name = sensor.name;
        this.type = sensor.type;
        this.chimeEnabled = sensor.chimeEnabled;
        this.convenience = sensor.convenience;
        this.courtesyCall = sensor.courtesyCall;
        this.crossZone = sensor.crossZone;
        this.entryDelay = sensor.entryDelay;
        this.localAlarm = sensor.localAlarm;
        this.monitoredStay = sensor.monitoredStay;
        this.placement = sensor.placement;
        this.swingBypass = sensor.swingBypass;
        this.dialerDelay = sensor.dialerDelay;
        this.fireVerify = sensor.fireVerify;
        this.encryptionKey = sensor.encryptionKey;
        this.modelNo = sensor.modelNo;
        this.qualifyComplete = sensor.qualifyComplete;
        this.uiConfigured = sensor.uiConfigured;
        this.restoreReport = sensor.restoreReport;
        this.sirenEnabled = sensor.sirenEnabled;
        this.serialNumber = sensor.serialNumber;
        this.alarmed = sensor.alarmed;
        this.faulted = sensor.faulted;
        this.tampered = sensor.tampered;
        this.troubled = sensor.troubled;
        this.bypassed = sensor.bypassed;
        this.lowBattery = sensor.lowBattery;
        this.triggering = sensor.triggering;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, type, then the flags
     * and numbers in turn. Any change to one method must be mirrored in the other or later fields
     * are misread. Booleans arrive as bytes where any non-zero value means true. The status flags
     * are never read, so they stay false. The name is not normalised to an empty string here,
     * which is why getName guards against null.
     */
    public Sensor(Parcel in) {
        super(in.readLong());
        name = in.readString();
        type = in.readInt();
        chimeEnabled = in.readByte() != 0;
        convenience = in.readByte() != 0;
        courtesyCall = in.readByte() != 0;
        crossZone = in.readByte() != 0;
        entryDelay = in.readInt();
        localAlarm = in.readByte() != 0;
        monitoredStay = in.readByte() != 0;
        triggering = in.readInt();
        placement = in.readInt();
        swingBypass = in.readByte() != 0;
        dialerDelay = in.readByte() != 0;
        fireVerify = in.readByte() != 0;
        encryptionKey = in.readLong();
        modelNo = in.readLong();
        qualifyComplete = in.readByte() != 0;
        uiConfigured = in.readByte() != 0;
        restoreReport = in.readByte() != 0;
        sirenEnabled = in.readByte() != 0;
        serialNumber = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Picks the icon by severity, checking troubled first, then tampered, then faulted, with the
     * normal type icon as the fallback. A sensor that is both troubled and faulted gets the error
     * icon, not an open icon. Only a faulted contact sensor gets a state-specific icon: pickIcon
     * chooses between the door-open and window-open drawables by type and placement, and falls
     * back to the type's own icon resource.
     */
    @Override
    public int getDeviceIconId() {
        // Computed up front even though only the faulted branch uses it.
        boolean contactSensor = SensorTypeHelper.getInstance()
                .isContactSensorType(type);
        if (isTroubled()) {
            return DeviceInfo.getSensorTypeErrorIcon(type, placement);
        } else if (isTampered()) {
            return DeviceInfo.getSensorTypeErrorIcon(type, placement);
        } else if (isFaulted()) {
            if (contactSensor) {
                return DeviceInfo.Companion.pickIcon(
                        type,
                        placement,
                        R.drawable.ic_sysstatus_sensortype_door_open,
                        R.drawable.ic_sysstatus_sensortype_window_open,
                        SensorTypeHelper.Companion.getInstance().getSensorIconResId(type)
                );
            } else {
                return DeviceInfo.getSensorTypeErrorIcon(type, placement);
            }
        } else {
            return DeviceInfo.Companion.getSensorTypeIcon(type, placement);
        }
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.SENSOR;
    }

    public long getEncryptionKey() {
        return encryptionKey;
    }

    public int getEntryDelay() {
        return entryDelay;
    }

    /**
     * Any of troubled, tampered or faulted gives ERROR. Low battery gives WARNING only when none
     * of those is set, so a tampered sensor with a low battery reports ERROR.
     */
    @Override
    public DeviceInfo.Health getHealth() {
        DeviceInfo.Health health = DeviceInfo.Health.NOMINAL;
        if (isTroubled() || isTampered() || isFaulted()) {
            health = DeviceInfo.Health.ERROR;
        } else if (lowBattery) {
            health = DeviceInfo.Health.WARNING;
        }
        return health;
    }

    /**
     * The id lives in the inherited modelId. writeToParcel goes through this getter, so an
     * override would change what is parceled.
     */
    @Override
    public long getId() {
        return modelId;
    }

    public long getModelNo() {
        return modelNo;
    }

    /**
     * Never returns null, because a name read from a parcel can still be null.
     */
    @Override
    @NonNull
    public String getName() {
        return (name != null) ? name : "";
    }

    public int getPlacement() {
        return placement;
    }

    /**
     * Follows the same precedence as getHealth. It returns 0 when no problem flag is set, so
     * callers must treat 0 as "no icon" rather than as a drawable.
     */
    @Override
    public int getProblemIconId() {
        if (isTroubled() || isTampered() || isFaulted()) {
            return R.drawable.ic_sysstatus_error;
        } else if (lowBattery) {
            return R.drawable.ic_sysstatus_low_battery;
        }
        return 0;
    }

    /**
     * Returns the first matching message, or an empty string when nothing applies. A special
     * sensor that is not yet UI-configured reports "finish setup" ahead of every status flag, even
     * troubled. After that come troubled, tampered, faulted and low battery. For faulted sensors
     * the wording depends on the type: contact sensors read "open", types 4 and 28 get their own
     * detected messages, and all others read "faulted". Each string is looked up through the
     * application singleton, so it must already exist.
     */
    @Override
    public String getProblemText() {
        String problemString = "";
        if (DeviceTypeProvider.isSpecialSensor(this)
                && !isUiConfigured()) {
            problemString = PelreVelApplication.Companion.getInstance().getString(R.string.finish_setup);
        } else if (isTroubled()) {
            problemString = PelreVelApplication.Companion.getInstance().getString(R.string.offline);
        } else if (isTampered()) {
            problemString = PelreVelApplication.Companion.getInstance().getString(R.string.tampered);
        } else if (isFaulted()) {
            if (SensorTypeHelper.getInstance().isContactSensorType(type)) {
                problemString = PelreVelApplication.Companion.getInstance().getString(R.string.open);
            } else if (type == 4) {
                // motion sensor
                problemString = PelreVelApplication.Companion.getInstance().getString(R.string.motion_detected);
            } else if (type == 28) {
                // water sensor
                problemString = PelreVelApplication.Companion.getInstance().getString(R.string.water_detected);
            } else {
                problemString = PelreVelApplication.Companion.getInstance().getString(R.string.faulted);
            }
        } else if (isLowBattery()){
            problemString = PelreVelApplication.Companion.getInstance().getString(R.string.lowbattery);
        }
        return problemString;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    /**
     * Java evaluates && before ||, so the test is (special and not UI-configured) or troubled or
     * (not tampered and not a faulted type-28 sensor). Any of these gives the secondary text
     * colour. Otherwise the tampered colour is returned, which happens only for a tampered sensor,
     * or a faulted type-28 sensor, that is neither troubled nor an unfinished special sensor.
     * Example: a configured type-28 sensor with faulted true and the other flags false fails all
     * three clauses and gets the tampered colour. A faulted type-4 sensor passes the third clause
     * and keeps the secondary colour.
     */
    @Override
    public int getTextColorResId() {
        if (DeviceTypeProvider.isSpecialSensor(this)
                && !isUiConfigured() || isTroubled() || (!isTampered() &&
                    !(type == 28 && isFaulted()))) {
            return R.color.secondary_sidebar_light_text;
        }
        return R.color.device_tampered_d22900;
    }

    public int getTriggering() {
        return triggering;
    }

    @Override
    public int getType() {
        return this.type;
    }

    /**
     * Starts from the superclass hash and folds in every field with the usual multiply-by-31 step,
     * status flags included, so a sensor's hash changes when its status changes. Booleans add 0
     * when true and 1 when false. Long fields are cast to int and keep only their low 32 bits: a
     * serialNumber of 4294967301 (2^32 + 5) adds the same 5 as a serialNumber of 5.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (chimeEnabled ? 0 : 1);
        result = 31 * result + (convenience ? 0 : 1);
        result = 31 * result + (courtesyCall ? 0 : 1);
        result = 31 * result + (crossZone ? 0 : 1);
        result = 31 * result + entryDelay;
        result = 31 * result + (localAlarm ? 0 : 1);
        result = 31 * result + (monitoredStay ? 0 : 1);
        result = 31 * result + placement;
        result = 31 * result + (swingBypass ? 0 : 1);
        result = 31 * result + (dialerDelay ? 0 : 1);
        result = 31 * result + (fireVerify ? 0 : 1);
        result = 31 * result + (int) encryptionKey;
        result = 31 * result + (int) modelNo;
        result = 31 * result + (qualifyComplete ? 0 : 1);
        result = 31 * result + (uiConfigured ? 0 : 1);
        result = 31 * result + (restoreReport ? 0 : 1);
        result = 31 * result + (sirenEnabled ? 0 : 1);
        result = 31 * result + (int) serialNumber;
        result = 31 * result + (alarmed ? 0 : 1);
        result = 31 * result + (faulted ? 0 : 1);
        result = 31 * result + (tampered ? 0 : 1);
        result = 31 * result + (troubled ? 0 : 1);
        result = 31 * result + (bypassed ? 0 : 1);
        result = 31 * result + (lowBattery ? 0 : 1);
        return result;
    }

    public boolean isAlarmed() {
        return alarmed;
    }

    public boolean isBypassed() {
        return bypassed;
    }

    public boolean isChimeEnabled() {
        return chimeEnabled;
    }

    public boolean isConvenience() {
        return convenience;
    }

    public boolean isCourtesyCall() {
        return courtesyCall;
    }

    public boolean isCrossZone() {
        return crossZone;
    }

    public boolean isDialerDelay() {
        return dialerDelay;
    }

    public boolean isFaulted() {
        return faulted;
    }

    public boolean isFireVerify() {
        return fireVerify;
    }

    /**
     * Sensors never report jamming through this model, whatever their state.
     */
    @Override
    public boolean isJammed() {
        return false;
    }

    public boolean isLocalAlarm() {
        return localAlarm;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isMonitoredStay() {
        return monitoredStay;
    }

    public boolean isQualifyComplete() {
        return qualifyComplete;
    }

    public boolean isRestoreReport() {
        return restoreReport;
    }

    public boolean isSirenEnabled() {
        return sirenEnabled;
    }

    public boolean isSwingBypass() {
        return swingBypass;
    }

    @Override
    public boolean isTampered() {
        return tampered;
    }

    @Override
    public boolean isTroubled() {
        return troubled;
    }

    public boolean isUiConfigured() {
        return uiConfigured;
    }

    /**
     * Lists every field, the status flags included, and prints the raw name, so a null name shows
     * as "null".
     */
    @Override
    public String toString() {
        return "Sensor{" +
                "id=" + modelId +
                ", name='" + name + "'" +
                ", type=" + type +
                ", chimeEnabled=" + chimeEnabled +
                ", convenience=" + convenience +
                ", courtesyCall=" + courtesyCall +
                ", crossZone=" + crossZone +
                ", entryDelay=" + entryDelay +
                ", localAlarm=" + localAlarm +
                ", monitoredStay=" + monitoredStay +
                ", placement=" + placement +
                ", swingBypass=" + swingBypass +
                ", dialerDelay=" + dialerDelay +
                ", fireVerify=" + fireVerify +
                ", encryptionKey=" + encryptionKey +
                ", modelNo=" + modelNo +
                ", qualifyComplete=" + qualifyComplete +
                ", uiConfigured=" + uiConfigured +
                ", restoreReport=" + restoreReport +
                ", sirenEnabled=" + sirenEnabled +
                ", serialNumber=" + serialNumber +
                ", alarmed=" + alarmed +
                ", faulted=" + faulted +
                ", tampered=" + tampered +
                ", troubled=" + troubled +
                ", bypassed=" + bypassed +
                ", lowBattery=" + lowBattery +
                ", triggering='" + triggering + '\'' +
                '}';
    }

    /**
     * Writes only the configuration, in the exact order the Parcel constructor reads it. The
     * status flags are left out, so the receiving side sees them all as false. Booleans are
     * written as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeByte((byte) (chimeEnabled ? 1 : 0));
        dest.writeByte((byte) (convenience ? 1 : 0));
        dest.writeByte((byte) (courtesyCall ? 1 : 0));
        dest.writeByte((byte) (crossZone ? 1 : 0));
        dest.writeInt(entryDelay);
        dest.writeByte((byte) (localAlarm ? 1 : 0));
        dest.writeByte((byte) (monitoredStay ? 1 : 0));
        dest.writeInt(triggering);
        dest.writeInt(placement);
        dest.writeByte((byte) (swingBypass ? 1 : 0));
        dest.writeByte((byte) (dialerDelay ? 1 : 0));
        dest.writeByte((byte) (fireVerify ? 1 : 0));
        dest.writeLong(encryptionKey);
        dest.writeLong(modelNo);
        dest.writeByte((byte) (qualifyComplete ? 1 : 0));
        dest.writeByte((byte) (uiConfigured ? 1 : 0));
        dest.writeByte((byte) (restoreReport ? 1 : 0));
        dest.writeByte((byte) (sirenEnabled ? 1 : 0));
        dest.writeLong(serialNumber);
    }

    /**
     * Fields start at Java defaults (0, false, null), so any value not set builds as zero or
     * false, and a null name becomes an empty string in the constructor. Every setter returns this
     * so calls can be chained.
     */
    public static class Builder {

        private long id;
        private String name;
        private int type;
        private int triggeringType;
        private boolean chimeEnabled;
        private boolean convenience;
        private boolean courtesyCall;
        private boolean crossZone;
        private int entryDelay;
        private boolean localAlarm;
        private boolean monitoredStay;
        private int placement;
        private boolean swingBypass;
        private boolean dialerDelay;
        private boolean fireVerify;
        private long encryptionKey;
        private long modelNo;
        private boolean qualifyComplete;
        private boolean uiConfigured;
        private boolean restoreReport;
        private boolean sirenEnabled;
        private long serialNumber;
        private boolean alarmed;
        private boolean bypassed;
        private boolean faulted;
        private boolean tampered;
        private boolean troubled;
        private boolean lowBattery;
        private int triggering;

        /**
         * Passes the values positionally in the constructor's order. Because triggering sits
         * between monitoredStay and placement, adding or moving a parameter means matching this
         * list by hand.
         */
        public Sensor build() {
            return new Sensor(
                    id,
                    name,
                    type,
                    chimeEnabled,
                    convenience,
                    courtesyCall,
                    crossZone,
                    entryDelay,
                    localAlarm,
                    monitoredStay,
                    triggering,
                    placement,
                    swingBypass,
                    dialerDelay,
                    fireVerify,
                    encryptionKey,
                    modelNo,
                    qualifyComplete,
                    uiConfigured,
                    restoreReport,
                    sirenEnabled,
                    serialNumber,
                    alarmed,
                    faulted,
                    tampered,
                    troubled,
                    bypassed,
                    lowBattery);
        }

        /**
         * Copies configuration first, then status, giving a builder that reproduces the whole
         * sensor. The sensor must not be null, because setConfig calls its getId.
         */
        public Builder copy(Sensor sensor) {
            return this.setConfig(sensor)
                    .setStatus(sensor);
        }

        public Builder setAlarmed(boolean alarmed) {
            this.alarmed = alarmed;
            return this;
        }

        public Builder setBypassed(boolean bypassed) {
            this.bypassed = bypassed;
            return this;
        }

        public Builder setChimeEnabled(boolean chimeEnabled) {
            this.chimeEnabled = chimeEnabled;
            return this;
        }

        /**
         * Copies the id and every configuration field, but none of the status flags. This lets
         * callers pair new configuration with separately supplied status, or combine setConfig
         * with setStatus taken from a different sensor.
         */
        public Builder setConfig(Sensor sensor) {
            id = sensor.getId();
            return this
                    .setName(sensor.name)
                    .setType(sensor.type)
                    .setChimeEnabled(sensor.chimeEnabled)
                    .setConvenience(sensor.convenience)
                    .setCourtesyCall(sensor.courtesyCall)
                    .setCrossZone(sensor.crossZone)
                    .setEntryDelay(sensor.entryDelay)
                    .setLocalAlarm(sensor.localAlarm)
                    .setMonitoredStay(sensor.monitoredStay)
                    .setTriggering(sensor.triggering)
                    .setPlacement(sensor.placement)
                    .setSwingBypass(sensor.swingBypass)
                    .setDialerDelay(sensor.dialerDelay)
                    .setFireVerify(sensor.fireVerify)
                    .setEncryptionKey(sensor.encryptionKey)
                    .setModelNo(sensor.modelNo)
                    .setQualifyComplete(sensor.qualifyComplete)
                    .setUiConfigured(sensor.uiConfigured)
                    .setRestoreReport(sensor.restoreReport)
                    .setSirenEnabled(sensor.sirenEnabled)
                    .setSerialNumber(sensor.serialNumber);
        }

        public Builder setConvenience(boolean convenience) {
            this.convenience = convenience;
            return this;
        }

        public Builder setCourtesyCall(boolean courtesyCall) {
            this.courtesyCall = courtesyCall;
            return this;
        }

        public Builder setCrossZone(boolean crossZone) {
            this.crossZone = crossZone;
            return this;
        }

        public Builder setDialerDelay(boolean dialerDelay) {
            this.dialerDelay = dialerDelay;
            return this;
        }

        public Builder setEncryptionKey(long encryptionKey) {
            this.encryptionKey = encryptionKey;
            return this;
        }

        public Builder setEntryDelay(int entryDelay) {
            this.entryDelay = entryDelay;
            return this;
        }

        public Builder setFaulted(boolean faulted) {
            this.faulted = faulted;
            return this;
        }

        public Builder setFireVerify(boolean fireVerify) {
            this.fireVerify = fireVerify;
            return this;
        }

        /**
         * Takes an int, which is widened to the long id field, so ids beyond int range can only be
         * set through setConfig or copy.
         */
        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setLocalAlarm(boolean localAlarm) {
            this.localAlarm = localAlarm;
            return this;
        }

        public Builder setLowBattery(boolean lowBattery) {
            this.lowBattery = lowBattery;
            return this;
        }

        public Builder setModelNo(long modelNo) {
            this.modelNo = modelNo;
            return this;
        }

        public Builder setMonitoredStay(boolean monitoredStay) {
            this.monitoredStay = monitoredStay;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPlacement(int placement) {
            this.placement = placement;
            return this;
        }

        public Builder setQualifyComplete(boolean qualifyComplete) {
            this.qualifyComplete = qualifyComplete;
            return this;
        }

        public Builder setRestoreReport(boolean restoreReport) {
            this.restoreReport = restoreReport;
            return this;
        }

        public Builder setSerialNumber(long serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setSirenEnabled(boolean sirenEnabled) {
            this.sirenEnabled = sirenEnabled;
            return this;
        }

        /**
         * Copies only the six status flags and leaves the configuration untouched. A null sensor
         * is ignored and the builder's current status is kept.
         */
        public Builder setStatus(Sensor sensor) {
            if (sensor == null) {
                return this;
            }
            return this
                    .setAlarmed(sensor.alarmed)
                    .setFaulted(sensor.faulted)
                    .setTampered(sensor.tampered)
                    .setTroubled(sensor.troubled)
                    .setBypassed(sensor.bypassed)
                    .setLowBattery(sensor.lowBattery);
        }

        public Builder setSwingBypass(boolean swingBypass) {
            this.swingBypass = swingBypass;
            return this;
        }

        public Builder setTampered(boolean tampered) {
            this.tampered = tampered;
            return this;
        }

        public Builder setTriggering(int triggering) {
            this.triggering = triggering;
            return this;
        }

        public Builder setTroubled(boolean troubled) {
            this.troubled = troubled;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setUiConfigured(boolean uiConfigured) {
            this.uiConfigured = uiConfigured;
            return this;
        }

    }
}
