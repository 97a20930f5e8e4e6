/*
 * Turns a click into one of several fixed responses, chosen by an integer given at construction.
 * Most branches post an event on the shared BusProvider bus, such as a settings removal or close
 * event or a dashboard menu request, and leave the actual work to whatever subscribers are
 * registered. Two branches open CustomKnowledgeBaseActivity with a URL and title read from string
 * resources, and one changes the clicked view itself. Any id outside 0 to 22, negatives included,
 * falls to the else branch. Apart from the id the listener keeps no state, so one instance can
 * serve several views.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.dashboard.DashboardMasterContainer
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.OkayWithActionButtonDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingItemHolder
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment
import com.pelrevel.android.pelrevel.events.DashboardMenuRequestEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.fragments.AboutBiometricsFragment
import com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment
import com.pelrevel.android.pelrevel.fragments.UsersMasterFragment
import com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.phone.R

/**
 * actionId is immutable, so a listener's behaviour is fixed for its lifetime; to change what a
 * view does, attach a new listener.
 */
class ActionClickListener(private val actionId: Int) : View.OnClickListener {

    /**
     * Only branches 0, 16 and 17 read the view argument; the other branches behave the same
     * whichever view was clicked.
     */
    override fun onClick(view: View) {
        when (actionId) {
            // Branch 0 marks the clicked view clickable and gives it an accessibility action label
            // from the password toggle description string; it toggles nothing itself.
            0 -> {
                LoginActivity.Companion
                view.isClickable = true
                view.setAccessibilityActionFromResource(R.string.password_toggle_content_description)
            }
            1 -> SettingsActivity.Companion
            2 -> {
                DashboardMasterContainer.defaultMode
                // Posting is fire and forget: nothing is returned, and the effect depends entirely
                // on the bus subscribers for DashboardMenuRequestEvent.
                BusProvider.instance.post(DashboardMenuRequestEvent())
            }
            3 -> {
                OkayWithActionButtonDialogFragment.placeholder
            }
            4 -> {
                ChimeSettingsFragment.Companion
                // Ids 4, 5, 6, 9, 12, 14, 15 and 21 post RemoveDetailsEvent, as does the else
                // branch. Ids 8, 11 and 19 post RemoveMasterEvent, and 7 posts CloseSettingsEvent.
                // Pick the id by which of these events the screen needs.
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            5 -> {
                BatteryInformationFragment.properties
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            6 -> {
                V2ControllerDetailsFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            7 -> {
                AboutBiometricsFragment.Companion
                BusProvider.instance.post(SettingsEvents.CloseSettingsEvent())
            }
            // This branch uses the bus from getInstance() rather than instance.
            8 -> BusProvider.getInstance().post(SettingsEvents.RemoveMasterEvent())
            9 -> {
                MyProfileDetailsFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            // Id 10 has an empty body, so a click with this id has no effect.
            10 -> {}
            11 -> {
                UsersMasterFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveMasterEvent())
            }
            12 -> {
                KeypadDetailsFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            // Id 13 posts no event, unlike id 14 just below, which posts RemoveDetailsEvent.
            13 -> KeypadV4DetailsFragment.Companion
            14 -> {
                KeypadV4DetailsFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            15 -> {
                RepeaterDetailsFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            16 -> {
                NavigationHelper.Companion
                val context: Context = view.context
                val title = view.resources.getString(R.string.privacy_policy)
                val url = view.resources.getString(R.string.privacy_policy_url)
                // The extra keys are plain string literals, so renaming "url" or "title" here
                // requires the same rename wherever these extras are read.
                val intent = Intent(
                    context,
                    CustomKnowledgeBaseActivity::class.java
                )
                    .putExtra("url", url)
                    .putExtra("title", title)
                context.startActivity(intent)
            }
            // Id 17 builds the same intent as id 16, but with the disclaimer title and the
            // terms-of-service URL.
            17 -> {
                NavigationHelper.Companion
                val context: Context = view.context
                val title = view.resources.getString(R.string.disclaimer_terms_and_use)
                val url = view.resources.getString(R.string.tos_url)
                val intent = Intent(
                    context,
                    CustomKnowledgeBaseActivity::class.java
                )
                    .putExtra("url", url)
                    .putExtra("title", title)
                context.startActivity(intent)
            }
            // Ids 18, 20 and 22 post no event and start no activity.
            18 -> CellularSettingsActivity.DEFAULT_INDEX
            19 -> {
                BaseDeviceListFragment.defaultSelection
                BusProvider.instance.post(SettingsEvents.RemoveMasterEvent())
            }
            20 -> AdvancedSettingItemHolder.VIEW_TYPE
            21 -> {
                BaseV4DetailsFragment.Companion
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
            22 -> WifiNetworkDetailsFragment.Companion
            else -> {
                CameraMediaStorageFragment.defaultMarker
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }
        }
    }

    private fun doNothing(view: View?) {
    }

}
