/*
 * Shows the account's barrier devices as a three-column paged card grid and turns a tap into a
 * lock, unlock or status request. Dagger fills the providers in onDataRefreshed.
 * getGridItemInfoList reads barriers from BarrierProvider and toggles pagination, while
 * bindItemView runs a progress animation for items that haPushApiTracker reports as pending. A tap
 * checks device and server connectivity and calls ApiManager, then redraws the grid. Bus events
 * received while attached trigger a reload or redraw; the card registers on the bus in onResume
 * and unregisters in onPause.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.CardGridLayout
import com.pelrevel.android.pelrevel.cards.absviews.CardPagerView
import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.events.HaControlResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.Barrier
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Card to display all provided [Barrier] items from added barrier devices.
 */
class BarriersCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardPagerView(context, attrs) {
    /**
     * Set by the injection in onDataRefreshed; reading any of these fields before that injection
     * runs throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var barrierProvider: BarrierProvider

    @Inject
    lateinit var connectionProvider: ConnectionInfoProvider

    /**
     * bindItemView queries it with the endpoint and lookup id to decide whether an item shows its
     * progress animation.
     */
    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker
    override fun refreshContent() {
        // We don't have any Card-specific container UI elements to refresh.
    }

    override fun createGrid(): CardGrid {
        val context = context
        return object : CardGridLayout(context) {
            override fun inflateItemView(context: Context, layout: CardGridLayout): View {
                return LayoutInflater.from(context)
                    .inflate(R.layout.item_pager_layout_light, layout, false)
            }

            override fun bindItemView(
                position: Int,
                deviceHealth: ProvidesDeviceHealth,
                view: View
            ) {
                super.bindItemView(position, deviceHealth, view)
                // Precondition: grid items are BaseHADevice instances and the item layout's
                // progressIndicator has an AnimationDrawable background; if either does not hold,
                // these casts throw.
                val device = deviceHealth as BaseHADevice
                val progressIndicator = view.findViewById<View>(R.id.progressIndicator)!!
                val backgroundDrawable = progressIndicator?.getBackground()
                val animationDrawable = backgroundDrawable as AnimationDrawable

                // Lookup by parentDeviceId for endpoint based devices
                val endpointId = device.endpoint
                val lookupId: Long
                // Endpoint devices are tracked under their parent's id and others under their own
                // modelId; for example, endpoint 2 of parent device 40 is checked as (2, 40).
                lookupId = if (device.isEndpoint) {
                    device.parentDeviceId
                } else {
                    device.modelId
                }
                // The animation is started or stopped only when its state has to change, so
                // rebinding does not restart it. INVISIBLE rather than GONE keeps the item's
                // layout from shifting.
                if (haPushApiTracker.hasPendingUpdate(endpointId, lookupId)) {
                    if (!animationDrawable.isRunning) animationDrawable.start()
                    progressIndicator?.setVisibility(VISIBLE)
                } else {
                    if (animationDrawable.isRunning) animationDrawable.stop()
                    progressIndicator?.setVisibility(INVISIBLE)
                }
            }
        }
    }

    override fun getGridItemInfoList(): List<ProvidesDeviceHealth> {
        val toReturn: List<ProvidesDeviceHealth> = barrierProvider.findAll() as List<ProvidesDeviceHealth>
        // Pagination appears only when there are more items than getColumnCount; for example, 3
        // barriers hide it and 4 show it.
        if (toReturn.size <= 3) {
            hidePagination()
        } else {
            showPagination()
        }
        return toReturn
    }

    public override fun getTitleString(): String {
        return getResourceString(R.string.garage_doors)
    }

    override fun getColumnCount(): Int
        = 3

    override fun onItemClicked(position: Int) {
        // Device connectivity is checked before the server connection, and each failure shows its
        // own warning and ends the tap.
        if (!NetworkConnectionManager.instance.isConnected) {
            ToastHelper.showWarningResource(R.string.network_unavailable)
            return
        }
        if (!connectionProvider.isConnected) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            return
        }
        val itemAt = dataList!!.get(position) as Barrier
        // A lost barrier gets a status query instead of a control command, using the same
        // parent-or-model id rule as bindItemView.
        if (itemAt.isLost) {
            Logging.d(TAG, itemAt.name + " is lost, handling that here.")
            val result = ApiManager.instance.requestGetDeviceStatus(
                if (itemAt.isEndpoint) itemAt.parentDeviceId else itemAt.modelId,
                itemAt.endpoint
            )
            // A null or empty result counts as a failed request. Otherwise the grid is redrawn so
            // bindItemView can pick up any pending state.
            if (StringUtils.isNullOrEmpty(result)) {
                ToastHelper.showWarningResource(R.string.device_failed_to_update)
            } else {
                updateGridItems() // Update item to reflect request to get latest device
            }
            return
        } else if (itemAt.isOpening) {
            Logging.d(TAG, itemAt.name + " is currently opening, doing nothing")
            return
        } else if (itemAt.isClosing) {
            Logging.d(TAG, itemAt.name + " is currently closing, doing nothing")
            return
        }

        // Call one of the ApiManager methods and make sure that the result is successful.
        if (itemAt.isOpened) {
            val result = ApiManager.instance
                .requestLock(if (itemAt.isEndpoint) itemAt.parentDeviceId else itemAt.modelId)
            if (StringUtils.isNullOrEmpty(result)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            } else {
                updateGridItems()
            }
        } else {
            val result = ApiManager.instance
                .requestUnlock(if (itemAt.isEndpoint) itemAt.parentDeviceId else itemAt.modelId)
            if (StringUtils.isNullOrEmpty(result)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            } else {
                updateGridItems()
            }
        }
    }

    override fun onItemLongClicked(position: Int) {
        // Do nothing for now on long click.
    }

    override fun onDataRefreshed() {
        // Fills the @Inject fields above, which the grid and click handlers rely on.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        // The enabled state is updated even when detached; the grid is redrawn only while
        // attached.
        updateEnabledState()
        if (isAttached) updateGridItems() // Refresh grid on changes to data-fetching logic.
    }

    @Subscribe
    fun onModelUpdateEvent(haModelUpdateEvent: ModelUpdateEvent<HADevice?>?) {
        // If this is a model update event then we need to refresh the internal data list.
        if (isAttached) {
            Logging.d(
                TAG,
                "Device model update event received, refreshing " + BarriersCard::class.java.simpleName
            )
            // reloadData re-fetches the list, because a model update can change which barriers
            // exist, whereas the other events only redraw.
            reloadData()
        }
    }

    /**
     * Re-render the grid on receiving an [HaControlResponseEvent] (response from HA server on control request),
     * regardless of event content, as we have handled request and response errors ourselves in the [onItemClicked] method.
     * If the grid has not yet been attached to screen, consumption will be ignored as it will be loaded on attach regardless.
     *
     * @param event Response from HA server on control request.
     */
    @Subscribe
    fun onHaControlResponseEvent(event: HaControlResponseEvent?) {
        val attached = isAttached
        if (attached) {
            Logging.d(
                TAG,
                "HA control response received, refreshing " + BarriersCard::class.java.simpleName
            )
            updateGridItems()
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent?) {
        // A redraw lets bindItemView re-read haPushApiTracker after a push failure.
        if (isAttached) updateGridItems()
    }

    override fun onPause() {
        super.onPause()
        // While paused, the card receives no bus events. onResume re-registers and calls
        // reloadData so that any changes missed in the meantime are shown.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        reloadData()
    }

    companion object {
        private const val TAG = "BarriersCard"
    }
}
