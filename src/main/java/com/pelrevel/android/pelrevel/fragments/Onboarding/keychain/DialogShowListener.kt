package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel

/**
 * Enum-like class for onshowlisteners
 */
class DialogShowListener(val target: Any, val kind: Int) : DialogInterface.OnShowListener {
    /**
     * Kinds 0 and 1 both expect an AlertDialog and stop its buttons being all caps. That runs here
     * because getButton returns null before the dialog is shown. Other kinds expect a
     * QuarizoDeleteViewModel.
     */
    override fun onShow(item: DialogInterface?) {
        when (kind) {
            0 -> {
                with(target as AlertDialog) {
                    getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                    getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                }
            }

            1 -> {
                with(target as AlertDialog) {
                    getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                    getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                }
            }

            else -> {
                QuarizoDeleteViewModel.styleButtons(target as QuarizoDeleteViewModel, item!!)
            }
        }
    }

}
