/*
 * Casts the argument to RepeaterUpdateViewModel and then throws. A wrong-type argument fails with
 * a ClassCastException; otherwise throw null raises a NullPointerException.
 */
package com.pelrevel.android.pelrevel.repeater.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RepeaterUpdateViewModel_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    RepeaterUpdateViewModel model = (RepeaterUpdateViewModel) o;
    // Injection is not supported here; always fails
    throw null;
  }
}
