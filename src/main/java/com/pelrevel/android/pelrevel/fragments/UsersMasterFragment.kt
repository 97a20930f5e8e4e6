/*
 * Shows the system's users in a list, lets the current user select users in their own role group,
 * and opens the add-user screen within a size limit. onCreateView inflates the binding, finds the
 * close and add buttons and installs a UsersMasterAdapter as the list adapter. onActivityCreated
 * connects one shared addClickListener to the add button and to the host activity's navigation
 * bar. onResume registers on the bus, requests the user list with photos, reloads the adapter and
 * preselects a user. onPause unregisters, so the subscribers reload the list only between resume
 * and pause.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.ListFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddUserActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.adapters.UsersMasterAdapter
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSbMasterBinding
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.ProfileImageUploadedEvent
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.events.UploadProfilePhotoSuccessEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.phone.R
import javax.inject.Inject

class UsersMasterFragment : ListFragment() {
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    /**
     * Created in onCreateView. It is null before that, so every use goes through a safe call.
     */
    private var adapter: UsersMasterAdapter? = null
    /**
     * Both buttons stay null if their lookup throws, and every later use of them is null-safe.
     */
    private var closeButton: View? = null
    private var addButton: ImageView? = null
    private val binding
        by lifecycleViewBinding { FragmentSbMasterBinding.inflate(layoutInflater) }

    /**
     * Gives the fragment an empty arguments Bundle so onResume can read and write
     * "preloadedQuarizoId" even when no arguments were passed.
     */
    init {
        arguments = Bundle()
    }

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var userProvider: UserProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The catch only reads the exception message, so a failed lookup just leaves the buttons
        // null and the view still builds.
        try {
            closeButton = binding.root.findViewById<View>(R.id.closeBtn)
            addButton = binding.root.findViewById(R.id.add_button)
        } catch (ignored: Exception) {
            if (Logging.LOG_LEVEL > Log.DEBUG) {
                ignored.message
            }
        }
        closeButton?.setOnClickListener {
            requireActivity().finish()
        }
        binding.listTitle.setText(R.string.users_only)
        binding.listTitle.visibility = View.VISIBLE
        adapter = UsersMasterAdapter(binding.root.context)
        // The same adapter is stored as listAdapter so onResume and onListItemClick can cast it
        // back from there.
        listAdapter = adapter
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Only these two host activity types get their navigation adjusted when the fragment
        // stops. Any other host is left as it is.
        if (activity is SettingsActivity) {
            val activity = activity as SettingsActivity
            activity.binding.navigationBar.hideRightItems(true)
        } else if (activity is CellularSettingsActivity) {
            val activity = activity as CellularSettingsActivity
            activity.enableNavigationBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView and the click and lifecycle handlers touch
        // the lateinit providers. Otherwise those reads throw
        // UninitializedPropertyAccessException.
        PelreVelApplication.getAppComponent().inject(this)
        // Without this, menu_add would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    /**
     * Every item, handled or not, returns true, so selections are reported as consumed. menu_add
     * reuses addClickListener with a null view, which the listener never reads.
     */
    override fun onOptionsItemSelected(i: MenuItem) = when (i.itemId) {
        R.id.menu_add -> {
            addClickListener.onClick(null)
            true
        }
        else -> true
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so the subscriber methods below receive
        // nothing while the fragment is paused.
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        ApiManager.instance.requestUsersListWithPhoto()
        // The adapter reloads now, and again from the subscribers below when user or photo events
        // arrive.
        adapter?.reloadUsers()
        // -1 or a missing key means no quarizo to preselect. The key is never removed, so every
        // resume selects that quarizo's user again.
        if (arguments?.getInt("preloadedQuarizoId", -1) != -1) {
            val preloadedQuarizoId = arguments?.getInt("preloadedQuarizoId", -1) ?: -1
            if (preloadedQuarizoId > -1) {
                // When no adapter is set, the id is written back under its own key, so the next
                // resume tries the selection again.
                val adapter = listAdapter as UsersMasterAdapter?
                if (adapter == null) {
                    arguments?.putInt("preloadedQuarizoId", preloadedQuarizoId)
                } else {
                    // The Int id is widened to Long for the lookup. For example, id 7 looks up
                    // quarizo 7L and selects its userId. An unknown id selects nothing.
                    val quarizo = adapter.quarizoProvider.findById(preloadedQuarizoId.toLong()) as Quarizo?
                    if (quarizo != null) {
                        adapter.selectUser(quarizo.userId)
                    }
                }
            }
        }
    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        // The tapped user is checked against findMyUser with isSameRoleGroup. A match records the
        // position and selects that user's modelId, or -1 for a null item. Otherwise a toast
        // reports missing permission.
        val adapter = listAdapter as UsersMasterAdapter?
        val user = adapter?.getItem(position) as User?
        val myUser = userProvider.findMyUser()
        if (UserTypeHelper.isSameRoleGroup(myUser, user)) {
            val adapter = listAdapter as UsersMasterAdapter?
            adapter?.selectedPosition = position
            val user = adapter?.getItem(position) as User?
            adapter?.selectUser(user?.modelId ?: -1)
        } else {
            Toast.makeText(
                context,
                getString(R.string.no_permission_to_access_user),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe
    fun onHppConfigUpdated(updateEvent: HppConfigUpdateEvent) {
        // This is the only subscriber that also checks isResumed. The others reload whenever the
        // bus delivers.
        if (!isResumed) return
        adapter?.reloadUsers()
    }

    @Subscribe
    fun onProfileImageUploadedEvent(event: ProfileImageUploadedEvent) {
        adapter?.reloadUsers()
    }

    @Subscribe
    fun onUploadProfilePhotoSuccessEvent(event: UploadProfilePhotoSuccessEvent) {
        if (Logging.LOG_LEVEL > Log.DEBUG) {
        }
        adapter?.reloadUsers()
    }

    @Subscribe
    fun onUserProfilePhotoUpdatedEvent(event: ProfilePhotoUpdatedEvent) {
        if (Logging.LOG_LEVEL > Log.DEBUG) {
        }
        adapter?.reloadUsers()
    }

    @Subscribe
    fun onUserUpdateFailedEvent(event: UserUpdateFailedEvent) {
        if (Logging.LOG_LEVEL > Log.DEBUG) {
        }
    }

    @Subscribe
    fun onUserUpdatedEvent(event: UserUpdatedEvent) {
        if (Logging.LOG_LEVEL > Log.DEBUG) {
        }
        adapter?.reloadUsers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // header1 may be absent from this layout, so the lookup result is used null-safely.
        val id = binding.root.findViewById<TextView>(R.id.header1)
        id?.setText(R.string.users_only)
        // Asks the host to rebuild the options menu, so this fragment's menu_add item becomes
        // reachable.
        activity?.invalidateOptionsMenu()
        addButton?.visibility = View.VISIBLE
        // The button, the menu item and the host's navigation item all share one listener, so the
        // same initialization check and user limits apply to each.
        addButton?.setOnClickListener(addClickListener)
        if (activity is SettingsActivity) {
            val activity = activity as SettingsActivity
            activity.setAddButton(addClickListener, null)
        } else if (activity is CellularSettingsActivity) {
            val activity = activity as CellularSettingsActivity
            activity.setRightItem(addClickListener, null)
        }
    }

    internal val addClickListener = View.OnClickListener {
        // Adding does nothing until the application state is initialized.
        if (!ApplicationStateManager.getSharedInstance().isInitialized()) {
            if (Logging.LOG_LEVEL > Log.DEBUG) {
            }
            return@OnClickListener
        }
        // A null adapter counts as 0 users, which is always below the limits.
        val listSize = adapter?.count ?: 0
        // V3 systems may exceed the V2 limit up to their own maximum
        val isBelowV3Max = ApplicationStateManager.getSharedInstance()
            .isV3OrHigher() && listSize < resources.getInteger(R.integer.v3_max_user_count)
        if (!isBelowV3Max && listSize >= resources.getInteger(R.integer.v2_max_user_count)) {
            if (Logging.LOG_LEVEL > Log.DEBUG) {
            }
            // The error names the limit that matches the system version.
            if (ApplicationStateManager.getSharedInstance().isV3OrHigher()) {
                ErrorDialogFragment.showErrorMessages(
                    activity, getString(
                        R.string.max_user_desc,
                        resources.getInteger(R.integer.v3_max_user_count)
                    )
                )
            } else {
                ErrorDialogFragment.showErrorMessages(
                    activity, getString(
                        R.string.max_user_desc,
                        resources.getInteger(R.integer.v2_max_user_count)
                    )
                )
            }
        } else {
            // requireContext throws if the fragment is no longer attached when the click arrives.
            val context = requireContext()
            context.startActivity(Intent(context, AddUserActivity::class.java))
        }
    }

    companion object
}
