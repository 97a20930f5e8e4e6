/*
 * Base frame for a card. The constructor inflates a shared card shell, asks the subclass for its
 * content layout and title, and creates an event-bus subscriber. Between onResume and onPause the
 * card listens to the event bus, to access-point connect and disconnect callbacks and to client
 * connection changes. Each of these recomputes isCardEnabled. Only when the result differs from
 * the cached enabledState does the card dim and disable its content, or restore it. onMeasure
 * sizes the card from an optional CardSpec, while the attach and scroll-bound callbacks only
 * record flags for other code to read.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.cards.CardSpec
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.ViewCardBinding
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.interfaces.LifecycleAware
import com.pelrevel.android.pelrevel.interfaces.ScrollBoundAware
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.manager.definition.AccessPointDisconnectedListener
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import app.listeners.ClickDispatcher
import javax.inject.Inject

abstract class CardView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : FrameLayout(context, attrs), LifecycleAware, ScrollBoundAware, AccessPointConnectedListener, AccessPointDisconnectedListener, ConnectionInfoProvider.ClientConnectionChangeListener {
    lateinit var viewCardBinding: ViewCardBinding
    /**
     * Subscriber object built in init. It is registered in onResume and unregistered in onPause,
     * so bus events update the card only while it is resumed.
     */
    private val systemInitListener: Any
    /**
     * Null until setCardSpec is called; while it is null, onMeasure passes both measure specs
     * through unchanged.
     */
    private var cardSpec: CardSpec? = null
    var foregrounded = false
    var viewInbound = false
        private set
    // Set on each new card; the master container clears it once it has reset the card background.
    var defaultEnabled = true
    /**
     * Last state passed to setEnabledState. It starts true, so a card that is enabled on its first
     * resume gets no setEnabledState call, while a card that is not enabled gets dimmed.
     */
    private var enabledState = true

    val activity: BaseActivity
        get() = context as BaseActivity

    /**
     * Layout returned by createContentLayout. It is the view that setEnabledState enables or
     * disables.
     */
    val contentView: View?
    var attached = false
    val isAttached: Boolean get() = attached

    val connectionInfoProviderBridge = ConnectionInfoProviderBridge()

    /**
     * createContentLayout, setupTitleHeader (and through it getTitleString) and setupContent all
     * run inside the base constructor, before any subclass property initializer, so overrides must
     * not rely on subclass fields.
     */
    init {
        // Inflated with attachToRoot false and then added explicitly, so the binding is created
        // from the returned shell root.
        val root = LayoutInflater.from(getContext()).inflate(R.layout.view_card, this, false)
        addView(root)
        viewCardBinding = ViewCardBinding.bind(root)
        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        contentView = this.createContentLayout(viewCardBinding.contentLayout)
        viewCardBinding.contentLayout.addView(contentView)
        setupTitleHeader()
        setupContent()
        // Either event recomputes the enabled state; the event contents are ignored.
        systemInitListener = object {
            @Subscribe
            fun onSystemInitStateChangeEvent(event: SystemInitStateChangeEvent?) {
                updateEnabledState()
            }

            @Subscribe
            fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
                updateEnabledState()
            }
        }
    }

    /**
     * Changes the shell child's layout params in place without requesting a layout; only
     * setCellHeight and setCellWidth call requestLayout.
     */
    private fun setCardWidth(width: Int) {
        val layoutParams = viewCardBinding.root.layoutParams
        layoutParams?.width = width
    }

    abstract fun createContentLayout(parent: FrameLayout): LinearLayout

    private fun setCardHeight(height: Int) {
        val layoutParams = viewCardBinding.root.layoutParams
        layoutParams?.height = height
    }

    fun getResourceString(resId: Int): String {
        return context.getString(resId)
    }

    abstract fun setupContent()

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    /**
     * Width-based example: a width of 1080 with aspectRatio 1.5 forces the height spec to EXACTLY
     * 720. Height-based example: a height of 600 with ratio 1.5 makes the shell 900 wide, and both
     * the shell and this view take MATCH_PARENT height. DEFAULT_HEIGHT only sets the shell height.
     * The width spec always passes through unchanged.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var updatedMeasureSpec = heightMeasureSpec
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (cardSpec != null) {
            val spec = cardSpec
            when (spec!!.dimension) {
                CardSpec.Dimension.ASPECT_RATIO_HEIGHT_BASE -> {
                    val width = (measuredHeight * spec.aspectRatio()).toInt()
                    setCardWidth(width)
                    setCardHeight(LayoutParams.MATCH_PARENT)
                    setCellHeight(LayoutParams.MATCH_PARENT)
                }
                CardSpec.Dimension.ASPECT_RATIO_WIDTH_BASE -> {
                    val cardHeight = (measuredWidth / spec.aspectRatio()).toInt()
                    updatedMeasureSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
                }
                CardSpec.Dimension.DEFAULT_HEIGHT -> setCardHeight(spec.height)
                else -> Unit
            }
        }
        super.onMeasure(widthMeasureSpec, updatedMeasureSpec)
    }

    override fun onPause() {
        Logging.v("$this onPause()")
        foregrounded = false
        BusProvider.instance.unregister(systemInitListener)
        val connMgr = NetworkConnectionManager.getInstance()
        connMgr.removeAccessPointConnectedListener(this)
        connMgr.removeAccessPointDisconnectedListener(this)
        connectionInfoProviderBridge.unregisterClientConnectionChangeListener(this)
    }

    /**
     * Registers the same listeners that onPause removes, then reconciles the enabled state, since
     * changes that happen while paused are not delivered.
     */
    override fun onResume() {
        Logging.v("$this onResume()")
        foregrounded = true
        BusProvider.instance.register(systemInitListener)
        val connMgr = NetworkConnectionManager.getInstance()
        connMgr.addAccessPointConnectedListener(this)
        connMgr.addAccessPointDisconnectedListener(this)
        connectionInfoProviderBridge.registerClientConnectionChangeListener(this, false)

        val enabled = isCardEnabled
        if (enabledState != enabled) {
            enabledState = enabled
            setEnabledState(enabledState)
        }

    }

    final override fun onStart() {}
    override fun onStop() {}

    override fun onDestroy() {
        Logging.v("$this onDestroy()")
    }

    /**
     * All four conditions must hold. Because && short-circuits, the lateinit injected
     * systemStatusProvider is read only when the first three pass. A null from find() then throws.
     */
    open val isCardEnabled: Boolean
        get() {
            return ApplicationStateManager.getSharedInstance().isSystemInitialized &&
                    NetworkConnectionManager.getInstance().isConnected &&
                    connectionInfoProviderBridge.isConnectedToEndpoint() &&
                    !systemStatusProvider.find()!!.isSystemDisconnected
        }

    /**
     * Calls setEnabledState only on a change, so repeated events with the same outcome do no view
     * work.
     */
    fun updateEnabledState() {
        val enabled = isCardEnabled
        if (enabledState != enabled) {
            enabledState = enabled
            setEnabledState(enabledState)
        }
    }

    /**
     * Receives the combined result of isCardEnabled despite the parameter name. A disabled card is
     * drawn at 0.6 alpha with its content view disabled.
     */
    open fun setEnabledState(systemInitialized: Boolean) {
        if (systemInitialized) {
            alpha = 1f
            ViewUtils.setViewEnabled(contentView, true)
        } else {
            alpha = 0.6f
            ViewUtils.setViewEnabled(contentView, false)
        }
    }

    abstract fun getTitleString(): String?
    abstract fun refreshContent()
    /**
     * Called from init. getTitleString is read twice, once for the title text and once for the
     * content description.
     */
    fun setupTitleHeader() {
        viewCardBinding.titleTextView.text = getTitleString()
        viewCardBinding.titleTextView.setOnClickListener(ClickDispatcher(this, 11))
        viewCardBinding.titleTextView.contentDescription = viewCardBinding.titleTextView.resources.getString(R.string.base_button_content_description, getTitleString())
    }

    final override fun connectOccurred(apSsid: String) {
        updateEnabledState()
    }

    final override fun disconnectOccurred() {
        updateEnabledState()
    }

    open fun getLayoutInflater(): LayoutInflater? {
        return LayoutInflater.from(getContext())
    }

    final override fun isForegrounded(): Boolean {
        return foregrounded
    }

    final override fun onViewInBound() {
        Logging.v("onViewInBound()")
        viewInbound = true
    }

    final override fun onViewOutOfBound() {
        Logging.v("onViewOutOfBound()")
        viewInbound = false
    }

    override val isViewInBound: Boolean get() = viewInbound

    /**
     * Only stores the spec; it takes effect on the next measure pass, because nothing here
     * requests a layout.
     */
    fun setCardSpec(cardSpec: CardSpec) {
        this.cardSpec = cardSpec
    }

    /**
     * Unlike setCardWidth and setCardHeight, this changes this view's own layout params and
     * requests a layout. Those params are assigned in init.
     */
    private fun setCellHeight(height: Int) {
        layoutParams.height = height
        requestLayout()
    }

    fun setCellWidth(width: Int) {
        layoutParams.width = width
        requestLayout()
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        updateEnabledState()
    }

    companion object
}
