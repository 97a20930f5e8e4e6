package app.callback

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.photoPicker.LegacyPhotoPicker

/**
 * Result callback of [LegacyPhotoPicker]: kind 0 handles the permission result,
 * any other kind handles the result of the content picker.
 */
class LegacyPhotoPickerCallback(
    val picker: LegacyPhotoPicker,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    /**
     * Kind 0 expects a Boolean permission result; any other kind expects an ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val permissionResult = result as Boolean
                // The permission callback hears the outcome before the picker opens, and on denial
                // as well.
                picker.secondaryCallback?.invoke(permissionResult)
                if (permissionResult) {
                    // Keeps the connection alive while the system content picker covers the app.
                    ApplicationStateManager.sharedInstance
                        .setMaintainConnectionOnBackground(true)
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
                    picker.contentLauncher?.launch(intent)
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                // A cancelled or failed pick passes null to the callback.
                val data = activityResult.takeIf { it.resultCode == Activity.RESULT_OK }?.data
                picker.callback(data?.data)
            }
        }
    }
}
