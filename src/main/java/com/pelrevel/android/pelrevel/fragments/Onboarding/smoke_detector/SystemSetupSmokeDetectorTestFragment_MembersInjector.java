/*
 * Implements Dagger's raw MembersInjector for SystemSetupSmokeDetectorTestFragment, working on a
 * fragment instance created elsewhere.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupSmokeDetectorTestFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// Because the parameter is an Object, this cast is where a wrong type fails.
		SystemSetupSmokeDetectorTestFragment instance = (SystemSetupSmokeDetectorTestFragment) o;
		throw null;
	}
}
