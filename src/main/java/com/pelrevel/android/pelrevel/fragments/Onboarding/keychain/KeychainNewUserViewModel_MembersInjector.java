/*
 * Implements Dagger's raw MembersInjector for KeychainNewUserViewModel, working on an instance
 * that already exists.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KeychainNewUserViewModel_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// The cast narrows the untyped argument, and other types raise ClassCastException.
		KeychainNewUserViewModel instance = (KeychainNewUserViewModel) o;
		throw null;
	}
}
