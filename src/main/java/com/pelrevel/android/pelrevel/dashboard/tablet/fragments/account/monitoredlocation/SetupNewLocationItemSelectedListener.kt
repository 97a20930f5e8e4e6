/*
 * Follows the state spinner while a location is being added. The prompt at position 0 is greyed
 * and records an empty selection, while any other choice is coloured as selected and its text is
 * stored in the fragment's selectedState.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R

class SetupNewLocationItemSelectedListener(
    val fragment: LocationDetailFragment,
    private val adapter: ArrayAdapter<CharSequence>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The view of the selected row can be null, so the colour is applied only when it is
        // present.
        val itemTextView = view as TextView?
        if (position == 0) {
            itemTextView?.setTextColor(
              ContextCompat.getColor(fragment.requireContext(),
                    R.color.spinner_unselected
                )
            )
            fragment.selectedState = ""
        } else {
            // The adapter is built from a string array, so each item is cast back to String.
            fragment.selectedState = adapter.getItem(position) as String?
            itemTextView?.setTextColor(
              ContextCompat.getColor(fragment.requireContext(),
                    R.color.spinner_selected
                )
            )
        }
    }

    /**
     * With nothing selected, the previous selectedState is kept.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
