/*
 * Takes boolean activity results, which are permission answers, and image single taps for several
 * fragments. The mode decides which fragment type the held Fragment is cast to. Mode 0 exports or
 * downloads the current media of a media page. Mode 1 starts or abandons a site survey scan. Other
 * modes repeat a thumbnail save. A refusal in mode 0 or in the thumbnail mode shows a
 * permission-denied toast.
 */
package com.pelrevel.android.pelrevel.fragments

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.phone.R
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class FragmentCallbackListener(private val mode: Int, private val fragment: Fragment) : ActivityResultCallback<Any?>,
    ImageViewTouch.OnImageViewTouchSingleTapListener {
    override fun onActivityResult(result: Any?) {
        // The result is cast to Boolean, so a null or non-Boolean result throws here before any
        // mode runs.
        val value = result as Boolean
        when (mode) {
            0 -> {
                val fragment = this@FragmentCallbackListener.fragment as MediaPageFragment
                if (value) {
                    fragment.currentMedia?.apply {
                        // Snapshots are exported through the media provider, and every other media
                        // type goes to the download manager.
                        if (mediaType == MediaType.SNAPSHOT) {
                            fragment.mediaProvider.exportToGallery(fragment.currentMedia)
                        } else {
                            LifeDownloadManager.instance.startDownload(fragment.currentMedia!!)
                        }
                    }
                } else {
                    ToastHelper.showToast(R.string.permission_denied)
                }
            }
            1 -> {
                val fragment = this@FragmentCallbackListener.fragment as NetworkSiteSurveyDialog
                // Location granted at the prompt: the scan starts; refused, the dialog closes.
                if (value) {
                    return fragment.startScan()
                }
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val fragment = this@FragmentCallbackListener.fragment as ThumbnailsFragment
                if (value) {
                    // A grant clicks the save button again only in edit mode; outside edit mode a
                    // grant does nothing.
                    if (fragment.editMode)
                        fragment.binding.saveButton.performClick()
                } else {
                    ToastHelper.showToast(R.string.permission_denied)
                }
            }
        }
    }

    /**
     * A confirmed single tap on the zoomable image acts as a back press, but only while the
     * fragment has an activity.
     */
    override fun onSingleTapConfirmed() {
        (fragment as ZoomableImageFragment).activity?.let {
            it.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
