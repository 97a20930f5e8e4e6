/*
 * Hosts the monitored-location screens, swapping a master list and a detail fragment into one
 * container and keeping the top nav bar in step with whichever is current. Bus events, received
 * only while resumed, send the screen back from detail to the master list or show the add-location
 * congrats dialog. A finish-later event switches back to a previously stored account, either
 * locally or through the server depending on how the device is connected.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.databinding.ActivityLocationListBinding
import com.pelrevel.android.pelrevel.events.FinishLaterLocationEvent
import com.pelrevel.android.pelrevel.events.RemoveDetailOnAddLocationEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.AddLocationCongratsDialogFragment
import com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class LocationListActivity : BaseActivity() {
    lateinit var binding: ActivityLocationListBinding
    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider
    @Inject
    lateinit var userProvider: UserProvider
    /**
     * Set by every showFragment call. onCreate sets it before onResume registers with the bus, so
     * the event handlers never read it uninitialized.
     */
    lateinit var currentFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        val asm = ApplicationStateManager.getSharedInstance()
        // Window features must be requested before super.onCreate and setContentView, otherwise
        // Android throws; only tablets go fullscreen without a title.
        if (asm.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityLocationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must run before showFragment, which reads siteProfileProvider.
        PelreVelApplication.Companion.getAppComponent().inject(this)
        showFragment(LocationsMasterFragment())
        binding.backButton.setOnClickListener(
            LocationListClickListener(
                this,
                0
            )
        )
        binding.rightNavImage.setOnClickListener(
            LocationListClickListener(
                this,
                1
            )
        )
        // Extra set by the starter after a location was added; the dialog is then shown for the
        // current account number.
        if (this.intent.getBooleanExtra("new_location_added_intent_key", false)) {
            AddLocationCongratsDialogFragment.show(
                this,
                true,
                asm.getAccountNumber()
            )
        }
    }

    fun showFragment(fragment: Fragment?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // commit is asynchronous, so the fragment may not be attached yet when the nav bar is
        // updated below; the bar update depends only on the fragment's type.
        fragmentTransaction
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.details_fragment, fragment!!, null)
            .commit()
        currentFragment = fragment
        val siteProfile: SiteProfile? = siteProfileProvider.find() as SiteProfile?
        val rightNavImage = binding.rightNavImage
        // For the master list, the title becomes the site's location name and the right button
        // becomes add. For detail, the right button becomes help and the title is left unchanged.
        // Any other fragment type leaves the bar untouched.
        if (currentFragment is LocationsMasterFragment) {
            binding.navTitle.text = siteProfile!!.locationName
            rightNavImage.visibility = View.VISIBLE
            rightNavImage.setImageResource(R.drawable.ic_icon_add)
            rightNavImage.contentDescription = getString(R.string.add_location)
        } else if (currentFragment is LocationDetailFragment) {
            rightNavImage.visibility = View.VISIBLE
            rightNavImage.setImageResource(R.drawable.ic_icon_help)
            rightNavImage.contentDescription = getString(R.string.help)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so the @Subscribe handlers below run only between
        // onResume and onPause.
        BusProvider.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    @Subscribe
    fun onRemoveDetailsEvent(ev: SettingsEvents.RemoveDetailsEvent?) {
        // Returns to the master list only from the detail view; in any other state the event does
        // nothing.
        if (currentFragment is LocationDetailFragment) {
            showFragment(LocationsMasterFragment())
        }
    }

    @Subscribe
    fun onRemoveDetailOnAddLocationEvent(ev: RemoveDetailOnAddLocationEvent?) {
        if (currentFragment is LocationDetailFragment) {
            showFragment(LocationsMasterFragment())
        }
        // Shown whether or not the detail view was replaced above.
        AddLocationCongratsDialogFragment.show(
            this,
            true,
            ApplicationStateManager.getSharedInstance().getAccountNumber()
        )
    }

    @Subscribe
    fun onFinishLaterLocationSetupEvent(finishLaterLocationEvent: FinishLaterLocationEvent) {
        val asm = ApplicationStateManager.getSharedInstance()
        // Falls back to the current account number when no old_ian is stored, so the switch then
        // targets the account already in use.
        val oldIan = permanentPreferenceProvider.getLong("old_ian", asm.getAccountNumber())
        // Three outcomes: connected via the base switches locally, connected any other way asks
        // the server to switch, and offline only shows a warning toast.
        if (connectionInfoProvider.isConnected) {
            if (connectionInfoProvider.isConnectedViaBase) {
                asm.switchAccount(oldIan)
            } else {
                ApiManager.instance.switchUserRequest(oldIan)
            }
        } else {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    companion object
}
