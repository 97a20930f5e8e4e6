/*
 * Holds a keypad's settings and status flags, set one by one through setters, and turns the
 * low-battery, no-AC and trouble flags into the health level, problem text and icons of
 * ProvidesDeviceHealth. getHealth is the single source for both icon methods, while
 * getProblemTextId checks the flags in its own order. Nothing is checked or derived when a value
 * is set; every result is computed from the current flags on each call.
 */
package com.pelrevel.phone.models;

import com.pelrevel.phone.R;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo;

public class Keypad implements ProvidesDeviceHealth {

	/**
	 * Fixed type code returned by getType for every instance; as a non-static final field it is
	 * stored in each object.
	 */
	private final int TYPE = 32;
	private int id;
	private int modelNo;
	private String name;
	private int serialNo;
	private int encKey;
	private boolean forceBypass;
	/**
	 * The three flags below feed getHealth and default to false, so an untouched keypad is NOMINAL
	 * with problem text 0.
	 */
	private boolean lowBattery;
	private boolean noAc;
	private boolean panicEnabled;
	private boolean troubled;

	public void setPanicEnabled(boolean value) {
		this.panicEnabled = value;
	}

	public void setId(int value) {
		this.id = value;
	}
	public void setName(String value) {
		this.name = value;
	}
	public void setModelNo(int value) {
		this.modelNo = value;
	}
	public void setEncKey(int value) {
		this.encKey = value;
	}
	public void setSerialNo(int value) {
		this.serialNo = value;
	}
	public void setForceBypass(boolean value) {
		this.forceBypass = value;
	}
	public void setLowBattery(boolean value) {
		this.lowBattery = value;
	}
	public void setNoAc(boolean value) {
		this.noAc = value;
	}
	public void setTroubled(boolean value) {
		this.troubled = value;
	}
	public boolean isLowBattery() {
		return lowBattery;
	}
	public boolean isNoAc() {
		return noAc;
	}
	public boolean isTroubled() {
		return troubled;
	}
	@Override
	public int getType() {
		return TYPE;
	}
	@Override
	public int getId() {
		return id;
	}
	public int getEncKey() {
		return encKey;
	}
	public int getModelNo() {
		return modelNo;
	}
	@Override
	public String getName() {
		return name;
	}
	public int getSerialNo() {
		return serialNo;
	}
	public boolean isPanicEnabled() {
		return panicEnabled;
	}
	public boolean isForceBypass() {
		return forceBypass;
	}
    /**
     * No AC and trouble are tested first, so a keypad with both low battery and no AC reports ERROR
     * rather than WARNING.
     */
    @Override
    public DeviceInfo.Health getHealth() {
        return isNoAc() || isTroubled()? DeviceInfo.Health.ERROR
                : isLowBattery()? DeviceInfo.Health.WARNING
                : DeviceInfo.Health.NOMINAL;
    }
    /**
     * Tests low battery, then no AC, then trouble, and returns 0 when no flag is set, so there is no string
     * resource.
     */
    @Override
    public int getProblemTextId() {
         // Low battery is checked first here but last in getHealth, so a keypad with both low
         // battery and no AC gets the error health and icons together with the low-battery text.
         return isLowBattery()? R.string.lowbattery
                : isNoAc()? R.string.no_power
                : isTroubled()? R.string.troubled
                : 0;
    }
    /**
     * The icon follows getHealth, so low battery together with no AC shows the error icon.
     */
    @Override
    public int getDeviceIconId() {
        DeviceInfo.Health health = getHealth();
        return health.equals(DeviceInfo.Health.WARNING)? R.drawable.ic_sysstatus_gctype_1_trouble
                : health.equals(DeviceInfo.Health.ERROR)? R.drawable.ic_sysstatus_gctype_1_error
                : R.drawable.ic_sysstatus_gctype_1;
    }
    /**
     * Returns 0 instead of a drawable id when health is NOMINAL, so a caller gets no problem icon
     * in that case.
     */
    @Override
    public int getProblemIconId() {
        DeviceInfo.Health health = getHealth();
        return health.equals(DeviceInfo.Health.WARNING)? R.drawable.ic_sysstatus_trouble
                : health.equals(DeviceInfo.Health.ERROR)? R.drawable.ic_sysstatus_error
                : 0;
    }
}
