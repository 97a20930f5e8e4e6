/*
 * Shows the results of three outbound port checks for the selected endpoint: base control,
 * application and camera. The view binding is built by hand on first use. onCreateView wires the
 * repeat button to it, and onActivityCreated starts validatePorts. Each group gets its own
 * PortChecker run using the endpoint's timeout. That run's listener fills the matching section of
 * the binding, showing a check icon on success, or a red alert plus the failed entries through
 * showFailedPorts.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentPortCheckerBinding
import com.pelrevel.android.pelrevel.databinding.PortCheckedApplicationBinding
import com.pelrevel.android.pelrevel.databinding.PortCheckedBaseBinding
import com.pelrevel.android.pelrevel.databinding.PortCheckedCameraBinding
import com.pelrevel.android.pelrevel.extensions.parseColonField
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.android.pelrevel.utils.PortChecker
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class PortCheckerFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated with no parent. Each required child is looked up in order, and missingId is moved
     * forward before each lookup, so the exception names exactly the first absent view. For
     * example, a layout without port_camera_area stops there and reports port_camera_area, and the
     * later IDs are never checked.
     */
    private val _binding: FragmentPortCheckerBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_port_checker, null, false)

        // Every required child view must be present; the first missing one is reported by its ID.
        var missingId = R.id.checked_ports
        if (view.findViewById<LinearLayout>(R.id.checked_ports) != null) {
            missingId = R.id.port_app_area
            val portAppArea = view.findViewById<View>(R.id.port_app_area)
            if (portAppArea != null) {
                val portAppBinding = PortCheckedApplicationBinding.bind(portAppArea)
                missingId = R.id.port_camera_area
                val portCameraArea = view.findViewById<View>(R.id.port_camera_area)
                if (portCameraArea != null) {
                    val portCameraBinding = PortCheckedCameraBinding.bind(portCameraArea)
                    missingId = R.id.port_checked_area
                    val portCheckedArea = view.findViewById<View>(R.id.port_checked_area)
                    if (portCheckedArea != null) {
                        val portCheckedBinding = PortCheckedBaseBinding.bind(portCheckedArea)
                        missingId = R.id.repeat_button
                        val repeatButton = view.findViewById<DTVTextView>(R.id.repeat_button)
                        if (repeatButton != null) {
                            // The root is cast to LinearLayout, so the layout's top element must
                            // be one or this throws ClassCastException.
                            return@lazy FragmentPortCheckerBinding(
                                    view as LinearLayout,
                                    portAppBinding,
                                    portCameraBinding,
                                    portCheckedBinding,
                                    repeatButton
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The same lazily built binding, for the recheck handler in DispatchClickListener.
     */
    internal val binding: FragmentPortCheckerBinding
        get() = _binding
    /**
     * Read from the application once, on first access. Later changes to the application's endpoint
     * are not seen by this fragment.
     */
    private val selectedEndpoint: EndPoint by lazy {
        PelreVelApplication.instance.endPoint
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here on the first call, since _binding is lazy. The same view
        // object is returned on any later call.
        _binding.repeatButton.setOnClickListener(DispatchClickListener(this,
                15))
        _binding.repeatButton.setAccessibilityActionFromResource(R.string.test)
        return _binding.root
    }

    /**
     * Writes the failure heading into result, then adds each key whose check returned false, run
     * through parseColonField and followed by a comma and space. The last two characters are then
     * cut to drop the final separator. With heading H and failed keys mapping to p and q, the
     * builder holds H followed by "p, q, " and the label gets H followed by "p, q". Each caller
     * passes in an empty builder, and entries follow the map's own iteration order.
     */
    fun showFailedPorts(failedPort: TextView, results: Map<String, Boolean>, result: StringBuilder) {
        val failedPortString = getString(R.string.outbound_ports_must_be_open)
        result.append(failedPortString)

        for ((key, value) in results) {
            if (!value) {
                val stringFailedPort = (key.parseColonField())
                result.append(stringFailedPort + ", ")
            }
        }

        var failedPortsResultString = result.toString()
        failedPortsResultString = failedPortsResultString.substring(0, failedPortsResultString.length - 2)

        // The list is made visible only on failure; the success paths hide it with GONE.
        failedPort.visibility = View.VISIBLE
        failedPort.text = failedPortsResultString
    }

    /**
     * Each group is checked with a fresh PortChecker built from the same endpoint timeout. Each
     * listener updates only its own section of the binding, so the three results share no view
     * state.
     */
    internal fun validatePorts() {
        val baseEndpoints = selectedEndpoint.baseControlPortCheckEndpoints
        var timeout = selectedEndpoint.portCheckTimeoutMS
        var portChecker = PortChecker(timeout, *baseEndpoints)
        portChecker.execute(object : PortChecker.PortCheckerResultListener {
            override fun onPortCheckResult(success: Boolean, results: Map<String, Boolean>?) {
                // Skips the update when the fragment is no longer attached, because getString
                // needs an attached context and throws otherwise. A null results map leaves the
                // section unchanged, whatever success says.
                if (isAdded) {
                    var failedPortsAppString = StringBuilder()
                    if (results != null) {
                        _binding.portCheckedArea.apply {
                            if (success) {
                                passedFailedIcon.setImageResource(R.drawable.check)
                                passedFailedIcon.contentDescription = getString(R.string.passed)
                                // On success the failed-port list is hidden, not cleared, so text
                                // from an earlier failed run stays in the view.
                                checkedPorts.visibility = View.GONE
                            } else {
                                showFailedPorts(checkedPorts, results, failedPortsAppString)
                                passedFailedIcon.setImageResource(R.drawable.ic_alert_red)
                                passedFailedIcon.contentDescription = getString(R.string.failed)
                            }

                        }
                    }
                }
            }
        })

        val applicationEndpoints = selectedEndpoint.applicationPortCheckEndpoints
        timeout = selectedEndpoint.portCheckTimeoutMS
        portChecker = PortChecker(timeout, *applicationEndpoints)
        // Same handling as the base group, applied to the application section's own icon and list
        // views.
        portChecker.execute(object : PortChecker.PortCheckerResultListener {
            override fun onPortCheckResult(success: Boolean, results: Map<String, Boolean>?) {
                if (isAdded) {
                    val failedPortsAppString = StringBuilder()
                    if (results != null) {
                        _binding.portAppArea.apply {
                            if (success) {
                                passedFailedPortsApplication.setImageResource(R.drawable.check)
                                passedFailedPortsApplication.contentDescription = getString(R.string.passed)
                                checkedApplicationPorts.visibility = View.GONE
                            } else {
                                showFailedPorts(checkedApplicationPorts, results, failedPortsAppString)
                                passedFailedPortsApplication.setImageResource(R.drawable.ic_alert_red)
                                passedFailedPortsApplication.contentDescription = getString(R.string.failed)
                            }
                        }
                    }
                }
            }
        })

        val cameraEndpoints = selectedEndpoint.cameraPortCheckEndpoints
        timeout = selectedEndpoint.portCheckTimeoutMS
        portChecker = PortChecker(timeout, *cameraEndpoints)
        // Same handling again, applied to the camera section's views.
        portChecker.execute(object : PortChecker.PortCheckerResultListener {
            override fun onPortCheckResult(success: Boolean, results: Map<String, Boolean>?) {
                if (isAdded) {
                    val failedPortsCameraString = StringBuilder()
                    if (results != null) {
                        _binding.portCameraArea.apply {
                            if (success) {
                                passedFailedIcon.setImageResource(R.drawable.check)
                                passedFailedIcon.contentDescription = getString(R.string.passed)
                                checkedPorts.visibility = View.GONE
                            } else {
                                showFailedPorts(checkedPorts, results, failedPortsCameraString)
                                passedFailedIcon.setImageResource(R.drawable.ic_alert_red)
                                passedFailedIcon.contentDescription = getString(R.string.failed)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs the checks once the host activity is created, which is after onCreateView has already
     * built the binding. Later runs go through the listener on repeatButton.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        validatePorts()
    }
}
