package com.pelrevel.android.pelrevel.fragments

import android.view.View

class WeatherRunnable(private val fragment: WeatherFragment, private val type: Int) : Runnable {
    override fun run() {
        // type 0 resolves the host address, 1 hides the root view, any other type shows it
        if (type == 0) {
            fragment.resolveHostAddress()

        } else if (type == 1) {
            // Both visibility branches check fragment.view first, so binding is never touched once
            // the fragment's view is gone.
            if (fragment.view != null) {
                fragment.binding?.root?.visibility = View.GONE
            }

        } else {
            if (fragment.view != null) {
                fragment.binding?.root?.visibility = View.VISIBLE
            }

        }
    }
}
