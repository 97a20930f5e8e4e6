/*
 * Runs the dialog for pairing a quarizo. A QuarizoAddViewModel is built in onActivityCreated. Each
 * resume registers it on the bus and starts a request, and each pause unregisters and cancels it.
 * The view model sends instruction text back through the PropertyChangeListener callback and
 * reports failures through showPairingFailure. The userId and enableManualSearch values travel in
 * the arguments bundle built by newInstance. When the dialog is destroyed, a UserDetailsFragment
 * tagged "detail" is told to reload.
 */
package com.pelrevel.android.pelrevel.quarizo.add

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentAddQuarizoBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import kotlin.math.roundToInt

/**
 * Dialog that pairs a new quarizo
 */
class QuarizoAddDialogFragment : DialogFragment(), PropertyChangeListener {
    /**
     * Set only by newInstance as a plain field, not in the arguments, so a fragment recreated by
     * the system starts with it null and the buttons then only dismiss.
     */
    internal var pairingListener: PairingListener? = null
    /**
     * Assigned in onActivityCreated, which the fragment lifecycle runs before onResume first
     * registers and starts it.
     */
    internal lateinit var viewModel: QuarizoAddViewModel
    lateinit var binding: FragmentAddQuarizoBinding
    /**
     * Read from the arguments in onResume. When false, a pairing failure dismisses the dialog
     * instead of showing the retry layout.
     */
    private var enableManualSearch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent()
        setStyle(STYLE_NO_FRAME, R.style.DialogWide)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The constructor adds this fragment as a change listener and sends the initial
        // instructions at once, which propertyChange shows only while isAdded.
        viewModel = QuarizoAddViewModel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_quarizo, container, false)
        binding = FragmentAddQuarizoBinding.bind(view)

        binding.instructionsTextView.setText(R.string.quarizo_add_instructions)
        // The viewInfo and viewInfoLarge bindings are nullable, so the safe calls fill whichever
        // tip block the inflated layout contains.
        binding.viewInfo?.tipForYouTextView?.setText(R.string.tip_for_you)
        binding.viewInfo?.tipTextItem?.setText(R.string.quarizo_add_tip)
        binding.viewInfoLarge?.titleTextView?.setText(R.string.tip_for_you)
        binding.viewInfoLarge?.textItem?.setText(R.string.quarizo_add_tip)

        binding.cancelButton.setOnClickListener {
            pairingListener?.onOk()
            dismiss()
        }

        binding.okButton.setOnClickListener {
            pairingListener?.onOk()
            dismiss()
        }

        // Retry after a failure: it brings back the searching icon, hides the failure layout and
        // asks the view model for a fresh add-device request.
        binding.manualButton.setOnClickListener {
            binding.pairedIcon.visibility = View.VISIBLE
            binding.failedLayout.visibility = View.GONE
            viewModel.start()
        }

        return binding.root
    }

    override fun onDestroy() {
        val fm = activity?.supportFragmentManager
        // Only a UserDetailsFragment under this tag is reloaded. Any other fragment, or none, is
        // ignored.
        val fragment = fm?.findFragmentByTag("detail")
        if (fragment is UserDetailsFragment) {
            fragment.reloadData()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Unregistering before cancel means no bus events reach the view model while it has no
        // pending request.
        BusProvider.getInstance().unregister(viewModel)
        viewModel.cancel()
        super.onPause()
    }

    override fun onResume() {
        // Registering before start lets events for the new request reach the subscribers. start
        // runs on every resume, so returning from a pause sends a new request.
        BusProvider.getInstance().register(viewModel)
        viewModel.start()
        enableManualSearch = arguments?.getBoolean("enableManualSearch") ?: false
        super.onResume()
    }

    /**
     * The view model calls this for an add-failed event, a non-success add status, a push failure
     * for the current request, or a missing request id.
     */
    fun showPairingFailure() {
        ToastHelper.showWarningResource(R.string.failed_to_add_keychain)

        if (enableManualSearch) {
            if (Logging.LOG_LEVEL >= Logging.LOG_INFO) {
            }

            // The binding views are touched only while the fragment is attached.
            if (isAdded) {
                binding.pairedIcon.visibility = View.GONE
                binding.failedLayout.visibility = View.VISIBLE
            }
        } else {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // cancel nulls the request id, so if onPause also calls cancel, the second call does
        // nothing.
        viewModel.cancel()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Large screens keep the style's size. Otherwise the width becomes 90% of the screen, for
        // example 1080 px to 972 px, with a transparent background.
        if (dialog != null && !ApplicationStateManager.getInstance().isLargeScreen) {
            val width = DisplayUtils.getScreenWidth(context)
            dialog?.window?.setLayout((0.9f * width).roundToInt(), WindowManager.LayoutParams.WRAP_CONTENT)

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun propertyChange(event: PropertyChangeEvent) {
        /*
         * Intercept changes
         */
        val property = event.propertyName
        val oldValue = event.oldValue
        val newValue = event.newValue

        if (Logging.LOG_LEVEL >= Logging.LOG_INFO) {
        }

        // Check the property
        if (!isAdded) {
            // Events that arrive after detaching are dropped, because binding may no longer match
            // a live view.
            return
        }

        // INSTRUCTIONS is the only property acted on. Other property names are ignored.
        if (QuarizoAddViewModel.INSTRUCTIONS == event.propertyName) {
            binding.instructionsTextView.text = event.newValue.toString()
        }
    }

    interface PairingListener {
        fun onOk()
    }

    companion object {
        /**
         * onResume reads "enableManualSearch" and the view model's onDeviceAdded reads "userId"
         * from this bundle.
         */
        fun newInstance(userId: Long, enableManualSearch: Boolean, pairingListener: PairingListener?): QuarizoAddDialogFragment {
            val fragment = QuarizoAddDialogFragment()
            fragment.pairingListener = pairingListener

            fragment.arguments = bundleOf(
                "userId" to userId,
                "enableManualSearch" to enableManualSearch
            )

            return fragment
        }
    }
}
