package com.pelrevel.android.pelrevel.dashboard.tablet.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.listeners.ClickDispatcher
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.adapters.IssuesAdapter
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSensorIssuesDialogBinding
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.IssuesProvider
import com.pelrevel.phone.R
import javax.inject.Inject
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth

/**
 * Dialog listing the issues from issuesProvider, kept current by SystemStatusUpdatedEvent posts on
 * the bus.
 */
class SensorsIssuesDialogFragment : DialogFragment() {

    /**
     * Set by the injection in onCreate(), so nothing here may read these providers before onCreate() has run.
     */
    @Inject
    lateinit var issuesProvider: IssuesProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Inflated with no parent view, so the root carries no container layout params.
     */
    private val binding: FragmentSensorIssuesDialogBinding by lifecycleViewBinding {
        FragmentSensorIssuesDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }
    private lateinit var mAdapter: IssuesAdapter
    /**
     * Holds the issues collected in v() and is handed to the adapter there.
     */
    private var issueList: ArrayList<Any> = ArrayList()


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume(); without it the bus keeps delivering events to this
        // fragment.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering before updateIssues() means a status event posted after the check still
        // reaches this fragment.
        BusProvider.getInstance().register(this)
        // Update the listview
        updateIssues()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    private fun updateIssues() {
        // An empty issue list takes the dismiss() path instead of redrawing the adapter.
        val issues = issuesProvider.collectIssues()
        if (issues.isEmpty()) {
            dismiss()
        } else {
            issueList.clear()
            issueList.addAll(issues)
            mAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {
        // A disconnected system takes dismiss() however many issues remain.
        if (event.systemStatus.isSystemDisconnected) {
            dismiss()
        } else {
            updateIssues()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initializes the click listeners
        val clickListener = ClickDispatcher(this, 14)
        binding.closeButton.setOnClickListener(clickListener)
        // Catches clicks to stop touches from going through to the listener
        binding.dialogContainer.setOnClickListener(null)
        binding.cancelButton.setOnClickListener(clickListener)

        // Initializes and populates the list view
        val listView = binding.listView
        // A fresh ArrayList copy of the provider's issues, typed as Any for the adapter.
        issueList = ArrayList(issuesProvider.collectIssues())
        mAdapter = IssuesAdapter(binding.root.context, issueList as ArrayList<ProvidesDeviceHealth>)
        listView.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before any use of issuesProvider or systemStatusProvider.
        PelreVelApplication.getAppComponent().inject(this)
        // STYLE_NO_FRAME with a transparent theme drops the default dialog frame, so the layout's
        // own container shows.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }

    companion object


}
