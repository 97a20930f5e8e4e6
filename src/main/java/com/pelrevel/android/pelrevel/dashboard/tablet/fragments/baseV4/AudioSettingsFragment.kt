/*
 * Edits a base's audio switches (chime, entry and exit tones, alarm siren, microphone, speaker)
 * through AudioSettingsViewModel. onViewCreated creates the view model. Each onResume binds the
 * switches and registers on the event bus, and onPause unregisters. Saving asks the view model to
 * update and shows a progress dialog. A BaseUpdatedEvent from the bus dismisses the dialog and
 * refreshes the view model. Property change events push new values into the matching switches.
 * hasChanges compares the first stored base with the view model's base.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.databinding.FragmentV4HubAudioSettingsBinding
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.utils.BusProvider

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import javax.inject.Inject

class AudioSettingsFragment : BaseV4HubSettingsFragment<FragmentV4HubAudioSettingsBinding>(), PropertyChangeListener {

    /**
     * This field is filled by appComponent.inject in onCreateView, before hasChanges can read it.
     */
    @Inject
    lateinit var baseProvider: BaseProvider

    companion object {
        /**
         * Inflates without a parent, so the layout gets no container layout params.
         */
        fun inflateBinding(inflater: LayoutInflater): FragmentV4HubAudioSettingsBinding {
            return FragmentV4HubAudioSettingsBinding.inflate(inflater)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PelreVelApplication.appComponent.inject(this)

        binding = inflateBinding(layoutInflater)

        return binding.root
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentV4HubAudioSettingsBinding {
        return inflateBinding(inflater)
    }

    override fun prepareViews() {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun hasChanges(): Boolean {
        // Nulls on either side compare as plain values. For example, with no stored base and a
        // view model base whose chime is on, null != true, so the method reports changes.
        val entity = baseProvider.findFirstBase()
        val viewModelEntity = viewModel.base
        return entity?.isChimeEnabled != viewModelEntity?.isChimeEnabled ||
            entity?.isEntryToneEnabled != viewModelEntity?.isEntryToneEnabled ||
            entity?.isAwayExitToneEnabled != viewModelEntity?.isAwayExitToneEnabled ||
            entity?.isStayExitToneEnabled != viewModelEntity?.isStayExitToneEnabled ||
            entity?.isAlarmEnabled != viewModelEntity?.isAlarmEnabled ||
            entity?.isSpeakerEnabled != viewModelEntity?.isSpeakerEnabled ||
            entity?.isSpeakerEnabled != viewModelEntity?.isSpeakerEnabled
    }

    override fun saveChanges() {
        // The dialog stays up until onBaseConfigUpdate runs. That only happens while the fragment
        // is registered on the bus, between onResume and onPause.
        viewModel.update()
        progressDialog.show()
    }

    @Subscribe
    fun onBaseConfigUpdate(event: BaseUpdatedEvent?) {
        progressDialog.dismiss()
        viewModel.refresh()
    }

    // Stops receiving bus events
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    // Binds every switch to the view model, then starts receiving bus events
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so it depends on onViewCreated having already set viewModel.
        viewModel.setupChimeSwitch(binding.chimeSwitch.root)
        viewModel.setupEntryToneSwitch(binding.entryToneSwitch.root)
        viewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
        viewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
        viewModel.setupAlarmSirenSwitch(binding.alarmSirenSwitch.root)
        viewModel.setupMicrophoneSwitch(binding.microphoneSwitch.root)
        viewModel.setupSpeakerSwitch(binding.speakerVolumeSwitch.root)

        // Registration comes after the switches are bound, so bus events arrive only once the view
        // is ready.
        BusProvider.getInstance().register(this)
    }

    override fun propertyChange(evt: PropertyChangeEvent?) {
        // Events are ignored while the fragment is not attached, is being removed, or is detached,
        // and null events are ignored too. Unknown property names match no branch and do nothing.
        // Each handled property's newValue is cast to Boolean, so it must carry a Boolean.
        if (isAdded && !isRemoving && !isDetached && evt != null) {
            when (evt.propertyName) {
                "baseMicrophoneEnabled" -> viewModel.setSwitchChecked(binding.microphoneSwitch.root, evt.newValue as Boolean)
                "baseSpeakerVolumeEnabled" -> viewModel.setSwitchChecked(binding.speakerVolumeSwitch.root, evt.newValue as Boolean)
                "baseChimeEnabled" -> viewModel.setSwitchChecked(binding.chimeSwitch.root, evt.newValue as Boolean)
                "baseEntryToneEnabled" -> viewModel.setSwitchChecked(binding.entryToneSwitch.root, evt.newValue as Boolean)
                "baseAlarmSirenEnabled" -> viewModel.setSwitchChecked(binding.alarmSirenSwitch.root, evt.newValue as Boolean)
                "baseAwayExitToneEnabled" -> viewModel.setSwitchChecked(binding.awayExitToneSwitch.root, evt.newValue as Boolean)
                "baseStayExitToneEnabled" -> viewModel.setSwitchChecked(binding.stayExitToneSwitch.root, evt.newValue as Boolean)
            }
        }
    }

    /**
     * This is read by onResume, hasChanges, saveChanges and propertyChange, so none of them may
     * run before onViewCreated assigns it.
     */
    lateinit var viewModel: AudioSettingsViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment, which is a PropertyChangeListener, to the view model.
        viewModel = AudioSettingsViewModel(requireContext(), this)
    }
}
