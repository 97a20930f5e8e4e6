/*
 * Collects and checks the doorbell's name during setup. onCreateView injects dependencies, fills
 * the header and tip panel, and prefills the text field from the "name" argument. getChimerOptions
 * is the validation step. It takes the typed text, or the hint when nothing was typed, and checks
 * it for uniqueness among existing cameras, for allowed characters and against a maximum length.
 * It returns error messages, and the name is written back under "name" only when the list is
 * empty. cameraProvider is set only by the injection in onCreateView, so that must run before
 * getChimerOptions.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddCameraNameV4Binding
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.phone.R
import javax.inject.Inject

open class AddDoorbellNameFragment : AddDoorbellFragment() {

    @Inject
    lateinit var cameraProvider: CameraProvider

    protected open val titleResource = R.string.add_doorbell_name_fragment_title
    protected open val descriptionResource = R.string.add_doorbell_name_desc
    protected open val hintResource = R.string.front_doorbell
    private val infoTitleResourceId = R.string.tip_for_you
    protected open val infoDescriptionResourceId = R.string.ss_camera_configure_tip_description

    private val binding by lifecycleViewBinding { FragmentAddCameraNameV4Binding.inflate(layoutInflater, null, false) }


    @Override
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must come before any call to getChimerOptions, which reads the lateinit cameraProvider
        // and would throw if it were not yet injected.
        PelreVelApplication.getAppComponent().inject(this)
        binding.onboardFragmentHeaderDescription.setText(descriptionResource)
        binding.doorbellNameEditText.setHint(getString(hintResource))
        binding.doorbellNameEditText.ignoreEditTextHint()
        binding.viewInfoWhiteFill.titleView.setText(infoTitleResourceId)
        binding.viewInfoWhiteFill.descriptionView.setText(infoDescriptionResourceId)
        binding.onboardingPanel.setContentDescriptionWithTips(
                title = getString(titleResource),
                description = getString(descriptionResource),
                tipTitle = getString(infoTitleResourceId),
                tipDescription = getString(infoDescriptionResourceId)
        )

        binding.onboardFragmentHeaderTitle.setText(titleResource)

        // Restores a name stored under "name", such as one saved by getChimerOptions. A missing or
        // empty value leaves the field empty so the hint shows.
        var doorbellName = arguments?.getString("name", "")
        if (doorbellName != null && !doorbellName.isEmpty())
            binding.doorbellNameEditText.setText(doorbellName)


        return binding.root
    }

    final override fun getChimerOptions(): ArrayList<String> {
        val errors = ArrayList<String>()


        // This trim form strips leading and trailing characters with codes up to and including a
        // space, so control characters go too.
        val name = binding.doorbellNameEditText.text.toString().trim { it <= ' ' }

        // Falls back to the hint when nothing was typed
        val doorbellName = if (StringUtils.isEmpty(name)) {
            binding.doorbellNameEditText.hint.toString().trim { it <= ' ' }
        } else {
            name
        }


        // The checks run in order and only the first failure adds a message, so the list holds at
        // most one entry. The duplicate test compares names exactly, case included. The blank test
        // also rejects a blank hint.
        if (cameraProvider.findAll().find { it.name == doorbellName } != null || StringUtils.isBlank(doorbellName)) {
            errors.add(getString(R.string.please_choose_a_unique_name))
        } else if (!TextUtils.matchesRegex("^[A-Za-z0-9()' #_.+-]*$", doorbellName)) {
            errors.add(getString(R.string.invalid_name))
        } else if (doorbellName.length > resources.getInteger(R.integer.add_camera_max_name_length)) {
            errors.add(getString(R.string.camera_name_too_long))
        } else {
            // Only a name that passed every check is stored. When arguments is null, nothing is
            // saved.
            arguments?.putString("name", doorbellName)
        }


        return errors
    }

}
