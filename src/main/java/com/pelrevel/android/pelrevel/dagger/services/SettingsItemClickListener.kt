/*
 * Turns taps on navigation drawer items into actions on a SettingsEventHandler. Most items call
 * openSettingsCategory with a fixed category name. Support opens a help screen, logout asks for
 * confirmation, and shop opens the store, re-authenticating in the background when the session
 * token has expired. The drawer closes after each tap except logout, whose dialog opens over it.
 */
package com.pelrevel.android.pelrevel.dagger.services

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogClickListener
import com.pelrevel.android.pelrevel.activities.HelpNotSupportedActivity
import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the handler's lateinit fields, which the handler injects in its init block before it
 * installs this listener.
 */
class SettingsItemClickListener(private val handler: SettingsEventHandler): AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The adapter item is cast to a menu item. A missing list or adapter yields null, which
        // falls through to the empty branch and only closes the drawer.
        val menuItem = handler.navigationList?.adapter?.getItem(position) as NavigationHelper.NavigationMenuItem?
        var hidden = false
        val navigationDrawerToClose = handler.drawerLayout

        when (menuItem) {
            NavigationHelper.NavigationMenuItem.ALERTS -> {
                // Category names are fixed strings. SETTINGS maps to "Security" and MY_PROFILE to
                // "Account", so labels and categories differ.
                handler.openSettingsCategory("Alerts")
            }
            NavigationHelper.NavigationMenuItem.RULES -> {
                handler.openSettingsCategory("Rules")
            }
            NavigationHelper.NavigationMenuItem.SETTINGS -> {
                handler.openSettingsCategory("Security")
            }
            NavigationHelper.NavigationMenuItem.DEVICES -> {
                handler.openSettingsCategory("Devices")
            }
            NavigationHelper.NavigationMenuItem.USERS -> {
                handler.openSettingsCategory("Users & Keychains")
            }
            NavigationHelper.NavigationMenuItem.SUPPORT -> {
                // Only connectivity is checked here, not system initialization, unlike the
                // settings categories.
                if(handler.connectionInfoProvider.isConnected) {

                    val baseViaHotSpot =
                        handler.connectionInfoProvider.connectionType == ConnectionInfoProvider.ConnectionType.BASE_VIA_HOTSPOT

                    // A base reached via hotspot gets HelpNotSupportedActivity instead of the
                    // knowledge base.
                    val helpSupportActivity: Intent = if (baseViaHotSpot) {
                        Intent(
                            handler.activity,
                            HelpNotSupportedActivity::class.java
                        )
                    } else {
                        Intent(
                            handler.activity,
                            KnowledgeBaseActivity::class.java
                        )
                    }
                    // Start activity
                    handler.activity.startActivity(helpSupportActivity)
                }
                else {
                    ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)
                }
            }
            NavigationHelper.NavigationMenuItem.MY_PROFILE -> {
                handler.openSettingsCategory("Account")
            }
            NavigationHelper.NavigationMenuItem.LOGOUT -> {
                // The dialog needs the drawer's context, so with no drawer no confirmation is
                // shown.
                if(navigationDrawerToClose != null) {

                    val builder = AlertDialog.Builder(navigationDrawerToClose.context, R.style.AlertDialogBlue)
                    builder.setTitle(R.string.logout)
                    builder.setMessage(R.string.are_you_sure_proceed)
                    builder.setPositiveButton(R.string.ok, DialogClickListener(12))
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                }
                // Keeps the drawer open behind the confirmation dialog.
                hidden = true
            }
            NavigationHelper.NavigationMenuItem.FEEDBACK -> {
                handler.openSettingsCategory("Feedback")
            }
            NavigationHelper.NavigationMenuItem.SHOP -> {

                val sessionToken = handler.restHelper.sessionToken

                // A valid cached token opens the shop at once, on the main thread.
                if(!sessionToken.isExpired()) {
                    handler.openShop(sessionToken)
                }
                else {
                    // authenticate runs off the main thread on Dispatchers.Default. The result is
                    // then handled on Main, because openShop starts an activity and toasts touch
                    // the UI. GlobalScope is not tied to the activity, so openShop's isFinishing
                    // check is what prevents a launch from a closed screen.
                    GlobalScope.launch (Dispatchers.Default) {
                        val success = handler.restHelper.authenticate(null)

                        withContext(Dispatchers.Main) {
                            if (success) {
                                // The token is read again after authentication, since the earlier
                                // one had expired.
                                val sessionTokenFromAuthentication = handler.restHelper.sessionToken
                                handler.openShop(sessionTokenFromAuthentication)
                            } else {
                                ToastHelper.showWarning(handler.activity.getBaseContext().getString(R.string.failed_to_communicate_with_server_please_try_again))
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
        // Closing happens right after the action starts, even for the shop request still waiting
        // on authentication.
        if(!hidden) {
            navigationDrawerToClose?.closeDrawer(Gravity.LEFT)
        }

    }
}
