/*
 * Acts on the outcome of usercode verification before a keypad is removed. Only a successful
 * verification does anything: it locks the screen behind a progress dialog and hands the fragment
 * to its `RestHelper` to run the delete. Cancel and exception callbacks are left empty.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.view.View
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.utils.ViewUtils

class DisarmVerificationListener(
  private val fragment: SetupOrRemoveKeypadFragment
) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

  override fun onDetachCancel() { }

  override fun onDetachVerification() {
    fragment.binding.removeDeviceBtn.visibility = View.GONE
    // Dismisses any dialog already showing before a new one replaces the reference, so no earlier
    // dialog stays on screen.
    fragment.progressDialog?.dismiss()
    fragment.progressDialog = BlueProgressDialog(fragment.requireContext()).also { it.show() }
    // The view stays disabled until the fragment's `onError` re-enables it or the activity
    // finishes after a deletion.
    ViewUtils.setViewEnabled(fragment.view, false)
    fragment.restHelper.execute(fragment)
  }

  override fun onVerificationException(ex: Exception) { }
}
