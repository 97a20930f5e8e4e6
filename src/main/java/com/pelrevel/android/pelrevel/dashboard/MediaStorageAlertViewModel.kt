package com.pelrevel.android.pelrevel.dashboard

import android.app.AlertDialog
import android.content.Context

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.domain.CameraMediaStorageAlertType
import com.pelrevel.phone.R

import javax.inject.Inject

/**
 * Class: MediaStorageAlertViewModel
 * - Shows alerts when the camera media storage is full
 */
class MediaStorageAlertViewModel(private val context: Context) {

    @Inject
    lateinit var subscriberServiceProvider : SubscriberServiceProvider
    @Inject
    lateinit var mediaStorageInfoProvider : MediaStorageInfoProvider

    // indicate if the camera media storage is currently full
    val isStorageFull : Boolean

    // internal variable keep track of currently showing alert dialog
    var dialog : AlertDialog? = null

    init {
        // Must run before the next statement, which reads the injected mediaStorageInfoProvider.
        PelreVelApplication.appComponent.inject(this)
        // Read once at construction and never refreshed; it is always false below V3.
        isStorageFull = if (ApplicationStateManager.sharedInstance.isV3OrHigher) {
            mediaStorageInfoProvider.storageStatus == MediaStorageInfoProvider.CameraStorageStatus.FULL
        } else false
    }


    // show media storage full alert based on the alert type
    fun showAlert(alertType: CameraMediaStorageAlertType) {
        // Any previous dialog is dismissed first, so at most one alert shows at a time.
        dialog?.dismiss()
        dialog = null

        // check plan status
        val subscriberServices = subscriberServiceProvider.find()
        // With no subscriber services found, the basic-plan message is used.
        val isAdvanced = subscriberServices?.isCameraAdvanced ?: false

        // determine the message of the alert based on the type of alert and the plan status
        val message =
            (
                    if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                        when (alertType) {
                            CameraMediaStorageAlertType.TAKE_SNAPSHOT -> if (isAdvanced) R.string.media_storage_tablet_take_snpashot_alert_advanced else R.string.media_storage_tablet_take_snpashot_alert_basic
                            CameraMediaStorageAlertType.RECORD_VIDEO -> if (isAdvanced) R.string.media_storage_tablet_record_video_alert_advanced else R.string.media_storage_tablet_record_video_alert_basic
                        }
                    }
                    else {
                        when (alertType) {
                            CameraMediaStorageAlertType.TAKE_SNAPSHOT -> if (isAdvanced) R.string.media_storage_mobile_take_snpashot_alert_advanced else R.string.media_storage_mobile_take_snpashot_alert_basic
                            CameraMediaStorageAlertType.RECORD_VIDEO -> if (isAdvanced) R.string.media_storage_mobile_record_video_alert_advanced else R.string.media_storage_mobile_record_video_alert_basic
                        }
                    }
                    )

        // build and show the alert dialog
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message)
            .setTitle(R.string.media_storage_photo_video_title)
        // Clearing the reference on OK or cancel means the field only holds a dialog that may
        // still be showing.
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ -> dialog = null }
        dialogBuilder.setOnCancelListener { dialog = null }
        dialog = dialogBuilder.create()
        dialog?.show()
    }
}
