/*
 * Lists the cameras returned by the injected CameraProvider and, on a tap, highlights that row and
 * posts a CameraChangedEvent with the camera's id on the Otto bus. The inner CameraAdapter reads
 * the fragment's cameras field on every call, so swapping that list and calling
 * notifyDataSetChanged is how new data reaches the rows. Bus events arrive only between onResume
 * and onPause, and the list is reloaded on resume and on each CamerasUpdatedEvent. The selected
 * row is kept as a camera id, not a position, so the highlight follows the camera when rows are
 * recycled or reordered.
 */
package com.pelrevel.phone.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.AddCameraWizardActivity;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The Class CamerasMasterFragment.
 */
public class CamerasMasterFragment extends ListFragment implements AdapterView.OnItemClickListener {

    /** The camera provider. */
    @Inject
    CameraProvider cameraProvider;

    /** The iv add button. */
    ImageView ivAddButton;

    /** The cameras. */
    protected List<Camera> cameras = new ArrayList<Camera>();

    /**
     * Instantiates a new cameras master fragment.
     */
    public CamerasMasterFragment() {
        // Field injection runs in the constructor, so cameraProvider is set before any lifecycle
        // callback, and updateCameras in onResume depends on that.
        PelreVelApplication.getInstance().inject(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_master, container, false);

        // Fills ivAddButton from the inflated layout; onActivityCreated reads it afterwards.
        Views.inject(this, rootView);

        return rootView;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause confines camerasUpdated to the resumed
        // state, and the updateCameras call right after picks up changes made while the fragment
        // was paused.
        BusProvider.getInstance().register(this);

        // Update camera list
        updateCameras();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();

        BusProvider.getInstance().unregister(this);
    }

    /**
     * Sets the header.
     * 
     * @param header1ResId the new header
     */
    protected void setHeader(int header1ResId) {
        // Called from onActivityCreated, after onCreateView, so getView() already returns the
        // root; the null check skips layouts without a header1 view.
        TextView header1 = ((TextView) getView().findViewById(R.id.header1));
        if (header1 != null) {
            header1.setText(header1ResId);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.app.ListFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // cameraAdapter stays null until this runs, which is why updateCameras checks it before
        // notifying.
        cameraAdapter = new CameraAdapter();

        getListView().setOnItemClickListener(this);
        getListView().setAdapter(cameraAdapter);

        setHeader(R.string.cameras);

        // The view injector stores findById's result without a check, so the button is null when
        // the layout lacks add_button and then it is simply not shown.
        if (ivAddButton != null) {
            ivAddButton.setVisibility(View.VISIBLE);
            ivAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), AddCameraWizardActivity.class));
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // getChildCount counts only the rows currently attached, so just the visible rows are
        // cleared here; recycled rows get their state from the id comparison in getView.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = parent.getChildAt(i);
            ((View) v.findViewById(R.id.v_select)).setSelected(false);
        }
        ((View) view.findViewById(R.id.v_select)).setSelected(true);
        // The ListView passes the adapter's getItemId here, which is the camera id, so
        // selectedCameraId holds a camera id.
        selectedCameraId = id;

        startDetailsFragment(position);
    }

    /**
     * Start details fragment.
     * 
     * @param index the index
     */
    protected void startDetailsFragment(int index) {
        // Posts the id of the camera at that list position; the index must be within cameras or
        // get throws.
        BusProvider.getInstance().post(new SettingsEvents.CameraChangedEvent(cameras.get(index).getId()));
    }

    /**
     * Cameras updated.
     * 
     * @param event the event
     */
    @Subscribe
    public void camerasUpdated(CamerasUpdatedEvent event) {
        updateCameras();
    }

    /**
     * Update cameras.
     */
    protected void updateCameras() {
        // Replaces the list reference rather than changing its contents; the adapter reads the
        // field on each call, so notifying is enough to show the new list.
        cameras = cameraProvider.getAllCameras();
        if (cameraAdapter != null) {
            cameraAdapter.notifyDataSetChanged();
        }
    }

    /** The camera adapter. */
    protected CameraAdapter cameraAdapter;

    /** The id of the selected camera, or -1 if none. */
    private long selectedCameraId = -1;

    /**
     * The Class CameraAdapter.
     */
    protected class CameraAdapter extends BaseAdapter {

        /*
         * (non-Javadoc)
         * @see android.widget.BaseAdapter#getCount()
         */
        @Override
        public int getCount() {
            return cameras.size();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.BaseAdapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return cameras.get(position);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.BaseAdapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // Positions at or past the end give -1, the same value selectedCameraId holds when
            // nothing is selected.
            return position >= cameras.size() ? -1 : cameras.get(position).getId();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.BaseAdapter#hasStableIds()
         */
        @Override
        public boolean hasStableIds() {
            // Declaring ids stable tells the ListView that an id names the same camera across data
            // changes, which the id-based highlight relies on.
            return true;
        }

        /*
         * (non-Javadoc)
         * @see
         * android.widget.BaseAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still carries the previous camera's text and selected state, so every
            // one of them is set again below. For example, with cameras of ids 7 and 12 and 12
            // tapped, a reload that returns them as 12 then 7 highlights row 0.
            View rowView = convertView;
            // reuse views
            if (rowView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.master_settings, parent, false);
            }

            // fill data
            Camera camera = cameras.get(position);

            TextView cameraName = (TextView) rowView.findViewById(R.id.text1);
            cameraName.setText(camera.getName());

            TextView model = (TextView) rowView.findViewById(R.id.text2);
            model.setText(camera.getModel());

            ((View) rowView.findViewById(R.id.v_select)).setSelected(getItemId(position) == selectedCameraId);

            return rowView;
        }
    }
}
