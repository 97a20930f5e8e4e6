/*
 * Adds a keypad lookup by name to CommonProvider's generic operations.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Keypad

interface KeypadProvider : CommonProvider<Any?, Any?, Any> {
    fun findByName(keypadName: String): Keypad?
}
