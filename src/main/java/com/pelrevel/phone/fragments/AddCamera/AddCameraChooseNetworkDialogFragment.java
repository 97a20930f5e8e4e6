/*
 * Shows a frameless, semi-transparent dialog listing site-survey networks in a ListView backed by
 * AddCameraChooseNetworkAdapter. The adapter is created in onCreateView, so setSiteSurveyData only
 * works once the view exists, and an optional listener is told when the dialog attaches.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.AddCameraChooseNetworkAdapter;
import com.pelrevel.phone.api.responses.RefreshSiteSurveyResponse;

import java.util.List;

public class AddCameraChooseNetworkDialogFragment extends DialogFragment {
    public static final String TAG = AddCameraChooseNetworkDialogFragment.class.getCanonicalName();
    protected ListView listview;
    private AddCameraChooseNetworkAdapter adapter;
    private FragmentAttachListener listener;

    /**
     * The no-arg constructor leaves listener null, and in that case onAttach skips the callback.
     */
    public AddCameraChooseNetworkDialogFragment(FragmentAttachListener listener) {
        this.listener = listener;
    }

    public AddCameraChooseNetworkDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        if (listener != null) {
            listener.onFragmentAdded();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog and its view are built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_SemiTransparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_camera_choose_network_dialog, container, false);
        Views.inject(this, rootView);

        adapter = new AddCameraChooseNetworkAdapter(getActivity());
        listview.setAdapter(adapter);

        return rootView;
    }

    /**
     * Passes the list straight to the adapter; if called before onCreateView has run, adapter is
     * still null.
     */
    public void setSiteSurveyData(List<RefreshSiteSurveyResponse.SiteSurveyData> siteSurveyDataList) {
        adapter.setNetworkList(siteSurveyDataList);
    }

    public interface FragmentAttachListener {
        public void onFragmentAdded();
    }
}
