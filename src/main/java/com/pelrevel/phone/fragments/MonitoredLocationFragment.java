/*
 * A read-only settings screen showing the monitored site's address. onCreateView inflates the
 * layout and caches its text views. setupViews then fills them from the first ContentValues in the
 * inherited currentValuesList, reading the address1, address2, city, state, zip and township keys.
 * getContentUri selects the site-profile content URI for this screen.
 */
package com.pelrevel.phone.fragments;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.views.DTVTextView;

public class MonitoredLocationFragment extends SettingsFragment {
    /**
     * This runs at construction, so the application singleton must already exist when the fragment
     * is created.
     */
    ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    ContentValues contentValues = new ContentValues();

    DTVTextView addressText;
    DTVTextView secondaryAddressText;
    DTVTextView cityText;
    DTVTextView stateField;
    DTVTextView zipText;
    DTVTextView townshipText;
    String[] usStates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monitored_location, container, false);
        // Forces the inflated root visible whatever visibility the layout file declares.
        v.setVisibility(View.VISIBLE);
        findViews(v);
        return v;
    }

    private void findViews(View v) {
        TextView headerText = (TextView) v.findViewById(R.id.text_setting_header);
        if (headerText != null) {
            headerText.setText(R.string.monitored_location);
        }
        addressText = (DTVTextView)v.findViewById(R.id.monitored_location_address_text);
        secondaryAddressText = (DTVTextView)v.findViewById(R.id.monitored_location_second_address_text);
        cityText = (DTVTextView)v.findViewById(R.id.monitored_location_city);
        stateField = (DTVTextView)v.findViewById(R.id.monitored_location_states);
        zipText = (DTVTextView)v.findViewById(R.id.monitored_location_zip);
        townshipText = (DTVTextView)v.findViewById(R.id.monitored_location_township);
        // getResources needs the fragment to be attached, which holds during onCreateView.
        usStates = getResources().getStringArray(R.array.us_states);
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {

    }

    @Override
    protected void setupViews() {
        // setupViews uses getView and the cached text views, so it must run after onCreateView.
        getView().setVisibility(View.VISIBLE);
        setupNotifyView();
    }

    @Override
    protected Uri getContentUri() {
        return AccountProvider.SiteProfile.CONTENT_URI;
    }

    private void setupNotifyView(){
        // Requires at least one entry in currentValuesList; size() counts key/value pairs, so an
        // empty first row leaves the views showing their layout text.
        if(currentValuesList.get(0).size()>0) {
            // getAsString returns null for a key that is absent, so a missing field reaches
            // setText as null.
            addressText.setText(currentValuesList.get(0).getAsString("address1"));
            secondaryAddressText.setText(currentValuesList.get(0).getAsString("address2"));
            cityText.setText(currentValuesList.get(0).getAsString("city"));
            stateField.setText(currentValuesList.get(0).getAsString("state"));
            zipText.setText(currentValuesList.get(0).getAsString("zip"));
            townshipText.setText(currentValuesList.get(0).getAsString("township"));
        }
    }
}
