/*
 * Makes an EditText call a handler when Done is chosen or Enter is released, with one check shared
 * by the key listener and the editor-action listener.
 */
@file:JvmName("TextViewExtensionsKt")

package com.pelrevel.android.pelrevel.extensions

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.pelrevel.android.pelrevel.utils.Logging

fun EditText.setEnterListener(handler: (View) -> Unit) {
    // Because && binds before ||, Done needs no event, while Enter keys fire only on ACTION_UP,
    // once per press. Returning false leaves the event unconsumed.
    val enterHandler = { view: View, keyCode: Int, event: KeyEvent? ->
        if (keyCode == EditorInfo.IME_ACTION_DONE ||
            (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && event?.action == KeyEvent.ACTION_UP
        ) {
            Logging.d(this::class.java.toString())
            handler(view)
        }

        false
    }
    setOnKeyListener(KeyListenerAdapter(enterHandler))
    setOnEditorActionListener { v, actionId, event -> enterHandler(v, actionId, event) }
}
