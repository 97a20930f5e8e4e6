/*
 * Dagger members injector for AddUserValidator, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.user.add;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AddUserValidator_MembersInjector implements MembersInjector<AddUserValidator> {
  @Override
  public void injectMembers(AddUserValidator instance) {
    throw null;
  }
}
