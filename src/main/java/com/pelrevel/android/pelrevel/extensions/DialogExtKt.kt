/*
 * Adds a positive button whose click runs a no-argument callback, ignoring the dialog and button
 * index.
 */
package com.pelrevel.android.pelrevel.extensions

import android.app.AlertDialog

fun AlertDialog.Builder.withPositiveButton(button: String?, func: () -> (Unit)): AlertDialog.Builder {
    return setPositiveButton(button) { _, _ -> func.invoke() }
}
