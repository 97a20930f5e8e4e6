package com.pelrevel.android.pelrevel.fragments

import android.view.View

class FacialRecognitionInfoClickListener(private val fragment: FacialRecognitionInfoDialogFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both modes do the same thing and call dismiss().
        when (mode) {
            0 -> {
                fragment.dismiss()
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}
