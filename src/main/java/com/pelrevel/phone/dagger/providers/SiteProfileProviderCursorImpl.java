/*
 * Reads and writes SiteProfile rows through the account content provider's site profile URI. find
 * maps every row through getSiteProfileFromCursor. save turns a profile into ContentValues with
 * the same column names, then updates or inserts depending on whether a row with the profile's id
 * already exists. The resolver and query helpers are protected, so subclasses can supply their
 * own.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.models.SiteProfile;

import java.util.ArrayList;
import java.util.List;

public class SiteProfileProviderCursorImpl implements SiteProfileProvider {
    private final Context context;

    public SiteProfileProviderCursorImpl(Context context) {
        this.context = context;
    }

    protected ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    @Override
    public List<SiteProfile> find() {
        ArrayList<SiteProfile> contacts = new ArrayList<SiteProfile>();
        Cursor contactCursor = getQueryCursor();

        // Calls moveToNext exactly getCount times, starting from before the first row, so each row
        // is visited once; an empty cursor gives an empty list.
        for (int i = 0; i < contactCursor.getCount(); i++) {
            contactCursor.moveToNext();
            SiteProfile contact = getSiteProfileFromCursor(contactCursor);
            contacts.add(contact);
        }

        contactCursor.close();

        return contacts;
    }

    protected Cursor getQueryCursor() {
        Cursor contactCursor = getContentResolver().query(AccountProvider.SiteProfile.CONTENT_URI, null, null, null, null);
        return contactCursor;
    }

    /**
     * Reads the current row by column name without moving the cursor; these names must match the
     * keys written by getContentValuesFromSiteProfile.
     */
    protected SiteProfile getSiteProfileFromCursor(Cursor profileCursor) {
        SiteProfile profile = new SiteProfile();
        profile.setId(profileCursor.getInt(profileCursor.getColumnIndex("_id")));
        profile.setFirstName(profileCursor.getString(profileCursor.getColumnIndex("first")));
        profile.setLastName(profileCursor.getString(profileCursor.getColumnIndex("last")));
        profile.setAddress(profileCursor.getString(profileCursor.getColumnIndex("address1")));
        profile.setSecondaryAddress(profileCursor.getString(profileCursor.getColumnIndex("address2")));
        profile.setCity(profileCursor.getString(profileCursor.getColumnIndex("city")));
        profile.setZip(profileCursor.getString(profileCursor.getColumnIndex("zip")));
        profile.setState(profileCursor.getString(profileCursor.getColumnIndex("state")));
        profile.setCounty(profileCursor.getString(profileCursor.getColumnIndex("county")));
        profile.setTownship(profileCursor.getString(profileCursor.getColumnIndex("township")));
        profile.setPhone(profileCursor.getString(profileCursor.getColumnIndex("phone")));
        profile.setEmail(profileCursor.getString(profileCursor.getColumnIndex("email")));
        profile.setSecondaryFirst(profileCursor.getString(profileCursor.getColumnIndex("secondaryfirst")));
        profile.setSecondaryLast(profileCursor.getString(profileCursor.getColumnIndex("secondarylast")));
        profile.setSecondaryPhone(profileCursor.getString(profileCursor.getColumnIndex("secondaryphone")));
        return profile;
    }

    @Override
    public void save(SiteProfile profile) {
        // A null profile is ignored and nothing is written.
        if (profile != null) {
            ContentValues values = getContentValuesFromSiteProfile(profile);
            doLocalUpdate(profile.getId(), values);
        }
    }

    /**
     * Upsert in two separate queries: a row with this _id leads to update, and no such row leads
     * to insert with the same values.
     */
    protected void doLocalUpdate(int id, ContentValues values) {
        if (doesExist(id)) {
            // The update passes no selection, so which rows change is left to how the provider
            // handles the bare site profile URI.
            getContentResolver().update(AccountProvider.SiteProfile.CONTENT_URI, values, null, null);
        } else {
            getContentResolver().insert(AccountProvider.SiteProfile.CONTENT_URI, values);
        }
    }

    public ContentValues getContentValuesFromSiteProfile(SiteProfile profile) {
        ContentValues values = new ContentValues();
        // _id is written along with the other columns, and doesExist looks rows up by this same
        // id.
        values.put("_id", profile.getId());
        values.put("first", profile.getFirstName());
        values.put("last", profile.getLastName());
        values.put("address1", profile.getAddress());
        values.put("address2", profile.getSecondaryAddress());
        values.put("city", profile.getCity());
        values.put("zip", profile.getZip());
        values.put("state", profile.getState());
        values.put("county", profile.getCounty());
        values.put("township", profile.getTownship());
        values.put("phone", profile.getPhone());
        values.put("email", profile.getEmail());
        values.put("secondaryfirst", profile.getSecondaryFirst());
        values.put("secondarylast", profile.getSecondaryLast());
        values.put("secondaryphone", profile.getSecondaryPhone());
        return values;
    }

    /**
     * True when the query for _id = profileId returns at least one row; the cursor is closed
     * before returning.
     */
    protected boolean doesExist(int profileId) {
        boolean exists;
        Cursor contactCursor = getCursorForSiteProfile(profileId);
        exists = contactCursor.moveToFirst();
        contactCursor.close();
        return exists;
    }

    protected Cursor getCursorForSiteProfile(int id)
    {
        String whereClause = "_id = " + id;
        Cursor profileCursor = getContentResolver().query(AccountProvider.SiteProfile.CONTENT_URI, null, whereClause, null, null);
        return profileCursor;
    }
}
