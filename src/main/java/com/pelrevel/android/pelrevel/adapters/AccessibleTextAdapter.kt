/*
 * Shows a list of AccessibleTextItem rows in a RecyclerView, and each row's root view takes the
 * item's text and content description. Binding a row also installs an accessibility delegate that
 * labels the click action with the item's clickDescription. It also sets a click listener that
 * passes the current item's text and clickDescription to clickListener.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.databinding.ListItemAccessibleTextBinding
import com.pelrevel.phone.R

class AccessibleTextAdapter(val clickListener: (String, String?) -> Any) :
    RecyclerView.Adapter<AccessibleTextAdapter.AccessibleTextViewHolder>() {

    /**
     * Callers replace this list as a whole, and nothing here notifies the RecyclerView, so rows
     * refresh only after the caller makes a notify call.
     */
    var items: List<AccessibleTextItem> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id doubles as the view type, and onCreateViewHolder inflates that id
     * directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_accessible_text

    override fun onBindViewHolder(holder: AccessibleTextViewHolder, position: Int) {
        val item = items[position]

        with(holder.binding.root) {
            text = item.text
            contentDescription = item.contentDescription

            // The delegate is replaced on every bind, so a recycled row announces the click label
            // of the item bound now rather than an earlier one.
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        item.clickDescription?.let {
                            info.addAction(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                                    it
                                )
                            )
                        }
                    }
                }
            )
            setOnClickListener {
                // The position is read at click time rather than captured at bind time, so inserts
                // or moves since binding still map to the right item. NO_POSITION means the row is
                // being removed or is not laid out yet.
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                items[position].let { clicked ->
                    clickListener(clicked.text, clicked.clickDescription)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessibleTextViewHolder =
        AccessibleTextViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
            )
        )

    inner class AccessibleTextViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val binding = ListItemAccessibleTextBinding.bind(view)
    }
}
