/*
 * Lists the Wi-Fi networks from NetworkConnectionManager.instance's scan results and hands the one
 * the user taps to a NetworkSelectedListener. onCreate registers the permission launcher, and
 * onCreateView builds the binding and the adapter. onStart then subscribes to the manager's list
 * updates and either starts a scan or asks for location permission. A scan ends in showNetworks in
 * one of two ways: the manager calls accessPointListAvailable, or the NetworkScanTimeoutListener
 * given to timeoutService fires. onStop undoes all of this by unsubscribing, dismissing, dropping
 * the listener and cancelling the timeout.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter;
import com.pelrevel.android.pelrevel.databinding.FragmentNetworkSiteSurveyDialogBinding;
import com.pelrevel.android.pelrevel.helpers.TimeoutService;
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager;
import com.pelrevel.android.pelrevel.manager.definition.AvailableAccessPointListUpdateListener;
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult;
import com.pelrevel.phone.R;

public class NetworkSiteSurveyDialog extends DialogFragment implements AvailableAccessPointListUpdateListener, AdapterView.OnItemClickListener {
    public WifiNetworksAdapter adapter;
    public final TimeoutService timeoutService = new TimeoutService();
    /**
     * Set by the caller; it receives one tapped network and is cleared once it accepts one or the
     * dialog stops.
     */
    public NetworkSelectedListener listener;
    private FragmentNetworkSiteSurveyDialogBinding binding;
    @Override
    public final void onStop() {
        super.onStop();
        NetworkConnectionManager.instance.removeAvailableAccessPointListUpdateListener(this);
        // Stopping closes the dialog, so a scan is never left running across a background trip.
        dismissAllowingStateLoss();
        // Clearing the listener here makes later item clicks do nothing, since onItemClick checks
        // it first.
        this.listener = null;
        // Cancelling the timeout keeps it from calling showNetworks after the dialog has stopped.
        this.timeoutService.cancel();
    }
    /**
     * Created in onCreate; registerForActivityResult has to run before the fragment starts, which
     * is why onStart can use the launcher.
     */
    public ActivityResultLauncher permissionLauncher;

    @Override
    public void accessPointListAvailable() {
        showNetworks();
    }

    /** Ends the wait (the scan's answer or its timeout): the networks heard, or "No network found", and Refresh again. */
    final void showNetworks() {
        this.timeoutService.cancel();
        binding.progressBar.setVisibility(View.GONE);
        this.adapter.setNetworks(NetworkConnectionManager.instance.copyScanResults());
        binding.noNetworkFound.setVisibility(this.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        binding.refreshBtn.setEnabled(true);
    }

    /** Shows the progress and the networks last heard, and asks the phone for a scan; its answer or the timeout ends the wait. */
    final void startScan() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.noNetworkFound.setVisibility(View.GONE);
        this.adapter.setNetworks(NetworkConnectionManager.instance.copyScanResults());
        this.timeoutService.start(SCAN_TIMEOUT, new NetworkScanTimeoutListener(this));
        NetworkConnectionManager.instance.updateAvailableAccessPointList();
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.listener != null) {
            // The position indexes the adapter's results, the same list showNetworks or startScan
            // last gave it.
            SummaryScanResult result = this.adapter.results.get(position);
            // If the listener returns false, the dialog stays open so another network can be
            // chosen; if it returns true, the dialog closes.
            if (this.listener.onNetworkSelected(result)) {
                this.listener = null;
                dismissAllowingStateLoss();
            }
        }
    }

    public final void onStart() {
        super.onStart();
        NetworkConnectionManager.instance.addAvailableAccessPointListUpdateListener(this);
        boolean hasPermission = false;
        // A value of 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse location is
        // enough to scan.
        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            hasPermission = true;
        }
        if (!hasPermission) {
            // Only coarse location is requested, and the answer goes to the callback registered in
            // onCreate instead of starting a scan here.
            this.permissionLauncher.launch("android.permission.ACCESS_COARSE_LOCATION");
        } else {
            startScan();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.PelreVel_Theme_Dialog);
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new FragmentCallbackListener(1, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNetworkSiteSurveyDialogBinding.inflate(inflater, container);

        binding.refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a second tap during a scan finds the button disabled by the first
                // tap and is ignored until showNetworks enables it again.
                if (!v.isEnabled()) {
                    return;
                }
                v.setEnabled(false);
                startScan();
            }
        });
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The adapter starts with no list; startScan fills it from the manager's cached results.
        adapter = new WifiNetworksAdapter(getActivity(), null);
        binding.listView.setAdapter(this.adapter);
        binding.listView.setOnItemClickListener(this);
        return binding.getRoot();
    }

    /** Seconds a scan may take before the wait ends with what was heard. */
    private static final int SCAN_TIMEOUT = 30;

    /**
     * The boolean tells the dialog whether the choice was taken and the dialog should close.
     */
    public interface NetworkSelectedListener {
        boolean onNetworkSelected(SummaryScanResult result);
    }
}
