/*
 * Holds one sensor's settings and status flags. It can be filled three ways: by Jackson from JSON
 * keys that start with "@", from a database Cursor row, or from a Parcel written by writeToParcel.
 * The four flags troubled, tampered, faulted and lowbattery drive the ProvidesDeviceHealth
 * methods, which check them in that order, so the first set flag decides the health, icon and
 * problem text. A faulted open/close sensor gets the open icon and text instead of the error ones.
 * Parcel writing and reading must keep the same field order, and equality depends on id alone.
 */
package com.pelrevel.phone.models;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelrevel.phone.R;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.utils.SensorTypeHelper;

import org.codehaus.jackson.annotate.JsonProperty;

public class Sensor implements Parcelable, ProvidesDeviceHealth {
    /**
     * Jackson fills these private fields directly through the "@"-prefixed JSON keys, so changing
     * a key here changes which JSON attribute sets the field.
     */
    @JsonProperty("@id")
    private int id;
    @JsonProperty("@name")
    private String name;
    /**
     * Numeric sensor type, read from the subtype column by the Cursor constructor;
     * SensorTypeHelper and DeviceInfo use it to pick text and icons.
     */
    @JsonProperty("@sensorType")
    private int type;

    @JsonProperty("@chimeenabled")
    private boolean chimeEnabled;

    @JsonProperty("@convenience")
    private boolean convenience;
    @JsonProperty("@courtesyCall")
    private boolean courtesyCall;
    @JsonProperty("@crossZone")
    private boolean crossZone;
    @JsonProperty("@enabled")
    private boolean enabled;
    @JsonProperty("@entrydelay")
    private int entryDelay;
    @JsonProperty("@localAlarm")
    private boolean localAlarm;
    @JsonProperty("@monitoredstay")
    private boolean monitoredStay;
    @JsonProperty("@placement")
    private int placement;

    /**
     * These four status flags are the inputs to every ProvidesDeviceHealth method below, and each
     * method checks them in the order troubled, tampered, faulted, then lowbattery.
     */
    @JsonProperty("@troubled")
    private boolean troubled;
    @JsonProperty("@tampered")
    private boolean tampered;

    @JsonProperty("@faulted")
    private boolean faulted;
    @JsonProperty("@lowbattery")
    private boolean lowbattery;

    /**
     * A string rather than a flag; it comes from JSON or the Cursor but is not carried through a
     * Parcel.
     */
    @JsonProperty("@triggering")
    private String triggering;

    @JsonProperty("@alarmed")
    private boolean alarmed;
    @JsonProperty("@bypassed")
    private boolean bypassed;
    @JsonProperty("@pendingupdate")
    private boolean pendingUpdate;


    /**
     * Gives Jackson a no-argument constructor so it can create an instance before filling the
     * annotated fields.
     */
    public Sensor() {
    }

    public boolean isFaulted() {
        return faulted;
    }

    public boolean isBypassed() {
        return bypassed;
    }

    public boolean isTampered() {
        return tampered;
    }

    public boolean isTroubled() {
        return troubled;
    }

    public boolean isLowbattery() {
        return lowbattery;
    }

    public boolean isAlarmed() {
        return alarmed;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(alarmed ? 1 : 0);
        out.writeInt(bypassed ? 1 : 0);
        out.writeInt(id);
        out.writeInt(convenience ? 1 : 0);
        out.writeInt(pendingUpdate ? 1 : 0);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(entryDelay);
        out.writeInt(chimeEnabled ? 1 : 0);
        out.writeInt(monitoredStay ? 1 : 0);
        out.writeInt(localAlarm ? 1 : 0);
        out.writeInt(courtesyCall ? 1 : 0);
        out.writeInt(placement);
        out.writeInt(crossZone ? 1 : 0);
        out.writeInt(troubled ? 1 : 0);
        out.writeInt(tampered ? 1 : 0);
        out.writeInt(faulted ? 1 : 0);
        out.writeInt(lowbattery ? 1 : 0);
    }


    @Override
    public int describeContents() {
        // No file descriptors are packed, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild Sensors and Sensor arrays from a Parcel, and it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Sensor> CREATOR = new Parcelable.Creator<Sensor>() {
        @Override
        public Sensor createFromParcel(Parcel in) {
            return new Sensor(in);
        }

        @Override
        public Sensor[] newArray(int size) {
            return new Sensor[size];
        }
    };

    @Override
    public String getName() {
        return name;
    }

    /**
     * Reads the values in the order writeToParcel wrote them, and any nonzero int becomes true.
     */
    public Sensor(Parcel in) {
        type = in.readInt();
        alarmed = in.readInt() == 0 ? false : true;
        bypassed = in.readInt() == 0 ? false : true;
        id = in.readInt();
        convenience = in.readInt() == 0 ? false : true;
        pendingUpdate = in.readInt() == 0 ? false : true;
        enabled = in.readInt() == 0 ? false : true;
        entryDelay = in.readInt();
        chimeEnabled = in.readInt() == 0 ? false : true;
        monitoredStay = in.readInt() == 0 ? false : true;
        localAlarm = in.readInt() == 0 ? false : true;
        courtesyCall = in.readInt() == 0 ? false : true;
        placement = in.readInt();
        crossZone = in.readInt() == 0 ? false : true;
        troubled = in.readInt() == 0 ? false : true;
        tampered = in.readInt() == 0 ? false : true;
        faulted = in.readInt() == 0 ? false : true;
        lowbattery = in.readInt() == 0 ? false : true;
    }

    /**
     * Reads one row by column name, so the cursor must already be positioned on a row. A boolean
     * is true only when its column holds exactly 1, so a 2 reads as false. alarmed, bypassed and
     * pendingUpdate are not read and stay false.
     */
    public Sensor(Cursor cursor) {

        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        // The subtype column, not a column named type, supplies the sensor type.
        type = cursor.getInt(cursor.getColumnIndex("subtype"));
        chimeEnabled = cursor.getInt(cursor.getColumnIndex("chimeenabled")) == 1;
        convenience = cursor.getInt(cursor.getColumnIndex("convenience")) == 1;
        courtesyCall = cursor.getInt(cursor.getColumnIndex("courtesyCall")) == 1;
        crossZone = cursor.getInt(cursor.getColumnIndex("crossZone")) == 1;
        enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
        entryDelay = cursor.getInt(cursor.getColumnIndex("entrydelay"));
        localAlarm = cursor.getInt(cursor.getColumnIndex("localAlarm")) == 1;
        monitoredStay = cursor.getInt(cursor.getColumnIndex("monitoredstay")) == 1;
        placement = cursor.getInt(cursor.getColumnIndex("placement"));
        troubled = cursor.getInt(cursor.getColumnIndex("troubled")) == 1;
        tampered = cursor.getInt(cursor.getColumnIndex("tampered")) == 1;
        faulted = cursor.getInt(cursor.getColumnIndex("faulted")) == 1;
        lowbattery = cursor.getInt(cursor.getColumnIndex("lowbattery")) == 1;
        triggering = cursor.getString(cursor.getColumnIndex("triggering"));
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getDeviceIconId() {
        // Computed before the chain even though only the faulted branch uses it.
        boolean isSensorOpen = SensorTypeHelper.getInstance().isOpenCloseSensor(type);
        // The first set flag wins. Troubled or tampered gives the error icon. Faulted gives the
        // open icon for an open/close type and the error icon for any other type. Lowbattery alone
        // gives the warning icon, and no flag gives the nominal icon. For example, an open/close
        // sensor with both faulted and lowbattery set yields the open icon, because faulted is
        // checked first.
        int returnIcon = troubled ? DeviceInfo.getSensorErrorIcon(type, placement) :
                tampered ? DeviceInfo.getSensorErrorIcon(type, placement) :
                        faulted ? isSensorOpen ? DeviceInfo.getSensorOpenIcon(type, placement) : DeviceInfo.getSensorErrorIcon(type, placement) :
                                lowbattery ? DeviceInfo.getSensorWarningIcon(type, placement) : DeviceInfo.getSensorNominalIcon(type, placement);
        return returnIcon;
    }

    @Override
    public int getType() {
        // Returns the same field as getSensorType.
        return type;
    }

    @Override
    public int getProblemTextId() {
        // Stays 0 when no status flag is set, so a healthy sensor yields 0 rather than a string
        // resource.
        int desc = 0;
        // Precedence matches getDeviceIconId. For a faulted sensor, the open/close check is made
        // before the type 4 check, so an open/close type always reads as open; any other type
        // reads as faulted.
        if (troubled) {
            desc = R.string.troubled;
        } else if (tampered) {
            desc = R.string.tampered;
        } else if (faulted) {
            // type 4 is a motion sensor
            desc = SensorTypeHelper.getInstance().isOpenCloseSensor(type) ? R.string.open : type == 4 ? R.string.motiondetected : R.string.faulted;
        } else if (lowbattery) {
            desc = R.string.lowbattery;
        }
        return desc;
    }

    @Override
    public DeviceInfo.Health getHealth() {
        // Troubled, tampered and faulted all map to ERROR whatever the sensor type. So a faulted
        // open/close sensor is ERROR here even though its icon is the open one.
        return troubled ? DeviceInfo.Health.ERROR :
                tampered ? DeviceInfo.Health.ERROR :
                        faulted ? DeviceInfo.Health.ERROR :
                                lowbattery ? DeviceInfo.Health.WARNING : DeviceInfo.Health.NOMINAL;
    }

    @Override
    public int getProblemIconId() {
        // The three error flags share one icon. Lowbattery gets its own icon only when none of
        // them is set, and 0 means no problem icon.
        int id = 0;
        if (troubled || tampered || faulted) {
            id = R.drawable.ic_sysstatus_error;
        } else if (lowbattery) {
            id = R.drawable.ic_sysstatus_low_battery;
        }
        return id;
    }

    public int getSensorType() {
        return type;
    }

    public boolean getConvenience() {
        return convenience;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getEntryDelay() {
        return entryDelay;
    }

    public boolean getChimeEnabled() {
        return chimeEnabled;
    }

    public boolean getMonitoredStay() {
        return monitoredStay;
    }

    public boolean getLocalAlarm() {
        return localAlarm;
    }

    public boolean getCourtesyCall() {
        return courtesyCall;
    }


    public int getPlacement() {
        return placement;
    }


    public boolean getCrossZone() {
        return crossZone;
    }


    public String getTriggering() {
        return triggering;
    }


    public boolean getTroubled() {
        return troubled;
    }


    public boolean getTampered() {
        return tampered;
    }


    public boolean getFaulted() {
        return faulted;
    }


    public boolean getLowbattery() {
        return lowbattery;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param alarmed the alarmed to set
     */
    public void setAlarmed(boolean alarmed) {
        this.alarmed = alarmed;
    }

    /**
     * @param bypassed the bypassed to set
     */
    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param convenience the convenience to set
     */
    public void setConvenience(boolean convenience) {
        this.convenience = convenience;
    }

    /**
     * @param pendingUpdate the pendingUpdate to set
     */
    public void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param entryDelay the entryDelay to set
     */
    public void setEntryDelay(int entryDelay) {
        this.entryDelay = entryDelay;
    }

    /**
     * @param chimeEnabled the chimeEnabled to set
     */
    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }

    /**
     * @param monitoredStay the monitoredStay to set
     */
    public void setMonitoredStay(boolean monitoredStay) {
        this.monitoredStay = monitoredStay;
    }

    /**
     * @param localAlarm the localAlarm to set
     */
    public void setLocalAlarm(boolean localAlarm) {
        this.localAlarm = localAlarm;
    }

    /**
     * @param courtesyCall the courtesyCall to set
     */
    public void setCourtesyCall(boolean courtesyCall) {
        this.courtesyCall = courtesyCall;
    }

    /**
     * @param placement the placement to set
     */
    public void setPlacement(int placement) {
        this.placement = placement;
    }

    /**
     * @param crossZone the crossZone to set
     */
    public void setCrossZone(boolean crossZone) {
        this.crossZone = crossZone;
    }

    /**
     * @param triggering the triggering to set
     */
    public void setTriggering(String triggering) {
        this.triggering = triggering;
    }

    /**
     * @param troubled the troubled to set
     */
    public void setTroubled(boolean troubled) {
        this.troubled = troubled;
    }

    /**
     * @param tampered the tampered to set
     */
    public void setTampered(boolean tampered) {
        this.tampered = tampered;
    }

    /**
     * @param faulted the faulted to set
     */
    public void setFaulted(boolean faulted) {
        this.faulted = faulted;
    }

    @Override
    public String toString() {
        return "Sensor{" +
                "type=" + type +
                ", alarmed=" + alarmed +
                ", bypassed=" + bypassed +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", convenience=" + convenience +
                ", pendingUpdate=" + pendingUpdate +
                ", enabled=" + enabled +
                ", entryDelay=" + entryDelay +
                ", chimeEnabled=" + chimeEnabled +
                ", monitoredStay=" + monitoredStay +
                ", localAlarm=" + localAlarm +
                ", courtesyCall=" + courtesyCall +
                ", placement=" + placement +
                ", crossZone=" + crossZone +
                ", triggering='" + triggering + '\'' +
                ", troubled=" + troubled +
                ", tampered=" + tampered +
                ", faulted=" + faulted +
                ", lowbattery=" + lowbattery +
                '}';
    }

    /**
     * @param lowbattery the lowbattery to set
     */
    public void setLowbattery(boolean lowbattery) {
        this.lowbattery = lowbattery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of Sensor.
        if (!(o instanceof Sensor)) return false;

        Sensor sensor = (Sensor) o;

        // Only id is compared, so two Sensors with the same id but different names or flags are
        // equal, and collections treat them as the same sensor.
        if (id != sensor.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
