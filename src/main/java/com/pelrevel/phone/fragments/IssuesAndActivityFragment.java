/*
 * Shows recent security events alongside devices that report problems. Three cursor loaders fill
 * the lists: id 0 queries events, id 1 grid controllers and id 2 sensors. Cameras come from the
 * injected CameraProvider and are re-read on each CamerasUpdatedEvent from the bus. Each source
 * replaces only its own list. The device lists are merged into one list in the order cameras,
 * sensors, controllers and handed to the adapter, while events go to the adapter separately. Bus
 * registration and the loaders start in onResume and are torn down in onPause, so every resume
 * queries everything again.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.IssuesAndActivityFragmentAdapter;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.EventsProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.Event;
import com.pelrevel.phone.models.GridController;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DeviceInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IssuesAndActivityFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = IssuesAndActivityFragment.class.getCanonicalName();
    private StickyListHeadersListView issuesAndActivityList;
    private IssuesAndActivityFragmentAdapter listAdapter;
    private View notFoundPanel;
    private View progressBar;

    @Inject CameraProvider cameraProvider;

    /**
     * The merged problem-device list, rebuilt from scratch by updateProblemDevices; the same
     * instance is handed to the adapter each time.
     */
    protected ArrayList<ProvidesDeviceHealth> deviceInfoArray = new ArrayList<>();
    protected ArrayList<Event> events = new ArrayList<>();

    /**
     * One list per device source, each cleared and refilled only by its own loader callback or
     * camera update, so one source's refresh leaves the others intact.
     */
    protected ArrayList<Sensor> errorSensor = new ArrayList<>();
    protected ArrayList<GridController> errorGC = new ArrayList<>();
    protected ArrayList<Camera> errorCamera = new ArrayList<>();

    public IssuesAndActivityFragment(){
        // Injecting in the constructor sets cameraProvider for every instance, including instances
        // the framework recreates through this no-argument constructor, before onResume uses it.
        PelreVelApplication.getInstance().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_events, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        notFoundPanel = view.findViewById(R.id.text_security_events_notfound);
        // Both panels start hidden; the progress bar is shown whenever a loader is created.
        notFoundPanel.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progress_bar_searching);
        progressBar.setVisibility(View.GONE);

        issuesAndActivityList = (StickyListHeadersListView) view.findViewById(R.id.list_security_events);
        issuesAndActivityList.setAreHeadersSticky(true);
        issuesAndActivityList.setDrawingListUnderStickyHeader(false);
        // The adapter is created once per view and kept across resumes; the update methods only
        // swap its data.
        listAdapter = new IssuesAndActivityFragmentAdapter(getActivity());

        issuesAndActivityList.setAdapter(listAdapter);
        issuesAndActivityList.setDividerHeight(2);
        issuesAndActivityList.setClipToPadding(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits camerasUpdated delivery to the time
        // the fragment is resumed.
        BusProvider.getInstance().register(this);

        // Cameras are read synchronously before the loaders start, so camera problems can appear
        // before any cursor arrives.
        updateCameras();

        // These ids match the cases in onCreateLoader. Because onPause destroys the loaders,
        // initLoader creates fresh ones on every resume rather than reusing earlier results.
        getLoaderManager().initLoader(0, null, this);
        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(2, null, this);

        issuesAndActivityList.setSelection(0);
        issuesAndActivityList.setAdapter(listAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);

        // Destroying the loaders stops cursor callbacks while the fragment is paused.
        getLoaderManager().destroyLoader(0);
        getLoaderManager().destroyLoader(1);
        getLoaderManager().destroyLoader(2);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // 0 == PelreVelEvents (event) loader
        // 1 == GC Controllers loader
        // 2 == Sensors loader
        progressBar.setVisibility(View.VISIBLE);
        // Stays null for any id other than 0, 1 or 2, and that null is returned.
        CursorLoader loader = null;
        String where;
        String orderBy;

        switch (id) {
            case 0:
                // id = 0 is the event loader. Explicitly does not select the event types 258 and 259.
                where = "type < 258 or type > 259";
                // The limit travels inside the sort-order argument, asking for the 20 newest rows,
                // with ties on time broken by the higher _id first.
                orderBy = "time desc, _id desc limit 20";
                loader = new CursorLoader(getActivity(), EventsProvider.SecurityEvents.CONTENT_URI,
                        null,
                        where, null, orderBy);
                break;
            case 1:
                // id = 1 is the Grid Controller loader
                orderBy = "troubled DESC, lowbattery DESC, jammed345 DESC, noac DESC";
                where = "troubled > 0 OR lowbattery > 0 OR jammed345 > 0 OR noac > 0";
                loader = new CursorLoader(getActivity(), DevicesProvider.Controllers.CONTENT_URI,
                        null, where, null, orderBy);
                break;
            case 2:
                // id = 2 is the SensorsLoader
                orderBy = "troubled DESC, tampered DESC, faulted DESC, lowbattery DESC";
                where = "troubled > 0 OR tampered > 0 OR faulted > 0 OR lowbattery > 0";
                loader = new CursorLoader(getActivity(), DevicesProvider.Sensors.CONTENT_URI, null,
                        where, null, orderBy);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The progress bar is hidden as soon as any loader finishes, even if others are still
        // running.
        progressBar.setVisibility(View.GONE);
        // Results that arrive after the fragment is detached are dropped without touching the
        // lists or the adapter.
        if (isAdded()) {
            switch (loader.getId()) {
                case 0:
                    updateEvents(cursor);
                    break;
                case 1:
                    updateControllers(cursor);
                    break;
                case 2:
                    updateSensors(cursor);
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void updateSensors(Cursor cursor) {
        // Clearing first makes each cursor replace the earlier result. An empty cursor leaves no
        // sensors among the problem devices.
        errorSensor.clear();

        // A new cursor starts before its first row, so moveToNext visits every row. The cursor is
        // not closed here because the CursorLoader owns it.
        while (cursor.moveToNext()) {
            errorSensor.add(new Sensor(cursor));
        }

        updateProblemDevices();
    }

    private void updateControllers(Cursor cursor) {
        errorGC.clear();

        while (cursor.moveToNext()) {
            errorGC.add(new GridController(cursor));
        }

        updateProblemDevices();
    }

    private void updateEvents(Cursor cursor) {
        events.clear();
        while (cursor.moveToNext()) {
            events.add(new Event(cursor));
        }

        // no need to call updateProblemDevices() because events are kept separate from problem devices.
        listAdapter.setEvents(events);
        listAdapter.notifyDataSetChanged();
    }

    protected void updateCameras() {
        List<Camera> cameraList = cameraProvider.getAllCameras();
        errorCamera.clear();

        for (Camera camera : cameraList) {
            // Only cameras whose health is ERROR or WARNING are counted as problems; any other
            // health value is left out.
            if (camera.getHealth() == DeviceInfo.Health.ERROR
                    || camera.getHealth() == DeviceInfo.Health.WARNING) {
                errorCamera.add(camera);
            }
        }

        updateProblemDevices();
    }

    private void updateProblemDevices() {
        // The order is fixed. For example, one failing camera, two sensors and no controllers give
        // [camera, sensor, sensor].
        deviceInfoArray.clear();
        deviceInfoArray.addAll(errorCamera);
        deviceInfoArray.addAll(errorSensor);
        deviceInfoArray.addAll(errorGC);

        listAdapter.setProblemDevices(deviceInfoArray);
        listAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void camerasUpdated(CamerasUpdatedEvent event) {
        // Re-reads the full camera list and rebuilds the merged device list.
        updateCameras();
    }
}
