/*
 * Handles clicks on console settings controls, with the type given at construction choosing the
 * action. Type 0 opens the Wi-Fi configuration activity. Any other type opens a time zone chooser
 * dialog, and the zone picked there is passed to the fragment's updateTimeZone.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrevel.android.pelrevel.activities.WifiConfigActivity
import com.pelrevel.android.pelrevel.fragments.TimeZoneChooserDialog
import java.util.Calendar

class ConsoleSettingsClickListener(private val fragment: ConsoleSettingsFragment, private val type: Int):View.OnClickListener{
    override fun onClick(v: View){
        fragment.apply {
            when(type){
                0 -> {
                    // Launch Wi-Fi config activity
                    val context = binding.root.context
                    val intent = Intent(context, WifiConfigActivity::class.java).putExtra("AutoDismiss", false)
                    // With FLAG_ACTIVITY_CLEAR_TOP, if the activity is already in the task, the
                    // activities above it are closed instead of a second copy being stacked on
                    // top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                }
                else -> {
                    // A fragment that is not attached to an activity has no fragment manager, so
                    // the click does nothing.
                    val fragmentManager = activity?.supportFragmentManager ?: return
                    val bundle = Bundle()
                    val tz = TimeZoneChooserDialog()
                    tz.arguments = bundle
                    // Calendar.getInstance() uses the default time zone, so the dialog opens with
                    // the device's current zone selected.
                    tz.selectedZoneId = Calendar.getInstance().timeZone.id
                    // Inside apply, updateTimeZone resolves to the fragment, so the chosen id goes
                    // straight to it.
                    tz.listener = TimeZoneChooserDialog.TimeZoneSelectionListener { timeZoneId ->
                        updateTimeZone(timeZoneId)
                    }
                    tz.show(fragmentManager, "TimeZoneDialog")
                }
            }
        }
    }
}
