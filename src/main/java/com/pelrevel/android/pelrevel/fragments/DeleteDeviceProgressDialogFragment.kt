/*
 * Shows a frameless progress dialog while a device is being deleted. In onActivityCreated it
 * starts a WaitForDeleteHandler that ticks on the main thread about once a second. Each tick takes
 * the next queued message from pendingMessages, shows it by flipping between two text views with a
 * spinning icon, and then waits five seconds. The matching DeviceDeletedEvent from the event bus
 * sets deviceDeleted, and the dialog closes on the first tick after that once the queue is empty.
 * Bus registration follows onResume and onPause. Any RepeaterDeletedEvent closes the dialog at
 * once.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.fragment.app.DialogFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentDeleteDeviceBinding
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.RepeaterDeletedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

open class DeleteDeviceProgressDialogFragment : DeviceMonitoringDialogFragment() {
    private val binding by lifecycleViewBinding { FragmentDeleteDeviceBinding.inflate(layoutInflater) }

    @Inject
    lateinit var keypadProvider: KeypadProvider

    private var flipper: ViewFlipper? = null
    private var primaryText: DTVTextView? = null
    private var secondaryText: DTVTextView? = null
    private var spinningImage: ImageView? = null
    private var spinAnimation: Animation? = null

    private var deviceType: DeviceType? = null
    private var title: String? = null
    private var deviceDeleted: Boolean = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        flipper = binding.deviceDeleteViewFlipper
        primaryText = binding.deviceDelete1TextView
        secondaryText = binding.deviceDelete2TextView

        spinningImage = binding.spinningDeleteDeviceImageView
        // The animation is only loaded here, and the handler starts it when it first shows a
        // message.
        spinAnimation = AnimationUtils.loadAnimation(activity, R.anim.infinite_rotate_center)

        binding.titleTextView.text = activity?.resources?.getString(R.string.deleting_device, title)

        binding.cancelButtonTextView.run {
            visibility = View.VISIBLE
            // Cancel only closes the dialog, and nothing else in this class is called.
            setOnClickListener { dismiss() }
        }

        return binding.root
    }
    /**
     * The handler keeps only a weak reference to the fragment, so queued delayed messages do not
     * keep it alive.
     */
    class WaitForDeleteHandler : Handler()
    {
        private var fragmentRef: WeakReference<DeleteDeviceProgressDialogFragment>? = null

        override fun handleMessage(msg: Message)
        {
            val fragment = fragmentRef?.get()
            // When the fragment has been collected or has no activity, no new message is sent,
            // which ends the loop.
            fragment?.activity?.let{

                if (msg.what == 0)
                {
                    // sends delay message to complete delete
                    var time = TimeUnit.SECONDS.toMillis(1)
                    val pendingMessages = fragment.pendingMessages

                    if(pendingMessages.size > 0)
                    {
                        // flip the spinning icon based on if there's messages to display
                        fragment.spinningImage?.visibility = View.VISIBLE
                        fragment.spinningImage?.startAnimation(fragment.spinAnimation)

                        var message = pendingMessages.removeFirst()
                        val currentView = fragment.flipper?.currentView
                        // The text goes into whichever view is not showing, and then showNext
                        // brings it in. For example, while primaryText is showing, secondaryText
                        // gets the message and becomes current.
                        val flipView = if (currentView === fragment.primaryText) fragment.secondaryText else fragment.primaryText
                        flipView?.text = message
                        fragment.flipper?.showNext()

                        time = TimeUnit.SECONDS.toMillis(5)
                    }
                    else if(fragment.deviceDeleted)
                    {
                        fragment.dismissAllowingStateLoss()
                        return

                    } else {
                        // wait another second
                    }

                    // Each tick schedules the next: one second when idle, five seconds after
                    // showing a message.
                    sendEmptyMessageDelayed(0, time)
                }
            }
        }

        fun setTarget(fragment: DeleteDeviceProgressDialogFragment?)
        {
            fragmentRef = WeakReference(fragment)
        }
    }

    override fun onDeviceAdded(deviceType: String, deviceName: String)
    {
        // Adds are ignored, because this dialog only follows a deletion.
        return
    }

    override fun onPause() {
        super.onPause()
        // Events that arrive while paused are not delivered, so deviceDeleted can only turn true
        // while resumed.
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    /**
     * Called to handle when the DeviceMonitoring Service informs us that the device was deleted
     */
    @Subscribe
    fun onDeviceDeleteCompleted(event: DeviceDeletedEvent) {
        if (Logging.LOG_LEVEL > Logging.VERBOSE)
            Logging.v("onDeviceDeleteCompleted: $event")

        // Both the type and the id must match, so deletions of other devices are ignored. deviceId
        // falls back to 0 when it is absent.
        if ((deviceType == event.deviceType) && (deviceId == event.deviceId)) {
            deviceDeleted = true
        }
    }

    @Subscribe
    fun onRepeaterDeletedEvent(repeaterDeletedEvent: RepeaterDeletedEvent?) {
        // This is not filtered by device: any repeater deletion closes the dialog.
        dismiss()
    }

    private val pendingMessages: LinkedList<String> = LinkedList()

    /**
     * The id is read from the arguments once, on first use, and is 0 if arguments or the key are
     * missing.
     */
    private val deviceId: Long by lazy {
        arguments?.getLong("deviceId") ?: 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        // start a handler for the cycling text at 1 seconds per swap
        val handler = WaitForDeleteHandler()
        handler.setTarget(this)
        // The first tick comes one second after the activity is created.
        handler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog)
        // Injection fills keypadProvider, and onCreate runs before onCreateView.
        PelreVelApplication.appComponent.inject(this)
        deviceDeleted = false

        deviceType = DeviceType.fromString(arguments?.getString("deviceType"))
        // title is set here, before onCreateView formats it into R.string.deleting_device.
        title = arguments?.getString("title")

    }
    companion object
    {
    }
}
