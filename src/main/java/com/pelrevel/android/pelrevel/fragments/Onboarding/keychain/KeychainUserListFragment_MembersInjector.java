/*
 * Implements Dagger's raw MembersInjector for KeychainUserListFragment, which receives an already
 * constructed instance.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KeychainUserListFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// The untyped argument is narrowed here, so any other type fails with ClassCastException.
		KeychainUserListFragment instance = (KeychainUserListFragment) o;
		throw null;
	}
}
