package com.pelrevel.android.pelrevel.utils

import android.content.DialogInterface

internal class SaveSettingsDismissListener(private val controller: SaveSettingsController) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {
        controller.timeoutService.cancel()
    }
}
