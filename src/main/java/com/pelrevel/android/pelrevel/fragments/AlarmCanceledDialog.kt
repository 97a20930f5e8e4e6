/*
 * Shows a dialog announcing that an alarm was canceled or aborted, with a list of the sensors
 * involved. The arguments carry an ALARM_CANCELED flag that picks the header and description
 * strings, and a SENSOR_LIST of parcelable sensors that feeds the inner SensorAdapter. The
 * negative button is removed and the positive one reads OK. The fragment is registered on the
 * BusProvider bus between onStart and onStop, and onCreate and onCreateDialog give it a
 * transparent, frameless, title-less window.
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
import com.pelrevel.android.pelrevel.databinding.FragmentBypassDialogBinding
import com.pelrevel.android.pelrevel.databinding.ListItemBypassSensorBinding
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class AlarmCanceledDialog : DialogFragment() {
    /**
     * Backs the sensor list view and styles each row so that the first and last rows carry rounded
     * corners.
     */
    inner class SensorAdapter(private val sensors: ArrayList<Sensor>) : BaseAdapter() {

        override fun getCount(): Int {
            return sensors.size
        }

        override fun getItem(i: Int): Any {
            return sensors[i]
        }

        override fun getItemId(i: Int): Long {
            return sensors[i].modelId.toLong()
        }

        override fun getView(i: Int, view: View?, parent: ViewGroup): View {
            var view = view
            // Rows are inflated only when the list has no view to recycle; the ViewHolder stored
            // in the tag lets reused rows skip repeated binding lookups.
            if (view == null) {
                val binding = ListItemBypassSensorBinding.inflate(LayoutInflater.from(activity?.applicationContext), parent, false)
                val viewHolder = ViewHolder(binding)
                view = binding.root
                view.tag = viewHolder
            }
            val sensor: Sensor? = sensors[i]
            val viewHolder = view.tag as ViewHolder

            val descriptionTextView = viewHolder.binding.sensorProblemText
            val textView = viewHolder.binding.sensorNameText
            val imageView = viewHolder.binding.sensorIcon

            // The null branch blanks the row so that a reused view shows no stale sensor data.
            if (sensor == null) {
                imageView.setImageResource(0)
                textView.text = ""
                descriptionTextView.text = ""
                view.setBackgroundColor(Color.WHITE)
            } else {
                imageView.setImageResource(sensor.deviceIconId)
                imageView.isSelected = true
                textView.text = sensor.name
                descriptionTextView.text = sensor.problemText
                // White is set first on every row because a recycled view may still hold a rounded
                // drawable from its previous position; middle rows keep this plain white.
                view.setBackgroundColor(Color.WHITE)
                // For three sensors, row 0 gets the rounded top, row 1 stays white and row 2 gets
                // the rounded bottom. A single sensor gets the fully rounded background instead.
                if (i == 0) {
                    if (sensors.size > 1) {
                        view.setBackgroundResource(R.drawable.sb_rounded_top_bg_white)
                    } else {
                        view.setBackgroundResource(R.drawable.sb_rounded_bg_white)
                    }
                } else if (i == sensors.size - 1) {
                    view.setBackgroundResource(R.drawable.sb_rounded_bottom_bg_white)
                }
            }

            return view
        }

        inner class ViewHolder(val binding: ListItemBypassSensorBinding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentBypassDialogBinding.inflate(inflater, container, false)

        val isAlarmCanceled = arguments?.getBoolean("ALARM_CANCELED", false) ?: false
        val descriptionTextView = binding.descriptionTextView

        val headerTextView = binding.headerTextView
        if (isAlarmCanceled) {
            headerTextView.setText(R.string.alarm_canceled)
            descriptionTextView.setText(R.string.a_message_is_sent)
        } else {
            headerTextView.setText(R.string.alarm_aborted)
            descriptionTextView.setText(R.string.the_alarm_is_aborted)
        }

        // An absent list yields an empty adapter, so the dialog still shows its texts with no
        // rows.
        val canceledSensors: ArrayList<Sensor> = arguments?.getParcelableArrayList("SENSOR_LIST") ?: ArrayList()

        val sensorAdapter = SensorAdapter(canceledSensors)
        val sensorListView = binding.sensorList
        sensorListView.adapter = sensorAdapter

        val positiveButton = binding.positiveButton
        positiveButton.setText(R.string.ok)
        positiveButton.setOnClickListener(DispatchClickListener(this, 1))
        val negativeButton = binding.negativeButton
        // Only one action is offered, so the negative button is taken out of the layout instead of
        // being left as an empty gap.
        negativeButton.visibility = View.GONE
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This registration pairs with the unregister call in onStop, so the fragment receives bus
        // events only while it is started.
        BusProvider.instance.register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.instance.unregister(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }

    companion object

}
