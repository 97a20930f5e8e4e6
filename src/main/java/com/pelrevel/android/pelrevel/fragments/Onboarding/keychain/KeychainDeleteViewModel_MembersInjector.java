/*
 * Implements Dagger's raw MembersInjector for KeychainDeleteViewModel, acting on an instance built
 * elsewhere.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KeychainDeleteViewModel_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// Any object that is not a KeychainDeleteViewModel fails this cast with
		// ClassCastException.
		KeychainDeleteViewModel instance = (KeychainDeleteViewModel) o;
		throw null;
	}
}
