/*
 * Picks an image through the ACTION_GET_CONTENT intent, first asking for READ_EXTERNAL_STORAGE
 * when the permission is not yet held. register creates both launchers on a fragment and must run
 * before launch. Until then launch does nothing, because both launchers are still null. The
 * permission result and the content picker result both go to a LegacyPhotoPickerCallback for this
 * picker, told apart by the ids 0 and 1.
 */
package com.pelrevel.android.pelrevel.utils.photoPicker

import app.callback.LegacyPhotoPickerCallback
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

class LegacyPhotoPicker(
    callback: (Uri?) -> Unit,
    secondaryCallback: ((Boolean) -> Unit)?
) : PhotoPicker(callback, secondaryCallback) {

    private var permissionLauncher: ActivityResultLauncher<String>? = null
    var contentLauncher: ActivityResultLauncher<Intent>? = null

    override fun launch(context: Context) {
        val permission = android.Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            // The shared flag is set only on the branch that starts the external picker, not when
            // permission is being requested.
            ApplicationStateManager.sharedInstance.maintainConnectionOnBackground = true
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }.also {
                contentLauncher?.launch(it)
            }
        } else {
            permissionLauncher?.launch(permission)
        }
    }

    override fun register(fragment: Fragment) {
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            LegacyPhotoPickerCallback(this, PERMISSION_RESULT_ID)::onActivityResult
        )

        contentLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LegacyPhotoPickerCallback(this, 1)::onActivityResult
        )
    }

    companion object {
        const val PERMISSION_RESULT_ID = 0
    }

}
