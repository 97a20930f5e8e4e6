/*
 * Dispatches clicks on the profile details screen by action index. Most actions post a
 * SettingsEvents event on the shared bus for a subscriber to act on. Action 0 opens the delete
 * account bottom sheet, and action 4 opens the photo source picker for the profile photo. Any
 * index above 5 or below 0 posts TrustedDevicesEntityEvent.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.deleteaccount.DeleteAccountBottomSheetFragment
import com.pelrevel.android.pelrevel.utils.BusProvider

class MyProfileDetailsClickListener(
    @JvmField val fragment: MyProfileDetailsFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The sheet gets a confirm callback and a cancel callback, both built around this
                // fragment.
                val confirmCallback = DeleteAccountDialogFunction(fragment)
                val cancelCallback = DialPhoneLinkFunction(fragment)
                // Shown through parentFragmentManager under a fixed tag, so the sheet is held by
                // the fragment's parent manager, not by the fragment's child manager.
                DeleteAccountBottomSheetFragment(confirmCallback, cancelCallback).show(
                    fragment.parentFragmentManager,
                    "DeleteAccountBottomSheetFragment"
                )
            }

            1 -> {
                BusProvider.getInstance().post(SettingsEvents.ChangeMyProfilePasswordEvent())
            }

            2 -> {
                BusProvider.getInstance().post(SettingsEvents.ChangeMyProfileUsernameEvent())
            }

            3 -> {
                BusProvider.getInstance().post(SettingsEvents.ChangeMyProfileSecurityQuestionsEvent())
            }

            4 -> {
                // requireActivity throws IllegalStateException if the fragment is detached; the
                // fragment itself is passed with the PROFILE_PHOTO purpose.
                PhotoSourceSelectionDialogFragment.show(
                    fragment.requireActivity(),
                    PhotoSourceSelectionDialogFragment.PhotoPurpose.PROFILE_PHOTO,
                    fragment
                )
            }

            5 -> {
                BusProvider.getInstance().post(SettingsEvents.MyProfileMFAVerifiedMethodsEvent())
            }

            else -> {
                BusProvider.getInstance().post(SettingsEvents.TrustedDevicesEntityEvent())
            }
        }
    }
}
