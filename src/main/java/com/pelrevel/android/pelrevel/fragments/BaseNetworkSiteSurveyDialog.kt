/*
 * A dialog that asks ApiManager for a Wi-Fi site survey, shows a progress bar while it waits,
 * lists the returned sites and passes a tapped site to networkSelectedListener. The progress bar's
 * visibility serves as the "scan in progress" flag: startScan runs only while it is hidden, and
 * showNetworks applies results only while it is visible, so late or duplicate results are dropped.
 * A TimeoutService ends the wait with an empty list. A push failure whose request id matches ends
 * it with an error dialog. onStart registers on the bus and starts a scan; onStop unregisters,
 * dismisses, clears the listener and cancels the timer.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.DialogFragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.adapters.WifiSiteSurveyNetworkAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentNetworkSiteSurveyDialogBinding
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class BaseNetworkSiteSurveyDialog : DialogFragment(), AdapterView.OnItemClickListener {

    private lateinit var binding: FragmentNetworkSiteSurveyDialogBinding
    /**
     * Stays null if there is no activity at view creation; the later !! uses assume it was
     * created.
     */
    private var adapter: WifiSiteSurveyNetworkAdapter? = null
    private val timeoutService: TimeoutService = TimeoutService()
    /**
     * Id of the latest survey request, used to match failure events to this dialog's own scan.
     */
    private var requestId: String? = null
    var networkSelectedListener: NetworkSelectedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNetworkSiteSurveyDialogBinding.inflate(inflater, container, false)
        adapter = activity?.let { WifiSiteSurveyNetworkAdapter(it)  }
        binding.listView.adapter = adapter
        binding.listView.onItemClickListener = this
        binding.cancelBtn.setOnClickListener(SiteSurveyClickListener(this, SiteSurveyClickListener.CANCEL))
        binding.refreshBtn.setOnClickListener(SiteSurveyClickListener(this,SiteSurveyClickListener.REFRESH))
        return binding.root
    }

    /**
     * One listener class serves both buttons, and the type value chooses between dismissing and
     * rescanning.
     */
    class SiteSurveyClickListener (private val mFragment : BaseNetworkSiteSurveyDialog, val type : Int) : View.OnClickListener {

        companion object {
            val CANCEL = 0

            val REFRESH = 1
        }

        override fun onClick(v: View?) {
            when (type) {
                CANCEL -> {
                    getFragment().dismiss()
                }
                REFRESH -> {
                    getFragment().startScan();
                }
            }
        }

        fun getFragment(): BaseNetworkSiteSurveyDialog {
            return mFragment
        }
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
        // The dialog is dismissed whenever it stops, so it never reappears after the app returns
        // from the background.
        dismiss()
        networkSelectedListener = null
        timeoutService.cancel()
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        startScan()
    }

    /**
     * A null list is treated as empty, and in that case the "no network found" message is shown.
     */
    internal fun showNetworks(networks: List<WifiSiteSurveyResponse.Site>?) {
        if (binding.progressBar.visibility == View.VISIBLE) {
            binding.progressBar.visibility = View.GONE
            timeoutService.cancel()
            adapter!!.setSites(networks ?: ArrayList(0))
            if (adapter!!.sites.size > 0) {
                binding.noNetworkFound.visibility = View.GONE
            }else {
                binding.noNetworkFound.visibility = View.VISIBLE
            }
        }
    }

    internal fun startScan() {
        if (binding.progressBar.visibility != View.VISIBLE) {
            binding.progressBar.visibility = View.VISIBLE
            binding.noNetworkFound.visibility = View.GONE
            // Clears the previous results so stale sites are not shown during the new scan.
            adapter!!.setSites(null)
            timeoutService.cancel()
            // The timeout callback goes through showNetworks, which does nothing if results
            // already arrived and hid the progress bar.
            timeoutService.start(SCAN_TIMEOUT) {
                showNetworks(null)
            }
            // Replacing the id on each scan makes failures from earlier requests fail the match in
            // onPushApiFailureEvent.
            requestId = ApiManager.getInstance().requestHppWifiSiteSurvey(SCAN_TIME);
        }
    }

    @Subscribe
    fun onWifiSiteSurveyResponseEvent(event: WifiSiteSurveyResponseEvent) {
        val responses = event.siteList
        showNetworks(responses)
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Failures for other requests are ignored; clearing requestId stops a repeated failure
        // event from showing the error twice.
        if (event.requestId == requestId) {
            requestId = null
            showNetworks(null)
            val errorMessages = arrayOf<String>(getString(R.string.failed_to_scan_networks))
            ErrorDialogFragment.showErrorMessages(activity, *errorMessages)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog)
    }

    /**
     * If the listener returns false, the dialog stays open and keeps the listener, so the user can
     * pick another site.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (networkSelectedListener != null) {
            val site: WifiSiteSurveyResponse.Site = adapter!!.sites[position] as WifiSiteSurveyResponse.Site
            if (networkSelectedListener!!.onNetworkSelected(site)) {
                networkSelectedListener = null
                dismiss();
            }
        }
    }

    companion object {
        private const val SCAN_TIME = 45
        private const val SCAN_TIMEOUT = 60
        val TAG = "BaseNetworkSiteSurveyDialog"
    }

    interface NetworkSelectedListener {
        fun onNetworkSelected(site: WifiSiteSurveyResponse.Site?): Boolean
    }

}
