/*
 * Implements Dagger's raw MembersInjector for SystemSetupKeypadPairDialogFragment, working on a
 * dialog fragment instance that already exists.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupKeypadPairDialogFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// Any argument that is not this dialog fragment type throws ClassCastException here.
		SystemSetupKeypadPairDialogFragment instance = (SystemSetupKeypadPairDialogFragment) o;
		throw null;
	}
}
