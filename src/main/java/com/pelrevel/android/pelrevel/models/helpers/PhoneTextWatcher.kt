/*
 * Reformats phone number text in an attached EditText as the user types and records whether the
 * digits form a valid 10- or 11-digit number. setParentEditText must be called first, because
 * onTextChanged does nothing until an EditText is attached. Each change strips out all separator
 * characters and picks a format by digit count. The formatted string is then written back into the
 * EditText, which can trigger the watcher again; the selfChange flag stops that loop.
 */
package com.pelrevel.android.pelrevel.models.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class PhoneTextWatcher : TextWatcher {
    /**
     * Set by each onTextChanged pass. It stays false until a pass sees exactly 10 digits not
     * starting with 1, or exactly 11 starting with 1.
     */
    var isValid: Boolean = false
        private set
    private var parentEditText: EditText? = null
    //automatically focus on the parent edit text
    private var autoFocus: Boolean = false
    /**
     * True only between this watcher's own setText and the nested callback that setText can cause.
     * The nested call clears it and returns early.
     */
    private var selfChange: Boolean = false

    companion object {
        /**
         * Matches parentheses, dash, whitespace, dot, plus, comma, N, asterisk, hash, semicolon
         * and slash. Any other character survives stripping and counts toward the length checks.
         */
        private const val PHONE_PATTERN = "\\(|\\)|-|\\s|\\.|\\+|,|N|\\*|#|;|/"
        const val COUNTRY_CODE_ONE = "1"
    }

    fun setParentEditText(parentEditText: EditText) {
        this.parentEditText = parentEditText
        val startText = parentEditText.text.toString()
        //format text if there is any already
        if(!StringUtils.isNullOrEmpty(startText)) {
            // Formats text that was already in the field. The start, before and count arguments
            // are ignored by onTextChanged.
            onTextChanged(startText, 0, startText.length, startText.length)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Also resets the flag when no EditText is attached. That keeps a later call from being
        // skipped by mistake.
        if (selfChange || parentEditText == null) { //avoid infinite loop
            selfChange = false
            return
        }
        selfChange = true

        val sourceString = s.toString()
        //strip out all previous formatting
        val stripString = sourceString.replace(PHONE_PATTERN.toRegex(), "")
        var formattedString = stripString
        val context = PelreVelApplication.instance

        // Digits past the eleventh are dropped from the formatted text. For example, "15551234567"
        // splits into "1", "555", "123" and "4567".
        if (stripString.length > 10) {
            //handle >10 as 11 digit phone number
            formattedString = context.getString(R.string.eleven_digit_phone_number_format,
                    stripString.substring(0, 1),
                    stripString.substring(1, 4),
                    stripString.substring(4, 7),
                    stripString.substring(7,11))

            val firstDigit = stripString.substring(0, 1)
            // A 12-digit input is formatted here but is never valid, because the length must be
            // exactly 11.
            isValid = firstDigit.equals(COUNTRY_CODE_ONE) && stripString.length == 11
        } else if (stripString.length > 7) {
            //handle >7 as 10 digit phone number
            formattedString = context.getString(R.string.ten_digit_phone_number_format, stripString.substring(0, 3), stripString.substring(3, 6), stripString.substring(6))

            val firstDigit = stripString.substring(0, 1)
            // This branch handles 8 to 10 digits, and the last group takes whatever remains. For
            // example, "55512345" splits into "555", "123" and "45" and is not valid.
            isValid = !firstDigit.equals(COUNTRY_CODE_ONE) && stripString.length == 10
        } else if (stripString.length == 7) {
            //handle 7 digit count
            formattedString = context.getString(R.string.seven_digit_phone_number_format, stripString.substring(0, 3), stripString.substring(3))
            isValid = false
        } else {
            // With fewer than 7 characters, the stripped text is written back without any
            // formatting.
            isValid = false
        }

        //set resulting string
        parentEditText?.let {
            it.setText(formattedString)
            if (autoFocus)
                it.requestFocus()
            // Moves the cursor to the end, since setText replaces the content and the cursor
            // position it had.
            it.setSelection(it.length())
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
