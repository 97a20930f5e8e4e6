/*
 * Implements Dagger's raw MembersInjector for SystemSetupSmokeDetectorPlacementFragment, which
 * takes an existing instance instead of building one.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupSmokeDetectorPlacementFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// A null argument passes this cast, and any other type raises ClassCastException.
		SystemSetupSmokeDetectorPlacementFragment instance = (SystemSetupSmokeDetectorPlacementFragment) o;
		throw null;
	}
}
