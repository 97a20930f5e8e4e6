/*
 * Checks whether three groups of network endpoints can be reached (base control, application and
 * camera) and shows, for each group, either a pass icon or the list of failing ports. The endpoint
 * lists and the timeout come from the EndPoint held by the application instance, read once on
 * first use. The view binding is built lazily and cached for the fragment's life. onCreateView
 * wires the OK button and returns the binding's root, onActivityCreated then starts one
 * PortChecker per group whose callbacks write into the binding, and onDismiss reports a request
 * code to whichever hosts are present.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentPortCheckerDialogBinding
import com.pelrevel.android.pelrevel.databinding.PortCheckedApplicationBinding
import com.pelrevel.android.pelrevel.databinding.PortCheckedBaseBinding
import com.pelrevel.android.pelrevel.databinding.PortCheckedCameraBinding
import com.pelrevel.android.pelrevel.extensions.parseColonField
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.android.pelrevel.utils.PortChecker
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class PortCheckerDialogFragment : DialogFragment() {

    /**
     * Inflates with no parent and checks every expected child, failing at once on any missing one;
     * the three port rows are included views, each wrapped in its own generated binding before the
     * whole is assembled. Because the lazy caches its result, later reads of binding, including
     * those from the port callbacks, return the same views.
     */
    private val bindingLazy = lazy {
        val view = layoutInflater.inflate(R.layout.fragment_port_checker_dialog, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view of the layout must be present
        ViewBindings.findChildViewById<DTVTextView>(view, R.id.base_unable_to_connect_body_1)
            ?: throw missingView(R.id.base_unable_to_connect_body_1)
        ViewBindings.findChildViewById<DTVTextView>(view, R.id.base_unable_to_connect_body_2)
            ?: throw missingView(R.id.base_unable_to_connect_body_2)
        ViewBindings.findChildViewById<DTVTextView>(view, R.id.base_unable_to_connect_body_note)
            ?: throw missingView(R.id.base_unable_to_connect_body_note)
        ViewBindings.findChildViewById<DTVTextView>(view, R.id.base_unable_to_connect_title)
            ?: throw missingView(R.id.base_unable_to_connect_title)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottom_panel_checkPorts)
            ?: throw missingView(R.id.bottom_panel_checkPorts)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.checked_ports)
            ?: throw missingView(R.id.checked_ports)
        val okPortCheckButton = ViewBindings.findChildViewById<DTVTextView>(view, R.id.ok_portCheckButton)
            ?: throw missingView(R.id.ok_portCheckButton)
        val applicationPortsView = ViewBindings.findChildViewById<View>(view, R.id.port_app_area)
            ?: throw missingView(R.id.port_app_area)
        val applicationPorts = PortCheckedApplicationBinding.bind(applicationPortsView)
        val basePortsView = ViewBindings.findChildViewById<View>(view, R.id.port_base_area)
            ?: throw missingView(R.id.port_base_area)
        val basePorts = PortCheckedBaseBinding.bind(basePortsView)
        val cameraPortsView = ViewBindings.findChildViewById<View>(view, R.id.port_camera_area)
            ?: throw missingView(R.id.port_camera_area)
        val cameraPorts = PortCheckedCameraBinding.bind(cameraPortsView)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.portChecker_topPanel)
            ?: throw missingView(R.id.portChecker_topPanel)
        ViewBindings.findChildViewById<DTVTextView>(view, R.id.welcome_byod_support)
            ?: throw missingView(R.id.welcome_byod_support)
        // Only the ScrollView root, the OK button and the three row bindings are kept; the other
        // lookups serve only as presence checks.
        FragmentPortCheckerDialogBinding(
            view as ScrollView, okPortCheckButton, applicationPorts, basePorts, cameraPorts
        )
    }

    /**
     * Read on first access of selectedEndpoint, which happens in onActivityCreated, and then kept
     * for this fragment instance.
     */
    private val selectedEndpointLazy = lazy { PelreVelApplication.getInstance().endPoint }

    val binding: FragmentPortCheckerDialogBinding
        get() = bindingLazy.value

    val selectedEndpoint: EndPoint
        get() = selectedEndpointLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is first touched here, so this is where inflation and the view checks happen
        // when the dialog's view is created.
        binding.okPortCheckButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A missing requestCode key gives -1, while no arguments at all gives 0; the same code
        // then goes to the activity, the target fragment and the parent fragment, each only when
        // non-null.
        val requestCode = arguments?.getInt("requestCode", -1) ?: 0

        (activity as DialogDismissListener?)?.onDismiss(requestCode)
        (targetFragment as DialogDismissListener?)?.onDismiss(requestCode)
        (parentFragment as DialogDismissListener?)?.onDismiss(requestCode)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts three separate checks with the same timeout, one per endpoint group, each array
        // spread into PortChecker's vararg; each callback updates only its own row of the binding.
        PortChecker(selectedEndpoint.portCheckTimeoutMS,
                *selectedEndpoint.baseControlPortCheckEndpoints).execute(object : PortChecker.PortCheckerResultListener {

            override fun onPortCheckResult(success: Boolean, portResults: Map<String, Boolean>?) {
                // On success the green check is shown without listing ports; otherwise every false
                // entry is appended as its parseColonField text followed by ", ".
                var failedPorts = StringBuilder()
                // A null portResults leaves this row untouched even when success is true, since
                // both branches sit inside let.
                portResults?.let {
                    if (success) binding.basePorts.run {
                        passedFailedIcon.setImageResource(
                                R.drawable.check_mark_green
                        )
                    }
                    else {
                        for ((key, value) in portResults) {
                            if (!value) {
                                failedPorts.append(key.parseColonField()).append(", ")
                            }
                        }
                        //Remove comma at end
                        failedPorts = StringBuilder(failedPorts.substring(0, failedPorts.length - 2))
                        // Example: failures A and B build "A, B, ", and dropping the last two
                        // characters leaves "A, B", which is shown next to a red alert icon.
                        binding.basePorts.run { checkedPorts.text = failedPorts.toString() }
                        binding.basePorts.run {
                            passedFailedIcon.setImageResource(
                                    R.drawable.ic_alert_red
                            )
                        }
                    }
                }
            }
        })

        PortChecker(selectedEndpoint.portCheckTimeoutMS,
                *selectedEndpoint.applicationPortCheckEndpoints).execute(object : PortChecker.PortCheckerResultListener {

            override fun onPortCheckResult(success: Boolean, portResults: Map<String, Boolean>?) {
                var failedPorts = StringBuilder()
                portResults?.let {
                    if (success) binding.applicationPorts.run {
                        passedFailedPortsApplication.setImageResource(
                                R.drawable.check_mark_green
                        )
                    }
                    else {
                        for ((key, value) in portResults) {
                            if (!value) {
                                failedPorts.append(key.parseColonField()).append(", ")
                            }
                        }
                        //Remove comma at end
                        failedPorts = StringBuilder(failedPorts.substring(0, failedPorts.length - 2))
                        // Same steps as the base row, written to checkedApplicationPorts and
                        // passedFailedPortsApplication, the application row's own field names.
                        binding.applicationPorts.run {
                            checkedApplicationPorts.text =
                                    failedPorts.toString()
                        }
                        binding.applicationPorts.run {
                            passedFailedPortsApplication.setImageResource(
                                    R.drawable.ic_alert_red
                            )
                        }
                    }
                }
            }
        })

        PortChecker(selectedEndpoint.portCheckTimeoutMS,
                *selectedEndpoint.cameraPortCheckEndpoints).execute(object : PortChecker.PortCheckerResultListener {
            // Mirrors the base row handler, writing to the camera row's checkedPorts and
            // passedFailedIcon.
            override fun onPortCheckResult(success: Boolean, portResults: Map<String, Boolean>?) {
                var failedPorts = StringBuilder()

                portResults?.let {
                    if (success) binding.cameraPorts.run {
                        passedFailedIcon.setImageResource(
                                R.drawable.check_mark_green
                        )
                    }
                    else {
                        for ((key, value) in portResults) {
                            if (!value) {
                                failedPorts.append(key.parseColonField()).append(", ")
                            }
                        }
                        //Remove comma at end
                        failedPorts = StringBuilder(failedPorts.substring(0, failedPorts.length - 2))
                        binding.cameraPorts.run {
                            checkedPorts.text = failedPorts.toString()
                        }
                        binding.cameraPorts.run {
                            passedFailedIcon.setImageResource(
                                    R.drawable.ic_alert_red
                            )
                        }
                    }
                }
            }
        })
    }

    companion object {
        const val TAG = "PortCheckerDialogFragment"
    }
}
