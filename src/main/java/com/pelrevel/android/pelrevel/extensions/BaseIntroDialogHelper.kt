/*
 * Base class holding a dialog; reading it before it is assigned throws.
 */
package com.pelrevel.android.pelrevel.extensions

import androidx.appcompat.app.AlertDialog

abstract class BaseIntroDialogHelper {
    lateinit var dialog: AlertDialog
}
