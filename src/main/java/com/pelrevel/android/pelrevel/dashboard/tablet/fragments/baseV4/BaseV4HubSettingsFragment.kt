/*
 * Base for the base v4 hub settings pages, each shown as a full-screen dialog. Subclasses supply
 * the binding, prepareViews, hasChanges and saveChanges. onCreateView calls prepareViews before
 * inflating, then onViewCreated sets up the navigation bar, whose save text calls saveChanges and
 * whose back button asks for confirmation when hasChanges is true. While resumed, a private
 * subscriber dismisses the page as soon as a status event reports the system disconnected.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.cards.absviews.TouchListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R

abstract class BaseV4HubSettingsFragment<VB : ViewBinding> : DialogFragment() {
    lateinit var binding: VB
    val buttonLabel: String = "Button"
    lateinit var navigationBar: SBNavigationBar
    lateinit var progressDialog: BlueProgressDialog
    /**
     * The bus registers this object instead of the fragment, so only this handler receives events,
     * not methods declared on the fragment or its subclasses.
     */
    private val subscribers = object {
        @Subscribe
        fun onSystemStatusUpdatedEvent(systemStatusUpdatedEvent: SystemStatusUpdatedEvent) {
            if (systemStatusUpdatedEvent.getSystemStatus().isSystemDisconnected) {
                dismiss()
            }
        }
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // prepareViews runs before binding is assigned, so a subclass that reads binding there
        // hits an uninitialized lateinit.
        prepareViews()
        binding = inflateBinding(layoutInflater, container)
        return binding.root
    }

    /**
     * Final, so every settings page opens as a full-screen dialog in this style.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialogStyle)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(subscribers)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(subscribers)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnTouchListener(TouchListener(this, 7))
        progressDialog = BlueProgressDialog(requireActivity())

        // The layout returned by inflateBinding must contain a view with the id navigationBar.
        navigationBar = view.findViewById(R.id.navigationBar)

        // Customize the NavigationBar here, when needed
        with(navigationBar) {
            setTitle(getString(R.string.device_settings))
            setRightTextWithListener(R.string.save) {
                saveChanges()
            }
            setRightTextColor(R.color.sb_dusk_blue)
            // With changes, the dialog's listener dismisses this page on continue and leaves it
            // open on cancel; without changes the page closes at once.
            setBackButtonListener {
                // Ask before leaving when there are unsaved changes
                if (hasChanges()) {
                    UnsavedChangesDialogFragment().apply { listener = BackButtonUnsavedChangesListener(this@BaseV4HubSettingsFragment) }
                        .show(parentFragmentManager, null)
                } else {
                    dismiss()
                }
            }
        }
    }

    abstract fun prepareViews()

    abstract fun hasChanges(): Boolean

    abstract fun saveChanges()
}
