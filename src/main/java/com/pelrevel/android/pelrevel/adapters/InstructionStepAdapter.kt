/*
 * Shows instruction strings as numbered onboarding list items, one per step.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.views.SBOnboardListItem

class InstructionStepAdapter(val instructions: ArrayList<String>) :
    RecyclerView.Adapter<InstructionStepAdapter.ViewHolder>() {

    /**
     * Starts with an empty list, which callers fill and then notify the adapter about.
     */
    constructor() : this(arrayListOf())

    override fun getItemCount() = instructions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(SBOnboardListItem(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as SBOnboardListItem).apply {
            // Step labels are 1-based, so position 0 shows "1".
            stepText = (position + 1).toString()
            description = instructions[position]
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
