/*
 * Shows and edits dispatch information: police, fire and medical phone numbers, a cross street,
 * general dispatch instructions, and two switches for beware of dog and special assistance. On
 * resume it starts two remote fetches through apiHelper, each with a listener registered under its
 * request code, and fills the views from whatever the two injected providers' find() returns. When
 * a fetch completes, its listener unregisters, redraws from the providers and tries to reopen the
 * form. Edits go out as ContentValues through save requests. Every request shows the progress bar
 * and disables the editable elements, and they are re-enabled only once neither fetch is in
 * progress.
 */
package com.pelrevel.phone.fragments;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.ApiServiceHelper.API_REQUEST_CODE;
import com.pelrevel.phone.dagger.providers.AgencyContactsProvider;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProvider;
import com.pelrevel.phone.models.AgencyContacts;
import com.pelrevel.phone.models.DispatchInstructions;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.DTVEditTextChangedView;

import java.io.Serializable;

import javax.inject.Inject;

import org.apache.commons.lang3.BooleanUtils;

/**
 * apiHelper, getSwitchFromViewGroup and the overridden hooks come from SettingsFragment.
 */
public class DispatchInformationFragment extends SettingsFragment {

    /**
     * These view fields are package-private so the view injector in this package can assign them
     * in onCreateView; its reset sets them back to null.
     */
    TextView policePhone;
    TextView firePhone;
    TextView medicalPhone;
    TextView headerText;

    DTVEditTextChangedView dispatchInstructions;
    DTVEditTextChangedView crossStreet;

    ViewGroup specialAssistance;
    ViewGroup bewareDog;

    ProgressBar progressBar;

    /**
     * Filled by the inject adapter during onCreate; every find() call below depends on it.
     */
    @Inject
    DispatchInstructionProvider dispatchInstructionProvider;
    @Inject
    AgencyContactsProvider agencyContactDatabaseService;

    /**
     * Built in onCreateView and null before it, so disableFormElements and enableFormElements must
     * not run earlier.
     */
    protected View[] editableFormElements;

    /**
     * Each listener is created once, at construction, through an overridable factory method. The
     * same instance is therefore registered and later unregistered under its code, and the same
     * instance is reattached to each switch.
     */
    protected ApiServiceHelper.ApiListener agencyListener = createAgencyListener();
    protected ApiServiceHelper.ApiListener dispatchListener = createDispatchListener();
    protected ApiServiceHelper.ApiListener saveDispatchListener = createSaveDispatchListener();
    protected ApiServiceHelper.ApiListener saveCrossStreetListener = createSaveCrossStreetListener();
    protected CompoundButton.OnCheckedChangeListener bewareOfDogListener = createBewareOfDogListener();
    protected CompoundButton.OnCheckedChangeListener specialAssistanceListener = createSpecialAssistanceListener();
    protected DTVEditTextChangedView.OnDoneEditingListener dispatchInstructionsEditListener = createDispatchInstructionsEditListener();
    protected DTVEditTextChangedView.OnDoneEditingListener crossStreetEditListener = createCrossStreetEditListener();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onResume, which reads both providers.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fetches start before setupViews, so the form is already disabled while the stored
        // values are drawn.
        fetchRemoteAgencyContacts();
        fetchRemoteDispatchInstructions();
        setupViews();
    }
    protected void fetchRemoteDispatchInstructions() {
        // Here the listener is registered before the request is issued, so it is in place when the
        // result arrives.
        apiHelper.register(API_REQUEST_CODE.GET_DISPATCH_INSTRUCTION.code, dispatchListener);
        apiHelper.getDispatchInstruction(getActivity());
        updateViewForSendRequest();
    }

    protected void fetchRemoteAgencyContacts() {
        apiHelper.register(API_REQUEST_CODE.GET_AGENCY_CONTACT_LIST_REQUEST.code, agencyListener);
        apiHelper.getAgencyContactList(getActivity());
        updateViewForSendRequest();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatch_information, container, false);
        // Binds the views through the view injector; this must precede building
        // editableFormElements, which reads them.
        Views.inject(this, view);
        view.setVisibility(View.VISIBLE);

        if (!DisplayUtils.isScreenLarge(getActivity())) {
            View custom = view.findViewById(R.id.settings_header_layout);
            custom.setVisibility(View.GONE);
        }
        // The switches are taken out of their row containers so they can be enabled and disabled
        // together with the text fields.
        editableFormElements = new View[]{ crossStreet,
                dispatchInstructions,
                bewareOfDogSwitch(),
                specialAssistanceSwitch()};
        return view;
    }

    @Override
    protected void setupViews() {
        if (null != headerText) {
            headerText.setText(R.string.dispatch_information);
        }
        // Both rows use the same switch_label id, so each label is looked up inside its own row
        // and not in the whole view.
        TextView label = (TextView) bewareDog.findViewById(R.id.switch_label);
        label.setText(getActivity().getString(R.string.beware_of_dog));

        label = (TextView) specialAssistance.findViewById(R.id.switch_label);
        label.setText(getActivity().getString(R.string.special_assistance_needed));

        updateDispatchInstructionViews();
        updateAgencyContactViews();

        // The done-editing listeners are attached after the fields are filled from the providers.
        crossStreet.setOnDoneEditingListener(crossStreetEditListener);
        dispatchInstructions.setOnDoneEditingListener(dispatchInstructionsEditListener);
    }

    protected void updateAgencyContactViews() {
        // Reads locally stored contacts, not the API response data; the agency listener calls this
        // once the fetch completes.
        AgencyContacts agencyContacts = agencyContactDatabaseService.find();
        policePhone.setText(agencyContacts.getPolicePhoneNumber());
        medicalPhone.setText(agencyContacts.getMedicalPhoneNumber());
        firePhone.setText(agencyContacts.getFirePhoneNumber());
        crossStreet.setText(agencyContacts.getCrossStreet());
    }

    protected void updateDispatchInstructionViews() {
        DispatchInstructions instructions = dispatchInstructionProvider.find();
        dispatchInstructions.setText(instructions.getGeneralDispatchInstructions());
        Switch aSwitch = bewareOfDogSwitch();
        // The listener is detached while the checked state is set, so loading stored values does
        // not trigger a save.
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(instructions.isDispatchBewareDog());
        aSwitch.setOnCheckedChangeListener(bewareOfDogListener);
        aSwitch = specialAssistanceSwitch();
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(instructions.isDispatchSpecialAssistance());
        aSwitch.setOnCheckedChangeListener(specialAssistanceListener);
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {
    }

    @Override
    protected Uri getContentUri() {
        return null;
    }

    protected void disableFormElements() {
        // With the order set in onCreateView, this disables cross street, instructions, beware of
        // dog and special assistance.
        for (View element : editableFormElements) {
            element.setEnabled(false);
        }
    }

    protected void enableFormElements() {
        for (View element : editableFormElements) {
            element.setEnabled(true);
        }
    }

    Switch bewareOfDogSwitch() {
        return getSwitchFromViewGroup(bewareDog);
    }

    Switch specialAssistanceSwitch() {
        return getSwitchFromViewGroup(specialAssistance);
    }

    protected void saveCrossStreet() {
        apiHelper.setCrossStreet(getActivity(), contentValuesForCrossStreet());
        apiHelper.register(API_REQUEST_CODE.SET_CROSS_STREET_REQUEST.code, saveCrossStreetListener);
        updateViewForSendRequest();
    }

    protected void saveDispatchInstructions() {
        apiHelper.saveDispatchInstruction(getActivity(), contentValuesForDispatchInfo());
        apiHelper.register(API_REQUEST_CODE.SAVE_DISPATCH_INSTRUCTION.code, saveDispatchListener);
        updateViewForSendRequest();
    }

    protected void updateViewForSendRequest() {
        progressBar.setVisibility(View.VISIBLE);
        disableFormElements();
    }

    protected void updateViewForRequestComplete() {
        // The form reopens only when neither fetch is in progress. For example, if contacts arrive
        // first, this call does nothing while instructions are pending. The dispatch listener's
        // later call then hides the bar and enables the form.
        if (!apiHelper.isApiRequestInProgress(API_REQUEST_CODE.GET_DISPATCH_INSTRUCTION.code) && !apiHelper
                .isApiRequestInProgress(API_REQUEST_CODE.GET_AGENCY_CONTACT_LIST_REQUEST.code)) {
            progressBar.setVisibility(View.GONE);
            enableFormElements();
        }
    }

    ContentValues contentValuesForDispatchInfo() {
        ContentValues cv = new ContentValues();
        // Booleans become 1 or 0 through BooleanUtils.toInteger, so a checked special-assistance
        // switch is sent as 1.
        cv.put("dispatchSpecialAssistance",
                BooleanUtils.toInteger(specialAssistanceSwitch().isChecked()));
        cv.put("dispatchBewareDog",
                BooleanUtils.toInteger(bewareOfDogSwitch().isChecked()));
        // The switches and the instruction text always go out together, so saving from any one of
        // them also resends the other two.
        cv.put("generalDispatchInstructions", dispatchInstructions.getText().toString());
        return cv;
    }

    ContentValues contentValuesForCrossStreet() {
        ContentValues cv = new ContentValues();
        // Only the cross street is sent in this request; the phone numbers are shown but never
        // edited here.
        cv.put("cross_street", crossStreet.getText().toString());
        return cv;
    }

    protected ApiServiceHelper.ApiListener createAgencyListener() {
        return new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable data, Exception error) {
                // Unregistering keeps this listener from firing for later requests under the same
                // code; the next onResume registers it again.
                apiHelper.unregister(API_REQUEST_CODE.GET_AGENCY_CONTACT_LIST_REQUEST.code, this);
                updateAgencyContactViews();
                updateViewForRequestComplete();
            }
        };
    }

    protected ApiServiceHelper.ApiListener createDispatchListener() {
        return new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable data, Exception error) {
                apiHelper.unregister(API_REQUEST_CODE.GET_DISPATCH_INSTRUCTION.code, this);
                updateDispatchInstructionViews();
                updateViewForRequestComplete();
            }
        };
    }

    protected ApiServiceHelper.ApiListener createSaveDispatchListener() {
        return new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable data, Exception error) {
                // The save listeners do not redraw from the providers; they only try to reopen the
                // form.
                apiHelper.unregister(API_REQUEST_CODE.SAVE_DISPATCH_INSTRUCTION.code, this);
                updateViewForRequestComplete();
            }
        };
    }

    protected ApiServiceHelper.ApiListener createSaveCrossStreetListener() {
        return new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable data, Exception error) {
                apiHelper.unregister(API_REQUEST_CODE.SET_CROSS_STREET_REQUEST.code, this);
                updateViewForRequestComplete();
            }
        };
    }

    protected CompoundButton.OnCheckedChangeListener createBewareOfDogListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change to either switch saves all three dispatch fields at once, because
                // contentValuesForDispatchInfo reads both switches and the text.
                saveDispatchInstructions();
            }
        };
    }

    protected CompoundButton.OnCheckedChangeListener createSpecialAssistanceListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveDispatchInstructions();
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createDispatchInstructionsEditListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {
            public void onTextFieldEmpty() {
                // An emptied field is refilled with the stored instructions instead of being saved
                // blank.
                DispatchInstructions dis = dispatchInstructionProvider.find();
                dispatchInstructions.setText(dis.getGeneralDispatchInstructions());
            }

            public void onTextFieldChanged() {
                DispatchInstructions dis = dispatchInstructionProvider.find();
                // Saves only when the text differs from the stored value. For example, finishing
                // an edit with the stored text unchanged sends no request.
                if (!dispatchInstructions.getText().toString().equals(dis.getGeneralDispatchInstructions())) {
                    saveDispatchInstructions();
                }
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createCrossStreetEditListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {
            public void onTextFieldEmpty() {
                // An emptied cross street is refilled from the stored contacts instead of being
                // saved blank.
                AgencyContacts agencyContacts = agencyContactDatabaseService.find();
                crossStreet.setText(agencyContacts.getCrossStreet());
            }

            public void onTextFieldChanged() {
                AgencyContacts agencyContacts = agencyContactDatabaseService.find();
                // As with the instructions, a request goes out only if the text no longer equals
                // the stored cross street.
                if (!crossStreet.getText().toString().equals(agencyContacts.getCrossStreet())) {
                    saveCrossStreet();
                }
            }
        };
    }
}
