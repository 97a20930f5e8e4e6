package com.pelrevel.android.pelrevel.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Returning true consumes every touch, so views beneath never get them. The fragment's view must
 * already exist.
 */
fun Fragment.consumeTouches(): Unit = requireView().setOnTouchListener { _, _ -> true }

/**
 * Defaults for a setup step's view, called from onViewCreated: the keyboard is hidden and touches
 * stop at this view.
 */
fun Fragment.applyFragmentDefaults() {
    requireView().hideKeyboard()
    consumeTouches()
}

fun <T> Fragment.lifecycleViewBinding(initializer: () -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
        private var cachedValue: T? = null
        private var owner: LifecycleOwner? = null

        init {
            // Follow each new view lifecycle so the cached value is cleared when the view is destroyed,
            // also after the fragment's own destroy, as a removed fragment can be added again
            viewLifecycleOwnerLiveData.observeForever { lifecycleOwner ->
                lifecycleOwner?.let { bindLifecycle(it) }
            }
        }

        // Created on first read and reused until the view lifecycle is destroyed. A later read
        // builds a fresh value.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            cachedValue ?: initializer().also {
                cachedValue = it
            }

        // Detaches from the previous view lifecycle first, so only the current one can clear the
        // cache.
        private fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
            owner?.lifecycle?.removeObserver(this)
            lifecycleOwner.lifecycle.addObserver(this)
            owner = lifecycleOwner
        }

        // Clearing here keeps a value tied to a destroyed view from outliving it.
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            cachedValue = null
        }

    }
