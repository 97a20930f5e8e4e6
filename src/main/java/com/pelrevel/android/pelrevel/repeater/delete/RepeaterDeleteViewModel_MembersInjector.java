/*
 * Casts the argument to RepeaterDeleteViewModel and then throws. A wrong-type argument fails with
 * a ClassCastException; otherwise throw null raises a NullPointerException.
 */
package com.pelrevel.android.pelrevel.repeater.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RepeaterDeleteViewModel_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    RepeaterDeleteViewModel model = (RepeaterDeleteViewModel) o;
    // Injection is not supported here; always fails
    throw null;
  }
}
