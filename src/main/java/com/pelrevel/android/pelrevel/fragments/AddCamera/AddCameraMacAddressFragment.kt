/*
 * Collects a camera's MAC address in one text field and turns it into either validation messages
 * or a stored argument. onCreate injects cameraProvider, and onCreateView fills the shared
 * single-input layout from the resource ids below. The base-class hooks announceTitle and
 * getChimerOptions each read the field and uppercase it, so both see the same value for the same
 * input.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupSingleInputBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R

import java.util.Locale

import javax.inject.Inject

class AddCameraMacAddressFragment : AddDoorbellFragment() {
	/**
	 * Set by the inject call in onCreate; getChimerOptions reads it, so that call must run first
	 * or the lateinit access throws.
	 */
	@Inject lateinit var cameraProvider: CameraProvider

	val binding: FragmentSystemSetupSingleInputBinding by lifecycleViewBinding {
		FragmentSystemSetupSingleInputBinding.inflate(layoutInflater)
	}

	// Resource ids
	val iconResource = R.drawable.ic_icon_settings
	val titleResource = R.string.ss_camera_mac_address_title
	val descriptionResource = R.string.ss_camera_mac_address_description
	val labelResource = R.string.mac_address_label
	val inputHintResource = R.string.ss_camera_mac_address_input_hint
	val inputDescriptionResource = R.string.ss_camera_mac_address_input_description

	override fun announceTitle() {
		val macAddress = binding.inputEdittext.text.toString().uppercase(Locale.getDefault())
		// With no arguments bundle the safe call skips the put, so nothing is stored.
		arguments?.putString("macAddress", macAddress)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		PelreVelApplication.appComponent.inject(this)
	}

	/**
	 * Returns error messages for the current text, or an empty list when both checks pass; an
	 * invalid address that also matches a processed camera adds both messages.
	 */
	override fun getChimerOptions(): ArrayList<String> {
		val macAddress = binding.inputEdittext.text.toString().uppercase(Locale.getDefault())

		val doorbellOptions = ArrayList<String>()
		if (!Camera.isMacAddressValid(macAddress)) {
			doorbellOptions.add(getString(R.string.ss_camera_mac_address_validate_error))
		}
		if (cameraProvider.findProcessedByMac(macAddress) != null) {
			doorbellOptions.add(getString(R.string.camera_already_in_system))
		}
		return doorbellOptions
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		with(binding) {
			root.setContentDescriptionWithTips(
				getString(titleResource),
				getString(descriptionResource),
				"",
				"",
			)
			fragmentHeaderImageview.setImageResource(iconResource)
			fragmentHeaderTitle.setText(titleResource)
			fragmentHeaderDescription.setText(descriptionResource)
			inputHeader.setText(labelResource)
			inputEdittext.setHint(inputHintResource)
			// CAP_CHARACTERS only asks the keyboard for capitals; the uppercase calls still cover
			// lowercase or pasted input.
			inputEdittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
			inputDescription.setText(inputDescriptionResource)
		}

		// Caps the field at 12 characters and replaces any filters set on it earlier.
		binding.inputEdittext.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))

		return binding.root
	}

	companion object
}
