/*
 * Handles results returned to the user details fragment, with the action code deciding how the
 * untyped result is read. Code 1 follows a capture: on success it hands the temp image in the
 * fragment's cache directory to startCrop. Code 0 reads that same file, decodes it and uploads it
 * as a profile photo or a familiar-face photo, according to the purpose the click listener stored
 * on the fragment. Any other code expects a Boolean and launches the camera when it is true. Codes
 * 0 and 1 both clear the maintain-connection-on-background flag.
 */
package com.pelrevel.android.pelrevel.user

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.PhotoSourceSelectionDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.io.File

class UserDetailsResultCallback(val fragment: UserDetailsFragment, val action: Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (action) {
            0 -> {
                // Throws ClassCastException if this callback is registered for a contract whose
                // result is not ActivityResult.
                result as ActivityResult
                // Cleared whatever the result code is, including on cancel.
                ApplicationStateManager.getInstance().setMaintainConnectionOnBackground(false)
                if (result.resultCode == Activity.RESULT_OK) {
                    val userId = fragment.userId
                    // Same cache file name that the action 1 branch passes to startCrop.
                    val croppedUri = Uri.fromFile(File(UserDetailsFragment.cacheDirPath, "user_detail_profile_image_temp.jpg"))
                    try {
                        // Decoded with a 480 by 480 bound; a null bitmap means the file could not
                        // be read and leads to the warning below.
                        val croppedBMap = BitmapUtils.decodeBitmapFromUri(PelreVelApplication.instance, croppedUri, 480, 480)
                        if (croppedBMap != null) {
                            val photoPurpose = fragment.photoPurpose
                            // When photoPurpose is null or any other value, neither branch runs,
                            // so no progress dialog, no upload and no warning appear.
                            if (photoPurpose == PhotoSourceSelectionDialogFragment.PhotoPurpose.PROFILE_PHOTO)  {
                                fragment.progressDialog.show()
                                ApiManager.instance.uploadProfilePhotoRequest(userId, croppedBMap)
                            } else if (photoPurpose == PhotoSourceSelectionDialogFragment.PhotoPurpose.FACIAL_RECOGNITION) {
                                fragment.progressDialog.show()
                                ApiManager.instance.uploadFamiliarFacePhotoRequest(userId, croppedBMap)
                            }
                        } else {
                            ToastHelper.showWarning(fragment.getString(R.string.failed_to_load_image))
                        }
                    } catch (e: java.lang.Exception) {
                        Logging.i(e.toString())
                        ToastHelper.showWarning(fragment.getString(R.string.failed_to_load_image))
                    }
                } else {
                    // A result code other than RESULT_OK, such as a cancel, also shows the
                    // warning.
                    ToastHelper.showWarning(fragment.getString(R.string.failed_to_load_image))
                }
            }
            1 -> {
                result as ActivityResult
                ApplicationStateManager.getInstance().setMaintainConnectionOnBackground(false)
                if (result.resultCode == Activity.RESULT_OK) {
                    // Unlike action 0, a result other than RESULT_OK is ignored silently here.
                    fragment.startCrop(Uri.fromFile(File(UserDetailsFragment.cacheDirPath, "user_detail_profile_image_temp.jpg")))
                }
            }
            else -> {
                // Throws ClassCastException unless the registered contract returns a Boolean.
                result as Boolean
                if (result) {
                    fragment.launchCamera()
                }
            }
        }
    }
}
