/*
 * Implements Dagger's raw MembersInjector for KeychainUserFormDialogFragment, acting on an
 * instance already created elsewhere.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KeychainUserFormDialogFragment_MembersInjector implements MembersInjector {

	@Override
	public final void injectMembers(Object o) {
		// Because the interface is raw, type checking happens only at this cast.
		KeychainUserFormDialogFragment instance = (KeychainUserFormDialogFragment) o;
		throw null;
	}
}
