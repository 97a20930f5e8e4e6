package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest

/**
 * Mode 0 expects a DaysOfWeekPickerDialogFragment, mode 1 a SetupOrRemoveSensorFragment, and any
 * other mode a ThumbnailsFragment.
 */
class DialogButtonClickListener(private val mode: Int, private val fragment: Fragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val f = fragment as DaysOfWeekPickerDialogFragment
                // both the target fragment and the activity may receive the selection
                if (f.targetFragment != null && f.targetFragment is DaysOfWeekPickerDialogFragment.DaysOfWeekSelectionListener)
                    DaysOfWeekPickerDialogFragment.reportSelectedDays((dialog as AlertDialog).listView, f.targetFragment as DaysOfWeekPickerDialogFragment.DaysOfWeekSelectionListener)
                if (f.activity is DaysOfWeekPickerDialogFragment.DaysOfWeekSelectionListener)
                    DaysOfWeekPickerDialogFragment.reportSelectedDays((dialog as AlertDialog).listView, f.activity as DaysOfWeekPickerDialogFragment.DaysOfWeekSelectionListener)
            }

            1 -> {
                val f = fragment as SetupOrRemoveSensorFragment
                val delete = f.deleteModel
                val deviceId = f.viewModel.deviceId
                // An unknown device id skips the delete request, but the progress dialog below is
                // still shown.
                delete.sensorProvider.getSensorById(deviceId)?.let {
                    delete.sensorId = it.modelId
                    delete.restHelper.execute(delete.restObserver)
                }
                // Any earlier dialog is dismissed before being replaced, so none is left showing
                // without a reference.
                f.progressDialog?.dismiss()
                f.progressDialog = BlueProgressDialog(f.requireContext())
                f.progressDialog?.show()
            }

            else -> {
                val f = fragment as ThumbnailsFragment
                // A negative camera id sends no delete request, yet the progress view is still
                // made visible.
                if (f.cameraId >= 0) {
                    DeleteCameraMediaRequest(DeleteCameraMediaRequest.CameraMediaDeleteType.ONE_CAMERA, DeleteCameraMediaRequest.CameraMediaDeleteArgs().apply { cameraId = f.cameraId })
                        .execute(DeleteMediaRequestListener(f))
                }
                f.binding.deleteProgress.visibility = View.VISIBLE
            }
        }
    }
}
