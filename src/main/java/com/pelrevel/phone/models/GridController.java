/*
 * Status and settings model for one grid controller, filled either by Jackson from JSON (property
 * names are in the annotations) or from a database Cursor row. Its trouble flags drive the
 * ProvidesDeviceHealth methods: getHealth, getProblemTextId, getDeviceIconId and getProblemIconId
 * each read the same flags to pick a health level, message or icon. Low battery alone counts as a
 * warning, while every other flag counts as an error. The numeric type is resolved lazily from the
 * gcType string through GCTypeHelper and cached in the type field.
 */
package com.pelrevel.phone.models;

import android.database.Cursor;

import com.pelrevel.phone.R;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.utils.GCTypeHelper;

import org.codehaus.jackson.annotate.JsonProperty;

public class GridController implements ProvidesDeviceHealth {

    @JsonProperty("@name")
    public String name;

    @JsonProperty("@id")
    public int id;

    @JsonProperty("@lowbattery")
    public boolean lowbattery;

    @JsonProperty("@noac")
    public boolean noac;

    @JsonProperty("@troubled")
    public boolean troubled;

    @JsonProperty("@jammed345")
    public boolean jammed345;

    @JsonProperty("@no_sim")
    public boolean no_sim;

    @JsonProperty("@low_signal")
    public boolean low_signal;

    @JsonProperty("@sim_not_activated")
    public boolean sim_not_activated;

    @JsonProperty("@no_gsm_service")
    public boolean no_gsm_service;

    @JsonProperty("backlighton")
    public boolean backLightOn;

    @JsonProperty("panicenabled")
    public boolean panicEnabled;

    @JsonProperty("@gcType")
    public String gcType;

    @JsonProperty("chimeenabled")
    public boolean chimeEnabled;

    @JsonProperty("troubleBeepEnabled")
    public boolean troubleBeepEnabled;

    @JsonProperty("stayexittoneenabled")
    public boolean stayExitToneEnabled;

    @JsonProperty("awayexittoneenabled")
    public boolean awayExitToneEnabled;

    @JsonProperty("inststayexittoneenabled")
    public boolean instStayExitToneEnabled;

    @JsonProperty("instawayexittoneenabled")
    public boolean instAwayExitToneEnabled;

    @JsonProperty("entrytoneenabled")
    public boolean entryToneEnabled;

    /**
     * -1 marks the type as not yet resolved; getType and getDeviceIconId replace it from gcType on
     * first use, and setType(-1) brings that lookup back.
     */
    public int type = -1;

    /**
     * Columns are read by name and stored as integers, and only exactly 1 becomes true. This path
     * leaves gcType null and the two instant exit tone flags false, and sets type directly from
     * the subtype column, so the lazy lookup runs only if subtype holds -1.
     */
    public GridController(Cursor c) {
        id = c.getInt( c.getColumnIndex("_id") );
        name = c.getString( c.getColumnIndex("name") );
        type = c.getInt( c.getColumnIndex("subtype") );

        chimeEnabled = c.getInt( c.getColumnIndex("chimeEnabled") ) == 1;
        entryToneEnabled = c.getInt( c.getColumnIndex("entryToneEnabled") ) == 1;
        awayExitToneEnabled = c.getInt( c.getColumnIndex("awayExitToneEnabled") ) == 1;
        stayExitToneEnabled = c.getInt( c.getColumnIndex("stayExitToneEnabled") ) == 1;
        troubleBeepEnabled = c.getInt( c.getColumnIndex("troubleBeepEnabled") ) == 1;
        panicEnabled = c.getInt( c.getColumnIndex("panicEnabled") ) == 1;
        backLightOn = c.getInt( c.getColumnIndex("backLightOn") ) == 1;
        troubled = c.getInt( c.getColumnIndex("troubled") ) == 1;
        lowbattery = c.getInt( c.getColumnIndex("lowbattery") ) == 1;
        jammed345 = c.getInt( c.getColumnIndex("jammed345") ) == 1;
        noac = c.getInt( c.getColumnIndex("noac") ) == 1;
        no_sim = c.getInt( c.getColumnIndex("no_sim") ) == 1;
        low_signal = c.getInt( c.getColumnIndex("low_signal") ) == 1;
        sim_not_activated = c.getInt( c.getColumnIndex("sim_not_activated") ) == 1;
        no_gsm_service = c.getInt( c.getColumnIndex("no_gsm_service") ) == 1;

    }

    public GridController(){
    }

    public int getId() { return id; }
    public String getName() { return name; }

    public int getType() {
        // On the first call the type comes from the gcType string and is cached, so later changes
        // through setGcType do not change the result until type is reset to -1.
        if( type == -1 ) {
            type = GCTypeHelper.getInstance().getTypeId( getGcType() );
        }
        return type;
    }

    public int getProblemTextId(){

        // Zero means no problem. Flags are tested in a fixed priority and only the first match is
        // reported, so a controller that is both troubled and on low battery shows the troubled
        // text; low battery shows only when no other flag is set.
        int problemText = 0;

        if( troubled ){
            problemText = R.string.troubled;
        }
        else if( jammed345 ) {
            problemText = R.string.jammed;
        }
        else if ( noac ){
            problemText = R.string.no_power;
        }
        else if ( low_signal ){
            problemText = R.string.low_signal;
        }
        else if ( no_sim ){
            problemText = R.string.no_sim;
        }
        else if ( sim_not_activated ){
            problemText = R.string.sim_not_activated;
        }
        else if ( no_gsm_service ){
            problemText = R.string.no_gsm_service;
        }
        else if ( lowbattery ){
            problemText = R.string.lowbattery;
        }

        return problemText;
    }

    public DeviceInfo.Health getHealth(){
        DeviceInfo.Health health = DeviceInfo.Health.NOMINAL;

        // Every flag except lowbattery counts as an error, and an error outranks the low-battery
        // warning; for example, noac plus lowbattery gives ERROR.
        if( troubled || jammed345 || noac || low_signal || no_sim || sim_not_activated || no_gsm_service ){
            health = DeviceInfo.Health.ERROR;
        }
        else if ( lowbattery ){
            health = DeviceInfo.Health.WARNING;
        }

        return health;
    }

    public int getDeviceIconId(){
        int deviceIcon;

        // Unlike getType, this resolves only when gcType is set; with gcType null the type stays
        // -1, and that value is passed to GCTypeHelper.
        if( type == -1 && gcType != null ) {
            type = GCTypeHelper.getInstance().getTypeId( gcType );
        }

        deviceIcon = GCTypeHelper.getInstance().getDrawableResource( type );

        // Uses the same error and warning split as getHealth, so the base icon is replaced by the
        // type's error or warning variant whenever health is not NOMINAL.
        if( troubled || jammed345 || noac || low_signal || no_sim || sim_not_activated || no_gsm_service ){
            deviceIcon = GCTypeHelper.getInstance().getErrorIconDrawableResource( type );
        }
        else if ( lowbattery ){
            deviceIcon = GCTypeHelper.getInstance().getWarningIconDrawableResource( type );
        }

        return deviceIcon;
    }

    public int getProblemIconId(){

        // Returns 0 for a nominal controller, telling callers that no problem icon applies.
        int problemIcon = 0;

        if( troubled || jammed345 || noac || low_signal || no_sim || sim_not_activated || no_gsm_service ){
            problemIcon = R.drawable.ic_sysstatus_error;
        }
        else if ( lowbattery ){
            problemIcon = R.drawable.ic_sysstatus_low_battery;
        }

        return problemIcon;
    }

    public boolean isJammed345() { return jammed345; }
    public boolean isLowbattery() { return lowbattery; }
    public boolean isTroubled() { return troubled; }
    public boolean isNoAc() { return noac; }

    public boolean isNoSim() { return no_sim; }
    public boolean isLowSignal() { return low_signal; }
    public boolean isSimNotActivated() { return sim_not_activated; }
    public boolean isNoGsmService() { return no_gsm_service; }

    public boolean getStayExitToneEnabled(){ return stayExitToneEnabled; }
    public boolean getAwayExitToneEnabled(){ return awayExitToneEnabled; }
    public boolean getEntryToneEnabled(){ return entryToneEnabled; }
    public boolean getBackLightOn(){ return backLightOn; }
    public boolean getPanicEnabled(){ return panicEnabled; }
    public boolean getTroubleBeepEnabled(){ return troubleBeepEnabled; }
    public boolean getChimeEnabled(){ return chimeEnabled; }

    public void setId( int id ){ this.id = id; }
    public void setName( String name ){ this.name = name; }

    public void setJammed345(boolean jammed345) { this.jammed345 = jammed345; }
    public void setLowbattery(boolean lowbattery) { this.lowbattery = lowbattery; }
    public void setNoac(boolean noac) { this.noac = noac; }
    public void setTroubled(boolean troubled) { this.troubled = troubled; }

    public void setNo_sim(boolean no_sim) { this.no_sim = no_sim; }
    public void setLow_signal(boolean low_signal) { this.low_signal = low_signal; }
    public void setSim_not_activated(boolean sim_not_activated) { this.sim_not_activated = sim_not_activated; }
    public void setNo_gsm_service(boolean no_gsm_service) { this.no_gsm_service = no_gsm_service; }

    public void setGcType( String gcType ) { this.gcType = gcType; }
    public void setStayExitToneEnabled(boolean stayExitToneEnabled ){ this.stayExitToneEnabled = stayExitToneEnabled; }
    public void setAwayExitToneEnabled(boolean awayExitToneEnabled){ this.awayExitToneEnabled = awayExitToneEnabled; }

    public void setInstStayExitToneEnabled(boolean instStayExitToneEnabled ){ this.instStayExitToneEnabled = instStayExitToneEnabled; }
    public void setInstAwayExitToneEnabled(boolean instAwayExitToneEnabled){ this.instAwayExitToneEnabled = instAwayExitToneEnabled; }

    public void setEntryToneEnabled(boolean entryToneEnabled){ this.entryToneEnabled = entryToneEnabled; }
    public void setBackLightOn(boolean backLightOn){ this.backLightOn = backLightOn; }
    public void setPanicEnabled(boolean panicEnabled){ this.panicEnabled = panicEnabled; }

    public void setChimeEnabled(boolean chimeEnabled){ this.chimeEnabled = chimeEnabled; }
    public void setTroubleBeepEnabled(boolean troubleBeepEnabled){ this.troubleBeepEnabled = troubleBeepEnabled; }

    public void setType( int type ) { this.type = type; }

    public String getGcType() { return gcType; }

    /**
     * Prints the gcType string rather than the resolved numeric type, so a controller built from a
     * Cursor shows type: null.
     */
    public String toString(){
        return "Id: " + getId() + ", name: " + getName() + ", type: " + getGcType();
    }

}
