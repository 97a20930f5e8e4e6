/*
 * Maps courtesy contacts to and from rows of the content provider at
 * AccountProvider.CourtesyContact.CONTENT_URI. The same column names are used for reading a cursor
 * and for building ContentValues. find reads every row into a list. save checks for an existing
 * row by id, then updates or inserts, and also passes the values to the application's API service
 * helper. The stored context supplies the content resolver and, in save, is cast to
 * PelreVelApplication.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.models.CourtesyContact;

import java.util.ArrayList;
import java.util.List;

public class CourtesyContactsProviderCursorImpl implements CourtesyContactsProvider {

    Context context;

    public CourtesyContactsProviderCursorImpl(Context context) {
        this.context = context;
    }

    /**
     * The cursor starts before the first row, so the i-th moveToNext lands on row i. A cursor with
     * zero rows yields an empty list. The cursor is closed after reading.
     */
    @Override
    public List<CourtesyContact> find() {
        ArrayList<CourtesyContact> courtesyContacts = new ArrayList<>();
        Cursor contactCursor = getQueryCursor();

        for(int i = 0; i < contactCursor.getCount(); i++) {
            contactCursor.moveToNext();
            CourtesyContact courtesyContact = getCourtesyContactFromCursor(contactCursor);
            courtesyContacts.add(courtesyContact);
        }
        contactCursor.close();
        return courtesyContacts;
    }

    /**
     * A null projection, selection and sort order query all columns of all rows, in the provider's
     * default order.
     */
    protected Cursor getQueryCursor() {
        Cursor contactCursor = context.getContentResolver()
                .query(AccountProvider.CourtesyContact.CONTENT_URI, null, null, null, null);
        return contactCursor;
    }

    /**
     * Reads the row the cursor currently points at. verifyOnAlarm is stored as an integer, and
     * only 1 maps to true.
     */
    protected CourtesyContact getCourtesyContactFromCursor(Cursor contactCursor) {
        CourtesyContact courtesyContact = new CourtesyContact();
        courtesyContact.setId(contactCursor.getInt(contactCursor.getColumnIndex("_id")));
        courtesyContact.setFirstName(contactCursor.getString(contactCursor.getColumnIndex("first")));
        courtesyContact.setLastName(contactCursor.getString(contactCursor.getColumnIndex("last")));
        courtesyContact.setPrimaryPhone(contactCursor.getString(contactCursor.getColumnIndex("primary_phone")));
        courtesyContact.setSecondaryPhone(contactCursor.getString(contactCursor.getColumnIndex("secondary_phone")));
        courtesyContact.setRelationship(contactCursor.getString(contactCursor.getColumnIndex("relationship")));
        courtesyContact.setAlarmVerification(contactCursor.getInt(contactCursor.getColumnIndex("verifyOnAlarm")) == 1);
        return courtesyContact;
    }


    /**
     * Updates when a row with the contact's id exists and inserts otherwise, then always sends the
     * same values to the API service helper. context must be the PelreVelApplication instance,
     * or the cast throws ClassCastException.
     */
    @Override
    public void save(CourtesyContact courtesyContact) {
        ContentValues values = getContentValuesFromCourtesyContact(courtesyContact);
        Cursor contactCursor = getCursorForContact(courtesyContact.getId());

        // moveToFirst is true only when at least one row matched the id.
        if(contactCursor.moveToFirst()) {
            context.getContentResolver()
                    .update(AccountProvider.CourtesyContact.CONTENT_URI, values, null, null);
        }
        else {
            context.getContentResolver().insert(AccountProvider.CourtesyContact.CONTENT_URI, values);
        }
        contactCursor.close();

        ((PelreVelApplication) context).getApiServiceHelper().setCourtesyContact(context, values);
    }

    /**
     * Writes verifyOnAlarm as 1 or 0, the form getCourtesyContactFromCursor reads back. _id is
     * included in the values.
     */
    protected ContentValues getContentValuesFromCourtesyContact(CourtesyContact courtesyContact) {
        ContentValues values =  new ContentValues();
        values.put("_id", courtesyContact.getId());
        values.put("first", courtesyContact.getFirstName());
        values.put("last", courtesyContact.getLastName());
        values.put("primary_phone", courtesyContact.getPrimaryPhone());
        values.put("secondary_phone", courtesyContact.getSecondaryPhone());
        values.put("relationship", courtesyContact.getRelationship());
        values.put("verifyOnAlarm", (courtesyContact.getAlarmVerification() ? 1 : 0));
        return values;
    }

    /**
     * Builds the selection from the int id, so id 7 gives _id = 7. The caller must close the
     * returned cursor.
     */
    protected Cursor getCursorForContact(int id) {
        Cursor contactCursor = context.getContentResolver()
                .query(AccountProvider.CourtesyContact.CONTENT_URI, null, "_id = " + id, null, null);
        return contactCursor;
    }
}
