package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

interface SystemSetupCameraNavigator {
    fun onNext()

    fun onBack()
}
