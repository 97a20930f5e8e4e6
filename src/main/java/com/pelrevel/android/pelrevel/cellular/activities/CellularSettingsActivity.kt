/*
 * Hosts the cellular settings screen. onCreate sets up the navigation bar with a back action and a
 * hidden right item, then hands the category list to DeviceMasterFragmentManager. That manager
 * opens Devices when the intent's "category" extra is "Devices" and opens the first category
 * otherwise. Fragments adjust the bar through enableNavigationBack and setRightItem. The
 * @Subscribe methods open the events screen or drop the detail fragment, and any UI refresh that
 * finds the system armed closes the screen.
 */
package com.pelrevel.android.pelrevel.cellular.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.SecurityEventsActivity
import com.pelrevel.android.pelrevel.cellular.CellularCategories
import com.pelrevel.android.pelrevel.cellular.DeviceMasterFragmentManager
import com.pelrevel.android.pelrevel.events.FinishEvent
import com.pelrevel.android.pelrevel.events.HistoryRequestEvent
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.databinding.ActivityCellularSettingsBinding

class CellularSettingsActivity : BaseActivity() {
    private lateinit var menuListView: ListView
    private lateinit var navigationBar: SBNavigationBar

    override fun refreshArmStateUi() {
        super.refreshArmStateUi()
        if(armState.isArmed()) {
            finish()
        }
    }

    /**
     * Hides the bar's right items and leaves the back action set in onCreate unchanged.
     */
    fun enableNavigationBack() {
        navigationBar.let {
            it.hideRightItems(true)
        }
    }

    /**
     * Shows the add icon on the right with the given listener; a null text keeps the current
     * content description.
     */
    fun setRightItem(listener: View.OnClickListener, text: Int?) {
        navigationBar.let {
            it.setRightImageWithListener(R.drawable.ic_icon_add, listener)
            text?.let { resId ->
                it.setContentDescriptionForRightItem(resId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCellularSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        menuListView = binding.fragmentCategoriesListView
        navigationBar = binding.navigationBar
        navigationBar.let {
            it.setupImageOnRight(
                R.string.settings,
                R.drawable.ic_icon_add,
                { onBackPressed() },
                { }
            )
            it.hideRightItems(true)
        }

        val fragmentManager = DeviceMasterFragmentManager(this, menuListView)
        val categoryIntent = intent.getStringExtra("category")
        // The comparison is null-safe, so a missing extra falls through to DEFAULT_INDEX.
        if ("Devices" == categoryIntent) {
            fragmentManager.showCategory(CellularCategories.DEVICES.ordinal)
        } else {
            fragmentManager.showCategory(DEFAULT_INDEX)
        }

    }

    @Subscribe
    fun onLaunchHistory(event: HistoryRequestEvent?) {
        val intent = Intent(this, SecurityEventsActivity::class.java)
        startActivity(intent)
    }

    /** A device's page is done (deleted, gone or closed): the detail pane lets it go. */
    @Subscribe
    fun onFinishEvent(event: FinishEvent?) {
        supportFragmentManager.findFragmentByTag("detail")?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
    }

    companion object {
        /**
         * This is the ordinal of HELP, the first CellularCategories entry.
         */
        const val DEFAULT_INDEX = 0
    }
}
