/*
 * Shows and edits one controller's name, icon and six toggle switches. onCreateView builds a
 * V2ControllerUpdateViewModel from the controller id, with this fragment as its
 * PropertyChangeListener, and hands it each view to fill in and wire up. Model changes come back
 * through propertyChange, which pushes the new value into the matching view. The fragment and its
 * view model register on the bus in onResume and unregister in onPause, so both receive events
 * only while resumed. Injection runs in onCreate, before any view is built.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentControllerDetailsBinding
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.Objects
import javax.inject.Inject

/**
 * Fragment for controller details
 */
class V2ControllerDetailsFragment  : Fragment(), PropertyChangeListener {
    /**
     * Set by the inject(this) call in onCreate.
     */
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Held only while the view exists; onDestroyView clears it so the fragment keeps no view from
     * a destroyed hierarchy.
     */
    private var closeButton: View? = null

    /**
     * Assigned in onCreateView; onResume, onPause and propertyChange all use it, and would throw
     * UninitializedPropertyAccessException if they ran before the view was created.
     */
    private lateinit var v2ControllerUpdateViewModel: V2ControllerUpdateViewModel

    // binding
    private val binding by lifecycleViewBinding { FragmentControllerDetailsBinding.inflate(layoutInflater) }
    /**
     * Falls back to 0 when there are no arguments or no "id" entry. Read on first use: the arguments
     * are attached after construction (DeviceInfoFragmentFactory).
     */
    private val controllerId: Long by lazy { arguments?.getLong("id") ?: 0L }

    /**
     * Set by the inject(this) call in onCreate.
     */
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * The inflater and container parameters go unused; the layout comes from lifecycleViewBinding,
     * which inflates with the fragment's own layoutInflater.
     */
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?,
                              savedInstanceState : Bundle?) : View? {

        // find close button from base binding
        closeButton =   binding.root.findViewById(R.id.closeBtn)
        // create the view model for the details
        v2ControllerUpdateViewModel =  V2ControllerUpdateViewModel(controllerId,this)

        // register callback for close button
        closeButton?.setOnClickListener { }

        binding.controllerNameText.also {
            // The text is set before the watcher is attached, so filling in the stored name does
            // not reach the view model's TextWatcher as an edit.
            it.setText(v2ControllerUpdateViewModel.name)
            it.addTextChangedListener(v2ControllerUpdateViewModel.createTextWatcher())
            it.setOnDoneEditingListener(v2ControllerUpdateViewModel.createNameEditListener(binding.controllerNameText))
        }

        // set icon image
        var iconId = v2ControllerUpdateViewModel.deviceIconId
        // The drawable resource id is chosen by the view model, so the icon follows whatever
        // device type it reports.
        binding.controllerIcon.setImageResource(iconId)

        // all the elements that are switch property will be under a view
        v2ControllerUpdateViewModel.setupChimeEnabledSwitch(binding.chimeEnabledSwitch.root)
        v2ControllerUpdateViewModel.setupEntryToneSwitch(binding.entryToneSwitch.root)
        v2ControllerUpdateViewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
        v2ControllerUpdateViewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
        v2ControllerUpdateViewModel.setupPanicEnabledSwitch(binding.panicEnabledSwitch.root)
        v2ControllerUpdateViewModel.setupBacklightOnSwitch(binding.backlightOnSwitch.root)


        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeButton = null
    }

    override fun onPause() {
        super.onPause()
        // !! throws a NullPointerException if BusProvider returns no instance; unregistering here
        // balances the register call in onResume.
        BusProvider.getInstance()!!.unregister(this)
        v2ControllerUpdateViewModel.unRegisterWithOtto()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance()!!.register(this)
        v2ControllerUpdateViewModel.registerWithOtto()
    }

    /**
     * Subscribing to events from system status
     * @param event
     */
    @Subscribe
    fun SystemStatusUpdatedEvent(event : SystemStatusUpdatedEvent?) {
    }

    /**
     * Subscribing to endpoint connection changes; nothing is done here.
     */
    @Subscribe
    fun onEndpointConnectionChangedEvent(event : EndpointConnectionChangedEvent?) {

    }

    /**
     * Subscribing to changes in the model(s), controller in this case. Ui needs to be updated here.
     * @param event
     */
    override fun propertyChange(event : PropertyChangeEvent) {
        val property_reference = event.propertyName
        val oldValue = event.oldValue
        val newValue = event.newValue

        Objects.toString(oldValue)
        Objects.toString(newValue)
        val log_level = Logging.LOG_LEVEL

        // what needs to be updated in the UI?
        when (event.propertyName) {
            "name" -> {
                // The cast needs a non-null String value; any other value throws
                // ClassCastException.
                binding.controllerNameText.setText(event.newValue as String)
            }
            "entryToneEnabled" -> {
                // Entry tone and chime set the checked state straight from the event value, while
                // stay and away exit tone, backlight and panic re-run the setup call used in
                // onCreateView. Property names not listed fall through the when and change
                // nothing.
                v2ControllerUpdateViewModel.setSwitchChecked(binding.entryToneSwitch.root, event.newValue as Boolean)
            }
        "stayExitToneEnabled" -> v2ControllerUpdateViewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
        "awayExitToneEnabled" -> v2ControllerUpdateViewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
        "chimeEnabled" -> v2ControllerUpdateViewModel.setSwitchChecked(binding.chimeEnabledSwitch.root, event.newValue as Boolean)
        "backlightOn" -> v2ControllerUpdateViewModel.setupBacklightOnSwitch(binding.backlightOnSwitch.root)
        "panicEnabled" -> v2ControllerUpdateViewModel.setupPanicEnabledSwitch(binding.panicEnabledSwitch.root)
    }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject the application component
        PelreVelApplication.getAppComponent().inject(this)
    }

    companion object
}
