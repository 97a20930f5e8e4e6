/*
 * Reads and writes base station records through the content resolver at
 * DevicesProvider.BaseV3s.CONTENT_URI. findAll walks a query cursor and turns each row into a
 * BaseV3 through createBaseV3FromCursor. save checks for a row with the same _id and then inserts
 * or updates. Both findAll and save close the cursor they open before returning.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.models.BaseV3;

import java.util.ArrayList;
import java.util.List;

public class BaseV3ProviderCursorImpl implements BaseV3Provider {

    Context context;

    public BaseV3ProviderCursorImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<BaseV3> findAll() {

        // createBaseV3FromCursor reads its columns by name, so PROJECTION_BASEV3_INFO must contain
        // every column it looks up.
        Cursor c = context.getContentResolver().query( DevicesProvider.BaseV3s.CONTENT_URI,
                DevicesProvider.BaseV3s.PROJECTION_BASEV3_INFO,null,null,null);

        // The capacity is sized from the row count. moveToNext starts before the first row, so an
        // empty result gives an empty list.
        List<BaseV3> baseV3s = new ArrayList<>(c.getCount());

        while(c.moveToNext()){
            baseV3s.add( createBaseV3FromCursor(c) );
        }

        c.close();

        return baseV3s;
    }

    /**
     * Reads only the cursor's current row and never moves the cursor, so the caller must position
     * it first.
     */
    public BaseV3 createBaseV3FromCursor(Cursor cursor){
        // create new base
        BaseV3 base = new BaseV3();


        base.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        base.setName(cursor.getString(cursor.getColumnIndex("name")));
        // The subtype column fills the type property.
        base.setType(cursor.getInt(cursor.getColumnIndex("subtype")));
        base.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        base.setSerialNumber(cursor.getString(cursor.getColumnIndex("serialNumber")));
        base.setModelNumber(cursor.getString(cursor.getColumnIndex("modelNumber")));
        // Flags are stored as integers and only exactly 1 counts as true, so both 0 and 2 map to
        // false.
        base.setAlarmEnabled(cursor.getInt(cursor.getColumnIndex("alarmEnabled")) == 1);

        // Do we need these attributes?
        base.setGprsApn(cursor.getString(cursor.getColumnIndex("gprsAPN")));
        // Wireless types stay raw integers and are not mapped to names here.
        base.setCustomerWirelessType(cursor.getInt(cursor.getColumnIndex("customerWirelessType")));
        base.setCustomerWifiPassword(cursor.getString(cursor.getColumnIndex("customerWifiPassword")));
        base.setCustomerSsid(cursor.getString(cursor.getColumnIndex("customerSsid")));
        base.setBaseWifiPassword(cursor.getString(cursor.getColumnIndex("baseWifiPassword")));
        base.setBaseSsid(cursor.getString(cursor.getColumnIndex("baseSsid")));
        base.setBaseWirelessType(cursor.getInt(cursor.getColumnIndex("baseWirelessType")));
        // Base V3 properties listed below
        base.setGsmInternalAntenna(cursor.getInt(cursor.getColumnIndex("gasmInternalAntenna")) == 1);
        base.setLedEnabled(cursor.getInt(cursor.getColumnIndex("ledEnabled")) == 1);
        base.setSpeakerEnabled(cursor.getInt(cursor.getColumnIndex("speakerEnabled")) == 1);
        base.setAwayExitToneEnabled(cursor.getInt(cursor.getColumnIndex("awayExitToneEnabled")) == 1);
        base.setStayExitToneEnabled(cursor.getInt(cursor.getColumnIndex("stayExitToneEnabled")) == 1);
        base.setInstStayExitToneEnabled(cursor.getInt(cursor.getColumnIndex("instStayExitToneEnabled")) == 1);
        base.setInstAwayExitToneEnabled(cursor.getInt(cursor.getColumnIndex("instAwayExitToneEnabled")) == 1);
        base.setEntryToneEnabled(cursor.getInt(cursor.getColumnIndex("entryToneEnabled")) == 1);
        base.setSirenEnabled(cursor.getInt(cursor.getColumnIndex("sirenEnabled")) == 1);
        base.setChimeEnabled(cursor.getInt(cursor.getColumnIndex("chimeEnabled")) == 1);
        base.setTroubleBeepEnabled(cursor.getInt(cursor.getColumnIndex("troubleBeepEnabled")) == 1);
        base.setPanicEnabled(cursor.getInt(cursor.getColumnIndex("panicEnabled")) == 1);
        base.setBacklightAutoOffEnabled(cursor.getInt(cursor.getColumnIndex("backlightAutoOffEnabled")) == 1);
        base.setSimicc(cursor.getString(cursor.getColumnIndex("SIMICC")));
        base.setWifiMACAddress(cursor.getString(cursor.getColumnIndex("wifiMACAddress")));
        base.setEtherMACAddress(cursor.getString(cursor.getColumnIndex("etherMACAddress")));
        base.setTroubled(cursor.getInt(cursor.getColumnIndex("troubled")) == 1);
        base.setLowBattery(cursor.getInt(cursor.getColumnIndex("lowbattery")) == 1);
        base.setJammed345(cursor.getInt(cursor.getColumnIndex("jammed345")) == 1);
        base.setNoAc(cursor.getInt(cursor.getColumnIndex("noac")) == 1);

        return base;
    }

    @Override
    public void save(ContentValues values) {
        // Looks up the row whose _id matches the value being saved; only the row count matters, so
        // just _id is projected.
        Cursor cursor = context.getContentResolver().query(DevicesProvider.BaseV3s.CONTENT_URI, new String[] {"_id"},
                "_id = ?", new String[] {values.getAsString("_id")}, null);

        // No match means a new record: if _id 7 is absent it is inserted, and if present it is
        // updated.
        if(cursor.getCount() == 0)
            insert(values);
        else
            update(values);

        cursor.close();
    }

    void update(ContentValues values) {
        // values must carry _id here. For _id 7 the URI becomes CONTENT_URI/7 and the selection
        // also restricts to _id 7.
        context.getContentResolver().update(ContentUris.withAppendedId(DevicesProvider.BaseV3s.CONTENT_URI, values.getAsInteger("_id")), values,
                "_id = ?", new String[] {values.getAsString("_id")});
    }

    private void insert(ContentValues values) {
        // Passes the caller's values unchanged, _id included, as the new row's content.
        context.getContentResolver().insert(DevicesProvider.BaseV3s.CONTENT_URI, values);
    }
}
