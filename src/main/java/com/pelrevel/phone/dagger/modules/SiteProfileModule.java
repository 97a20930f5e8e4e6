/*
 * Builds a new cursor-backed SiteProfileProvider on each call, reading the application instance at
 * call time rather than at construction.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.SiteProfileProvider;
import com.pelrevel.phone.dagger.providers.SiteProfileProviderCursorImpl;

public class SiteProfileModule {

    SiteProfileProvider provideSiteProfileDataBaseService(){

        return new SiteProfileProviderCursorImpl(PelreVelApplication.getInstance());

    }

}
