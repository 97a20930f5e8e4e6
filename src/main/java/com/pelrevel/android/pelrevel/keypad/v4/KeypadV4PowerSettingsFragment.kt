package com.pelrevel.android.pelrevel.keypad.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadV4AdvanceSettingsBinding
import com.pelrevel.phone.R

import javax.inject.Inject

/**
 * Settings screen with no view model. It only sets up the navigation bar and hides the layout's panic switch row,
 * which it does not use.
 */
class KeypadV4PowerSettingsFragment :
    KeypadV4SettingsFragment<FragmentKeypadV4AdvanceSettingsBinding>() {

    @Inject
    lateinit var keypadProvider: KeypadProvider

    companion object {
        /** Shows the screen for one keypad; the id goes in the key the base class reads. */
        fun open(fragmentManager: FragmentManager, keypadId: Long) =
            KeypadV4PowerSettingsFragment().apply { arguments = bundleOf("keypad.v4.device.id" to keypadId) }
                .show(fragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The info icon is given a null listener, so tapping it does nothing.
        navigationBar.setRightImageWithListener(R.drawable.ic_info, null)
        navigationBar.setTitleRes(R.string.device_settings)
        binding.panicSwitch.root.visibility = View.GONE
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentKeypadV4AdvanceSettingsBinding {
        return FragmentKeypadV4AdvanceSettingsBinding.inflate(inflater)
    }

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }


    /**
     * Nothing is edited on this screen, so the arm state is never checked.
     */
    override fun isArmStateCheckRequired(): Boolean {
        return false
    }

    /*
    No view model here, so there is nothing to update
     */
    override fun showProgressIfDisarmed() {

    }
}
