/*
 * Handles taps on the user details screen, with the action code fixed at construction choosing
 * what a tap does. Code 0 and any code other than 1 store a photo purpose on the fragment and open
 * the photo source picker, passing the fragment as its target. Code 1 opens the facial recognition
 * info dialog instead. The purpose stored here is read later by UserDetailsResultCallback to
 * decide which upload to send.
 */
package com.pelrevel.android.pelrevel.user

import android.view.View
import com.pelrevel.android.pelrevel.fragments.FacialRecognitionInfoDialogFragment
import com.pelrevel.android.pelrevel.fragments.PhotoSourceSelectionDialogFragment
import com.pelrevel.android.pelrevel.utils.Logging

class UserDetailsClickListener(val fragment: UserDetailsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The purpose must be set before show, because show reads it back from the
                // fragment with !!.
                fragment.photoPurpose = PhotoSourceSelectionDialogFragment.PhotoPurpose.FACIAL_RECOGNITION
                PhotoSourceSelectionDialogFragment.show(fragment.requireActivity(), fragment.photoPurpose!!, fragment)
            }
            1 -> {
                val activity = fragment.requireActivity()
                val tag = FacialRecognitionInfoDialogFragment::class.java.canonicalName
                // Nothing is shown while the activity is finishing, or while a dialog is already
                // registered under the same tag, so repeated taps add only one dialog.
                if (!activity.isFinishing) {
                    val previousDialogFactoryFragment = activity
                        .supportFragmentManager.findFragmentByTag(tag)
                    if (previousDialogFactoryFragment == null) {
                        val newDialogFactoryFragment = FacialRecognitionInfoDialogFragment()
                        try {
                            newDialogFactoryFragment.show(activity.supportFragmentManager, tag)
                        } catch (e: IllegalStateException) {
                            Logging.i(e.toString())
                        }
                    }
                }
            }
            else -> {
                fragment.photoPurpose = PhotoSourceSelectionDialogFragment.PhotoPurpose.PROFILE_PHOTO
                PhotoSourceSelectionDialogFragment.show(fragment.requireActivity(), fragment.photoPurpose!!, fragment)
            }
        }
    }

}
