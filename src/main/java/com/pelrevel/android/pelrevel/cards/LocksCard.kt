/*
 * Shows the lock devices from the toggle-device provider as a paged grid of battery cells, with a
 * header switch and, when any lock exists, the master toggle view as header. Tapping a cell sends
 * a status request for lost devices or a lock or unlock request otherwise; an empty token shows a
 * warning toast. Bus events received between onResume and onPause either rebind the current pages
 * or reload the list. The injected providers are only set in onDataRefreshed, so they must not be
 * read before that call.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.CardGridLayout
import com.pelrevel.android.pelrevel.cards.absviews.CardPagerWithFooterView
import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.HaControlResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.BatteryDevice
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class LocksCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardPagerWithFooterView(context, attrs) {
    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker

    /**
     * Used as the card header only when the lock list is non-empty; otherwise the no-argument
     * setHeader is used.
     */
    var masterToggleLayout: View? = null

    companion object {
        /**
         * Added to the column count in getGridItemInfoList; at 0 the pagination threshold is
         * exactly one row of cells.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun getTitleString(): String {
        return getResourceString(R.string.locks)
    }

    override fun createGrid(): CardGrid {
        return object : CardGridLayout(context) {
            override fun inflateItemView(context: Context, layout: CardGridLayout): View {
                return LayoutInflater.from(context).inflate(R.layout.item_pager_layout_battery_cell, layout, false)
            }

            override fun bindItemView(i: Int, deviceHealth: ProvidesDeviceHealth, view: View) {
                super.bindItemView(i, deviceHealth, view)
                val batteryLayout = view.findViewById<View>(R.id.batteryLayout)
                val batteryImageView = view.findViewById<ImageView>(R.id.batteryImageView)
                val batteryTextView = view.findViewById<TextView>(R.id.batteryTextView)
                var batteryLevelIcon: Int
                var batteryLevelColor: Int
                // Battery details appear only for devices that implement BatteryDevice and report
                // the battery as required; every other device hides the whole battery layout.
                if (deviceHealth is BatteryDevice && (deviceHealth as BatteryDevice).isBatteryRequired) {
                    batteryLayout?.visibility = View.VISIBLE
                    // At 10% or less the icon is the lowest one in red; from 11% to 25% it is
                    // orange; above 25% it is blue.
                    if ((deviceHealth as BatteryDevice).batteryLevel <= 10) {
                        batteryLevelIcon = R.drawable.battery_5
                        batteryLevelColor = R.color.text_red
                    } else if ((deviceHealth as BatteryDevice).batteryLevel <= 25) {
                        batteryLevelIcon = R.drawable.battery_10
                        batteryLevelColor = R.color.text_orange
                    } else {
                        batteryLevelColor = R.color.battery_level_blue
                        // Picks the icon by level; for example 50 is not below 40 but is below 55,
                        // so it gets battery_40, and 85 or more gets battery_100.
                        batteryLevelIcon = if ((deviceHealth as BatteryDevice).batteryLevel < 40) R.drawable.battery_20 else if ((deviceHealth as BatteryDevice).batteryLevel < 55) R.drawable.battery_40 else if ((deviceHealth as BatteryDevice).batteryLevel < 70) R.drawable.battery_60 else if ((deviceHealth as BatteryDevice).batteryLevel < 85) R.drawable.battery_80 else R.drawable.battery_100
                    }
                    batteryImageView?.setImageResource(batteryLevelIcon)
                    // The text reads as the level followed by a percent sign, and the content
                    // description is built from that same text.
                    batteryTextView?.text = (deviceHealth as BatteryDevice).batteryLevel.toString() + "%"
                    batteryTextView?.setTextColor(ContextCompat.getColor(batteryTextView!!.context, batteryLevelColor))
                    batteryTextView?.contentDescription = batteryTextView!!.context.getString(R.string.battery_status_description, batteryTextView!!.text)
                } else {
                    batteryLayout?.visibility = View.GONE
                }
                // Every grid item is cast to BaseHADevice, so any other ProvidesDeviceHealth type
                // throws ClassCastException here.
                var baseHADevice = deviceHealth as BaseHADevice
                var progressIndicator = view.findViewById<View>(R.id.progressIndicator)
                var animationDrawable = progressIndicator?.background as AnimationDrawable
                // Pending updates are keyed by endpoint plus the parent device id for endpoints,
                // or the model id otherwise.
                if (haPushApiTracker.hasPendingUpdate(baseHADevice.endpoint, if (baseHADevice.isEndpoint) baseHADevice.parentDeviceId else baseHADevice.modelId)) {
                    // Starts the animation only when it is stopped, so a rebind does not restart a
                    // running spinner.
                    if (!animationDrawable.isRunning) {
                        animationDrawable.start()
                    }
                    progressIndicator?.visibility = View.VISIBLE
                } else {
                    if (animationDrawable.isRunning) {
                        animationDrawable.stop()
                    }
                    progressIndicator?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun getGridItemInfoList(): List<ProvidesDeviceHealth> {
        // Null entries from the provider are dropped before header and pagination choices are
        // made.
        val list = haToggleDeviceProvider.findLocks().filterNotNull()

        if (list.isNotEmpty()) {
            setHeader(masterToggleLayout)
        } else {
            setHeader()
        }

        // With 3 columns, 3 locks fit on one row and hide pagination, while 4 locks show it.
        if (list.size <= getColumnCount() + DEFAULT_VALUE) {
            hidePagination()
        } else {
            showPagination()
        }
        return list
    }

    override fun onItemClicked(position: Int) {
        // Each item is cast to HADevice at the clicked position. The request id is the parent
        // device id for endpoints and the model id otherwise.
        val token: String?
        if ((dataList!![position] as HADevice).isLost) {
            token = ApiManager.instance.requestGetDeviceStatus(if ((dataList!![position] as HADevice).isEndpoint) (dataList!![position] as HADevice).parentDeviceId else (dataList!![position] as HADevice).modelId, (dataList!![position] as HADevice).endpoint)
        } else {
            // A device that is on gets an unlock request; any other device gets a lock request.
            token = if ((dataList!![position] as HADevice).isOn) {
                ApiManager.instance.requestUnlock(if ((dataList!![position] as HADevice).isEndpoint) (dataList!![position] as HADevice).parentDeviceId else (dataList!![position] as HADevice).modelId)
            } else {
                ApiManager.instance.requestLock(if ((dataList!![position] as HADevice).isEndpoint) (dataList!![position] as HADevice).parentDeviceId else (dataList!![position] as HADevice).modelId)
            }
        }
        // A null or empty token is treated as a failed request; otherwise the pages are rebound to
        // show the new state.
        if (StringUtils.isNullOrEmpty(token)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        } else {
            refreshPages()
        }
    }

    override fun onItemLongClicked(position: Int) {
        (dataList!![position] as HADevice).name
    }

    override fun onDataRefreshed() {
        // Dependency injection happens here, which fills haToggleDeviceProvider and
        // haPushApiTracker for the grid and list code.
        PelreVelApplication.getAppComponent().inject(this)
        viewCardBinding.headerSwitch.visibility = View.VISIBLE
        // The header switch uses mode 0 of CheckedChangeHandler with this card.
        viewCardBinding.headerSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        // The enabled state is updated even when detached; pages are only refreshed while
        // attached.
        updateEnabledState()
        if (isAttached) {
            refreshPages()
        }
    }

    /**
     * Control and device responses rebind the current pages without fetching the list again.
     */
    @Subscribe
    fun onHaControlResponseEvent(event: HaControlResponseEvent?) {
        if (isAttached) {
            refreshPages()
        }
    }

    @Subscribe
    fun onHADeviceResponseEvent(event: HADeviceResponseEvent?) {
        if (isAttached) {
            refreshPages()
        }
    }

    /**
     * A model update refetches the lock list instead of only rebinding it.
     */
    @Subscribe
    fun onModelUpdateEvent(haModelUpdateEvent: ModelUpdateEvent<HADevice?>?) {
        if (isAttached) {
            reloadData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so bus events only arrive
        // while the card is resumed.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The reload after registering fetches the list at once instead of waiting for the next
        // event.
        BusProvider.getInstance().register(this)
        reloadData()
    }

    override fun refreshContent() {
    }
}
