package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest
import com.pelrevel.phone.R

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
                // A device the base does not hold (a new one) has nothing to delete: the step
                // closes as a finished removal does.
                val sensor = delete.sensorProvider.getSensorById(deviceId) ?: return f.onCompleted()
                delete.sensorId = sensor.modelId
                delete.restHelper.execute(delete.restObserver)
                // Any earlier dialog is dismissed before being replaced, so none is left showing
                // without a reference; onCompleted and onError dismiss this one.
                f.progressDialog?.dismiss()
                f.progressDialog = BlueProgressDialog(f.requireContext()).apply {
                    setTitle(f.getString(R.string.deleting_sensor_title))
                    message = f.getString(R.string.deleting_sensor_message)
                }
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
