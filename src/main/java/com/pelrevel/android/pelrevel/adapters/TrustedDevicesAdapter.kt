/*
 * Drives a RecyclerView of trusted devices and falls back to a single placeholder row when the
 * device list is empty. The layout resource id doubles as the view type, so onCreateViewHolder
 * inflates it directly and picks the holder class from it. Device rows show the name and hardware
 * name. A tap reports the device and its current position, and the row at selectedPosition can be
 * tinted.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelrevel.android.pelrevel.databinding.TrustedDevicesItemLayoutBinding
import com.pelrevel.phone.R

class TrustedDevicesAdapter(
    var selectedPosition: Int?,
    val highlightSelected: Boolean,
    val clickListener: (device: TrustedDevices.Device, position: Int) -> Unit
) :
    RecyclerView.Adapter<TrustedDevicesAdapter.BaseViewHolder<*>>() {

    inner class NoTrustedDevicesViewHolder(view: View) :
        BaseViewHolder<TrustedDevices.Device>(view)

    inner class TrustedDevicesViewHolder(view: View) :
        BaseViewHolder<TrustedDevices.Device>(view) {
        val binding = TrustedDevicesItemLayoutBinding.bind(view)
    }

    /**
     * Assigning a new list does not refresh anything by itself. Counts and types are read from it
     * only when the RecyclerView asks again.
     */
    var devices: List<TrustedDevices.Device> = emptyList()

    /**
     * An empty list still yields one row, the placeholder.
     */
    override fun getItemCount(): Int {
        return if (devices.isEmpty()) {
            1
        } else {
            devices.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (devices.isEmpty()) {
            R.layout.trusted_devices_no_item_layout
        } else {
            R.layout.trusted_devices_item_layout
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        when (holder){
            is TrustedDevicesViewHolder -> {
                val device = devices[position]
                holder.binding.run {

                    root.setOnClickListener {
                        // The position is read at tap time rather than captured at bind time, so
                        // moves since binding are taken into account. NO_POSITION means the row is
                        // being removed or is not laid out yet, and the tap is ignored.
                        val clickedPosition = holder.bindingAdapterPosition
                        if (clickedPosition != RecyclerView.NO_POSITION) {
                            clickListener.invoke(devices[clickedPosition], clickedPosition)
                        }
                    }
                    trustedDeviceName.text = device.name
                    trustedDeviceModel.text = device.hardwareName

                    if (highlightSelected) {
                        // Every bound row is tinted white unless its position equals
                        // selectedPosition. With selectedPosition 2, only the third row takes the
                        // selected colour.
                        root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(root.context, when {
                            selectedPosition == null -> {
                                R.color.white
                            }
                            selectedPosition != position -> {
                                R.color.white
                            }
                            else -> {
                                R.color.my_profile_selected_option_color
                            }
                        }))
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)

        return if (viewType == R.layout.trusted_devices_no_item_layout) {
            NoTrustedDevicesViewHolder(view)
        } else {
            TrustedDevicesViewHolder(view)
        }
    }

    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view)
}
