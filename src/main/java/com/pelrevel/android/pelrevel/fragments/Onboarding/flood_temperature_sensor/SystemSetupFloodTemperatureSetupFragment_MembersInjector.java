/*
 * Implements Dagger's untyped MembersInjector for SystemSetupFloodTemperatureSetupFragment, which
 * acts on an instance that already exists.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupFloodTemperatureSetupFragment_MembersInjector implements MembersInjector {

    @Override
    public final void injectMembers(Object o) {
        // The parameter is an Object, so a wrong type fails only here, at run time.
        SystemSetupFloodTemperatureSetupFragment instance = (SystemSetupFloodTemperatureSetupFragment) o;
        throw null;
    }
}
