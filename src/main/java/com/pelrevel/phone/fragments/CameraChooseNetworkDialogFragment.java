package com.pelrevel.phone.fragments;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.AddCameraChooseNetworkAdapter;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.RefreshSiteSurveyResponse;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The Class CameraChooseNetworkDialogFragment.
 */
public class CameraChooseNetworkDialogFragment extends DialogFragment {

    /** The tag. */
    public static final String TAG = CameraChooseNetworkDialogFragment.class.getCanonicalName();

    /**
     * The listener interface for receiving onCameraSsidSelected events. The
     * class that is interested in processing a onCameraSsidSelected event
     * implements this interface, and the object created with that class is
     * registered with this fragment using its
     * setOnCameraSsidSelectedListener method. When
     * the onCameraSsidSelected event occurs, that object's appropriate method
     * is invoked.
     */
    public interface OnCameraSsidSelectedListener {

        /**
         * On changed.
         * 
         * @param cameraId the camera id
         * @param ssid the ssid
         */
        void onChanged(int cameraId, String ssid);
    }

    /** The listener. */
    private OnCameraSsidSelectedListener listener;

    /**
     * Sets the on camera ssid selected listener.
     * 
     * @param listener the new on camera ssid selected listener
     */
    public void setOnCameraSsidSelectedListener(final OnCameraSsidSelectedListener listener) {
        this.listener = listener;
    }

    /** The camera ssid list view. */
    protected ListView cameraSsidListView;

    /** The progress spinning image view. */
    protected View progressSpinningImageView;

    /** The progress layout. */
    protected View progressLayout;

    /** The progress title. */
    protected TextView progressTitle;

    /** The progress detail. */
    protected TextView progressDetail;

    /** The no network found. */
    protected View noNetworkFound;

    /** The cancel btn. */
    protected View cancelBtn;

    /** The api helper. */
    protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    /** The adapter. */
    protected AddCameraChooseNetworkAdapter adapter;

    /** The camera id. */
    private int cameraId;

    /**
     * New instance.
     * 
     * @param cameraId the camera id
     * @return the camera choose network dialog fragment
     */
    public static CameraChooseNetworkDialogFragment newInstance(final int cameraId) {
        // The camera id travels in the arguments bundle under "ExtraId", so it survives the
        // fragment being recreated. onCreateView reads it back with the same key.
        CameraChooseNetworkDialogFragment fragment = new CameraChooseNetworkDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ExtraId", cameraId);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout supplies its own background
        // and cancel button.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_camera_choose_network_dialog, container, false);
        // Binds the view fields. Every view field used below is null until this runs.
        Views.inject(this, rootView);
        // Starts with the progress views visible and the spinner running, and the empty-state view
        // hidden, until the survey result arrives.
        this.setupProgressLayout();
        this.cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Key must match the one written in newInstance.
        cameraId = this.getArguments().getInt("ExtraId");
        adapter = new AddCameraChooseNetworkAdapter(getActivity());

        this.cameraSsidListView.setAdapter(adapter);
        this.cameraSsidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap still closes the dialog but the chosen SSID is
                // dropped.
                if (CameraChooseNetworkDialogFragment.this.listener != null) {
                    String selectedSsid = adapter.getSsid(position);
                    CameraChooseNetworkDialogFragment.this.listener.onChanged(cameraId, selectedSsid);
                }
                dismiss();
            }
        });

        return rootView;
    }

    /** The infinite rotate center animation. */
    private Animation infiniteRotateCenterAnimation;

    /**
     * Setup progress layout.
     */
    public void setupProgressLayout() {
        infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.infinite_rotate_center);
        this.progressSpinningImageView.startAnimation(infiniteRotateCenterAnimation);

        this.progressTitle.setText(R.string.add_camera_progress_msg);
        this.progressDetail.setText(R.string.add_camera_progress_retrieve_network_list);
        this.progressTitle.setTextColor(getResources().getColor(R.color.dtv_grey));
        this.progressDetail.setTextColor(getResources().getColor(R.color.dtv_grey));
        this.progressLayout.setVisibility(View.VISIBLE);
        this.progressLayout.setBackgroundResource(R.color.transparent);

        this.noNetworkFound.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // The survey request runs on every resume, so returning to the dialog fetches the network
        // list again.
        doRefreshSiteSurveyApiCall(cameraId);
    }

    /**
     * Do refresh site survey api call.
     */
    protected void doRefreshSiteSurveyApiCall(final int cameraId) {
        // Shown again on each call, since a previous response hides it.
        this.progressLayout.setVisibility(View.VISIBLE);

        // Register to api completion
        int requestCode = ApiServiceHelper.API_REQUEST_CODE.REFRESH_SITE_SURVEY_REQUEST.code;
        // The listener removes itself on its first callback, so each call registers a fresh one
        // for a single response.
        this.apiHelper.register(requestCode, new ApiServiceHelper.ApiListener() {

            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                // Unregister to api completion
                CameraChooseNetworkDialogFragment.this.apiHelper.unregister(resultCode, this);

                // The response can arrive after the fragment is detached or its views are cleared.
                // In that case the result is ignored.
                if (isAdded() && (progressLayout != null)) {
                    progressLayout.setVisibility(View.GONE);

                    // The list is null when the call failed or returned no result.
                    adapter.setNetworkList(processApiResult(resultCode, result, e));

                    // The empty-state view is only ever shown here. setupProgressLayout hides it
                    // again whenever the view is created.
                    if (adapter.getCount() < 1) {
                        noNetworkFound.setVisibility(View.VISIBLE);
                    } else {
                        noNetworkFound.setVisibility(View.GONE);
                    }

                }
            }
        });

        this.apiHelper.refreshSiteSurvey(getActivity(),cameraId);
    }

    /**
     * Process api result.
     * 
     * @param resultCode the result code
     * @param result the result
     * @param e the e
     * @return the site survey data, or null on error
     */
    public List<RefreshSiteSurveyResponse.SiteSurveyData> processApiResult(int resultCode, Serializable result, Exception e) {

        RefreshSiteSurveyResponse response = null;

        // Connect and read timeouts both get the same timed-out text. Any other exception shows
        // its own message.
        if ((e instanceof ConnectTimeoutException) || (e instanceof SocketTimeoutException)) {
            showErrorMessage(getString(R.string.operation_timed_out));
        } else if (e != null) {
            // General error
            showErrorMessage(e.getMessage());
        } else {
            if (result == null) {
                // A null result with no exception is only logged. No dialog is shown and null is
                // returned.
                Log.e(TAG, String.valueOf(resultCode) + ": result is null without exception");
            } else {
                response = (RefreshSiteSurveyResponse) result;
            }
        }

        return (response != null) ? response.getSiteSurveyData() : null;
    }

    /**
     * Show error message.
     * 
     * @param errorMessage the error message
     */
    public void showErrorMessage(final String errorMessage) {
        Log.d(TAG, "notifyError");

        String displayMessage = errorMessage;

        // An exception may carry no message, so a generic text is used instead.
        if (displayMessage == null) {
            displayMessage = getString(R.string.unknown_error_occurred);
        }

        // The alert is built on the activity rather than inside this dialog, so it stays up after
        // this fragment is dismissed below.
        new AlertDialog.Builder(getActivity()).setTitle("Error").setMessage(displayMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

        // Dismiss this fragment
        dismiss();
    }
}
