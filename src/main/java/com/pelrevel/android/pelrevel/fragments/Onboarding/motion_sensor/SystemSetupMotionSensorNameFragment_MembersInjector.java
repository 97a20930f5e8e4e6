/*
 * Implements Dagger's raw MembersInjector for SystemSetupMotionSensorNameFragment, acting on an
 * existing fragment instance.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupMotionSensorNameFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// With a raw interface, a wrong argument type is caught only by this runtime cast.
		SystemSetupMotionSensorNameFragment instance = (SystemSetupMotionSensorNameFragment) o;
		throw null;
	}
}
