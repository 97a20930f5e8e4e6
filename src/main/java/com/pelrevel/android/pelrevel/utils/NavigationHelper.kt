/*
 * Builds the dashboard's navigation drawer and keeps it in step with the current user. The
 * constructor inflates a header (photo, two text lines, a collapsible location list) and a footer
 * with two link views into the drawer's ListView, and backs the list with a menu adapter. Which
 * menu entries appear depends on subscription state, tablet mode and the user's role. The arrow,
 * header text and close button hand this helper to NavigationClickListener with codes 0, 1 and 2.
 * updateUser stores a new user, refreshes the header and rebuilds the menu, so it must run
 * whenever the user changes.
 */
package com.pelrevel.android.pelrevel.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.adapters.NavigationMenuAdapter
import com.pelrevel.android.pelrevel.adapters.NavigationUserAdapter
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.android.pelrevel.views.SBWrappedListView
import com.pelrevel.phone.R
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * The user argument only reaches the user field through updateUser, which runs last in init. Any
 * code in init before that sees a null user.
 */
class NavigationHelper(activity: DashboardActivity, user: User?, val drawerLayout: DrawerLayout, drawerListView: ListView) {

    companion object {
        /**
         * This is the code the arrow passes to NavigationClickListener. The header text passes 1
         * and the close button passes 2.
         */
        private const val defaultArg = 0
    }

    /**
     * Only updateUser assigns this field. While it is null and the subscription is active,
     * buildMenuItems returns an empty list.
     */
    private var user: User? = null

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    @Inject
    lateinit var systemCommonProvider: SystemCommonProvider

    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    val activity: DashboardActivity
    val userIcon: CircleImageView
    val usernameTextView: DTVTextView
    val locationTextView: DTVTextView
    internal val locationListView: SBWrappedListView
    private val arrowView: ImageView
    internal val userAdapter: NavigationUserAdapter

    private val menuAdapter: NavigationMenuAdapter

    init {
        // Injection has to come first, because siteProfileProvider is read further down in init.
        // Reading a lateinit field before it is set throws.
        PelreVelApplication.appComponent.inject(this)
        this.activity = activity

        // The view is inflated against drawerListView so that its layout params resolve. It is not
        // attached here because addHeaderView attaches it later.
        val headerView = LayoutInflater.from(activity).inflate(R.layout.navigation_header, drawerListView, false)
        val arrow: ImageView = requireChildView(headerView, R.id.arrow)
        // The result is discarded. These calls only check that the header contains these views,
        // and they throw NullPointerException when one is missing.
        requireChildView<Barrier>(headerView, R.id.arrowBarrier)
        requireChildView<Barrier>(headerView, R.id.closeBarrier)
        val closeButton: AppCompatImageView = requireChildView(headerView, R.id.closeButton)
        val headerTextLayout: ConstraintLayout = requireChildView(headerView, R.id.headerTextLayout)
        locationListView = requireChildView(headerView, R.id.locationListView)
        locationTextView = requireChildView(headerView, R.id.locationTextView)
        requireChildView<View>(headerView, R.id.spacing)
        userIcon = requireChildView(headerView, R.id.userIcon)
        requireChildView<LinearLayout>(headerView, R.id.userNamenLocationLayout)
        usernameTextView = requireChildView(headerView, R.id.usernameTextView)
        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val headerLayout = headerView as ConstraintLayout

        val footerView = LayoutInflater.from(activity).inflate(R.layout.navigation_footer, drawerListView, false)
        val privacyPolicyLink: DTVTextView = requireChildView(footerView, R.id.privacyPolicyLink)
        val termsOfServiceLink: DTVTextView = requireChildView(footerView, R.id.termsOfServiceLink)
        val footerLayout = footerView as ConstraintLayout

        arrow.setOnClickListener(NavigationClickListener(this, defaultArg))
        // The arrow starts with the collapsed description. toggleLocationList later swaps this
        // description together with the arrow's rotation.
        ViewCompat.setStateDescription(arrow, activity.resources.getString(R.string.cd_view_locations_collapsed))
        arrowView = arrow
        headerTextLayout.setOnClickListener(NavigationClickListener(this, 1))

        val siteProfiles = siteProfileProvider.findAll()
        // The location list shows every stored site profile, not only the profile for the current
        // account.
        userAdapter = NavigationUserAdapter(activity, user, siteProfiles)

        // Add a thin spacer as the location list's only header
        if (locationListView.headerViewsCount == 0) {
            val workaroundSpace = Space(activity).apply {
                layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.resources.getDimensionPixelSize(R.dimen.padding_1dp))
            }
            // The spacer is added before setAdapter is called below, because older ListView
            // versions accept headers only before an adapter is set.
            locationListView.addHeaderView(workaroundSpace)

        }
        locationListView.adapter = userAdapter
        // The positions this listener receives count the spacer header, so the first profile
        // arrives at position 1.
        locationListView.onItemClickListener = NavigationItemClickListener(this)

        drawerListView.addHeaderView(headerLayout)
        // Passing false for isSelectable means the footer row does not react as a list item; its
        // two links handle their own clicks.
        drawerListView.addFooterView(footerLayout, null, false)
        // At this point the user field is still null, so this list is empty unless the
        // subscription is inactive. updateUser at the end of init fills it in.
        val items = buildMenuItems()
        menuAdapter = NavigationMenuAdapter(activity, items)
        drawerListView.adapter = menuAdapter

        privacyPolicyLink.setOnClickListener(ActionClickListener(16))
        termsOfServiceLink.setOnClickListener(ActionClickListener(17))

        closeButton.apply {
            visibility = View.VISIBLE
            setOnClickListener(NavigationClickListener(this@NavigationHelper, 2))
        }

        updateUser(user)
    }

    /**
     * The lookup goes through ViewBindings, and a missing id fails fast with the resource's name
     * in the message.
     */
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Closing the drawer also collapses an open location list, so the next time the drawer opens
     * it shows the menu.
     */
    fun closeNavigation() {
        drawerLayout.closeDrawer(GravityCompat.START)
        if (locationListView.visibility == View.VISIBLE) {
            toggleLocationList()
        }
    }

    /**
     * An inactive subscription always yields the same 8 entries, whatever the user is. Otherwise
     * the entries depend on role and device. For example, a phone user with role 0 on V3 gets
     * USERS, DEVICES, ALERTS, RULES, SETTINGS, SEPARATOR, MY_PROFILE, SHOP, SUPPORT, FEEDBACK and
     * LOGOUT, which is 11 entries. A tablet user with role 2 gets only USERS, DEVICES, SEPARATOR,
     * SUPPORT and FEEDBACK.
     */
    private fun buildMenuItems(): ArrayList<NavigationMenuItem> {
        val menuItems: ArrayList<NavigationMenuItem> = ArrayList()
        val appState = ApplicationStateManager.sharedInstance
        if (appState.isSubscriptionInactive) {
            menuItems.add(NavigationMenuItem.USERS)
            menuItems.add(NavigationMenuItem.DEVICES)
            menuItems.add(NavigationMenuItem.SETTINGS)
            menuItems.add(NavigationMenuItem.MY_PROFILE)
            menuItems.add(NavigationMenuItem.SHOP)
            menuItems.add(NavigationMenuItem.SUPPORT)
            menuItems.add(NavigationMenuItem.FEEDBACK)
            menuItems.add(NavigationMenuItem.LOGOUT)
        } else if (user != null) {
            val v3orHigher = appState.isV3OrHigher
            val role = user!!.role
            // A role of 2 or more takes the monitor path and a role of 1 the observer path. Any
            // other role, such as 0, takes neither and receives every entry.
            val isMonitor = role >= 2
            val isObserver = role == 1
            menuItems.add(NavigationMenuItem.USERS)
            menuItems.add(NavigationMenuItem.DEVICES)
            if (!isMonitor) {
                if (!appState.isSubscriptionInactive) {
                    menuItems.add(NavigationMenuItem.ALERTS)
                }
                if (v3orHigher) {
                    menuItems.add(NavigationMenuItem.RULES)
                }
                menuItems.add(NavigationMenuItem.SETTINGS)
            }
            menuItems.add(NavigationMenuItem.SEPARATOR)
            // Phones always show MY_PROFILE. Tablets show it only to users who take neither the
            // observer nor the monitor path.
            if (appState.isTablet) {
                if (!isObserver && !isMonitor) {
                    menuItems.add(NavigationMenuItem.MY_PROFILE)
                }
            } else {
                menuItems.add(NavigationMenuItem.MY_PROFILE)
            }
            if (!isObserver && !isMonitor && !appState.isTablet) {
                menuItems.add(NavigationMenuItem.SHOP)
            }
            menuItems.add(NavigationMenuItem.SUPPORT)
            menuItems.add(NavigationMenuItem.FEEDBACK)
            if (!appState.isTablet) {
                menuItems.add(NavigationMenuItem.LOGOUT)
            }

        }
        return menuItems
    }

    /**
     * The site profile is looked up by the account number in ApplicationStateManager, not from the
     * user. With a null user the icon is left as it was. With a null profile both text views keep
     * their previous text.
     */
    fun updateUser(user: User?) {
        this.user = user
        val siteProfile = siteProfileProvider.findByIan(ApplicationStateManager.sharedInstance.accountNumber)
        if (user != null) {
            userIcon.setImageResource(UserTypeHelper.getUserAvatarRes(user))
            // The target width is the dimension's pixel size rounded to an Int. If no stored photo
            // is found, the role avatar stays in place.
            val targetWidth = activity.resources.getDimension(R.dimen.small_profile_photo_size).roundToInt()
            val bitmap = ProfilePhotoHandler.loadProfileImage(targetWidth, user.modelId)
            if (bitmap != null) {
                userIcon.setImageBitmap(bitmap)
            } else {
                userIcon.setImageResource(UserTypeHelper.getUserAvatarRes(user))
            }
        }
        if (siteProfile != null) {
            // The username view shows the site's location name, and the location view shows the
            // site's primary address.
            usernameTextView.text = siteProfile.locationName
            locationTextView.text = siteProfile.primaryAddress
            locationTextView.requestLayout()
            usernameTextView.requestLayout()
        }

        // Rebuild menu options as the filtering depends on the user's role
        val items = buildMenuItems()
        // The adapter's own list is mutated in place, so notifyDataSetChanged is needed for the
        // drawer to show the new entries.
        menuAdapter.items.apply { clear(); addAll(items) }
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * The location list and the menu adapter always take opposite visibilities.
     * notifyDataSetChanged redraws the menu rows with the adapter's new visibility value. Each
     * toggle rotates the arrow to 0° or 180° over 200 ms.
     */
    fun toggleLocationList() {
        if (locationListView.visibility == View.VISIBLE) {
            locationListView.visibility = View.GONE
            menuAdapter.visibility = View.VISIBLE
            menuAdapter.notifyDataSetChanged()
            ViewCompat.setStateDescription(arrowView, activity.resources.getString(R.string.cd_view_locations_collapsed))
            arrowView.animate().rotation(0f).setDuration(200).start()
        } else {
            locationListView.visibility = View.VISIBLE
            menuAdapter.visibility = View.GONE
            menuAdapter.notifyDataSetChanged()
            ViewCompat.setStateDescription(arrowView, activity.resources.getString(R.string.cd_view_locations_expanded))
            arrowView.animate().rotation(180f).setDuration(200).start()
        }
    }

    /**
     * SEPARATOR uses 0 (Resources.ID_NULL) for all three ids, so it has no icon, text or
     * description to resolve.
     */
    enum class NavigationMenuItem(val icon: Int, val text: Int, val contentDescription: Int) {
        USERS(R.drawable.ic_users, R.string.users_only, R.string.users_content_desc),
        DEVICES(R.drawable.ic_devices_black, R.string.devices, R.string.devices_content_desc),
        ALERTS(R.drawable.ic_alerts, R.string.alerts, R.string.alerts_content_desc),
        RULES(R.drawable.ic_rules, R.string.rules, R.string.rules_content_desc),
        SETTINGS(R.drawable.ic_settings_black, R.string.settings, R.string.settings_content_desc),
        MY_PROFILE(R.drawable.ic_account, R.string.my_profile, R.string.my_profile_content_desc),
        SHOP(R.drawable.ic_shop, R.string.shop, R.string.shop_content_desc),
        SUPPORT(R.drawable.ic_icon_help, R.string.support, R.string.support_content_desc),
        FEEDBACK(R.drawable.ic_icon_feedback, R.string.feedback, R.string.feedback_content_desc),
        LOGOUT(R.drawable.ic_icon_logout, R.string.logout, R.string.logout_content_desc),
        SEPARATOR(0, 0, 0)
    }
}
