package com.pelrevel.android.pelrevel.keypad.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadV4AdvanceSettingsBinding
import com.pelrevel.phone.R

import javax.inject.Inject

/**
 * Settings screen with no view model. It only sets up the navigation bar.
 */
class KeypadV4PowerSettingsFragment :
    KeypadV4SettingsFragment<FragmentKeypadV4AdvanceSettingsBinding>() {

    @Inject
    lateinit var keypadProvider: KeypadProvider

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The info icon is given a null listener, so tapping it does nothing.
        navigationBar.setRightImageWithListener(R.drawable.ic_info, null)
        navigationBar.setTitleRes(R.string.device_settings)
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
