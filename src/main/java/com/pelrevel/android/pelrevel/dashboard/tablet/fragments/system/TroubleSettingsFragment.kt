/*
 * Shows the trouble sound settings with two spinners, for when trouble silence starts and ends.
 * onCreateView picks a V2 or V3 update view model from ApplicationStateManager, sets the headers
 * and toolbar title, and has the view model set up both spinners. The fragment is passed to the
 * view model and, as a PropertyChangeListener, passes silence start and end changes on to the
 * matching spinner. viewModel is assigned only in onCreateView, so propertyChange relies on that
 * having run.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentTroubleSettingsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

class TroubleSettingsFragment : Fragment(), PropertyChangeListener {
    /**
     * Inflates with LayoutInflater.from(context) rather than the inflater passed to onCreateView.
     */
    private val binding by lifecycleViewBinding { FragmentTroubleSettingsBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Declared as the V2 type yet also assigned a V3 model, so TroubleSettingsV3UpdateViewModel
     * must be a subtype of it. Reading it before onCreateView throws.
     */
    lateinit var viewModel: TroubleSettingsV2UpdateViewModel

    init {
        PelreVelApplication.instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on every onCreateView, so each new view gets a fresh view model that is given this
        // fragment.
        viewModel = if (!ApplicationStateManager.sharedInstance.isV3OrHigher()){
            TroubleSettingsV2UpdateViewModel(this)
        } else {
            TroubleSettingsV3UpdateViewModel(this)
        }
        if (!DisplayUtils.isTablet(activity)){
            // On phones the detail header's background is removed; tablets keep it.
            binding.includedSettingDetailHeader.root.setBackgroundDrawable(null)
        }

        // Set the fragment title in the toolbar
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.system_trouble_sounds)

        binding.includedSettingDetailHeader.textDetailHeader.text = getString(R.string.trouble_silence_start)
        binding.noSoundsGroup.textGroupHeader.text = getString(R.string.trouble_silence_end)

        // Both spinners exist in the binding at this point, so the view model can fill them before
        // the root is returned.
        viewModel.setupTroubleSilenceStartSpinner(binding.soundsAfter)
        viewModel.setupTroubleSilenceEndSpinner(binding.noSoundsAfter)

        return binding.root
    }

    override fun propertyChange(event: PropertyChangeEvent) {
        val property = event.propertyName
        val oldValue = event.oldValue
        val newValue = event.newValue
        Logging.d("propertyChangeSystemSettings, ${event.propertyName} : from $oldValue to $newValue")

        // Matches against the V2 property name constants whichever model is in use; any other
        // property is only logged.
        when (property) {
            TroubleSettingsV2UpdateViewModel.PROPERTY_TROUBLE_SILENCE_START -> {
                // The new value is passed to the view model unchanged, and setSpinnerSelection
                // applies it to the spinner.
                viewModel.setSpinnerSelection(
                    binding.soundsAfter,
                    event.newValue
                )
            }
            TroubleSettingsV2UpdateViewModel.PROPERTY_TROUBLE_SILENCE_END -> {
                viewModel.setSpinnerSelection(
                    binding.noSoundsAfter,
                    event.newValue
                )
            }
        }
    }

    companion object

}
