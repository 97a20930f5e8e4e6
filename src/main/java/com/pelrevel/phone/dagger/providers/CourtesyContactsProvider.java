/*
 * Contract to list all courtesy contacts and to save one contact.
 */
package com.pelrevel.phone.dagger.providers;

import com.pelrevel.phone.models.CourtesyContact;

import java.util.List;

public interface CourtesyContactsProvider {

    List<CourtesyContact> find();
    void save(CourtesyContact courtesyContact);

}
