package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.models.AgencyContacts;

public class AgencyContactsProviderCursorImpl implements AgencyContactsProvider{

    Context context;

    public AgencyContactsProviderCursorImpl(Context context) {
        this.context = context;
    }

    /**
     * The sort argument carries "LIMIT 1", so the query asks for only the lowest-_id row. With no
     * rows, an empty AgencyContacts is returned, never null.
     */
    @Override
    public AgencyContacts find() {

        //Get the Cursor iterator and get the first (hopefully, only) object
        Cursor cursor = context.getContentResolver().query( AccountProvider.AgencyContact.CONTENT_URI,
                null,null,null,"_id LIMIT 1");

        //Instantiate a new Agency Contact object.
        AgencyContacts contacts = new AgencyContacts();

        //if our cursor has a first object, populate contacts
        if(cursor.moveToFirst()){

            //Grab values
            String cross_street = cursor.getString( cursor.getColumnIndex
                    ("cross_street") );

            String police_phone = cursor.getString( cursor.getColumnIndex
                    ("police_phone") );

            String fire_phone = cursor.getString( cursor.getColumnIndex
                    ("fire_phone") );

            String medical_phone = cursor.getString( cursor.getColumnIndex
                    ("medical_phone"));

            //Set values
            contacts.setCrossStreet( cross_street );
            contacts.setPolicePhoneNumber(police_phone);
            contacts.setFirePhoneNumber(fire_phone);
            contacts.setMedicalPhoneNumber(medical_phone);

        }

        cursor.close();

        return contacts;
    }

    /**
     * The update passes no selection, so it rewrites every row in the table. This relies on the
     * table holding a single record.
     */
    @Override
    public void save(ContentValues values) {

        Cursor cAgency = context.getContentResolver().query(AccountProvider.AgencyContact.CONTENT_URI,
                null,null,null,"_id LIMIT 1");

        if(cAgency.moveToFirst()) { // record already exists
            // update existing agency record
            context.getContentResolver().update( AccountProvider.AgencyContact.CONTENT_URI,values,
                    null,null);
        }
        else { // record does not exist
            // create new agency record
            context.getContentResolver().insert(AccountProvider.AgencyContact.CONTENT_URI,values);
        }

        cAgency.close();
    }

}
