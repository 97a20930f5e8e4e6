/*
 * Backs a list with a fixed empty list, so getCount reports zero and the list asks for no rows. It
 * also declares a click callback carrying an id, a type and a name.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class SensorStatusAdapter : BaseAdapter() {

    private val emptyItems = listOf<Any>()

    fun interface OnItemClickListener {
        fun onItemClick(id: Long, type: Int, name: String?)
    }

    override fun getCount(): Int = emptyItems.size

    override fun getItem(position: Int): Any = emptyItems[position]

    override fun getItemId(position: Int): Long = emptyItems[position]::class.java.hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        emptyItems[position]
        TODO("Not yet implemented")
    }
}
