/*
 * Grid adapter of device icons, where each entry of icons is an icon value that deviceTypeProvider
 * turns into a drawable and that also serves as the item id. The cell whose icon value equals
 * selectedPosition gets a blue selected stroke as its background.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.GridViewItemIconGalleryBinding
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class HADeviceIconAdapter(private val icons: List<Int>) : BaseAdapter() {

    var selectedPosition = 0

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    init {
        // Injection in init fills deviceTypeProvider before any getView call can use it.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun getCount() = icons.size

    override fun getItem(position: Int) = icons[position]

    override fun getItemId(position: Int) = icons[position].toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val (gridView, binding) = run {
            convertView?.run {
                convertView to tag as GridViewItemIconGalleryBinding
            } ?: GridViewItemIconGalleryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    root.tag = this
                }.run {
                    root to this
                }
        }

        gridView.run {
            setBackgroundResource(
                when (selectedPosition) {
                    icons[position] ->
                        R.drawable.background_stroke_blue_transparent_selected
                    else ->
                        0
                }
            )
        }
        binding.iconImageView
            .setImageResource(
                deviceTypeProvider.getDeviceDrawableId(icons[position])
            )

        return gridView
    }
}
