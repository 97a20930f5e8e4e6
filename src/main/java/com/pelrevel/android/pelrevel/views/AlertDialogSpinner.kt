/*
 * Spinner that, when clicked, shows its adapter items as a single-choice AlertDialog instead of
 * the usual dropdown. The dialog tracks a pending row. Only OK commits that row, through
 * setSelection and an explicit onItemSelected call; Cancel discards it. With hideFirstItem set,
 * adapter position 0 is left out of the dialog and every row is offset by one in both directions.
 */
package com.pelrevel.android.pelrevel.views

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.pelrevel.phone.R
import kotlin.math.max

class AlertDialogSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    var hideFirstItem: Boolean = false

    private fun getAdapterItems(): Array<CharSequence> {
        val adapter: SpinnerAdapter = adapter
        val itemCount = adapter.count
        var items = Array(itemCount) {
            // Each adapter item must be a CharSequence, or the cast throws ClassCastException.
            adapter.getItem(it) as CharSequence
        }
        if (hideFirstItem) {
            // max keeps takeLast from getting a negative count on an empty adapter. With four
            // items, adapter rows 1 to 3 are shown.
            val takeCount = max(0, itemCount - 1)
            items = items.takeLast(takeCount).toTypedArray()
        }
        return items
    }

    override fun performClick(): Boolean {
        var itemPosition = if (hideFirstItem) {
            // With the first item hidden, a selection at 0 becomes -1. The dialog then shows no
            // checked row, and pressing OK without choosing is ignored.
            selectedItemPosition - 1
        } else {
            selectedItemPosition
        }

        AlertDialog.Builder(context, R.style.SpinnerDialog).apply {
            val customTitle = View.inflate(this.context, R.layout.alert_custom_title, null).apply {
                val titleTextView: TextView = this.findViewById(R.id.customAlertTitle)
                titleTextView.setText(R.string.security_question_new_label)
            }
            setCustomTitle(customTitle)
            setSingleChoiceItems(getAdapterItems(), itemPosition) { _, position ->
                itemPosition = position
            }
            setPositiveButton(R.string.ok) { _, _ ->
                performPositiveClick(itemPosition)
            }
            setNegativeButton(R.string.cancel) { _, _ ->
                // No-op
            }
        }.show().apply {
            // The dialog buttons exist only after show, so their text size is set here. The size
            // is in pixels, which is what getDimension returns.
            val fontSize = this@AlertDialogSpinner.resources.getDimension(R.dimen.security_question_dialog_button_text_size)
            getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }

        return true
    }

    /**
     * A negative position means nothing was chosen, and the selection is left unchanged. With the
     * first item hidden, the dialog row is shifted back to its adapter position.
     */
    private fun performPositiveClick(selectedPosition: Int) {
        selectedPosition.takeIf { it >= 0  }?.let { if (hideFirstItem) it + 1 else it }?.let {
            setSelection(it)
            onItemSelectedListener?.onItemSelected(this, selectedView, it, adapter.getItemId(it))
        }
    }

    companion object {
        const val SPINNER_ID = 0
    }

}
