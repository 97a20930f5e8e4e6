/*
 * Contract for reading agency contacts and storing them from ContentValues.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentValues;

import com.pelrevel.phone.models.AgencyContacts;

public interface AgencyContactsProvider {

    public AgencyContacts find();

    public void save(ContentValues values);


}
