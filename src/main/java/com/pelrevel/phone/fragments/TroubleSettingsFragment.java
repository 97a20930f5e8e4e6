package com.pelrevel.phone.fragments;

import android.app.ActionBar;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.SpinnerHelper;

/**
 * Shows the two trouble-sound hour settings as spinners that read from and write back to the first
 * loaded system-settings row.
 */
public class TroubleSettingsFragment extends SettingsFragment {
    /**
     * This is resolved when the fragment is constructed, so the application instance must already
     * exist.
     */
    ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    String[] hours;

    Spinner soundsSpinner;

    Spinner noSoundsSpinner;

    @Override
    // Called when the fragment is created.
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the hours array.
        hours = getResources().getStringArray(R.array.hours);
    }

    @Override
    // Called when creating the view to display on-screen.
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the Trouble Settings layout.
        View v = inflater.inflate(R.layout.fragment_trouble_settings, container, false);

        // Initially hide the view until all data has been loaded.
        v.setVisibility(View.INVISIBLE);

        // If this is not a large screen (tablet), remove the background from the header view.
        if (!DisplayUtils.isScreenLarge(getActivity())) {
            v.findViewById(R.id.settings_header_layout).setBackgroundDrawable(null);
        }

        findViews(v);

        return v;
    }

    @Override
    public void onResume() {
        // Set the action bar title to the trouble sounds title.
        ActionBar actionBar = getActivity().getActionBar();
        // The action bar can be null when the activity's theme has none.
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.system_trouble_sounds));
        }
        super.onResume();
    }

    // Finds and sets local references to the various views.
    private void findViews(View v) {
        // Find and set the settings header text.
        ((TextView) v.findViewById(R.id.text_setting_header)).setText(R.string.trouble_silence_start);

        // Find and set the no sounds group text.
        setGroupTitle(v, R.id.no_sounds_group, R.string.trouble_silence_end);

        // Find the sounds after and no sounds after spinners.
        soundsSpinner = (Spinner) v.findViewById(R.id.sounds_after);
        noSoundsSpinner = (Spinner) v.findViewById(R.id.no_sounds_after);
    }

    @Override
    protected void setupViews() {
        // Unhide the view after all data has been loaded.
        getView().setVisibility(View.VISIBLE);

        // Setup the sounds after spinner.
        setupSpinner(soundsSpinner, hours, currentValuesList.get(0).getAsInteger("troublesilencestart").intValue());

        // The spinner position is stored as the setting value, so index 0 of the hours array maps
        // to 0. The array's order must match the values the server expects. Each change sends the
        // whole first settings row, not just this field.
        SpinnerHelper.setOnItemSelectedListener(soundsSpinner, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Update the local value.
                currentValuesList.get(0).put("troublesilencestart", position);

                // Send the updated settings to the server.
                apiHelper.setSystemSettings(getActivity(), currentValuesList.get(0));
            }

            // Clearing the selection changes nothing, so the stored value stays as it was.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Setup the no sounds after spinner.
        setupSpinner(noSoundsSpinner, hours, currentValuesList.get(0).getAsInteger("troublesilenceend").intValue());

        // This saves to the same row as the start spinner, so each server call carries both hour
        // values.
        SpinnerHelper.setOnItemSelectedListener(noSoundsSpinner, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Update the local value.
                currentValuesList.get(0).put("troublesilenceend", position);

                // Send the updated settings to the server.
                apiHelper.setSystemSettings(getActivity(), currentValuesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {
    }

    @Override
    protected Uri getContentUri() {
        return SystemStateProvider.SystemSettings.CONTENT_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection must include troublesilencestart and troublesilenceend. setupViews
        // unboxes both with intValue(), which throws if either is missing or null.
        return new CursorLoader(getActivity(), getContentUri(), SystemStateProvider.SystemSettings.PROJECTION_TROUBLE_SETTINGS, null, null, null);
    }
}
