/*
 * Binds an array of option labels to RecyclerView rows and gives each row a click listener chosen
 * by its text. Five specific labels each get a listener with their own integer code. The first
 * four use AdvancedSettingsItemClickListener, which also receives the holder. Smart start
 * provisioning uses ActionClickListener instead.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

import listeners.AdvancedSettingsItemClickListener

/**
 * Row order and row count follow the items array exactly.
 */
class AdvancedSettingsItemsAdapter(private val items: Array<String>, fragmentManager: FragmentManager) : RecyclerView.Adapter<AdvancedSettingItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvancedSettingItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = inflater.inflate(R.layout.advanced_settings_item, parent, false)
        return AdvancedSettingItemHolder(view)
    }

    override fun onBindViewHolder(viewHolder: AdvancedSettingItemHolder, position: Int) {
        val item = items[position]
        // The lookup runs on every bind. The safe call skips setting the text if the row layout
        // has no view with that id.
        viewHolder.itemView.findViewById<DTVTextView>(R.id.advancedSettingZWave)?.text = item
        // Matching compares the displayed text with resources resolved from the same context, so
        // both sides use one locale. For example, a row whose text equals general_inclusion gets
        // code 1. A row matching none of the five strings gets no listener set here.
        if (item == viewHolder.itemView.context.getString(R.string.general_exclusion)){
            viewHolder.itemView.setOnClickListener(AdvancedSettingsItemClickListener(viewHolder, 0))
        }else if (item == viewHolder.itemView.context.getString(R.string.general_inclusion)){
            viewHolder.itemView.setOnClickListener(AdvancedSettingsItemClickListener(viewHolder, 1))
        }else if (item == viewHolder.itemView.context.getString(R.string.reset_controller)){
            viewHolder.itemView.setOnClickListener(AdvancedSettingsItemClickListener(viewHolder, 2))
        }else if (item == viewHolder.itemView.context.getString(R.string.learn_mode)){
            viewHolder.itemView.setOnClickListener(AdvancedSettingsItemClickListener(viewHolder, 3))
        }else if (item == viewHolder.itemView.context.getString(R.string.smart_start_provisioning)){
            // Unlike the other four, this listener does not receive the view holder.
            viewHolder.itemView.setOnClickListener(ActionClickListener(20))
        }
    }

    /**
     * An empty array shows no rows.
     */
    override fun getItemCount(): Int = items.size


}
