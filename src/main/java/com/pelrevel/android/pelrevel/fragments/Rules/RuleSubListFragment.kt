/*
 * Shows a labelled, divided list of text rows for a rules screen and turns a tap on a row into a
 * call to onItemSelected, which each subclass implements. Subclasses supply the label and the
 * items, and can override the footer and empty-state texts. onCreateView reads items once. An
 * empty list shows only the no-option text. Otherwise the adapter gets the items, the list is
 * wired to it, and the footer is filled in.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.adapters.AccessibleTextAdapter
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

abstract class RuleSubListFragment : Fragment() {

    /**
     * The clicked row's index (found by its text) goes to the first parameter. The "position" argument goes to the
     * second and is 0 when it or the whole Bundle is missing.
     */
    val adapter = AccessibleTextAdapter { text: String, _: String? ->
        onItemSelected(items.indexOfFirst { it.text == text }, arguments?.getInt("position", 0)?:0, text)
    }

    abstract val listLabel: String
    abstract val items: List<AccessibleTextItem>

    /**
     * This stays empty unless overridden, and it is only shown when items is not empty.
     */
    open val footerText: String
        get() = ""

    open val noOptionText: String
        get() = ""

    abstract fun onItemSelected(pos: Int, index: Int, value: String)

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_rule_sub_list, container, false)

        val listLabel = view.findViewById<DTVTextView>(R.id.listLabel)
        val list = view.findViewById<RecyclerView>(R.id.list)
        val footer = view.findViewById<DTVTextView>(R.id.footer)
        val noOptionTextView = view.findViewById<DTVTextView>(R.id.noOptionTextView)

        // In the empty case the list and footer are left as the layout defines them, and only the
        // label below is set.
        if (items.isEmpty()) {
            noOptionTextView.text = noOptionText
            noOptionTextView.visibility = View.VISIBLE
        } else {
            // The adapter's item setter refreshes the list itself
            adapter.items = items
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(list.context)
            // The default divider is swapped for colored_list_divider only when that drawable
            // loads. Otherwise the default divider stays.
            list.addItemDecoration(DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL)
                .apply {
                    ContextCompat.getDrawable(list.context, R.drawable.colored_list_divider)
                        ?.let {
                            setDrawable(it)
                        }
                })
            footer.text = footerText
        }

        listLabel.text = this.listLabel

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host activity that does not implement AddRulesConfigurationListener is refused with
        // IllegalStateException at attach time.
        if (activity !is AddRulesConfigurationListener) throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
    }
}
