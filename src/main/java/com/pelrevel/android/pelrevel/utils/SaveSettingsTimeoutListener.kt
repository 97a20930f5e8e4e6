package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.helpers.TimeoutListener

internal class SaveSettingsTimeoutListener(private val controller: SaveSettingsController) :
    TimeoutListener {

    override fun onTimeout(timeout: Int) {
        controller.hideProgress()
    }
}
