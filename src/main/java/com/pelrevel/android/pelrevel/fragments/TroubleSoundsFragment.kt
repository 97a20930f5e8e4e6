/*
 * Dialog for editing the trouble silence start and end times. onCreate injects
 * systemCommonProvider. onCreateView then builds a TroubleSettingsV3UpdateViewModel from this
 * fragment, fills both spinners and wires the cancel and save buttons. Property changes named by
 * the V2 view model's constants move the matching spinner to the new value. saveData, from
 * NavBarSaveContract, calls update only when the chosen times differ from the stored settings.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentTroubleSoundsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject

class TroubleSoundsFragment : DialogFragment(), PropertyChangeListener,
    NavBarSaveContract {

    lateinit var viewModel: TroubleSettingsV3UpdateViewModel

    /**
     * The binding is inflated from the fragment's context, so it must first be read once the
     * fragment is attached, as it is in onCreateView.
     */
    private val binding by lifecycleViewBinding { FragmentTroubleSoundsBinding.inflate(LayoutInflater.from(context)) }

    @Inject
    lateinit var systemCommonProvider: SystemCommonProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewModel = TroubleSettingsV3UpdateViewModel(this)

        // The start layout used is whichever of the normal or large variants exists in the
        // inflated layout; if neither exists, null is passed.
        viewModel.setupTroubleSilenceStartSpinner(binding.startLayout?.root ?: binding.startLayoutLarge?.root)

        viewModel.setupTroubleSilenceEndSpinner(binding.endLayout?.root ?: binding.endLayoutLarge?.root)

        // Index 0 marks cancel and 1 marks save. Both buttons are nullable, so a layout variant
        // may omit them.
        binding.cancelButton?.setOnClickListener(TroubleSoundsClickListener(this, 0))
        binding.saveButton?.setOnClickListener(TroubleSoundsClickListener(this, 1))

        return binding.root
    }

    override fun saveData() {
        if (isDataModified()) {
            viewModel.update()
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun isDataModified(): Boolean {
        val systemSettingsCommon = systemCommonProvider.find()
        // When no stored settings are found, the data counts as modified, so saveData always calls
        // update.
        return if (systemSettingsCommon == null) {
            true
        } else {
            // For example, a stored start equal to the view model's start with a different end
            // gives true.
            systemSettingsCommon.troubleSilenceStart != viewModel.troubleSilenceStart || systemSettingsCommon.troubleSilenceEnd != viewModel.troubleSilenceEnd
        }
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before isDataModified reads systemCommonProvider.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun propertyChange(event: PropertyChangeEvent) {

        // Any other property name is ignored.
        when(event.propertyName) {
            TroubleSettingsV2UpdateViewModel.PROPERTY_TROUBLE_SILENCE_START -> {
                viewModel.setSpinnerSelection((binding.startLayout?.root
                    ?: binding.startLayoutLarge?.root), event.newValue)
            }

            TroubleSettingsV2UpdateViewModel.PROPERTY_TROUBLE_SILENCE_END -> {

                viewModel.setSpinnerSelection((binding.endLayout?.root
                    ?: binding.endLayoutLarge?.root), event.newValue)
            }
        }
    }

}
