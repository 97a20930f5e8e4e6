/*
 * Gives a Sensor public setters so its state and settings can be changed after it is built. Every
 * setter is a single assignment to a field inherited from Sensor, so those fields must be visible
 * to this subclass. No setter checks its argument or updates anything else. Construction goes
 * through Sensor's own constructors, either from a numeric id or from an existing Sensor.
 */
package com.pelrevel.android.pelrevel.models;

public class MutableSensor extends Sensor {
    public void setAlarmed(boolean alarmed) {
        this.alarmed = alarmed;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }

    public void setConvenience(boolean isConvenience) {
        this.convenience = isConvenience;
    }

    public void setCourtesyCall(boolean isCourtesyCall) {
        this.courtesyCall = isCourtesyCall;
    }

    public void setCrossZone(boolean crossZone) {
        this.crossZone = crossZone;
    }

    public void setDialerDelay(boolean dialerDelay) {
        this.dialerDelay = dialerDelay;
    }

    /**
     * The long setters store the full 64-bit value, and nothing here narrows or masks it.
     */
    public void setEncryptionKey(long encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * Any int is accepted here, negatives included. This class puts no range on the delay,
     * placement, type or triggering values.
     */
    public void setEntryDelay(int entryDelay) {
        this.entryDelay = entryDelay;
    }

    public void setFaulted(boolean status) {
        this.faulted = status;
    }

    public void setFireVerify(boolean fireVerify) {
        this.fireVerify = fireVerify;
    }

    public void setLocalAlarm(boolean isLocalAlarm) {
        this.localAlarm = isLocalAlarm;
    }

    public void setLowBattery(boolean status) {
        this.lowBattery = status;
    }

    public void setModelNo(long model) {
        this.modelNo = model;
    }

    public void setMonitoredStay(boolean monitoredStay) {
        this.monitoredStay = monitoredStay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setRestoreReport(boolean restoreReport) {
        this.restoreReport = restoreReport;
    }

    public void setSerialNumber(long serial) {
        this.serialNumber = serial;
    }

    public void setSirenEnabled(boolean sirenEnabled) {
        this.sirenEnabled = sirenEnabled;
    }

    public void setSwingBypass(boolean swingBypass) {
        this.swingBypass = swingBypass;
    }

    public void setTampered(boolean status) {
        this.tampered = status;
    }

    public void setTriggering(int eventType) {
        this.triggering = eventType;
    }

    public void setTroubled(boolean status) {
        this.troubled = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUiConfigured(boolean uiConfigured) {
        this.uiConfigured = uiConfigured;
    }

    public MutableSensor(long id) {
        super(id);
    }

    /**
     * Sensor's constructor decides which fields start out equal to the given sensor's. This class
     * declares no fields of its own, so nothing more needs setting here.
     */
    public MutableSensor(Sensor sensor) {
        super(sensor);
    }
}
