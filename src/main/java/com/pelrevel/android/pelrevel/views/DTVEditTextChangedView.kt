package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.pelrevel.phone.R

/**
 * This edit text tracks any change to a text value and returns the change on the listener
 * If an empty text is fired, it returns the text as empty (instead of null). Otherwise the text
 * is valid.
 */
class DTVEditTextChangedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : DTVEditText(context, attrs, defStyleAttr) {
    companion object {
        const val defaultValue = 0
    }

    private var listener: OnDoneEditingListener? = null
    /**
     * Set by any text change, including programmatic ones after the watcher is added. Cleared
     * after each notification.
     */
    private var textChanged = false // tracks whether the text changed since the last notification

    interface OnDoneEditingListener {
        /**
         * Only returns valid values, never null.
         */
        fun onTextFieldChanged(newValue: String?)

        /**
         * Called when an empty text field happens instead of null.
         */
        fun onTextFieldEmpty()
    }

    fun getOnDoneEditingListener(): OnDoneEditingListener? = listener

    /**
     * The TextWatcher marks edits. Done and loss of focus decide when the listener hears about
     * them.
     */
    fun setOnDoneEditingListener(listener: OnDoneEditingListener?) {
        this.listener = listener

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // noop
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // noop
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textChanged = true
            }
        })

        // notify when the done button is pressed on the keyboard
        setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                notifyListener(v)
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }

        // notify when the view loses focus after the text changed
        setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && textChanged) {
                notifyListener(v as TextView)
            }
        }
    }

    /**
     * Wires the text, Done and focus handling with a listener that ignores every result.
     */
    fun setEmptyDoneEditingListener() {
        setOnDoneEditingListener(object : OnDoneEditingListener {
            override fun onTextFieldChanged(newValue: String?) {}
            override fun onTextFieldEmpty() {}
        })
    }

    private fun notifyListener(v: TextView) {
        val value = v.text.toString()
        // An empty field calls onTextFieldEmpty. Any other text goes to onTextFieldChanged, so
        // that callback never receives null.
        if (value == "") {
            listener?.onTextFieldEmpty()
        } else {
            listener?.onTextFieldChanged(value)
        }
        textChanged = false
    }
}
