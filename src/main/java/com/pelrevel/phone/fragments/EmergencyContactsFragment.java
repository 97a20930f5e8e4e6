/*
 * Settings screen for editing a primary and a secondary emergency contact kept on a SiteProfile.
 * Each resume reloads the first stored profile, copies its fields into seven edit views and
 * attaches done-editing listeners. When a field is finished, its listener writes the text into the
 * shared working profile. If the four primary or three secondary values then differ from storage,
 * the matching request is sent through ApiServiceHelper. A success saves the profile locally,
 * while a failure copies the stored values back and redraws the fields. A title progress bar stays
 * visible while either contact request is in progress.
 */
package com.pelrevel.phone.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.SiteProfileProvider;
import com.pelrevel.phone.models.SiteProfile;
import com.pelrevel.phone.models.helpers.PhoneTextWatcher;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.DTVEditTextChangedView;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class EmergencyContactsFragment extends SettingsFragment {

    @InjectView(R.id.primary_first)
    protected DTVEditTextChangedView primaryFirst;
    @InjectView(R.id.primary_last)
    protected DTVEditTextChangedView primaryLast;
    @InjectView(R.id.primary_phone)
    protected DTVEditTextChangedView primaryPhone;
    @InjectView(R.id.primary_email)
    protected DTVEditTextChangedView primaryEmail;
    @InjectView(R.id.secondary_first)
    protected DTVEditTextChangedView secondaryFirst;
    @InjectView(R.id.secondary_last)
    protected DTVEditTextChangedView secondaryLast;
    @InjectView(R.id.secondary_phone)
    protected DTVEditTextChangedView secondaryPhone;
    @InjectView(R.id.titleLoadingProgress)
    protected ProgressBar titleLoadingProgress;
    @InjectView(R.id.text_setting_header)
    protected TextView primaryHeaderText;
    @InjectView(R.id.text_setting_header_secondary)
    protected TextView secondaryHeaderText;

    @Inject
    protected SiteProfileProvider siteProfileProvider;

    /**
     * Working copy that every listener edits and that the save callbacks persist or roll back. It
     * is replaced by the stored profile on each resume and settings refresh, and the callbacks
     * read this field when they complete, not when their request starts.
     */
    protected SiteProfile profile = new SiteProfile();
    /**
     * Fetched once when the fragment is constructed and used for the progress checks; the save
     * methods fetch the helper again through getApiServiceHelper.
     */
    ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    /**
     * One watcher per phone field; its isValid result decides whether a typed phone number is
     * accepted.
     */
    protected PhoneTextWatcher pWatcher = new PhoneTextWatcher();
    protected PhoneTextWatcher sWatcher = new PhoneTextWatcher();

    /**
     * Built during field initialisation, before any view exists; the listeners only touch the view
     * fields when called, after setupValuesChangedListeners has attached them.
     */
    private DTVEditTextChangedView.OnDoneEditingListener primaryFirstListener = createPrimaryFirstListener();
    private DTVEditTextChangedView.OnDoneEditingListener primaryLastListener = createPrimaryLastListener();
    private DTVEditTextChangedView.OnDoneEditingListener primaryPhoneListener = createPrimaryPhoneListener();
    private DTVEditTextChangedView.OnDoneEditingListener primaryEmailListener = createPrimaryEmailListener();
    private DTVEditTextChangedView.OnDoneEditingListener secondaryFirstListener = createSecondaryFirstListener();
    private DTVEditTextChangedView.OnDoneEditingListener secondaryLastListener = createSecondaryLastListener();
    private DTVEditTextChangedView.OnDoneEditingListener secondaryPhoneListener = createSecondaryPhoneListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView and onResume, so siteProfileProvider is set by
        // the time resume calls getCurrentSiteProfile.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_emergency_contacts, container, false);
        // Must run before the header and watcher setup below, which dereference the injected view
        // fields.
        Views.inject(this, v);

        // On screens that are not large, the header layout loses its background drawable.
        if (!DisplayUtils.isScreenLarge(getActivity())) {
            v.findViewById(R.id.settings_header_layout).setBackgroundDrawable(null);
        }

        primaryHeaderText.setText(getString(R.string.primary_contact));
        secondaryHeaderText.setText(getString(R.string.secondary_contact));
        // Each watcher is told its own phone field and is also added to that field as a text
        // listener, so isValid reflects what is typed there.
        pWatcher.setParentEditText(primaryPhone);
        sWatcher.setParentEditText(secondaryPhone);
        primaryPhone.addTextChangedListener(pWatcher);
        secondaryPhone.addTextChangedListener(sWatcher);


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        resume();
    }

    /**
     * The profile is reloaded before populateData because populateData reads the profile field.
     * The same seven listener objects are reattached on every resume. Progress is then synced
     * against contact requests that may have started before the fragment paused.
     */
    public void resume() {
        profile = getCurrentSiteProfile();
        populateData();

        setupValuesChangedListeners();

        syncProgress();

        releaseFocusFromAllFields();
    }

    @Override
    protected void setupViews() {}

    protected void setupValuesChangedListeners() {

        primaryFirst.setOnDoneEditingListener(primaryFirstListener);
        primaryLast.setOnDoneEditingListener(primaryLastListener);
        primaryPhone.setOnDoneEditingListener(primaryPhoneListener);
        primaryEmail.setOnDoneEditingListener(primaryEmailListener);
        secondaryFirst.setOnDoneEditingListener(secondaryFirstListener);
        secondaryLast.setOnDoneEditingListener(secondaryLastListener);
        secondaryPhone.setOnDoneEditingListener(secondaryPhoneListener);
    }

    /**
     * Returns the first profile the provider finds, or a new empty SiteProfile when it finds none.
     * The change checks compare against this stored state, not against the working profile.
     */
    public SiteProfile getCurrentSiteProfile() {
        SiteProfile profile = new SiteProfile();
        List<SiteProfile> profiles = siteProfileProvider.find();

        if (profiles.size() > 0) {
            profile = profiles.get(0);
        }
        return profile;
    }

    /**
     * Overwrites all seven fields from the working profile, replacing whatever the user has typed.
     */
    public void populateData() {

        primaryFirst.setText(profile.getFirstName());
        primaryLast.setText(profile.getLastName());
        primaryPhone.setText(profile.getPhone());
        primaryEmail.setText(profile.getEmail());
        secondaryFirst.setText(profile.getSecondaryFirst());
        secondaryLast.setText(profile.getSecondaryLast());
        secondaryPhone.setText(profile.getSecondaryPhone());
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {

        // Does nothing when the fragment is not attached to an activity. Otherwise it reloads only
        // the working profile and leaves the fields as they are.
        if (!isAdded()) {
            return;
        }

        profile = getCurrentSiteProfile();
    }

    @Override
    protected Uri getContentUri() {
        return null;
    }

    protected void savePrimaryProfileIfChanged() {
        // Sends nothing unless one of the four primary values differs from storage; an edit to a
        // secondary field alone stops here.
        if (!hasPrimaryProfileChanged(profile)) return;

        final ApiServiceHelper apiServiceHelper = getApiServiceHelper();
        // The returned request code keys the listener registration and the progress-list entry.
        // The entry is added before syncProgress so the bar can show for this request.
        final int requestCode = apiServiceHelper.setPrimaryMonitoringContact(getActivity(), profile);
        apiServiceHelper.register(requestCode, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception error) {
                // The listener removes itself and the progress entry before handling the result.
                apiServiceHelper.unregister(requestCode, this);
                apiServiceHelper.removeRequestFromProgressList(requestCode);

                // On success the working profile is stored, even if the fragment has since been
                // detached. On error, and only while attached, the four primary values are copied
                // back from storage and all seven fields are redrawn. Secondary edits still held
                // in the profile stay as they are.
                if (error == null && siteProfileProvider != null) {
                    siteProfileProvider.save(profile);
                } else if (error != null && isAdded()) {
                    SiteProfile stored = getCurrentSiteProfile();
                    profile.setFirstName(stored.getFirstName());
                    profile.setLastName(stored.getLastName());
                    profile.setPhone(stored.getPhone());
                    profile.setEmail(stored.getEmail());
                    populateData();
                }
            }
        });
        apiServiceHelper.addRequestToProgressList(requestCode, null);
        syncProgress();
    }

    protected void saveSecondaryProfileIfChanged() {
        // Same flow as the primary save, but it compares and sends only the three secondary
        // values.
        if (!hasSecondaryProfileChanged(profile)) return;

        final ApiServiceHelper apiServiceHelper = getApiServiceHelper();
        final int requestCode = apiServiceHelper.setSecondaryMonitoringContact(getActivity(), profile);
        apiServiceHelper.register(requestCode, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception error) {
                apiServiceHelper.unregister(requestCode, this);
                apiServiceHelper.removeRequestFromProgressList(requestCode);

                if (error == null && siteProfileProvider != null) {
                    siteProfileProvider.save(profile);
                } else if (error != null && isAdded()) {
                    SiteProfile stored = getCurrentSiteProfile();
                    profile.setSecondaryFirst(stored.getSecondaryFirst());
                    profile.setSecondaryLast(stored.getSecondaryLast());
                    profile.setSecondaryPhone(stored.getSecondaryPhone());
                    populateData();
                }
            }
        });
        apiServiceHelper.addRequestToProgressList(requestCode, null);
        syncProgress();
    }

    /**
     * Checks both contact request types by their fixed request codes. For each one in progress, it
     * shows the bar and registers apiListener so that completion can hide it. Example: if the
     * primary request is running and the secondary is not, the bar is shown, apiListener is
     * registered on the primary code, and the final check leaves the bar visible.
     */
    protected void syncProgress() {
        int status = ApiServiceHelper.API_REQUEST_CODE.SET_PRIMARY_MONITORING_CONTACT_REQUEST.code;
        int status2 = ApiServiceHelper.API_REQUEST_CODE.SET_SECONDARY_MONITORING_CONTACT_REQUEST.code;

        boolean firstProgressing = apiHelper.isApiRequestInProgress(status);
        boolean secondProgressing = apiHelper.isApiRequestInProgress(status2);

        if (firstProgressing) {
            showProgress();
            apiHelper.register(status, apiListener);
        }
        if (secondProgressing) {
            showProgress();
            apiHelper.register(status2, apiListener);
        }

        hideProgressIfReady();
    }

    protected void hideProgressIfReady() {
        if (shouldHideProgress()) {
            hideProgress();
        }
    }

    /**
     * True only when neither the primary nor the secondary contact request is in progress.
     */
    protected boolean shouldHideProgress() {
        int status = ApiServiceHelper.API_REQUEST_CODE.SET_PRIMARY_MONITORING_CONTACT_REQUEST.code;
        int status2 = ApiServiceHelper.API_REQUEST_CODE.SET_SECONDARY_MONITORING_CONTACT_REQUEST.code;

        boolean firstProgressing = apiHelper.isApiRequestInProgress(status);
        boolean secondProgressing = apiHelper.isApiRequestInProgress(status2);

        return !firstProgressing && !secondProgressing;
    }

    /**
     * One listener serves both request codes. On each completion it unregisters itself under the
     * resultCode it receives. While the fragment is attached, it hides the bar once neither
     * request remains in progress.
     */
    ApiServiceHelper.ApiListener apiListener = new ApiServiceHelper.ApiListener() {
        @Override
        public void onComplete(int resultCode, Serializable result, Exception error) {
            apiHelper.unregister(resultCode, this);
            if (isAdded()) {
                hideProgressIfReady();
            }
        }
    };

    /**
     * titleLoadingProgress is null until the views have been injected, so both progress methods
     * check it first.
     */
    protected void showProgress() {
        if (titleLoadingProgress != null) {
            titleLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (titleLoadingProgress != null) {
            titleLoadingProgress.setVisibility(View.INVISIBLE);
        }
    }

    protected ApiServiceHelper getApiServiceHelper() {
        return PelreVelApplication.getInstance().getApiServiceHelper();
    }

    /**
     * True as soon as any of the four primary values differs from the stored profile; equalStr
     * treats two nulls as equal.
     */
    protected boolean hasPrimaryProfileChanged(SiteProfile newProfile) {
        SiteProfile currentProfile = getCurrentSiteProfile();
        if (!equalStr(currentProfile.getFirstName(), newProfile.getFirstName()) ||
                !equalStr(currentProfile.getLastName(), newProfile.getLastName()) ||
                !equalStr(currentProfile.getPhone(), newProfile.getPhone()) ||
                !equalStr(currentProfile.getEmail(), newProfile.getEmail())) {
            return true;
        }

        return false;
    }

    /**
     * Covers only the secondary first name, last name and phone.
     */
    protected boolean hasSecondaryProfileChanged(SiteProfile newProfile) {
        SiteProfile currentProfile = getCurrentSiteProfile();
        if (!equalStr(currentProfile.getSecondaryFirst(), newProfile.getSecondaryFirst()) ||
                !equalStr(currentProfile.getSecondaryLast(), newProfile.getSecondaryLast()) ||
                !equalStr(currentProfile.getSecondaryPhone(), newProfile.getSecondaryPhone())) {
            return true;
        }

        return false;
    }

    /**
     * Null-safe string equality: "a" and "a" match, null and null match, and null and "" do not.
     */
    protected boolean equalStr(String str1, String str2) {
        if (str1 != null && str2 != null) {
            return str1.equals(str2);
        }

        return (str1 == null && str2 == null);
    }

    /**
     * onTextFieldEmpty puts the profile's current value back into an emptied field.
     * onTextFieldChanged copies the text into the profile and then tries to save.
     */
    protected DTVEditTextChangedView.OnDoneEditingListener createPrimaryFirstListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                primaryFirst.setText(profile.getFirstName());
            }

            @Override
            public void onTextFieldChanged() {
                profile.setFirstName(primaryFirst.getText().toString());
                savePrimaryProfileIfChanged();
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createPrimaryLastListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                primaryLast.setText(profile.getLastName());
            }

            @Override
            public void onTextFieldChanged() {
                profile.setLastName(primaryLast.getText().toString());
                savePrimaryProfileIfChanged();
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createPrimaryPhoneListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                primaryPhone.setText(profile.getPhone());
            }

            @Override
            public void onTextFieldChanged() {
                // An invalid number shows a toast and leaves the profile unchanged, so no request
                // is sent and the field keeps the rejected text.
                if (!pWatcher.isValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.invalid_phone),
                            Toast.LENGTH_SHORT).show();
                } else {
                    profile.setPhone(primaryPhone.getText().toString());
                    savePrimaryProfileIfChanged();
                }
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createPrimaryEmailListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                primaryEmail.setText(profile.getEmail());
            }

            @Override
            public void onTextFieldChanged() {
                profile.setEmail(primaryEmail.getText().toString());
                savePrimaryProfileIfChanged();
            }
        };
    }

    /**
     * The secondary listeners mirror the primary ones but save through
     * saveSecondaryProfileIfChanged.
     */
    protected DTVEditTextChangedView.OnDoneEditingListener createSecondaryFirstListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                secondaryFirst.setText(profile.getSecondaryFirst());
            }

            @Override
            public void onTextFieldChanged() {
                profile.setSecondaryFirst(secondaryFirst.getText().toString());
                saveSecondaryProfileIfChanged();
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createSecondaryLastListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                secondaryLast.setText(profile.getSecondaryLast());
            }

            @Override
            public void onTextFieldChanged() {
                profile.setSecondaryLast(secondaryLast.getText().toString());
                saveSecondaryProfileIfChanged();
            }
        };
    }

    protected DTVEditTextChangedView.OnDoneEditingListener createSecondaryPhoneListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {

            @Override
            public void onTextFieldEmpty() {
                secondaryPhone.setText(profile.getSecondaryPhone());
            }

            @Override
            public void onTextFieldChanged() {
                // Validation uses sWatcher, the watcher attached to the secondary phone field.
                if (!sWatcher.isValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.invalid_phone),
                            Toast.LENGTH_SHORT).show();
                } else {
                    profile.setSecondaryPhone(secondaryPhone.getText().toString());
                    saveSecondaryProfileIfChanged();
                }
            }
        };
    }
}
