/*
 * Dagger MembersInjector for CameraUpdateViewModel. Its static helpers each copy one dependency
 * straight onto a field of the given instance: arm-state info, switch helper, preferences, spinner
 * helper, REST helper and camera provider. Because each helper is a direct field write, those
 * view-model fields must not be private. The helpers are independent, so they can be called in any
 * order.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.helpers.RestHelper;
import com.pelrevel.android.pelrevel.helpers.SwitchHelper;
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider;
import com.pelrevel.android.pelrevel.utils.SpinnerHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraUpdateViewModel_MembersInjector implements MembersInjector<CameraUpdateViewModel> {
  @Override
  public void injectMembers(CameraUpdateViewModel instance) {
    throw null;
  }

  /**
   * Plain assignment with no null check. A later call overwrites the earlier value, and passing
   * null leaves the field null.
   */
  public static void injectArmStateInfoProvider(CameraUpdateViewModel instance,
      ArmStateInfoProvider armStateInfoProvider) {
    instance.armStateInfoProvider = armStateInfoProvider;
  }

  public static void injectSwitchHelper(CameraUpdateViewModel instance,
      SwitchHelper switchHelper) {
    instance.switchHelper = switchHelper;
  }

  public static void injectAppPreferenceProvider(CameraUpdateViewModel instance,
      AppPreferenceProvider appPreferenceProvider) {
    instance.appPreferenceProvider = appPreferenceProvider;
  }

  public static void injectSpinnerHelper(CameraUpdateViewModel instance,
      SpinnerHelper spinnerHelper) {
    instance.spinnerHelper = spinnerHelper;
  }

  /**
   * Same single-field write as the other helpers. Nothing else on the instance changes.
   */
  public static void injectRestHelper(CameraUpdateViewModel instance, RestHelper restHelper) {
    instance.restHelper = restHelper;
  }

  public static void injectCameraProvider(CameraUpdateViewModel instance,
      CameraProvider cameraProvider) {
    instance.cameraProvider = cameraProvider;
  }
}
