/*
 * Wraps a Kotlin lambda as a View.OnKeyListener, forwarding each key callback and returning its
 * consumed flag.
 */
package com.pelrevel.android.pelrevel.extensions

import android.view.KeyEvent
import android.view.View

class KeyListenerAdapter(private val handler: (View, Int, KeyEvent?) -> Boolean) :
    View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean = handler(v, keyCode, event)
}
