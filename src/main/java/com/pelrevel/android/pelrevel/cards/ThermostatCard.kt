/*
 * Shows every thermostat from the thermostat provider in a one-column paged grid, with each item
 * drawn by a ThermostatWidget and no click handling. The list is fetched in getGridItemInfoList,
 * which also toggles pagination and sets up the title header. Model update events reload the data
 * and push failure events rebind the current pages, both only while attached and only between
 * onResume and onPause, when the card is on the bus. The injected providers are only set in
 * onDataRefreshed.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.CardGridLayout
import com.pelrevel.android.pelrevel.cards.absviews.CardPagerView
import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class ThermostatCard @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : CardPagerView(context, attrs) {

    @Inject
    lateinit var thermostatProvider: ThermostatProvider


    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker

    override fun getTitleString(): String {
        return getResourceString(R.string.thermostats)
    }

    /**
     * With one column, each page holds one thermostat, which is why pagination depends on a count
     * above 1.
     */
    override fun getColumnCount(): Int {
        return 1
    }

    override fun createGrid(): CardGrid {
        val cardGrid = object : CardGridLayout(context) {

            override fun inflateItemView(context: Context, layout: CardGridLayout): View {
                return ThermostatWidget(context, null)
            }

            override fun bindItemView(i: Int, deviceHealth: ProvidesDeviceHealth, view: View) {
                // Items that are not thermostats are bound as null, so the widget receives null
                // rather than the card throwing.
                var _thermostat = if (deviceHealth is Thermostat) deviceHealth as Thermostat else null
                if (view is ThermostatWidget) {
                    view.bindThermostat(_thermostat)
                }
            }

            override fun attachListeners(view: View) {
                //Items are not made clickable
            }


        }

        return cardGrid
    }

    override fun getGridItemInfoList(): List<ProvidesDeviceHealth> {
        // The provider result is cast to the grid's item type without checking its elements.
        val list = thermostatProvider.findAll() as List<ProvidesDeviceHealth>

        // No thermostats or a single one hides pagination; 2 or more show it.
        if (list.size <= 1) {
            hidePagination()
        } else {
            showPagination()
        }
        setupTitleHeader()

        return list
    }

    override fun refreshContent() {

    }

    override fun onItemClicked(position: Int) {
    }

    override fun onItemLongClicked(position: Int) {
        //No op
    }

    /**
     * Injection happens here, so thermostatProvider must not be read before this call.
     */
    override fun onDataRefreshed() {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        // The enabled state is updated on every connection change, but pages are only refreshed
        // while attached.
        updateEnabledState()
        if (isAttached) {
            refreshPages()
        }
    }

    @Subscribe
    fun onModelUpdateEvent(haModelUpdateEvent: ModelUpdateEvent<Thermostat?>?) {
        // A model update refetches the thermostat list instead of only rebinding it.
        if (isAttached) {
            reloadData()
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent?) {
        if (isAttached) {
            // A push failure only rebinds the current pages.
            refreshPages()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so no bus events are handled while paused.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        // Reloads right after registering, so the list is current on resume without waiting for an
        // event.
        reloadData()
    }
}
