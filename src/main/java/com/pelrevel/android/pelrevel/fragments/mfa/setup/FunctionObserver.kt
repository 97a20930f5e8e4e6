/*
 * Adapts a plain lambda to a LiveData Observer, calling it with each new value.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
