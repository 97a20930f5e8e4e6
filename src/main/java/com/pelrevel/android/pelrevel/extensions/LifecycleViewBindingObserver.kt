package com.pelrevel.android.pelrevel.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes one view lifecycle at a time; onOwnerChanged moves it from the previous owner to the new
 * one, so only the current view lifecycle reaches it.
 */
abstract class LifecycleViewBindingObserver : DefaultLifecycleObserver {
    private var owner: LifecycleOwner? = null

    companion object {
        fun onOwnerChanged(observer: LifecycleViewBindingObserver, lifecycleOwner: LifecycleOwner) {
            observer.owner?.lifecycle?.removeObserver(observer)
            lifecycleOwner.lifecycle.addObserver(observer)
            observer.owner = lifecycleOwner
        }
    }
}
