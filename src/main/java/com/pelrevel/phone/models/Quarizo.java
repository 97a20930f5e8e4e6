/*
 * Health model for a key fob identified by an id and an owning user id, implementing the same
 * ProvidesDeviceHealth methods as other devices. Three flags (low battery, no AC and lost) feed
 * getProblemTextId and getHealth, and the two icon methods choose their result from getHealth
 * rather than from the flags directly. equals and hashCode compare every field.
 */
package com.pelrevel.phone.models;

import com.pelrevel.phone.R;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo;

public class Quarizo implements ProvidesDeviceHealth {

    private int id;
    private int userId;
    private String name;
    private boolean panicEnabled;
    private boolean isLowBattery;
    private boolean isNoAc;
    private boolean isLost;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isPanicEnabled() {
        return panicEnabled;
    }

    public void setPanicEnabled(boolean panicEnabled) {
        this.panicEnabled = panicEnabled;
    }

    public boolean isLowBattery() {
        return isLowBattery;
    }

    public void setLowBattery(boolean isLowBattery) {
        this.isLowBattery = isLowBattery;
    }

    public boolean isNoAc() {
        return isNoAc;
    }

    public void setNoAc(boolean isNoAc) {
        this.isNoAc = isNoAc;
    }

    public boolean isLost() {
        return isLost;
    }

    public void setLost(boolean isLost) {
        this.isLost = isLost;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        // Always 0; no type lookup is done for this device.
        return 0;
    }

    @Override
    public int getProblemTextId() {
        // Tested in the order low battery, no AC, lost, which differs from getHealth. With both
        // low battery and no AC set, the text is the low-battery one while health is ERROR. A lost
        // fob with no other flag gets the troubled text but stays NOMINAL. Returns 0 when no flag
        // is set.
        return isLowBattery() ?
                R.string.lowbattery :
                isNoAc() ?
                        R.string.no_power :
                        isLost() ?
                                R.string.troubled :
                                0;
    }

    @Override
    public DeviceInfo.Health getHealth() {
        // No AC takes precedence, so a fob with both low battery and no AC reports ERROR,
        // not WARNING. isLost does not change the health.
        return isNoAc() ?
                DeviceInfo.Health.ERROR :
                isLowBattery() ?
                        DeviceInfo.Health.WARNING :
                        DeviceInfo.Health.NOMINAL;
    }

    @Override
    public int getDeviceIconId() {

        DeviceInfo.Health health = getHealth();

        // Only WARNING switches to the low icon; ERROR and NOMINAL both get the plain fob icon.
        return health.equals(DeviceInfo.Health.WARNING) ?
                R.drawable.ic_sysstatus_key_fob_low :
                R.drawable.ic_sysstatus_key_fob;
    }

    @Override
    public int getProblemIconId() {

        DeviceInfo.Health health = getHealth();

        // WARNING maps to the trouble icon, ERROR to the error icon, and NOMINAL to 0, meaning no
        // problem icon.
        return health.equals(DeviceInfo.Health.WARNING) ?
                R.drawable.ic_sysstatus_trouble :
                health.equals(DeviceInfo.Health.ERROR) ?
                        R.drawable.ic_sysstatus_error :
                        0;
    }


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Quarizo quarizo = (Quarizo) o;

        if (id != quarizo.id) return false;
        if (isLost != quarizo.isLost) return false;
        if (isLowBattery != quarizo.isLowBattery) return false;
        if (isNoAc != quarizo.isNoAc) return false;
        if (panicEnabled != quarizo.panicEnabled) return false;
        if (userId != quarizo.userId) return false;
        if (name != null ? !name.equals(quarizo.name) : quarizo.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, so equal objects hash equally. All
        // fields are mutable, so changing one after adding the object to a hash-based collection
        // leaves it filed under its old hash. For id 1, user 2, all flags false and no name, the
        // result is 944761983.
        int result = id;
        result = 31 * result + userId;
        result = 31 * result + (panicEnabled ? 1 : 0);
        result = 31 * result + (isLowBattery ? 1 : 0);
        result = 31 * result + (isNoAc ? 1 : 0);
        result = 31 * result + (isLost ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
