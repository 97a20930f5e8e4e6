/*
 * Routes settings requests from the event bus and the navigation drawer to the correct settings
 * screen, and asks for a user code first when the alarm state or an expired grace period calls for
 * it. Bus events and drawer categories both go through checkConnectionAndOpen. That method
 * requires a connection and an initialized system, and may show an offline warning first.
 * openSettingsForEvent then chooses between a verification fragment and startSettingsActivity,
 * which builds its intent with createSettingsIntent. The init block injects the providers and
 * installs SettingsItemClickListener, which calls back into this handler's public members and
 * fields. offlineDialog holds the last warning dialog so a repeated request replaces it instead of
 * stacking another.
 */
package com.pelrevel.android.pelrevel.dagger.services

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.events.DashboardMenuRequestEvent
import com.pelrevel.android.pelrevel.events.SettingsActivityRequestEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.SpecificSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.ClickType
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Helper class for events coming from the settings nav drawer
 */
class SettingsEventHandler(baseActivity: BaseActivity, val navigationHeader: View?, val drawerLayout: DrawerLayout?, val navigationList: ListView?) {
    companion object {
        /**
         * Subtype passed for requests built from a bare category name, as in openSettingsCategory.
         */
        const val NO_SUBTYPE = 0
    }

    /**
     * Kotlin runs init blocks and property initializers in source order, so `activity` is not yet
     * assigned here. Injection must happen before any subscriber or click reaches the lateinit
     * fields below.
     */
    init {
        // guarantee injection early on in instance constructor
        PelreVelApplication.appComponent.inject(this)

        // Assign onClickListener to the navigation list
        if (navigationList?.onItemClickListener == null) {
            // Only installed when the list has no listener yet, so an existing listener is kept;
            // onDashboardMenuRequestEvent repeats the same check.
            navigationList?.onItemClickListener =  SettingsItemClickListener(this)
        }
    }

    val activity: BaseActivity = baseActivity
    /**
     * Last offline warning shown by checkConnectionAndOpen, dismissed before a new one is built so
     * at most one is on screen.
     */
    var offlineDialog: AlertDialog? = null

    /**
     * Also read by SettingsItemClickListener to get or refresh the session token for the shop.
     */
    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Bus requests take the same connection and initialization checks as drawer items.
     */
    @Subscribe
    fun onSettingsActivityRequest(event: SettingsActivityRequestEvent) {
        checkConnectionAndOpen(event)
    }

    /**
     * Large screens open CellularSettingsActivity when the base is reached via hotspot, otherwise
     * SettingsActivity. Other screens always open MobileSettingsActivity.
     */
    private fun createSettingsIntent(): Intent {
        val settingsActivity: Intent
        if (ApplicationStateManager.sharedInstance.isLargeScreen) {
            val baseViaHotSpot =
                connectionInfoProvider.connectionType == ConnectionInfoProvider.ConnectionType.BASE_VIA_HOTSPOT

            settingsActivity = if(baseViaHotSpot) {
                Intent(activity, CellularSettingsActivity::class.java)
            } else {
                Intent(activity, SettingsActivity::class.java)
            }

        }
        else {
            settingsActivity = Intent(activity, MobileSettingsActivity::class.java)
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and removes activities
        // above it, so repeated opens do not stack copies.
        settingsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        settingsActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return settingsActivity
    }
    /**
     * An inactive subscription skips every check. Armed or alarmed always requires verification.
     * When disarmed, only events with a category act, and only after the grace period is
     * verification required; events without a category do nothing here.
     */
    fun openSettingsForEvent(event: SettingsActivityRequestEvent) {
        if(ApplicationStateManager.sharedInstance.isSubscriptionInactive) {
            startSettingsActivity(event.subType, event.category, event.id, event.deviceType)
            return
        }

        val armState = armStateInfoProvider.armState

        if (armState.isArmed() || armState == PelreVelApi.ArmState.ALARMED) {
            activity.showVerificationFragment(SpecificSettingsUsercodeVerificationFragment.newInstance(event.subType, event.category, event.id, event.deviceType))
        } else {

            if(event.hasCategory()) {
                // elapsedRealtime counts from boot and ignores wall-clock changes, so the grace
                // window cannot be shifted by changing the time.
                val now = SystemClock.elapsedRealtime()
                val app = PelreVelApplication.instance
                // Seconds are converted to milliseconds. With gracePeriodSeconds 30 and timestamp
                // 100000, now 125000 gives 25000, which is not over 30000, so settings open
                // directly. Now 131000 gives 31000, which asks for the code.
                if (now - app.timestamp > (app.gracePeriodSeconds * 1000)) {
                    // Show verification fragment
                    SpecificSettingsUsercodeVerificationFragment.newInstance(
                        event.subType,
                        event.category,
                        event.id,
                        event.deviceType
                    )
                            .show(
                                activity.supportFragmentManager,
                                "usercodeVerification"
                            )

                }
                else {
                    startSettingsActivity(event.subType, event.category, event.id, event.deviceType)
                }
            }
        }
    }

    /**
     * No connection or an uninitialized system only shows a toast. If the system is reachable but
     * not initialized, a warning appears, and its OK button still continues to
     * openSettingsForEvent.
     */
    private fun checkConnectionAndOpen(event: SettingsActivityRequestEvent) {
        if(connectionInfoProvider.isConnected &&
            ApplicationStateManager.sharedInstance.systemInitialized) {
            if(!ApplicationStateManager.sharedInstance.isInitialized) {
                if(offlineDialog != null) {
                    offlineDialog!!.dismiss()
                }
                offlineDialog = null
                offlineDialog = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.system_is_offline))
                    .setMessage(activity.getString(R.string.system_offline_unable_to_change_settings))
                    .setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                        openSettingsForEvent(event)
                    }
                    .create()
                offlineDialog!!.show()
            }
            else {
                openSettingsForEvent(event)
            }
        }
        else {
            ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    /**
     * Builds a request with NO_SUBTYPE and null or zero for the remaining arguments, so it follows
     * the same path as a bus request.
     */
    fun openSettingsCategory(category: String) {
        checkConnectionAndOpen(SettingsActivityRequestEvent(NO_SUBTYPE, category, null, 0, null))
    }

    /**
     * Alarmed state turns the menu request into disarm validation. A non-null navigationHeader
     * means a drawer is used, so the drawer opens. Otherwise the settings screen opens directly.
     * The event itself is not read.
     */
    @Subscribe
    fun onDashboardMenuRequestEvent(event: DashboardMenuRequestEvent?) {
        if(armStateInfoProvider.armState == PelreVelApi.ArmState.ALARMED) {
            activity.startArmStateValidation(PelreVelApi.ArmState.DISARM, ClickType.TAP)
        }
        else if(navigationHeader != null) {
            // Menu requested click for small screen menu
            drawerLayout?.let {
                // Expand nav drawer
                it.openDrawer(Gravity.LEFT)
                // Scroll to top
                it.scrollTo(0,0)
            }
            if (navigationList?.onItemClickListener == null) {
                // Bind on item click listener
                navigationList?.onItemClickListener =  SettingsItemClickListener(this)
            }
        }
        else {
           openSettingsActivity()
        }
    }

    /**
     * Unlike openSettingsForEvent, this does not check the subscription. It also demands
     * verification during EXIT_DELAY, using the general disarm-required fragment instead of a
     * category-specific one.
     */
    fun openSettingsActivity() {
        if(connectionInfoProvider.isConnected &&
            ApplicationStateManager.sharedInstance.systemInitialized) {
            val now = SystemClock.elapsedRealtime()
            if ((now - PelreVelApplication.instance.timestamp > (PelreVelApplication.instance.gracePeriodSeconds * 1000)) ||
                armStateInfoProvider.armState.isArmed() ||
                armStateInfoProvider.armState == PelreVelApi.ArmState.EXIT_DELAY) {
                activity.showVerificationFragment(GeneralSettingsUsercodeVerificationFragment.createDisarmRequired())
            }
            else {
                activity.startActivity(createSettingsIntent())
            }
        }
        else {
            ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    /**
     * The extras keys "id", "category", "deviceType" and "subType" are set even when their values
     * are null.
     */
    fun startSettingsActivity(subType: Int, category: String?, id: Long, deviceType: String?) {
        val settingsActivity: Intent = createSettingsIntent()
            .putExtra("id", id)
            .putExtra("category", category)
            .putExtra("deviceType", deviceType)
            .putExtra("subType", subType)

        // Start activity
        activity.startActivity(settingsActivity)
    }

    /**
     * The shop URL embeds the session token, so callers pass a token that is not expired.
     * SettingsItemClickListener re-authenticates first when needed.
     */
    fun openShop(sessionToken: RestHelper.SessionToken) {
        val app = PelreVelApplication.Companion.instance
        val shopUrl: String = app.endPoint.getShopUrl(sessionToken.token)
        if(BrowserHelper.canOpenUrl(activity, shopUrl)) {
            // Nothing is launched if the activity is already finishing, which also covers calls
            // arriving after the background re-authentication.
            if (!activity.isFinishing) {
                val startupAlias = ComponentName(activity, StartupActivity::class.java)
                val applicationContext = activity.getApplicationContext()
                // StartupActivity is disabled only around the browser launch and re-enabled right
                // after. DONT_KILL_APP keeps the process alive during both changes.
                applicationContext.getPackageManager().setComponentEnabledSetting(
                    startupAlias,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )

                activity.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse(shopUrl))
                )

                val startupAliasEnable = ComponentName(activity, StartupActivity::class.java)
                val startupAliasInnerContext = activity.getApplicationContext()
                startupAliasInnerContext.getPackageManager().setComponentEnabledSetting(
                    startupAliasEnable,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
        else {
            // Shown when no installed app can open the shop URL.
            ToastHelper.showWarning(activity.getBaseContext().getString(R.string.no_browser_found))
        }
    }
}
