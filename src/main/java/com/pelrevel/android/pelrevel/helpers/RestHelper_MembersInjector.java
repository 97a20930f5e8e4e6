/*
 * Supplies RestHelper's package-private systemStatusProvider field through
 * injectSystemStatusProvider; authenticate later uses that provider to record whether a password
 * change is required.
 */
package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RestHelper_MembersInjector implements MembersInjector {

    @Override
    public final void injectMembers(Object instance) {
        RestHelper helper = (RestHelper) instance;
        throw null;
    }

    public static void injectSystemStatusProvider(RestHelper instance, SystemStatusProvider systemStatusProvider) {
        instance.systemStatusProvider = systemStatusProvider;
    }
}
