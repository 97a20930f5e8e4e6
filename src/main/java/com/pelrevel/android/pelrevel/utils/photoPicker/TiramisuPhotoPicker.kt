/*
 * Picks a single image with the system PickVisualMedia contract, limited to images only. register
 * must be called on a fragment before launch, because launch does nothing while the launcher is
 * null. The chosen Uri, or null when the user backs out, goes to a DispatchingCallback for this
 * picker with PICK_MEDIA_ID.
 */
package com.pelrevel.android.pelrevel.utils.photoPicker

import app.callback.DispatchingCallback
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class TiramisuPhotoPicker(
    callback: (Uri?) -> Unit,
    secondaryCallback: ((Boolean) -> Unit)?
) : PhotoPicker(callback, secondaryCallback) {

    private var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    override fun launch(context: Context) {
        pickMediaLauncher?.launch(PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .build()
        )
    }

    override fun register(fragment: Fragment) {
        pickMediaLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            DispatchingCallback(this, PICK_MEDIA_ID)::onActivityResult
        )
    }

    companion object {
        const val PICK_MEDIA_ID = 0
    }
}
