/*
 * Handles a click on the keychain assignment screen. It marks the shared device model, which must
 * be a `KeychainRemote`, as going to either a new or an existing user. It then appends the
 * matching follow-on setup steps to the host activity's step list and advances with `onNext`. The
 * host activity must be an `AddV4DeviceActivity` or a `SystemSetupV4DeviceOverviewActivity`, and
 * it must also be a `FragmentNavigator`. The steps are always added before `onNext` is called.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.view.View
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

class KeychainAssignClickListener(
  private val fragment: SystemSetupKeychainAssignFragment,
  private val mode: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    // Mode 0 assigns the keychain to a new user, any other mode to an existing user
    when (mode) {
      // New-user steps come from the companion and do not depend on this fragment, while
      // existing-user steps are built by the fragment instance.
      0 -> {
        fragment.viewModel.device.apply {
          // The cast smart-casts the receiver so the two flags can be set. It throws
          // `ClassCastException` if the device is any other type.
          this as DeviceType.KeychainRemote
          newUser = true
          existingUser = false
        }
        // Any host that is not an `AddV4DeviceActivity` is assumed to be the overview activity,
        // and the cast throws otherwise.
        if (fragment.activity is AddV4DeviceActivity) {
          (fragment.activity as AddV4DeviceActivity).steps.addAll(
            SystemSetupKeychainAssignFragment.getNewUserSteps()
          )
        } else {
          (fragment.activity as SystemSetupV4DeviceOverviewActivity).steps.addAll(
            SystemSetupKeychainAssignFragment.getNewUserSteps()
          )
        }
        (fragment.activity as FragmentNavigator).onNext()
      }
      else -> {
        fragment.viewModel.device.apply {
          this as DeviceType.KeychainRemote
          // Both flags are always written as a pair, so the model never keeps both set from an
          // earlier click.
          existingUser = true
          newUser = false
        }
        if (fragment.activity is AddV4DeviceActivity) {
          (fragment.activity as AddV4DeviceActivity).steps.addAll(
            fragment.getExistingUserSteps()
          )
        } else {
          (fragment.activity as SystemSetupV4DeviceOverviewActivity).steps.addAll(
            fragment.getExistingUserSteps()
          )
        }
        (fragment.activity as FragmentNavigator).onNext()
      }
    }
  }
}
