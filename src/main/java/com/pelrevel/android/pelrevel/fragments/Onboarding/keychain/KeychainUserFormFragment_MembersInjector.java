/*
 * Implements Dagger's raw MembersInjector for KeychainUserFormFragment, working on an existing
 * fragment instance.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KeychainUserFormFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// Passing any other object type throws ClassCastException at this cast.
		KeychainUserFormFragment instance = (KeychainUserFormFragment) o;
		throw null;
	}
}
