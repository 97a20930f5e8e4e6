/*
 * Holds a base station's identity, network settings, feature switches and four status flags, and
 * reports its health to ProvidesDeviceHealth callers. Health, problem text and both icons are
 * recomputed from lowBattery, noAc, troubled and jammed345 on every call. Nothing is cached, so a
 * setter call shows up in the very next read. getDeviceIconId and getProblemIconId both go through
 * getHealth, so its check order decides which icon appears, while getProblemTextId applies its own
 * separate order. Setters store values as given, with no range or null checks.
 */
package com.pelrevel.phone.models;

import com.pelrevel.phone.R;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo.Health;

public class BaseV3 implements ProvidesDeviceHealth {
    public static final String TAG = BaseV3.class.getCanonicalName();

    private int id;
    private String name;
    private int type;
    private String version;
    private String serialNumber;
    private String modelNumber;
    /**
     * The values from alarmEnabled through etherMACAddress are stored and returned unchanged; none
     * of them affects getHealth, the problem text or either icon.
     */
    private boolean alarmEnabled;
    private String gprsApn;
    /**
     * customerWirelessType and baseWirelessType are raw ints; this class attaches no meaning or
     * range to them and accepts any value.
     */
    private int customerWirelessType;
    private String customerWifiPassword;
    private String customerSsid;
    private String baseWifiPassword;
    private String baseSsid;
    private int baseWirelessType;
    private boolean gsmInternalAntenna;
    private boolean ledEnabled;
    private boolean speakerEnabled;
    private boolean stayExitToneEnabled;
    private boolean awayExitToneEnabled;
    private boolean instStayExitToneEnabled;
    private boolean instAwayExitToneEnabled;
    private boolean entryToneEnabled;
    private boolean sirenEnabled;
    private boolean chimeEnabled;
    private boolean troubleBeepEnabled;
    private boolean panicEnabled;
    private boolean backlightAutoOffEnabled;
    private String simicc;
    private String wifiMACAddress;
    private String etherMACAddress;
    /**
     * These four flags are the only inputs to getHealth and getProblemTextId. All default to
     * false, so a fresh instance reports NOMINAL health, problem text 0 and the plain device icon.
     */
    private boolean jammed345;
    private boolean lowBattery;
    private boolean noAc;
    private boolean troubled;

    /**
     * Returns the text for the first set flag in the order low battery, no AC, troubled, jammed,
     * or 0 when none is set. With lowBattery and noAc both true, the text is lowbattery and the
     * health is ERROR.
     */
    @Override
    public int getProblemTextId() {
        if (isLowBattery()) return R.string.lowbattery;
        if (isNoAc()) return R.string.no_power;
        if (isTroubled()) return R.string.troubled;
        if (isJammed345()) return R.string.jammed;
        // 0 is the no-problem value, the same one getProblemIconId returns when health is NOMINAL,
        // so callers can treat 0 from either method as nothing to show.
        return 0;
    }

    @Override
    public Health getHealth() {
        // The ERROR flags are checked first, so low battery does not hide them. Reordering these
        // checks changes the reported health and the icons chosen from it.
        if (isNoAc() || isTroubled() || isJammed345()) {
            return Health.ERROR;
        }
        if (isLowBattery()) {
            return Health.WARNING;
        }
        return Health.NOMINAL;
    }

    @Override
    public int getDeviceIconId() {
        // Worked cases: only lowBattery set gives WARNING and the trouble icon; lowBattery
        // together with jammed345 gives ERROR and the error icon; no flag set falls through to the
        // plain icon.
        Health health = getHealth();

        // getHealth never returns null here, so calling equals on its result cannot throw.
        if (health.equals(Health.WARNING)) {
            return R.drawable.ic_sysstatus_gctype_0_trouble;
        } else if (health.equals(Health.ERROR))
            return R.drawable.ic_sysstatus_gctype_0_error;
        else
            return R.drawable.ic_sysstatus_gctype_0;
    }

    @Override
    public int getProblemIconId() {
        // Same health mapping as getDeviceIconId but with status-only icons, and 0 instead of an
        // icon for NOMINAL health.
        Health health = getHealth();

        if (health.equals(Health.WARNING)) {
            return R.drawable.ic_sysstatus_trouble;
        } else if (health.equals(Health.ERROR))
            return R.drawable.ic_sysstatus_error;
        else
            return 0;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Unlike Camera.getType, which returns a constant, the type here is whatever was last set,
        // 0 until then.
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public String getGprsApn() {
        return gprsApn;
    }

    public void setGprsApn(String gprsApn) {
        this.gprsApn = gprsApn;
    }

    public int getCustomerWirelessType() {
        return customerWirelessType;
    }

    public void setCustomerWirelessType(int customerWirelessType) {
        this.customerWirelessType = customerWirelessType;
    }

    public String getCustomerWifiPassword() {
        return customerWifiPassword;
    }

    public void setCustomerWifiPassword(String customerWifiPassword) {
        this.customerWifiPassword = customerWifiPassword;
    }

    public String getCustomerSsid() {
        return customerSsid;
    }

    public void setCustomerSsid(String customerSsid) {
        this.customerSsid = customerSsid;
    }

    public String getBaseWifiPassword() {
        return baseWifiPassword;
    }

    public void setBaseWifiPassword(String baseWifiPassword) {
        this.baseWifiPassword = baseWifiPassword;
    }

    public String getBaseSsid() {
        return baseSsid;
    }

    public void setBaseSsid(String baseSsid) {
        this.baseSsid = baseSsid;
    }

    public int getBaseWirelessType() {
        return baseWirelessType;
    }

    public void setBaseWirelessType(int baseWirelessType) {
        this.baseWirelessType = baseWirelessType;
    }

    public boolean isGsmInternalAntenna() {
        return gsmInternalAntenna;
    }

    public void setGsmInternalAntenna(boolean gsmInternalAntenna) {
        this.gsmInternalAntenna = gsmInternalAntenna;
    }

    public boolean isLedEnabled() {
        return ledEnabled;
    }

    public void setLedEnabled(boolean ledEnabled) {
        this.ledEnabled = ledEnabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void setSpeakerEnabled(boolean speakerEnabled) {
        this.speakerEnabled = speakerEnabled;
    }

    public boolean isStayExitToneEnabled() {
        return stayExitToneEnabled;
    }

    public void setStayExitToneEnabled(boolean stayExitToneEnabled) {
        this.stayExitToneEnabled = stayExitToneEnabled;
    }

    public boolean isAwayExitToneEnabled() {
        return awayExitToneEnabled;
    }

    public void setAwayExitToneEnabled(boolean awayExitToneEnabled) {
        this.awayExitToneEnabled = awayExitToneEnabled;
    }

    public boolean isInstStayExitToneEnabled() {
        return instStayExitToneEnabled;
    }

    public void setInstStayExitToneEnabled(boolean instStayExitToneEnabled) {
        this.instStayExitToneEnabled = instStayExitToneEnabled;
    }

    public boolean isInstAwayExitToneEnabled() {
        return instAwayExitToneEnabled;
    }

    public void setInstAwayExitToneEnabled(boolean instAwayExitToneEnabled) {
        this.instAwayExitToneEnabled = instAwayExitToneEnabled;
    }

    public boolean isEntryToneEnabled() {
        return entryToneEnabled;
    }

    public void setEntryToneEnabled(boolean entryToneEnabled) {
        this.entryToneEnabled = entryToneEnabled;
    }

    public boolean isSirenEnabled() {
        return sirenEnabled;
    }

    public void setSirenEnabled(boolean sirenEnabled) {
        this.sirenEnabled = sirenEnabled;
    }

    public boolean isChimeEnabled() {
        return chimeEnabled;
    }

    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }

    public boolean isTroubleBeepEnabled() {
        return troubleBeepEnabled;
    }

    public void setTroubleBeepEnabled(boolean troubleBeepEnabled) {
        this.troubleBeepEnabled = troubleBeepEnabled;
    }

    public boolean isPanicEnabled() {
        return panicEnabled;
    }

    public void setPanicEnabled(boolean panicEnabled) {
        this.panicEnabled = panicEnabled;
    }

    public boolean isBacklightAutoOffEnabled() {
        return backlightAutoOffEnabled;
    }

    public void setBacklightAutoOffEnabled(boolean backlightAutoOffEnabled) {
        this.backlightAutoOffEnabled = backlightAutoOffEnabled;
    }

    public String getSimicc() {
        return simicc;
    }

    public void setSimicc(String simicc) {
        this.simicc = simicc;
    }

    public String getWifiMACAddress() {
        return wifiMACAddress;
    }

    public void setWifiMACAddress(String wifiMACAddress) {
        this.wifiMACAddress = wifiMACAddress;
    }

    public String getEtherMACAddress() {
        return etherMACAddress;
    }

    public void setEtherMACAddress(String etherMACAddress) {
        this.etherMACAddress = etherMACAddress;
    }

    public boolean isJammed345() {
        return jammed345;
    }

    public void setJammed345(boolean jammed345) {
        // With lowBattery and jammed345 both true, getHealth returns ERROR while getProblemTextId
        // still returns the low-battery text, because the two methods check the flags in different
        // orders.
        this.jammed345 = jammed345;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(boolean lowBattery) {
        this.lowBattery = lowBattery;
    }

    public boolean isNoAc() {
        return noAc;
    }

    public void setNoAc(boolean noAc) {
        this.noAc = noAc;
    }

    public boolean isTroubled() {
        return troubled;
    }

    public void setTroubled(boolean troubled) {
        // No method here clears a flag by itself; a flag stays set, and health stays ERROR or
        // WARNING, until its setter is called with false.
        this.troubled = troubled;
    }
}
