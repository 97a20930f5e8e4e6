/*
 * Dagger MembersInjector for DataRepositoryHelper, annotated as generated code with qualifier
 * metadata listing no qualifiers.
 */
package com.pelrevel.android.pelrevel.database;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DataRepositoryHelper_MembersInjector implements MembersInjector<DataRepositoryHelper> {
  @Override
  public void injectMembers(DataRepositoryHelper instance) {
    throw null;
  }
}
