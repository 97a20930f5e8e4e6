/*
 * Runs the alert wizard step where the user picks a single alarm trigger from a list. onStart
 * reads any trigger already saved in the navigation controller's configuration, sets the step's
 * completion state from it, loads triggerHelper.alarmTriggers into the adapter and registers this
 * fragment as the list's click listener. The adapter highlights the row whose name matches
 * selectedTrigger. A click restyles the visible rows, saves the trigger to the configuration and
 * marks the step complete.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.android.pelrevel.models.AlertTrigger
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.phone.R

open class AlertTriggerAlarmFragment : AlertFragment(), AdapterView.OnItemClickListener {

    /**
     * Matched by triggerName rather than by identity, so a trigger restored from the configuration
     * still highlights the list entry with the same name.
     */
    var selectedTrigger: AlertTrigger? = null

    override fun getActionTitle(): String {
        return getString(R.string.alert_title_sensor_affected)
    }

    override fun createAdapter(): BaseAdapter {
        return AlertTriggerAlarmAdapter()
    }

    inner class AlertTriggerAlarmAdapter : BaseAdapter() {

        internal var triggers: List<AlertTrigger> = listOf()

        override fun getCount(): Int {
            return triggers.size
        }

        override fun getItem(i: Int): Any {
            return triggers[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Rows are recycled through a ViewHolder kept in the view's tag, so the styling is applied
         * again on every bind to clear what a recycled row showed before.
         */
        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View? {
            var convertView = convertView
            val selectedAlarmTrigger = triggers[i]
            var holder: ViewHolder?

            if (convertView == null) {
                holder = ViewHolder()
                convertView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_alert_listview_item, viewGroup, false)
                holder.messageTextView = convertView!!.findViewById<View>(R.id.sensorIconTextView) as TextView
                holder.iconView = convertView.findViewById<View>(R.id.iconImageView) as ImageView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            val messageTextView = holder.messageTextView
            // Hidden on every bind, recycled rows included, because the shared row layout has an
            // icon that this list does not use.
            holder.iconView?.visibility = View.GONE

            messageTextView?.text = selectedAlarmTrigger.triggerName

            // For example, with selectedTrigger named "Fire", only the row named "Fire" gets the
            // blue bold style. With no selection, every row is grey.
            if (selectedTrigger != null && selectedAlarmTrigger.triggerName == selectedTrigger?.triggerName) {
                applySelectedStyle(messageTextView)
            } else {
                applyUnselectedStyle(messageTextView)
            }

            return convertView
        }
    }

    /**
     * Returns quietly for null. Any other view is cast to TextView, so passing a view of another
     * type throws ClassCastException.
     */
    fun applyUnselectedStyle(view: View?) {
        if (view == null) {
            return
        }
        val textView = view as TextView
        textView.setTextColor(resources.getColor(R.color.ls_grey))
        textView.typeface = FontManager.getRegularTypeface(view.context)
    }

    /**
     * Null-safe counterpart of applyUnselectedStyle: a null view is skipped instead of causing a
     * failure.
     */
    fun applySelectedStyle(view: View?) {
        val textView = view as TextView?
        textView?.setTextColor(resources.getColor(R.color.ls_lighter_blue))
        textView?.let {
            it.typeface = FontManager.getBoldTypeface(it.context)
        }
    }

    /**
     * Restyles the visible rows in place instead of notifying the adapter. The clicked row is
     * selected, every other row is unselected, and selectedTrigger is updated so rows drawn later
     * match. The trigger is then saved and the step marked complete.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, i: Int, l: Long) {
        val trigger = adapter.getItem(i) as AlertTrigger

        for (j in 0 until fragmentList.childCount) {
            if (parent.getChildAt(j) != view) {
                applyUnselectedStyle(fragmentList.getChildAt(j).findViewById(R.id.sensorIconTextView))
            } else {
                applySelectedStyle(fragmentList.getChildAt(j).findViewById(R.id.sensorIconTextView))
                selectedTrigger = trigger
            }
        }

        navigationController.configuration.setAlarmTrigger(trigger)
        navigationController.markStepComplete()
    }

    /**
     * The step is reset to incomplete first, then completed only if the configuration already
     * holds a trigger. Re-entering the step therefore reflects the saved state.
     */
    override fun onStart() {
        super.onStart()
        selectedTrigger = navigationController.configuration.alertTrigger

        navigationController.markStepIncomplete()
        if (selectedTrigger != null) {
            navigationController.markStepComplete()
        }

        (adapter as AlertTriggerAlarmAdapter).triggers = triggerHelper.alarmTriggers
        (adapter as AlertTriggerAlarmAdapter).notifyDataSetChanged()
        fragmentList.onItemClickListener = this
    }

    /**
     * Runs at construction, before any lifecycle callback uses the injected members.
     */
    init {
        injectDependencies()
    }
}
