/*
 * Shows onboarding steps as a numbered list, where each string becomes a row with its 1-based step
 * number and the text. getView binds a fresh or recycled row, then sets its padding by position so
 * the gaps between rows match the outer edges. Last, it changes the row's accessibility behaviour.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.pelrevel.android.pelrevel.databinding.SbOnboardListItemBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityWithoutDoubleClickToActivate
import com.pelrevel.phone.R

import java.util.ArrayList
import java.util.Locale

open class SBOnboardListAdapter(private val context: Context, val list: ArrayList<String>) :
    ArrayAdapter<String>(context, 0, list) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        // A recycled view is rebound rather than inflated again. Binding only looks up the view's
        // children, so both branches give the same kind of binding.
        val binding = if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            val v = layoutInflater.inflate(R.layout.sb_onboard_list_item, parent, false)
            SbOnboardListItemBinding.bind(v)
        } else {
            SbOnboardListItemBinding.bind(view)
        }

        val item = list[position]

        binding.run {
            // Positions are 0-based, so row 0 reads 1. Formatting with the default locale writes
            // the digits in the device's numbering style.
            stepNumberView.text = String.format(Locale.getDefault(), "%d", position.plus(1))
            stepDescriptionView.text = item
        }

        val layout = binding.root

        // Every row gets padding here. The edge between two rows gets half
        // padding, so adjacent halves add up to one full gap. With 3 items, row 0 gets a half
        // bottom, row 2 a half top, and row 1 a half top and bottom.
        if (position == 0 || position == (list.size - 1)) {
            // Both dimensions are read from resources on every call, as whole pixels.
            val verticalPadding =
                context.resources.getDimensionPixelOffset(R.dimen.sb_onboard_list_item_vertical_padding)
            val verticalPaddingHalf =
                context.resources.getDimensionPixelOffset(R.dimen.sb_onboard_list_item_vertical_padding_half)
            // A sole row is both first and last, so it gets full padding on all four sides instead
            // of a half edge.
            if (list.size == 1) {
                layout.setPadding(
                    verticalPadding,
                    verticalPadding,
                    verticalPadding,
                    verticalPadding
                )
            } else {
                // First of several rows: full top and half bottom. Left and right use the full
                // vertical dimension as well.
                if (position == 0) {
                    layout.setPadding(
                        verticalPadding,
                        verticalPadding,
                        verticalPadding,
                        verticalPaddingHalf
                    )
                } else {
                    // Last of several rows: half top and full bottom.
                    if (position == (list.size - 1)) {
                        layout.setPadding(
                            verticalPadding,
                            verticalPaddingHalf,
                            verticalPadding,
                            verticalPadding
                        )
                    }
                }
            }
        } else {
            // Middle row: half padding at the top and bottom, where it meets its neighbours.
            val verticalPadding =
                context.resources.getDimensionPixelOffset(R.dimen.sb_onboard_list_item_vertical_padding)
            val verticalPaddingHalf =
                context.resources.getDimensionPixelOffset(R.dimen.sb_onboard_list_item_vertical_padding_half)
            layout.setPadding(
                verticalPadding,
                verticalPaddingHalf,
                verticalPadding,
                verticalPaddingHalf
            )
        }
        // Accessibility without the "double tap to activate" announcement
        layout.setAccessibilityWithoutDoubleClickToActivate()
        return layout
    }
}
