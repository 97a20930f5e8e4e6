package com.pelrevel.android.pelrevel.utils

import android.view.MotionEvent
import android.view.View
import android.widget.Spinner

internal class SpinnerTouchListener(private val spinner: Spinner) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) spinner.requestFocus()
        return false
    }
}
