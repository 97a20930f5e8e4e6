/*
 * Implements Dagger's raw MembersInjector for SystemSetupKeypadNameFragment, which takes an
 * existing instance rather than building one.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupKeypadNameFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// The parameter is untyped, so this cast is the only type check.
		SystemSetupKeypadNameFragment instance = (SystemSetupKeypadNameFragment) o;
		throw null;
	}
}
