/*
 * Dispatches clicks for the trusted-device edit screen and the verified-methods list, using the
 * mode fixed at construction. The mode also fixes which BaseFragment subclass baseFragment must
 * be, because each branch casts it with "as". A mismatched pair therefore throws
 * ClassCastException on the first click.
 */
package com.pelrevel.android.pelrevel.fragments.mfa

import android.view.View
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.RemoveMFADialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.phone.R
import java.lang.ref.WeakReference

class MfaFragmentClickListener(val baseFragment: BaseFragment,
                               val mode: Int): View.OnClickListener{

    override fun onClick(view: View?) {
        when(mode) {
            MODE_TRUSTED_DEVICE_SAVE -> {
                val fragment = this@MfaFragmentClickListener.baseFragment
                        as EditTrustedDeviceFragment
                fragment.saveData()
            }
            MODE_TRUSTED_DEVICE_REMOVE -> {
                val fragment = this@MfaFragmentClickListener.baseFragment
                        as EditTrustedDeviceFragment
                // This branch only shows the confirmation dialog; it starts no removal request
                // itself.
                RemoveMFADialog.newInstance(R.string.remove_trusted_device_dialog_title,
                        R.string.remove_trusted_device_dialog_message,
                        R.string.yes_remove_device).show(
                                fragment.parentFragmentManager,
                                "RemoveMFADialog")
            }
            else -> {
                // Every mode other than the two trusted-device ones lands here, not only
                // MODE_VERIFIED_METHOD_ADD.
                val fragment = this@MfaFragmentClickListener.baseFragment
                        as VerifiedMethodsEntityFragment
                // If the fragment is detached and activity is null, nothing is queued. Otherwise
                // the activity is passed in a WeakReference, the first lambda fetches the verified
                // methods again, and the second lambda does nothing.
                fragment.activity?.let {
                    MFAManager.getInstance().addToQueue(
                            MFAManager.MFARequest.SetupNewMethod(WeakReference(it),
                                    { fragment.fetchVerifiedMethods() },
                                    { }))
                }

            }
        }
    }

    companion object {
        const val MODE_TRUSTED_DEVICE_SAVE = 0
        const val MODE_TRUSTED_DEVICE_REMOVE = 1
        const val MODE_VERIFIED_METHOD_ADD = 2
    }
}
