/*
 * A paged card grid that lists every visible light plus every visible Unknown device, sorted by
 * name, and lets the user toggle, refresh or dim them. getGridItemInfoList builds the list.
 * createGrid binds each cell: accessibility text, a pending-update spinner and live sync of an
 * open dimmer. getGridItemOptionListener supplies the dimmer corner label and opens a focus popup
 * and a dimmer popup under a tapped cell. The popups share state through selectedDevice,
 * activePosition, focusPopup and dimmerPopup, and dismissPopups clears all four. onDataRefreshed
 * injects the providers before the list can be built, onResume registers for bus events, and
 * onPause unregisters and closes the popups.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.CardGridLayout
import com.pelrevel.android.pelrevel.cards.absviews.CardPagerWithFooterView
import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemOptionListener
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.HaControlResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.SystemAtIdleEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum
import com.pelrevel.android.pelrevel.models.ha.Light
import com.pelrevel.android.pelrevel.models.ha.Unknown
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DimmerControlView
import com.pelrevel.android.pelrevel.views.FocusHoleView
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Card that displays all the Lights.
 */
class LightsCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardPagerWithFooterView(context, attrs), DimmerControlView.DimmerRequestListener {

    /**
     * Full-screen popup holding a FocusHoleView with a hole over the tapped cell; it is null
     * whenever no dimmer is open.
     */
    private var focusPopup: PopupWindow? = null
    /**
     * Popup that shows dimmerView below the tapped cell; its dismiss listener is a
     * LightsDismissListener bound to this card.
     */
    var dimmerPopup: PopupWindow? = null
    /**
     * Created on the first onItemClick and reused for every later popup; bindItemView compares its
     * deviceId and endpoint with each bound device to push fresh levels into it.
     */
    private var dimmerView: DimmerControlView? = null
    /**
     * Set by showDimmerPopup and cleared by dismissPopups; isCornerViewActivated matches it
     * against cells by modelId and endpoint.
     */
    var selectedDevice: BaseHADevice? = null
    /**
     * -1 means no grid position has claimed the selected device yet; otherwise it holds the first
     * position whose corner view was queried for that device.
     */
    var activePosition = -1
    var screenHeight = 0

    /**
     * Assigned only by the inject call in onDataRefreshed; it supplies the Unknown devices that
     * are mixed into the light list.
     */
    @Inject
    lateinit var unknownProvider: UnknownProvider

    /**
     * Also injected in onDataRefreshed; its findLights result is the main source of grid items.
     */
    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    /**
     * Reports whether a request for an endpoint and device id is still pending; bindItemView uses
     * it to show or hide the spinner.
     */
    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker

    /**
     * Override and inflate the specific layout.
     */
    override fun refreshContent() {
        // Nothing to do here
    }

    /**
     * Override and create specific grid.
     */
    override fun createGrid(): CardGrid =
        object : CardGridLayout(context) {
            // The cell is inflated without attaching it, leaving attachment to the grid container.
            override fun inflateItemView(context: Context, container: CardGridLayout?): View {
                return LayoutInflater.from(context).inflate(R.layout.item_pager_layout_light, container, false)
            }

            // Runs on every rebind, so the spinner state and an open dimmer's level follow each
            // refresh of the pages.
            override fun bindItemView(position: Int, item: ProvidesDeviceHealth, itemView: View) {
                super.bindItemView(position, item, itemView)

                // Throws ClassCastException for any item that is not a BaseHADevice;
                // getGridItemInfoList casts its items the same way when sorting.
                val haDevice = item as BaseHADevice

                // Set the description.
                itemView.contentDescription = context.getString(
                    R.string.lights_appliance_cell,
                    haDevice.name,
                    (if (haDevice.isOn) this@LightsCard.getResourceString(R.string.on) else this@LightsCard.getResourceString(R.string.off)),
                    Integer.toString(haDevice.basicStatus),
                )

                // Show a progress indicator when there has been an update request. Otherwise, hide the progress indicator.
                val progressIndicatorView = itemView.findViewById<View>(R.id.progressIndicator)
                // A non-null cast: the cell layout must give progressIndicator an
                // AnimationDrawable background, or binding throws.
                val progressIndicatorDrawable = progressIndicatorView?.background as AnimationDrawable

                // Endpoint devices are tracked under their parent device id, and standalone
                // devices under their own modelId, the same key choice onItemClicked uses.
                val id = if (haDevice.isEndpoint) haDevice.parentDeviceId else haDevice.modelId

                // The running checks stop a rebind from restarting an animation that is already
                // running or stopping one that is already stopped.
                if (haPushApiTracker.hasPendingUpdate(haDevice.endpoint, id)) {
                    if (!progressIndicatorDrawable.isRunning) {
                        progressIndicatorDrawable.start()
                    }
                    progressIndicatorView?.visibility = View.VISIBLE
                } else {
                    if (progressIndicatorDrawable.isRunning) {
                        progressIndicatorDrawable.stop()
                    }
                    progressIndicatorView?.visibility = View.INVISIBLE
                }

                // Only the cell whose device matches the dimmer's current id and endpoint drives
                // the dimmer; other cells leave it alone.
                if (dimmerView?.deviceId == haDevice.modelId && dimmerView?.endpoint == haDevice.endpoint) {
                    // A device that has become lost closes the optional view instead of leaving a
                    // stale level on screen.
                    if (haDevice.isLost && this.isOptionalViewShowing) {
                        removeOptionalView()
                    } else {
                        // Endpoints are addressed by parent id plus endpoint, matching how
                        // showDimmerPopup primes the view.
                        if (haDevice.isEndpoint) {
                            dimmerView?.setData(haDevice.parentDeviceId, haDevice.endpoint, haDevice.basicStatus)
                        } else {
                            dimmerView?.setData(haDevice.modelId, haDevice.basicStatus)
                        }
                    }
                }
            }
        }

    /**
     * Override to set the grid item list.
     */
    override fun getGridItemInfoList(): List<ProvidesDeviceHealth>
        {
            // This list needs to be updated in real time.
            val gridItemsAll = haToggleDeviceProvider.findLights()
            // Only show visible devices.
            val gridItems = gridItemsAll.filter { lightDevice: Light? -> lightDevice!!.isVisible }

            // The filter above uses !!, so a null entry from findLights throws before this point;
            // the copy is mutable so the Unknown devices can be appended.
            val lostGridItemInfoList: MutableList<ProvidesDeviceHealth> = ArrayList(gridItems.filterNotNull())
            // filterIsInstance drops anything that is not an Unknown, and only entries whose
            // isVisible is true are kept.
            lostGridItemInfoList.addAll(unknownProvider.findAll().filterIsInstance<Unknown>().filter { item: Unknown? -> item?.isVisible == true })
            // Sort the lights by name.
            lostGridItemInfoList.sortWith(compareBy<ProvidesDeviceHealth> { (it as BaseHADevice).name })

            // Pagination is hidden while the item count is no more than getColumnCount(); for
            // example, 4 columns and 4 items hide it, and 5 items show it.
            if (lostGridItemInfoList.size <= getColumnCount()) {
                hidePagination()
            } else {
                showPagination()
            }
            return lostGridItemInfoList
        }

    /**
     * Override to provide the title string,
     */
    override fun getTitleString(): String
        = getResourceString(R.string.lights_and_appliances)

    /**
     * Override and provide the specific grid listener.
     */
    override fun getGridItemOptionListener(): GridItemOptionListener =
        object : GridItemOptionListener {
            // Only dimmer-type devices get a corner view; every other type, including one getById
            // cannot map, shows none.
            override fun shouldShowCornerView(item: ProvidesDeviceHealth): Boolean {
                val type = HADeviceTypeEnum.getById(item.type)
                return type == HADeviceTypeEnum.DIMMER
            }

            // Querying this has a side effect: the first position asked about for the selected
            // device claims activePosition.
            override fun isCornerViewActivated(position: Int, item: ProvidesDeviceHealth): Boolean {
                val haBaseDeviceDisplayObj = item as BaseHADevice

                var activated = false
                // Both modelId and endpoint must match for a cell to count as the selected device.
                if (selectedDevice != null && selectedDevice!!.modelId == haBaseDeviceDisplayObj.modelId &&
                    selectedDevice!!.endpoint == haBaseDeviceDisplayObj.endpoint
                ) {
                    // The selected device is shown at another position, so close its popups.
                    if (activePosition != -1 && activePosition != position) {
                        // dismissPopups resets selectedDevice and activePosition, so this call
                        // returns false, and every later query does too until a new popup is
                        // opened.
                        dismissPopups()
                    } else {
                        // The first matching position wins; later queries for the same position
                        // keep returning true.
                        activePosition = position
                        activated = true
                    }
                }

                return activated
            }

            // Status 255 gives the short not-available text. 0 gives "0%". Any other value gives
            // value + 1, so 49 gives "50%" and 99 gives "100%".
            override fun getCornerViewString(item: ProvidesDeviceHealth): String {
                var cornerViewString = ""
                val light = item as BaseHADevice
                // 255 marks a status that is not available.
                if (255 != light.basicStatus) {
                    cornerViewString = when (light.basicStatus) {
                        0 -> light.basicStatus.toString() + "%"
                        else -> (light.basicStatus + 1).toString() + "%"
                    }
                } else {
                    cornerViewString = getResourceString(R.string.not_available_short)
                }
                return cornerViewString
            }

            override fun onItemClick(cellView: View, clickedView: View, item: ProvidesDeviceHealth) {
                // The view, its listener and its layout listener are set up only once, so repeated
                // taps do not stack listeners.
                if (null == dimmerView) {
                    dimmerView = DimmerControlView(context, null)

                    dimmerView?.dimmerRequestListener = this@LightsCard
                    dimmerView?.addOnLayoutChangeListener(LightsLayoutChangeListener(this@LightsCard))
                }

                val baseDevice = item as BaseHADevice

                // The scan stops at the first grid showing an optional view; dimmerShowing is true
                // only if that dimmer is bound to the tapped device.
                var dimmerShowing = false
                for (grid in adapter!!.views) {
                    if (!grid!!.isOptionalViewShowing) {
                        continue
                    }

                    // Compare the id with the current selected row to ensure they match.
                    // It could happen that a user taps a device whilst the dimmer view
                    // is displayed for a different device.
                    if (dimmerView?.deviceId == baseDevice.modelId && dimmerView?.endpoint == baseDevice.endpoint) {
                        dimmerShowing = true
                    }

                    break
                }

                // If the optional view is shown for this device, hide it.
                if (dimmerShowing) {
                    // Closing removes the optional view from every grid page, not just the one
                    // that was tapped.
                    for (grid in adapter!!.views) {
                        grid!!.removeOptionalView()
                    }
                } else if (!baseDevice.isLost) {
                    // Any exception while measuring or showing is swallowed, and no popup appears.
                    try {
                        val cellRect = getRectOnScreen(cellView)
                        // Without a content view nothing is shown, and the pages are not
                        // refreshed.
                        if (null != contentView) {

                            // Set the content rect to that of the cell.
                            val contentRect = getRectOnScreen(contentView!!)
                            // contentRect keeps the card's left and right edges but takes the
                            // cell's vertical extent, so the dimmer spans the card's width under
                            // the cell.
                            contentRect.top = cellRect.top
                            contentRect.bottom = cellRect.bottom

                            // Offset the cell rect by the height of the status bar.
                            val statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
                            // Only the hole rect is shifted. With a 72 px status bar, a cell at
                            // 300..420 becomes 228..348, while contentRect stays in raw screen
                            // coordinates for placing the dimmer.
                            cellRect.top -= statusBarHeight
                            cellRect.bottom -= statusBarHeight

                            // dimmerView is non-null here because it was created at the top of
                            // this method if it was missing.
                            showDimmerPopup(baseDevice, cellView, cellRect, contentRect)

                            // refresh the pages so that all cells are showing the optional view
                            refreshPages()
                        }
                    } catch (e: Exception) {
                        // The popup is simply not shown.
                    }
                }
            }
        }

    /**
     * A tap toggles the light, or asks for a status refresh if the device is lost. A null or empty
     * response string shows a warning toast; any other response refreshes the pages.
     */
    override fun onItemClicked(position: Int) {
        // Check we have a network connection before displaying any response.
        if (NetworkConnectionManager.getInstance().isConnected) {
            // Handle things differently if we aren't connected to the endpoint.
            if (!connectionInfoProviderBridge.isConnectedToEndpoint()) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            } else {
                // Assumes dataList is set and position is a valid index into it.
                val item = dataList!![position] as BaseHADevice
                if (item.isEndpoint) {
                    if (item.isLost) {
                        // For a lost endpoint a failure shows the generic server warning, while a
                        // lost standalone device shows device_failed_to_update instead.
                        if (StringUtils.isNullOrEmpty(ApiManager.instance.requestGetDeviceStatus(item.parentDeviceId, item.endpoint))) {
                            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                        } else {
                            refreshPages()
                        }
                    } else if (item.isOn) {
                        // Endpoint devices are addressed by parent device id plus endpoint;
                        // standalone devices use modelId alone.
                        if (StringUtils.isNullOrEmpty(ApiManager.instance.requestLightOff(item.parentDeviceId, item.endpoint))) {
                            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                        } else {
                            refreshPages()
                        }
                    } else {
                        if (StringUtils.isNullOrEmpty(ApiManager.instance.requestLightOn(item.parentDeviceId, item.endpoint))) {
                            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                        } else {
                            refreshPages()
                        }
                    }
                } else {
                    if (item.isLost) {
                        if (StringUtils.isNullOrEmpty(ApiManager.instance.requestGetDeviceStatus(item.modelId, item.endpoint))) {
                            ToastHelper.showWarningResource(R.string.device_failed_to_update)
                        } else {
                            refreshPages()
                        }
                    } else if (item.isOn) {
                        // The standalone off and on requests send only modelId, with no endpoint.
                        if (StringUtils.isNullOrEmpty(ApiManager.instance.requestLightOff(item.modelId))) {
                            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                        } else {
                            refreshPages()
                        }
                    } else {
                        if (StringUtils.isNullOrEmpty(ApiManager.instance.requestLightOn(item.modelId))) {
                            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                        } else {
                            refreshPages()
                        }
                    }
                }
            }
        } else {
            ToastHelper.showWarningResource(R.string.network_unavailable)
        }
    }

    /**
     * Long presses are ignored on this card.
     */
    override fun onItemLongClicked(position: Int) {
        // Nothing to do here
    }

    /**
     * Injection happens here, so the lateinit providers are only usable after this call;
     * getGridItemInfoList depends on that order.
     */
    override fun onDataRefreshed() {
        PelreVelApplication.getAppComponent().inject(this)
        screenHeight = DisplayUtils.getScreenHeight(activity)
    }

    /**
     * The enabled state is updated even when detached, but the pages are refreshed only while
     * attached.
     */
    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        updateEnabledState()
        // Refresh the pages for show lost state.
        if (attached) {
            refreshPages()
        }
    }

    /**
     * Every device response refreshes the pages while the card is attached, whatever the event
     * contains.
     */
    @Subscribe
    fun onHADeviceResponseEvent(event: HADeviceResponseEvent) {
        if (attached) {
            refreshPages()
        }
    }

    @Subscribe
    fun onHaControlResponseEvent(event: HaControlResponseEvent) {
        // Refresh the card's data
        if (attached) {
            // Only statuses 2 and 3 cause a refresh; any other status is ignored.
            if (event.status == 2 ||
                event.status == 3
            ) {
                refreshPages()
            }
        }
    }

    @Subscribe
    fun onModelUpdateEvent(haModelUpdateEvent: ModelUpdateEvent<HADevice>) {
        // Refresh the card's data
        if (attached) {
            // A model change calls reloadData, where the other bus events call only refreshPages.
            reloadData()
        }
    }

    /**
     * Unregistering pairs with the register call in onResume; popups are closed so none outlive
     * the visible card.
     */
    public override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
        dismissPopups()
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent?) {
        if (attached) {
            // Refreshes the pages to reset state if a push api failure event has occurred.
            refreshPages()
        }
    }

    /**
     * Registering before reloadData means events that arrive after the reload are not missed.
     */
    public override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        reloadData()
    }

    @Subscribe
    fun onSystemAtIdleEvent(event: SystemAtIdleEvent?) {
        // System is at idle.
        if (attached) {
            // When the system goes idle, any open dimmer and focus popup are closed.
            dismissPopups()
        }
    }

    /**
     * Used for standalone devices. The pages are refreshed even after a failed request, so cells
     * re-read their state either way.
     */
    override fun onDimmerRequested(id: Long, level: Int) {
        if (attached) {
            val respCode = ApiManager.instance.requestLightLevel(id, level)
            if (StringUtils.isNullOrEmpty(respCode)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            }
            refreshPages()
        }
    }

    /**
     * The endpoint variant sends the parent id together with the endpoint, and otherwise behaves
     * like the standalone version above.
     */
    override fun onDimmerRequested(id: Long, endpoint: Int, level: Int) {
        if (attached) {
            val respCode = ApiManager.instance.requestLightLevel(id, endpoint, level)
            if (StringUtils.isNullOrEmpty(respCode)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            }
            refreshPages()
        }
    }

    /**
     * Can be called when nothing is shown. Dismissing dimmerPopup fires its OnDismissListener, and
     * all four pieces of shared popup state are reset.
     */
    fun dismissPopups() {
        if (null != dimmerPopup) {
            dimmerPopup!!.dismiss()
        }
        dimmerPopup = null

        if (null != focusPopup) {
            focusPopup!!.dismiss()
        }
        focusPopup = null

        selectedDevice = null
        activePosition = -1
    }

    /**
     * Show the dimmer popup window for the selected device.
     *
     * @param device        - Selected device.
     * @param itemView      - View that was clicked.
     * @param cellRect      - Rectangle of the cell.
     * @param contentRect   - Rectangle of the content window.
     */
    private fun showDimmerPopup(device: BaseHADevice, itemView: View, cellRect: Rect, contentRect: Rect) {

        // Dismiss any previous popups.
        dismissPopups()

        // Register the newly selected device.
        selectedDevice = device

        // Prime the dimmer view for display.
        if (device.isEndpoint) {
            // The dimmer is primed with the device's current level before the popups appear.
            dimmerView?.setData(device.parentDeviceId, device.endpoint, device.basicStatus)
        } else {
            dimmerView?.setData(device.modelId, device.basicStatus)
        }
        // The hole uses the status-bar-adjusted cellRect computed by onItemClick.
        val focusView = FocusHoleView(context, null)
        focusView!!.holeRect = cellRect

        // Dismiss both popups if focusView is tapped.
        focusView.setOnClickListener { dismissPopups() }

        // Display the focus popup over the entire screen.
        focusPopup = PopupWindow(
            focusView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true,
        )
        // The explicit screen size replaces the MATCH_PARENT values passed to the constructor.
        focusPopup!!.width = DisplayUtils.getScreenWidth(activity)
        focusPopup!!.height = DisplayUtils.getScreenHeight(activity)
        // The popup was created focusable, so it takes taps outside the hole, and any tap on it
        // closes both popups.
        focusPopup!!.showAtLocation(itemView, Gravity.TOP or Gravity.START, 0, 0)

        // Show the mini card for the touched card;
        dimmerPopup = PopupWindow()
        // The dimmer popup is as wide as this card, with a height that wraps its content.
        dimmerPopup!!.width = measuredWidth
        dimmerPopup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dimmerPopup!!.contentView = dimmerView
        dimmerPopup!!.setOnDismissListener(LightsDismissListener(this))
        // The dimmer sits at the card's left edge, 1 dp above the cell's bottom, so it overlaps
        // the cell's lower edge by one pixel row of that size.
        dimmerPopup!!.showAtLocation(
            itemView,
            Gravity.TOP or Gravity.START,
            contentRect.left,
            contentRect.bottom - DisplayUtils.dpToPx(1),
        )
    }

    companion object {
        /**
         * Return the rectangle for the specified view.
         *
         * @param view - View to map to screen
         * @return Rect
         */
        fun getRectOnScreen(view: View): Rect {
            // Despite its name, the array receives both the x and y screen coordinates.
            val top = IntArray(2)
            view.getLocationOnScreen(top)
            val screenRect = Rect()
            screenRect.left = top[0]
            screenRect.top = top[1]
            // A view at (40, 300) that is 200 by 120 yields Rect(40, 300, 240, 420).
            screenRect.right = screenRect.left + view.width
            screenRect.bottom = screenRect.top + view.height
            return screenRect
        }
    }
}
