/*
 * Declares the Dagger members injector type for MotionAlertTimeFrameFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Alert;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MotionAlertTimeFrameFragment_MembersInjector implements MembersInjector<MotionAlertTimeFrameFragment> {
  @Override
  public void injectMembers(MotionAlertTimeFrameFragment instance) {
    throw null;
  }
}
