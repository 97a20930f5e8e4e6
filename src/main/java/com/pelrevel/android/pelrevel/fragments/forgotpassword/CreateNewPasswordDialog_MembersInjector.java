/*
 * Dagger MembersInjector for CreateNewPasswordDialog, the object Dagger calls to fill an already
 * built instance's injected fields; it holds no providers of its own.
 */
package com.pelrevel.android.pelrevel.fragments.forgotpassword;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CreateNewPasswordDialog_MembersInjector implements MembersInjector<CreateNewPasswordDialog> {
  @Override
  public void injectMembers(CreateNewPasswordDialog instance) {
    throw null;
  }
}
