/*
 * An action mode callback that shows a paste menu and, when its paste item is chosen, replaces the
 * whole text of a CodeEntryView with the text captured when the callback was built.
 */
package com.pelrevel.android.pelrevel.views

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.pelrevel.phone.R

class PasteMenuCallback(private val view: CodeEntryView, private val text: CharSequence) : ActionMode.Callback {
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(R.menu.paste_menu, menu)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // The mode is finished before the item is checked, so a click on any item closes the menu.
        mode?.finish()
        return when (item?.itemId) {
            android.R.id.paste -> {
                view.setText(text)
                true
            }
            else -> false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode?) {}
}
