/*
 * Shows the endpoints as a single-choice dialog whose small centred title is the application's
 * current endpoint name. The caller must fill endpoints before the dialog is created, because the
 * item names are copied out of it in onCreateDialog. Item taps and Cancel each get their own
 * EndpointDialogClickListener holding this fragment and an int code. Items use DEFAULT_INDEX and
 * Cancel uses 1.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ListItemButtonBinding
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.phone.R

class EndpointUrlDialogFragment : DialogFragment() {

    interface EndpointSelectionListener {
        fun onEndpointSelected(endpointIndex: Int)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var endpointListener: EndpointSelectionListener? = null
    val endpoints = ArrayList<EndPoint>()

    /**
     * Each row is inflated once and its binding is kept as a holder in the row's tag. A recycled
     * row only has its text replaced.
     */
    class EndpointButtonAdapter(context: Context, resource: Int, objects: Array<String>) :
        ArrayAdapter<String>(context, resource, objects) {
        private class ViewHolder(val binding: ListItemButtonBinding)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var holder: ViewHolder

            if (convertView == null) {
                val binding = ListItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = ViewHolder(binding)
                binding.root.tag = holder
            } else {
                // A recycled convertView always comes from this adapter, so its tag holds a
                // ViewHolder.
                holder = convertView.tag as ViewHolder
            }

            holder.binding.text1.text = getItem(position)

            return holder.binding.root
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity)
        builder
            .setSingleChoiceItems(
                activity?.let {
                    EndpointButtonAdapter(
                        it.applicationContext,
                        R.layout.list_item_button,
                        endpoints.map { it.endPointName }.toTypedArray()
                    )
                }, -1, EndpointDialogClickListener(this, DEFAULT_INDEX)
            )
        val title = PelreVelApplication.getInstance().endPoint.endPointName
        val titleView = TextView(activity)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        titleView.text = title
        titleView.gravity = Gravity.CENTER
        // The custom view is shown in place of the plain title, so the 12sp centred text is what
        // appears.
        builder.setTitle(title)
            .setCustomTitle(titleView)
            .setNegativeButton("Cancel", EndpointDialogClickListener(this, 1))
        // Create the AlertDialog object and return it
        val dialog = builder.create()
        dialog.window?.attributes?.windowAnimations = R.style.slideup_dialog_animation
        // Touches outside the dialog do not dismiss it, so it only closes through an item or
        // Cancel.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
