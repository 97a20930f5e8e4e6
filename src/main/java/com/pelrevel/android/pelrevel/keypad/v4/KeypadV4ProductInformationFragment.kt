/*
 * Shows a keypad's product name and model number in a full-screen dialog built on the shared
 * settings base class. open puts the keypad id into the arguments, the base class reads it back as
 * keypadId, and onViewCreated looks the keypad up once the base class has set up the navigation
 * bar. Both arm-state hooks are switched off, so this screen never shows progress and its back
 * button closes it directly.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.databinding.FragmentV4hubProductInfoBinding
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.phone.R
import javax.inject.Inject

class KeypadV4ProductInformationFragment : KeypadV4SettingsFragment<FragmentV4hubProductInfoBinding>() {
    companion object {
        /** Shows the screen for one keypad; the id goes in the key the base class reads. */
        fun open(fragmentManager: FragmentManager, keypadId: Long) =
            KeypadV4ProductInformationFragment().apply { arguments = bundleOf("keypad.v4.device.id" to keypadId) }
                .show(fragmentManager, null)
    }

    @Inject
    lateinit var keypadProvider: KeypadProvider

    /**
     * Called by the base onCreateView before the binding is created, so keypadProvider is set
     * before onViewCreated uses it.
     */
    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun showProgressIfDisarmed() {
        // Intentionally does nothing on this screen
    }

    /**
     * Returning false makes onBackButtonClicked dismiss at once instead of showing the
     * unsaved-changes prompt.
     */
    override fun isArmStateCheckRequired(): Boolean {
        return false;
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        return FragmentV4hubProductInfoBinding.inflate(inflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Must run first: the base call assigns navigationBar, and touching it before that throws
        // on an uninitialized lateinit.
        super.onViewCreated(view, savedInstanceState)

        // The base class put a Save action in the right slot; here that slot is given the info
        // icon with a null listener.
        navigationBar.setRightImageWithListener(R.drawable.ic_info, null)
        navigationBar.setTitleRes(R.string.device_settings)

        // With no arguments keypadId is 0; when no keypad is found, both text fields keep their
        // layout values.
        val keypad = keypadProvider.findById(keypadId) as Keypad?
        keypad?.let {
            (binding as FragmentV4hubProductInfoBinding).productName.text =
                getString(R.string.product_name, it.name)
            (binding as FragmentV4hubProductInfoBinding).productModelName.text =
                getString(R.string.product_model, it.modelNo)
        }
    }
}
