/*
 * Adds the swing-trips setting on top of the V2 settings view model. Construction injects the V3
 * provider and loads the stored V3 settings object. The spinner listener and the swingTrips setter
 * both write into that object. callback() posts the common settings and the V3 settings together.
 * The request runs on processScheduler and results arrive on observerScheduler.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV3ConfigModel
import com.pelrevel.android.pelrevel.models.SystemSettingsV3
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * By default, network work runs on the io pool and results are delivered on the Android main
 * thread; callers may pass other schedulers.
 */
open class SystemSettingsV3UpdateViewModel(fragment: Fragment, private val processScheduler: Scheduler = Schedulers.io(), private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()) : SystemSettingsV2UpdateViewModel(fragment) {
    /**
     * Filled by injectV3 in init, which must run before the provider is read there.
     */
    @Inject
    public lateinit var systemSettingsV3Provider: SystemSettingsV3Provider
    /**
     * Its null initializer runs before the init block, so the value loaded in init is the one that
     * survives.
     */
    public var systemSettingsV3: SystemSettingsV3? = null

    private fun injectV3() {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun callback(observer: Observer<Response>) {
        val systemSettingsV3Update = restHelper.createService(this, SystemSettingsV3Update::class.java)
        // With no V3 settings loaded, no request is sent and the observer is never notified.
        systemSettingsV3?.let {
            systemSettingsV3Update
                .update(SystemSettingsV3ConfigModel(this.systemSettingsCommon, it), accountNumber)
                .subscribeOn(processScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer)
        }
    }

    public fun getSwingTripSelectedListener(swingTripSpinner: Spinner?): AdapterView.OnItemSelectedListener {
        return object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val swingTrips: String? = if (swingTripSpinner != null) {
                    spinnerHelper.getValueAtPosition(swingTripSpinner, position)
                } else {
                    null
                }
                // A null or empty spinner value is stored as 0; for example, "3" becomes 3.
                systemSettingsV3?.swingTrips = swingTrips?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Returns null when no settings are loaded. The setter stores null as 0 but notifies listeners
     * with the raw argument, so changing 2 to null reports (2, null).
     */
    var swingTrips: Int?
        get() = systemSettingsV3?.swingTrips
        set(swingTrips) {
            val originalSwingTrips = this.swingTrips
            systemSettingsV3?.swingTrips = swingTrips ?: 0
            notifyListeners(PROPERTY_SWING_TRIPS, originalSwingTrips, swingTrips)
        }

    override fun reloadSystemSettings() {
        super.reloadSystemSettings()
        // A missing stored object or value reloads as 0. If systemSettingsV3 is null, nothing is
        // stored, but listeners are still notified.
        swingTrips = (systemSettingsV3Provider.find() as SystemSettingsV3?)?.swingTrips ?: 0
    }

    public fun setupSwingTripsSpinner(swingTripsGroup: ViewGroup) {
        val swingTripsSpinner = swingTripsGroup.findViewById<Spinner>(R.id.settings_spinner)
        val swingTripsLabel = swingTripsGroup.findViewById<View?>(R.id.spinner_label) as TextView
        swingTripsLabel.setText(R.string.swinger_shutdown_occurrences)
        val swingTrips = systemSettingsV3?.swingTrips ?: 0
        // A stored 0 counts as unset, so the spinner preselects the resource default; a stored 4
        // preselects 4.
        spinnerHelper.setupSpinner(activity, swingTripsSpinner, R.xml.system_swing_trips, if (swingTrips == 0) getResources().getInteger(R.integer.swing_trip_default_value) else swingTrips, spinnerLayoutResId(), getSwingTripSelectedListener(swingTripsSpinner))
    }

    /**
     * Hands this model to restHelper to run the update.
     */
    override fun update() {
        restHelper.execute(this)
    }

    companion object {
        /**
         * Property name passed to notifyListeners whenever swingTrips is set.
         */
        const val PROPERTY_SWING_TRIPS = "swingTrips"
    }

    init {
        injectV3()
        this.systemSettingsV3 = systemSettingsV3Provider.find() as SystemSettingsV3?
    }
}
