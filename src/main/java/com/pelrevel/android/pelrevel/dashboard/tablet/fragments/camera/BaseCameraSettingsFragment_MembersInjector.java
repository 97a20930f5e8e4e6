/*
 * Dagger MembersInjector for BaseCameraSettingsFragment, typed by a ViewBinding parameter VB.
 * injectMembers casts its argument to the raw fragment type, so other objects raise
 * ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseCameraSettingsFragment_MembersInjector<VB extends ViewBinding> implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    BaseCameraSettingsFragment instance = (BaseCameraSettingsFragment) o;
    throw null;
  }
}
