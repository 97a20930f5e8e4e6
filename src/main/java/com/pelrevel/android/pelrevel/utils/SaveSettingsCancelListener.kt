package com.pelrevel.android.pelrevel.utils

import android.content.DialogInterface

internal class SaveSettingsCancelListener(private val controller: SaveSettingsController) :
    DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {
        controller.timeoutService.cancel()
    }
}
