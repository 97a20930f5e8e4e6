/*
 * Base class for the keypad settings screens, each shown as a full-screen dialog. onCreateView
 * first runs the subclass's injectDependencies and then createBinding. onViewCreated then builds
 * the progress dialog and sets up the shared navigation bar with Save and back handlers. The
 * subclass decides through isArmStateCheckRequired whether pressing back shows the unsaved-changes
 * prompt or simply dismisses.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.pelrevel.android.pelrevel.cards.absviews.TouchListener
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import javax.inject.Inject

abstract class KeypadV4SettingsFragment<VB : ViewBinding> : DialogFragment() {
    companion object {
        @JvmField
        val flags = 0
    }

    lateinit var navigationBar: SBNavigationBar
    lateinit var progressDialog: BlueProgressDialog
    lateinit var binding: VB

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        injectDependencies()
        // The cast is unchecked, so a createBinding result of another type fails only where it is
        // used as VB; it inflates with the fragment's own layoutInflater, not the parameter.
        @Suppress("UNCHECKED_CAST")
        binding = createBinding(layoutInflater, container) as VB
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        view.setOnTouchListener(TouchListener(this, 5))
        progressDialog = BlueProgressDialog(requireContext())

        // Every subclass layout needs a view with the id navigationBar, or this chain fails at
        // setTitle.
        navigationBar = view.findViewById<SBNavigationBar>(R.id.navigationBar).apply {
            setTitle(getString(R.string.device_settings))
            // Save and back share one listener class, told apart by its second argument.
            setRightTextWithListener(R.string.save, KeypadV4SettingsClickListener(this@KeypadV4SettingsFragment, 0))
            setRightTextColor(R.color.sb_dusk_blue)
            setBackButtonListener(KeypadV4SettingsClickListener(this@KeypadV4SettingsFragment, 1))
        }
    }

    abstract fun injectDependencies()

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding

    abstract fun isArmStateCheckRequired(): Boolean

    /**
     * progressDialog is created in onViewCreated, so this must not run before that; when the
     * system is armed nothing is shown.
     */
    open fun showProgressIfDisarmed() {
        if (!armStateInfoProvider.armState.isArmed()) {
            progressDialog.show()
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialogStyle)
    }

    /**
     * Asks about unsaved changes when there are any, otherwise closes the screen.
     */
    fun onBackButtonClicked() {
        // The choice depends only on isArmStateCheckRequired; no changes are tracked here.
        if (isArmStateCheckRequired()) {
            // Continue in the prompt calls dismiss through BackButtonUnsavedChangesListener;
            // Cancel keeps the screen open.
            UnsavedChangesDialogFragment().apply { listener = BackButtonUnsavedChangesListener(this@KeypadV4SettingsFragment) }
                .show(parentFragmentManager, null)
        } else {
            dismiss()
        }
    }

    /**
     * Bundle.getLong also returns 0 when the key is missing, so 0 means no id was passed.
     */
    val keypadId: Long get() = arguments?.getLong("keypad.v4.device.id") ?: 0L
}
