/*
 * Shows a frameless dialog listing the sensors passed in its arguments and lets the user either
 * arm with those sensors bypassed or cancel. The arm state, sensor list and click type all come
 * from the fragment arguments. The inner adapter reads the fragment's sensors field directly, so
 * that field is filled before the adapter is attached. Either button passes the choice to the
 * hosting activity, if it implements OnSensorsBypassedListener, and then dismisses the dialog. The
 * fragment is registered with the event bus only between onResume and onPause.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.databinding.FragmentBypassDialogBinding
import com.pelrevel.android.pelrevel.databinding.ListItemBypassSensorBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityRole
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.SensorType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ClickType
import com.pelrevel.phone.R

class BypassSensorDialog : DialogFragment() {

    /**
     * Inflated with the fragment's context instead of the container, and tied to the view
     * lifecycle by lifecycleViewBinding.
     */
    private val binding by lifecycleViewBinding {
        FragmentBypassDialogBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Stays empty until onCreateView reads the "ESL" argument; the adapter takes its row count and
     * every row from this list.
     */
    private var sensors = emptyList<Sensor>()
    /**
     * Handed unchanged to the listener on confirm; it stays null when the "EPAS" argument is
     * missing.
     */
    internal var armState: PelreVelApi.ArmState? = null
    /**
     * Defaults to TAP and is replaced only when the arguments carry a name that ClickType.valueOf
     * accepts.
     */
    internal var clickType = ClickType.TAP
    private val accessibilityRoleButton: String = "Button"

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        with(binding) {
            positiveButton.setOnClickListener {
                (activity as? OnSensorsBypassedListener)?.onArmWithSensorBypassRequested(armState, clickType)
                dismiss()
            }
            negativeButton.setOnClickListener {
                (activity as? OnSensorsBypassedListener)?.onArmWithSensorBypassCanceled()
                dismiss()
            }
        }

        // The arm state is what we need to change to once the bypass is completed.
        armState = arguments?.getString("EPAS")?.let { PelreVelApi.ArmState.fromArmString(it) }
        // A missing argument gives an empty list, so the adapter shows no rows.
        sensors = arguments?.getParcelableArrayList<Sensor>("ESL") ?: emptyList()
        binding.sensorList.let {
            // Attached after sensors is set, because getCount and getView read that field on every
            // call.
            it.adapter = BypassSensorStatusAdapter()
        }


        with(binding) {
            positiveButton.setAccessibilityRole(accessibilityRoleButton)
            negativeButton.setAccessibilityRole(accessibilityRoleButton)
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        // Back presses and outside taps can't close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false)
        // Runs again on every resume; it gives the same result as in onCreate unless the arguments
        // have changed.
        loadClickType()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * Reads the "ClickType" argument and converts it with valueOf, so "TAP" becomes ClickType.TAP.
     * A null value leaves clickType unchanged. An unknown name throws IllegalArgumentException and
     * a non-String value throws ClassCastException; both are RuntimeExceptions and are caught,
     * which leaves the current value in place.
     */
    private fun loadClickType() {
        arguments?.let {
            try {
                val clickTypeString = it["ClickType"] as String?
                clickTypeString?.let { type ->
                    clickType = ClickType.valueOf(type)
                }
            } catch (e: RuntimeException) {
                // An unknown click type keeps the current one.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with a transparent theme, so only the layout's own backgrounds are
        // visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
        loadClickType()
    }

    /**
     * Reads the enclosing fragment's sensors list on every call; each row keeps a SensorHolder in
     * its view tag so the binding can be found again when the row is recycled.
     */
    private inner class BypassSensorStatusAdapter : BaseAdapter() {

        private inner class SensorHolder {
            var binding: ListItemBypassSensorBinding? = null
        }

        override fun getCount(): Int = sensors.count()
        override fun getItem(i: Int): Any = sensors[i]
        /**
         * Row ids are the sensors' model ids.
         */
        override fun getItemId(i: Int): Long = sensors[i].modelId

        override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
            @Suppress("NAME_SHADOWING") var convertView = convertView
            // Recycled views already carry the SensorHolder tag set in this branch, so the cast
            // below holds for both paths.
            if (convertView == null) {
                // Set up a new view.
                val holder = SensorHolder()
                val itemBinding = ListItemBypassSensorBinding.inflate(LayoutInflater.from(activity), parent, false)
                holder.binding = itemBinding
                convertView = itemBinding.root
                convertView.tag = holder
            }

            val sensor = sensors[i]
            val holder = convertView.tag as SensorHolder
            refreshUI(convertView,
                    holder,
                    i,
                    sensor.modelId,
                    sensor.type,
                    sensor.name)

            return convertView
        }

        /**
         * Fills the icon, name and problem text from sensors[sensorIndex], then picks the row
         * background from the row's position in the list.
         */
        private fun refreshUI(v: View, holder: SensorHolder, sensorIndex: Int, sensorId: Long, sensorType: SensorType?, sensorName: String?) {
            holder.binding?.sensorIcon?.setImageResource(sensors[sensorIndex].deviceIconId)
            holder.binding?.sensorIcon?.isSelected = true
            holder.binding?.sensorNameText?.text = sensors[sensorIndex].name
            holder.binding?.sensorProblemText?.text = sensors[sensorIndex].problemText

            // Plain white is applied first so that a middle row, or a recycled view that was an
            // end row, loses any rounded drawable.
            v.setBackgroundColor(Color.WHITE)
            // With 3 sensors, row 0 gets the rounded top, row 1 stays white and row 2 gets the
            // rounded bottom; with a single sensor, row 0 gets the fully rounded background.
            if (sensorIndex == 0) {
                if (count > 1) {
                    v.setBackgroundResource(R.drawable.sb_rounded_top_bg_white)
                } else {
                    v.setBackgroundResource(R.drawable.sb_rounded_bg_white)
                }
            } else if (sensorIndex == count - 1) {
                v.setBackgroundResource(R.drawable.sb_rounded_bottom_bg_white)
            }
        }
    }

    /**
     * Implemented by the hosting activity to receive the dialog's outcome.
     */
    interface OnSensorsBypassedListener {
        fun onArmWithSensorBypassRequested(proposedArmState: PelreVelApi.ArmState?, clickType: ClickType)
        fun onArmWithSensorBypassCanceled()
    }
}
