/*
 * Renders each SiteProfile as a list row with its name and address, then styles the row in one of
 * three ways. The profile whose ian equals selectedIan gets a check mark and a blue name. An
 * unselected profile still at the NEW_LOCATION_ADDED setup stage shows the incomplete-setup text.
 * Any other profile shows an arrow and the switch control only when showSwitch is true. Rows are
 * recycled through a ViewHolder kept in the root view's tag, and each getView call reads
 * selectedIan afresh.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import app.listeners.ClickDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.databinding.SbMasterSettingsLocationBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.phone.R

class LocationsMasterAdapter(
        context: Context,
        locations: List<SiteProfile>,
        private val showSwitch: Boolean
) : ArrayAdapter<SiteProfile>(context, R.layout.sb_master_settings_location, locations) {

    /**
     * Starts at DEFAULT_VALUE, 0; a row is styled as selected only when its ian equals this value.
     */
    var selectedIan: Long = DEFAULT_VALUE.toLong()

    /**
     * Holds the binding so a recycled row reuses the child views it already found.
     */
    data class ViewHolder(val binding: SbMasterSettingsLocationBinding)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated and its holder stored in root.tag, while a recycled convertView
        // gives its holder back from that tag, so every inflation must set the tag.
        val (view, holder) = if (convertView == null) {
            val inflater = LayoutInflater.from(context).inflate(R.layout.sb_master_settings_location, parent, false)
            SbMasterSettingsLocationBinding.bind(inflater).run {
                val viewHolder = ViewHolder(this)
                root.tag = viewHolder
                Pair(first = root, second = viewHolder)
            }
        } else {
            // The cast expects every convertView to come from this adapter's own inflation branch.
            val viewHolder = convertView.tag as ViewHolder
            Pair(first = viewHolder.binding.root, second = viewHolder)
        }
        val item = getItem(position)
        if (item != null) {
            holder.binding.run {
                val arrow = arrow
                // With showSwitch, the arrow is made visible up front, and the branches below may
                // still hide it.
                if (showSwitch)
                    arrow.visibility = View.VISIBLE
                val locationNameTextView = locationNameTextView
                locationNameTextView.text = item.locationName
                addressTextView.text = item.primaryAddress
                val siteAccount = item.ian
                val locationIcon = locationIcon
                val guideline = guidelineLocation
                val incompleteSetupTextView = incompleteSetupTextView
                val switchLocation = switchLocation
                // The currently selected location is marked with a check
                if (siteAccount == selectedIan) {
                    // The switch is set INVISIBLE rather than GONE, so it keeps its space, and the
                    // incomplete-setup text is hidden whatever the setup stage.
                    arrow.visibility = View.VISIBLE
                    arrow.setImageResource(R.drawable.check)
                    switchLocation.visibility = View.INVISIBLE
                    locationNameTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_ocean_blue))
                    locationIcon.setImageResource(R.drawable.system_location)
                    incompleteSetupTextView.visibility = View.GONE
                } else {
                    locationNameTextView.setTextColor(ContextCompat.getColor(context, R.color.ls_black))
                    locationIcon.setImageResource(R.drawable.location_dark)
                    // For example, an unselected profile at this stage hides both arrow and
                    // switch, shows the clickable incomplete-setup text and moves the guideline to
                    // 65%.
                    if (item.systemSetupStage == SystemSetupStageRequest.Stage.NEW_LOCATION_ADDED.stage) {
                        arrow.visibility = View.GONE
                        switchLocation.visibility = View.GONE
                        incompleteSetupTextView.run {
                            visibility = View.VISIBLE
                            isClickable = true
                            setAccessibilityActionFromResource(R.string.continue_setup_content_desc)
                        }
                        incompleteSetupTextView.visibility = View.VISIBLE
                        guideline.setGuidelinePercent(0.65f)
                    } else {
                        if (showSwitch) {
                            arrow.visibility = View.VISIBLE
                            arrow.setImageResource(R.drawable.right_arrow)
                            switchLocation.visibility = View.VISIBLE
                            // The guideline sits at 70% here, against 65% for the incomplete-setup
                            // layout.
                            guideline.setGuidelinePercent(0.7f)
                            // The listener is built with this row's own item each time this branch
                            // runs.
                            switchLocation.setOnClickListener(ClickDispatcher(item, 4))
                        } else {
                            arrow.visibility = View.GONE
                        }
                        incompleteSetupTextView.visibility = View.GONE
                    }
                }
            }
        } else {
            // A null item shows not_available in both text fields and hides the arrow, while other
            // views keep what a recycled row last set.
            holder.binding.locationNameTextView.text = context.getString(R.string.not_available)
            holder.binding.addressTextView.text = context.getString(R.string.not_available)
            holder.binding.arrow.visibility = View.GONE
        }
        return view
    }

    companion object {
        /**
         * The initial selectedIan, widened to Long where the field is declared.
         */
        const val DEFAULT_VALUE = 0
    }
}
