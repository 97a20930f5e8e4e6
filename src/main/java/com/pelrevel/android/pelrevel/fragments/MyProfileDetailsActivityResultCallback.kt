/*
 * Receives activity results for the profile photo flow of MyProfileDetailsFragment. Action 1 turns
 * an OK result into a crop of the temporary image, action 0 decodes that image after an OK result
 * and uploads it, and any other action reads a permission grant and launches the camera. Both file
 * branches use the same fixed name, profile_image_temp.jpg, in the fragment's cacheDirPath. The
 * image is located by that path alone, never by data in the result. The action index fixed at
 * construction selects how the untyped result is cast.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.rest.user.PostMyProfilePhotoRequest
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.phone.R
import java.io.File

class MyProfileDetailsActivityResultCallback(
    @JvmField val fragment: MyProfileDetailsFragment,
    @JvmField val action: Int
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (action) {
            0 -> {
                // Any result code other than RESULT_OK, such as RESULT_CANCELED, is ignored.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uid = CredentialManager.getInstance().getUid()
                    val fileUri = Uri.fromFile(File(fragment.cacheDirPath, "profile_image_temp.jpg"))
                    try {
                        val bitmap = BitmapUtils.decodeBitmapFromUri(
                            PelreVelApplication.getInstance(),
                            fileUri,
                            480,
                            480
                        )
                        // A null bitmap and a thrown exception both end in the same warning toast;
                        // the progress dialog is shown only when an upload actually starts.
                        bitmap?.let { bmp ->
                            fragment.progressDialog.show()
                            // The upload callback receives the fragment, uid and decoded bitmap.
                            PostMyProfilePhotoRequest(uid, bmp).execute(
                                ProfilePhotoUploadResult(
                                    fragment,
                                    uid,
                                    bmp
                                )
                            )
                        } ?: run {
                            ToastHelper.showWarningResource(R.string.failed_to_load_image)
                        }
                    } catch (e: Exception) {
                        ToastHelper.showWarningResource(R.string.failed_to_load_image)
                    }
                }
            }

            1 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = Uri.fromFile(File(fragment.cacheDirPath, "profile_image_temp.jpg"))
                    fragment.startCrop(uri)
                }
            }

            else -> {
                // Camera permission result
                if (result as Boolean) {
                    // A denied permission leaves the screen unchanged.
                    fragment.launchCamera()
                }
            }
        }
    }
}
