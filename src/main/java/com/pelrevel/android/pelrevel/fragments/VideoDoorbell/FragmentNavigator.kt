/*
 * Declares the two navigation callbacks, onNext and onBack, that implementers provide.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

interface FragmentNavigator {
    fun onNext()
    fun onBack()
}
