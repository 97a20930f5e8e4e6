/*
 * Routes a dialog button press by the integer action given at construction: some codes do nothing,
 * some dismiss the dialog, and the rest pass the dialog and pressed button to static handlers on
 * three delete view models.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DeleteViewModel

// Shared dialog button handler for several screens; the action selects the behaviour
class DialogActionClickListener(val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (action) {
            0 -> return
            1 -> return
            // Codes 2 and 5 use a non-null assertion, so a null dialog throws; codes outside 0 to
            // 11 match no branch and do nothing.
            2 -> di!!.dismiss()
            3 -> return
            4 -> KeypadV4DeleteViewModel.onDialogClick(di, which)
            5 -> di!!.dismiss()
            6 -> return
            7 -> CameraMediaStorageDeleteViewModel.onPositiveDialogClick(di, which)
            8 -> CameraMediaStorageDeleteViewModel.onNegativeDialogClick(di, which)
            9 -> CameraMediaStorageDeleteViewModel.onNeutralDialogClick(di, which)
            10 -> SensorDeleteViewModel.onPositiveDialogClick(di, which)
            11 -> SensorDeleteViewModel.onNegativeDialogClick(di, which)
        }
    }
}
