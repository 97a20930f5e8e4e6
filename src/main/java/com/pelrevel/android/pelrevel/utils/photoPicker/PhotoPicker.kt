/*
 * Base for the two image pickers: callers get one from create, call register with a fragment and
 * only then call launch.
 */
package com.pelrevel.android.pelrevel.utils.photoPicker

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.fragment.app.Fragment

abstract class PhotoPicker(
    val callback: (Uri?) -> Unit,
    val secondaryCallback: ((Boolean) -> Unit)?
) {
    abstract fun launch(context: Context)
    abstract fun register(fragment: Fragment)

    companion object {
        fun create(uriCallback: (Uri?) -> Unit, dismissCallback: ((Boolean) -> Unit)? = null): PhotoPicker {
            // SdkExtensions.getExtensionVersion exists only from API 30, so the short-circuit
            // keeps it from running on older devices. Only the legacy picker receives
            // dismissCallback; the other one gets null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)) {
                TiramisuPhotoPicker(uriCallback, null)
            } else {
                LegacyPhotoPicker(uriCallback, dismissCallback)
            }
        }
    }
}
