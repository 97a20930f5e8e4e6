package com.pelrevel.phone.fragments.Onboarding;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrevel.phone.R;
import com.pelrevel.phone.database.AccountProvider;

import java.util.ArrayList;
import java.util.List;

public class MonitoringAddressCSZFragment extends OnboardingFragment {
    public final String TAG = MonitoringAddressCSZFragment.class.getCanonicalName();

    private EditText addressLine1;
    private EditText addressLine2;
    private EditText city;
    private Spinner state;
    private EditText zip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Restore Instance State if available

        restoreInstanceState(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_onboarding_monitoring_address_csz, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        addressLine1 = (EditText) view.findViewById(R.id.address_1);
        addressLine2 = (EditText) view.findViewById(R.id.address_2);
        city = (EditText) view.findViewById(R.id.city);
        zip = (EditText) view.findViewById(R.id.zip);
        state = (Spinner) view.findViewById(R.id.state);

        // Positions in this spinner are the index stored under "state" and later used to look
        // names back up in us_states.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.us_states, R.layout.spinner_textview_smaller);
        adapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
        state.setAdapter(adapter);

        // A stored address_1 means the fields were filled before, so the saved values take
        // precedence over the site profile.
        if (bundle.containsKey("address_1")) {
            updateFragmentFromBundle();
            clearBusy();
        } else {
            getExistingMonitoringAddress();
        }
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.PROFILE_SETUP;
    }

    @Override
    public void save() {
        // The fields are written to bundle before validateData, which reads only from bundle.
        updateBundleFromFragment();

        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {
            // No network call happens here; success only hands bundle on to the next step.
            notifySuccess(bundle);
        } else
            notifyError(bundle, errorMessages);
    }

    /**
     * Null text is stored as a null string; renderFromBundle and checkForEmpty read such values
     * back as empty strings, because Bundle.getString with a default returns the default for a
     * null value.
     */
    private void saveToBundle(Bundle bundle, CharSequence addressLine1, CharSequence address_2, CharSequence city, int state, CharSequence zip) {
        if (bundle != null) {
            bundle.putString("address_1", (addressLine1 != null) ? addressLine1.toString(): null);
            bundle.putString("address_2", (address_2 != null) ? address_2.toString() : null);
            bundle.putString("city", (city != null) ? city.toString() : null);
            bundle.putInt("state", state);
            bundle.putString("zip", (zip != null) ? zip.toString() : null);
        }
    }

    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<>();

        // address_2 and state are not checked.
        errorMessages = checkForEmpty("address_1", R.string.onboarding_step_monitoring_address_csz_address_1_label, errorMessages);
        errorMessages = checkForEmpty("city", R.string.onboarding_step_monitoring_address_csz_city_label, errorMessages);
        errorMessages = checkForEmpty("zip", R.string.onboarding_step_monitoring_address_csz_zip_label, errorMessages);

        return errorMessages;
    }

    /**
     * A missing, null or whitespace-only value adds the label followed by the isRequired text; the
     * same list is changed in place and returned, so calls can be chained.
     */
    private List<String> checkForEmpty(String key, int keyResourceId, List<String> errorMessages) {
        String keyValue = bundle.getString(key, "");
        if (keyValue.trim().isEmpty()) {
            errorMessages.add(getResources().getString(keyResourceId) + " " + getResources().getString(R.string.isRequired));
        }
        return errorMessages;
    }

    @Override
    public void updateBundleFromFragment() {
        // Until setupView runs the views are null and nothing is written.
        if (addressLine1 != null) {
            saveToBundle(bundle, addressLine1.getText(), addressLine2.getText(), city.getText(), state.getSelectedItemPosition(), zip.getText());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        // Built even from a null bundle, in which case its strings stay null and state stays 0.
        MonitoringCSZData monitoringCSZData = MonitoringCSZData.renderFromBundle(bundle);

        if (addressLine1 != null) {
            addressLine1.setText(monitoringCSZData.addressLine1);
        }
        if (addressLine2 != null) {
            addressLine2.setText(monitoringCSZData.addressLine2);
        }
        if (city != null) {
            city.setText(monitoringCSZData.city);
        }
        if (state != null) {
            state.setSelection(monitoringCSZData.state);
        }
        if (zip != null) {
            zip.setText(monitoringCSZData.zip);
        }
    }

    /**
     * Runs synchronously on the calling thread and reads only the first row of the site profile.
     */
    private void getExistingMonitoringAddress() {
        setBusy();
        Cursor c = null;
        try {
            c = getActivity().getContentResolver().query(AccountProvider.SiteProfile.CONTENT_URI,null,null,null,null);
            if(c.moveToFirst()) {
                String address1 = c.getString(c.getColumnIndex("address1"));
                String address2 = c.getString(c.getColumnIndex("address2"));
                String cityValue = c.getString(c.getColumnIndex("city"));
                String stateString = c.getString(c.getColumnIndex("state"));
                String zipValue = c.getString(c.getColumnIndex("zip"));
                // A new local Bundle, not the field, is filled and handed to setData.
                Bundle bundle = new Bundle();
                // stateIdx ends as the position of the first entry equal to stateString, or 0 when
                // no entry matches. For example, a match on the third entry gives 2.
                int stateIdx = 0;
                String[] states = getResources().getStringArray(R.array.us_states);
                for(String s : states) {
                    if(s.equals(stateString)) {
                            break;
                    }
                    stateIdx++;
                }
                // A full pass with no break leaves stateIdx equal to states.length.
                if (stateIdx >= states.length) {
                    stateIdx = 0;
                }
                saveToBundle(bundle, address1, address2, cityValue, stateIdx, zipValue);
                setData(bundle);
            } else {
                Log.e(TAG, "failed to get existing monitoring CSZ address");
            }
        } finally {
            // The cursor is closed and busy cleared even when a read throws.
            if(c != null)
                c.close();
            clearBusy();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        // addressLine1 is the field passed for hiding the keyboard.
        hideSoftwareKeyboardUsingEditField(addressLine1);
    }

    /**
     * Plain holder that both address fragments use to read this step's bundle into typed fields.
     */
    public static class MonitoringCSZData {
        public String addressLine1;
        public String addressLine2;
        public String city;
        public int state;
        public String zip;

        /**
         * Missing keys give empty strings and state 0.
         */
        public static MonitoringCSZData renderFromBundle(Bundle bundle) {
            MonitoringCSZData monitoringCSZData = new MonitoringCSZData();
            if (bundle != null) {
                monitoringCSZData.addressLine1 = bundle.getString("address_1", "");
                monitoringCSZData.addressLine2 = bundle.getString("address_2", "");
                monitoringCSZData.city = bundle.getString("city", "");
                monitoringCSZData.state = bundle.getInt("state", 0);
                monitoringCSZData.zip = bundle.getString("zip", "");
            }

            return monitoringCSZData;
        }
    }
}
