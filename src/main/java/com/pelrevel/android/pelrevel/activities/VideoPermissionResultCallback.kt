/*
 * Receives the result of a permission request. When granted, it saves the activity's current
 * mediaData. Otherwise it shows a short permission-denied toast through the application context.
 */
package com.pelrevel.android.pelrevel.activities

import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R

class VideoPermissionResultCallback(val activity: VideoStateActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            activity.saveMedia(activity.mediaData)
        } else {
            Toast.makeText(PelreVelApplication.context, R.string.permission_denied, Toast.LENGTH_SHORT).show()
        }
    }
}
