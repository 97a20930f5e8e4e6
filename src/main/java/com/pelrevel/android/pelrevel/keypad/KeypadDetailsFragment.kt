/*
 * Edits one keypad's name and its chime, panic, entry tone, exit tone and siren switches, and can
 * delete it. Dagger injects the providers in onCreate. onCreateView then binds the views and hands
 * each one to the update view model, which the save path later reads values back from. On save,
 * the stored keypad from keypadProvider is compared with those values. A changed, valid name leads
 * to a wait progress and an update, and a KeypadUpdateEvent from the bus hides that progress. Bus
 * registration and delete binding last only from onStart to onStop.
 */
package com.pelrevel.android.pelrevel.keypad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadDetailsBinding
import com.pelrevel.android.pelrevel.events.KeypadUpdateEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.isNameValid
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel
import com.pelrevel.android.pelrevel.keypad.update.KeypadUpdateViewModel
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

import javax.inject.Inject

class KeypadDetailsFragment : SettingsFragment(), NavBarSaveContract {

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    // Arguments are only attached after construction, so read them on first use.
    private val keypadId by lazy { arguments?.getLong(ID) ?: 0L }

    /**
     * Lazy so keypadId is read after arguments are attached; the hosting activity must be a
     * BaseActivity or this cast throws on first use.
     */
    private val keypadUpdateViewModel by lazy { KeypadUpdateViewModel(requireActivity() as BaseActivity, keypadId) }
    private val keypadDeleteViewModel by lazy { KeypadDeleteViewModel(keypadId, this) }

    var deleteButton: TextView? = null
    var progressBar: ProgressBar? = null
    private var title: DTVTextView? = null
    private var closeButton: View? = null

    /**
     * Created in onCreate; saveData and onKeypadUpdateEvent use it, so neither may run before
     * onCreate.
     */
    private lateinit var saveSettingsController: SaveSettingsController

    /**
     * Inflated once from the context with no parent and cached by lazy, so every onCreateView
     * returns this same root view.
     */
    private val binding: FragmentKeypadDetailsBinding by lazy {
        FragmentKeypadDetailsBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        closeButton = binding.root.findViewById(R.id.closeBtn)
        // These casts throw if the layout lacks the id or holds a different view type there.
        deleteButton = binding.root.findViewById<View>(R.id.delete_button) as TextView
        progressBar = binding.root.findViewById<View>(R.id.titleLoadingProgress) as ProgressBar
        title = binding.root.findViewById<View>(R.id.text_setting_header) as DTVTextView

        closeButton?.setOnClickListener {
            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        }

        binding.keypadNameText.setText(keypadUpdateViewModel.getName())
        keypadUpdateViewModel.setupName(binding.keypadNameText)

        binding.keypadIcon.setImageResource(keypadUpdateViewModel.getDeviceIconId())

        title?.text = getString(R.string.edit_keypad_settings)

        with(keypadUpdateViewModel) {
            setupChimeEnabledSwitch(binding.chimeEnabledSwitch.root)
            setupPanicEnabledSwitch(binding.panicEnabledSwitch.root)
            setupEntryToneSwitch(binding.entryToneSwitch.root)
            setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
            setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
            setupSirenSwitch(binding.sirenSwitch.root)
        }

        // The delete button is made visible and given a listener only when remote device add is
        // supported; otherwise it keeps its layout visibility.
        if (systemStatusProvider.find().isRemoteDeviceAddSupported) {
            deleteButton?.visibility = View.VISIBLE
            deleteButton?.setOnClickListener(keypadDeleteViewModel.createDeleteOnClickListener())
        }

        return binding.root

    }

    /**
     * Mirrors onStart: unregistering stops bus events such as KeypadUpdateEvent from reaching this
     * fragment while it is stopped.
     */
    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
        keypadDeleteViewModel.stopBinding()
        keypadUpdateViewModel.reset()
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        keypadDeleteViewModel.startBinding()
    }

    override fun canSave(): Boolean = true

    /**
     * Returns false when no keypad is stored for keypadId, so saveData then shows the no-changes
     * toast. Example: stored name "Front" and view model name "Hall" gives true at the first
     * check, and the flags are not compared.
     */
    override fun isDataModified(): Boolean {
        val keypad = keypadProvider.findById(keypadId) as Keypad?
        return keypad?.let {
            it.name != keypadUpdateViewModel.getName()
                    || it.isAwayExitToneEnabled != keypadUpdateViewModel.isAwayExitToneEnabled()
                    || it.isStayExitToneEnabled != keypadUpdateViewModel.isStayExitToneEnabled()
                    || it.isEntryToneEnabled != keypadUpdateViewModel.isEntryToneEnabled()
                    || it.isPanicEnabled != keypadUpdateViewModel.isPanicEnabled()
                    || it.isSirenEnabled != keypadUpdateViewModel.isSirenEnabled()
                    || it.isChimeEnabled != keypadUpdateViewModel.isChimeEnabled()
        } ?: false
    }

    /**
     * Delivered only while registered between onStart and onStop, and hides the progress that
     * saveData showed.
     */
    @Subscribe
    fun onKeypadUpdateEvent(event: KeypadUpdateEvent) {
        saveSettingsController.hideProgress()
    }

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    /**
     * An invalid name returns silently here, with no progress, no update and no toast from this
     * method.
     */
    override fun saveData() {
        binding.keypadNameText.clearFocus()
        if (isDataModified()) {
            if (keypadUpdateViewModel.getName().isNameValid()) {
                saveSettingsController.showWaitProgress()
                keypadUpdateViewModel.update()
            }
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onCreateView, which reads systemStatusProvider, and before
        // isDataModified, which reads keypadProvider.
        PelreVelApplication.getAppComponent().inject(this)
        saveSettingsController =
                SaveSettingsController(requireActivity(), null, activity?.findViewById(R.id.navigation_bar))
    }

    companion object {
        /**
         * Argument key for the keypad id; a missing argument makes keypadId 0.
         */
        const val ID = "id"
    }
}
