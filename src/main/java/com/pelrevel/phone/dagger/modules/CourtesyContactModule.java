/*
 * Builds a new CourtesyContactsProviderCursorImpl over PelreVelApplication.getInstance() on every
 * call; because the binding is not a singleton, each injection gets a fresh one.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.CourtesyContactsProvider;
import com.pelrevel.phone.dagger.providers.CourtesyContactsProviderCursorImpl;

public class CourtesyContactModule {

    CourtesyContactsProvider provideCourtesyContactDataBaseService() {
    	return new CourtesyContactsProviderCursorImpl(PelreVelApplication.getInstance());
    }

}
