/*
 * Shows and edits the settings of one repeater, chosen by the long "id" argument. Two lazily built
 * view models do the work: the update one binds the name, the icon and five switches, and the
 * delete one wires the delete button and reports progress through the onDelete callbacks. Both
 * view models are built with the fragment itself, which is their PropertyChangeListener and
 * DeleteViewModelProgressListener. Bus registration and delete binding follow onStart and onStop,
 * so RepeaterUpdatedEvent only arrives while the fragment is started. onCreate must inject and
 * build saveSettingsController before any update event calls hideProgress on it.
 */
package com.pelrevel.android.pelrevel.repeater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.databinding.FragmentRepeaterDetailsBinding
import com.pelrevel.android.pelrevel.events.RepeaterUpdatedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel
import com.pelrevel.android.pelrevel.repeater.update.RepeaterUpdateViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject

class RepeaterDetailsFragment : SettingsFragment(), PropertyChangeListener, DeleteViewModelProgressListener {

    /**
     * Filled by the injection in onCreate; reading it before then throws, since it is lateinit.
     */
    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    /**
     * Inflated once from the fragment's context with no parent, so every onCreateView call returns
     * this same root.
     */
    private val binding by lazy {
        val binding = FragmentRepeaterDetailsBinding.inflate(LayoutInflater.from(context))
        return@lazy binding
    }

    /**
     * First used in onCreateView, after the arguments holding repeaterId are attached.
     */
    private val repeaterUpdateViewModel by lazy {
        return@lazy RepeaterUpdateViewModel(repeaterId, this)
    }

    private val repeaterDeleteViewModel by lazy {
        return@lazy RepeaterDeleteViewModel(repeaterId, this)
    }

    // Arguments are only attached after construction, so the id is read on first use.
    private val repeaterId: Long by lazy { arguments?.getLong("id") ?: 0L }

    /**
     * Nullable because findViewById may find nothing, so every use goes through a safe call.
     */
    private var deleteButton: View? = null
    private var titleProgressBar: ProgressBar? = null
    private var closeButton: View? = null
    /**
     * Set in onCreate and used by onRepeaterUpdatedEvent to hide the save progress.
     */
    private lateinit var saveSettingsController: SaveSettingsController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        closeButton = binding.root.findViewById(R.id.closeBtn)
        deleteButton = binding.root.findViewById(R.id.delete_button)
        titleProgressBar = binding.root.findViewById<ProgressBar>(R.id.titleLoadingProgress)
        closeButton?.setOnClickListener(ActionClickListener(15))

        repeaterUpdateViewModel.setupDeviceNameView(
            binding.repeaterNameText,
            binding.repeaterIcon
        )

        // The button always starts visible; whether it is enabled follows canBeDeleted below, and
        // onDeleteStarted hides it.
        deleteButton?.visibility = View.VISIBLE

        deleteButton?.let { repeaterDeleteViewModel.setupDeleteBtn(it) }

        deleteButton?.isEnabled = repeaterUpdateViewModel.canBeDeleted()
        return binding.root
    }

    /**
     * Undoes onStart: after unregistering, no update events reach the fragment while the delete
     * binding stops and the view model resets.
     */
    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
        repeaterDeleteViewModel.stopBinding()
        repeaterUpdateViewModel.reset()
    }


    /**
     * Switches are bound again here because onStop reset the update view model.
     */
    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        repeaterDeleteViewModel.startBinding()
        deleteButton?.isEnabled = repeaterUpdateViewModel.canBeDeleted()
        refreshSwitches()
    }

    /**
     * The repeater is reloaded first so that each switch setup reads current values.
     */
    private fun refreshSwitches() {
        repeaterUpdateViewModel.refreshRepeater()

        repeaterUpdateViewModel.setupChimeEnabledSwitch(binding.chimeEnabledSwitch.root)
        repeaterUpdateViewModel.setupEntryToneSwitch(binding.entryToneSwitch.root)
        repeaterUpdateViewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
        repeaterUpdateViewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
        repeaterUpdateViewModel.setupSirenSwitch(binding.sirenSwitch.root)
    }

    /**
     * Only runs while the fragment is attached; it then removes itself through the activity's
     * fragment manager.
     */
    override fun onDeleteCompleted() {
        if (isAdded) {
            activity?.let {
                val fragmentManager = it.supportFragmentManager ?: return@let
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.remove(this)
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Reverses onDeleteStarted, then posts the message, which may be null, on the bus as a
     * SetConfigFailedEvent.
     */
    override fun onDeleteFailed(message: String?) {
        ViewUtils.setViewEnabled(view, true)
        deleteButton?.visibility = View.VISIBLE
        titleProgressBar?.visibility = View.GONE
        BusProvider.getInstance().post(SetConfigFailedEvent(message))
    }

    /**
     * Disables the whole view while deletion runs and shows the title progress in place of the
     * delete button.
     */
    override fun onDeleteStarted() {
        ViewUtils.setViewEnabled(view, false)
        deleteButton?.visibility = View.GONE
        titleProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Delivered only between register in onStart and unregister in onStop; it rebuilds switches,
     * deletability and name, then ends the save progress.
     */
    @Subscribe
    fun onRepeaterUpdatedEvent(event: RepeaterUpdatedEvent) {
        repeaterUpdateViewModel.updateAnnunciatorState()
        refreshSwitches()
        deleteButton?.isEnabled = repeaterUpdateViewModel.canBeDeleted()
        repeaterUpdateViewModel.setupDeviceNameView(binding.repeaterNameText, binding.repeaterIcon)
        saveSettingsController.hideProgress()
    }

    /**
     * Names that match no branch are ignored; the Boolean and String casts throw on a null or
     * mistyped newValue.
     */
    override fun propertyChange(event: PropertyChangeEvent) {
        val propertyName = event.propertyName
        val oldValue: Any? = event.oldValue
        val newValue: Any? = event.newValue
        Logging.logD(TAG, String.format("PropertyChanged: property: %s -> %s  to %s", propertyName.toString(), oldValue.toString(), newValue.toString()))
        when (event.propertyName) {
            "chimeEnabled" -> {
                repeaterUpdateViewModel.setSwitchChecked(binding.chimeEnabledSwitch.root, event.newValue as Boolean)
            }
            "entryToneEnabled" -> {
                repeaterUpdateViewModel.setSwitchChecked(binding.entryToneSwitch.root, event.newValue as Boolean)
            }
            "awayExitToneEnabled" -> {
                // The two exit tones run their full setup again instead of using newValue.
                repeaterUpdateViewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
            }
            "stayExitToneEnabled" -> {
                repeaterUpdateViewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
            }
            "sirenEnabled" -> {
                repeaterUpdateViewModel.setSwitchChecked(binding.sirenSwitch.root, event.newValue as Boolean)
            }
            "name" -> {
                binding.repeaterNameText.setText(event.newValue as String)
            }
        }
    }

    /**
     * Injection comes first; the navigation bar passed on is null if the activity has no view with
     * that id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
        saveSettingsController = SaveSettingsController(requireActivity(), null, activity?.findViewById<SBNavigationBar>(R.id.navigation_bar))
    }

    companion object {
        private const val TAG = "RepeaterDetailsFragment"
    }
}
