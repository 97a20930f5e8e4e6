/*
 * Implements Dagger's raw MembersInjector for KeychainUpdateViewModel, which is given an instance
 * rather than creating one.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KeychainUpdateViewModel_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// A null argument passes the cast, and a different type throws ClassCastException.
		KeychainUpdateViewModel instance = (KeychainUpdateViewModel) o;
		throw null;
	}
}
