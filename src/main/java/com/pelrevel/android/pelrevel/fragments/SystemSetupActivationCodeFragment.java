/*
 * Shows the activation-code entry screen and starts the add-hardware request when the primary
 * button is tapped. onCreateView binds the public view fields that ActivationCodeRequestResult
 * later writes into, so that callback depends on the view having been created first. A tap hides
 * the contact labels and rejects an empty code locally; otherwise the result goes to
 * ActivationCodeRequestResult. Typing any character clears the last error.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.rest.camera.AddHardwareRequest;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public class SystemSetupActivationCodeFragment extends SystemSetupFragment
{
    /**
     * These public fields are null until onCreateView runs, and the request callback writes to
     * them directly.
     */
    public EditText activationCodeEditText;
    public TextView errorTextView;

    public View contactLabel1;
    public View contactLabel2;

    //***************************************************************************************************************//
    // Fragment lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_system_setup_activation_code, container, false);

        activationCodeEditText = view.findViewById(R.id.activation_code_edittext);
        errorTextView = view.findViewById(R.id.error_textview);
        contactLabel1 = view.findViewById(R.id.contact_label_1);
        contactLabel2 = view.findViewById(R.id.contact_label_2);

        // Both contact labels start hidden; only a 500 failure or a refused code makes them
        // visible.
        contactLabel1.setVisibility(View.GONE);
        contactLabel2.setVisibility(View.GONE);

        // The help panel reuses a numbered list-item layout for a single tip, so its step number
        // is hidden.
        TextView infoTitleView = view.findViewById(R.id.info_title);
        View firstListItem = view.findViewById(R.id.first_list_item);
        infoTitleView.setText(getString(R.string.where_is_my_code));
        TextView numberTextView = firstListItem.findViewById(R.id.stepNumberTextView);
        TextView descriptionTextView = firstListItem.findViewById(R.id.stepDescriptionTextView);
        descriptionTextView.setText(getString(R.string.where_is_my_code_tip_1));
        numberTextView.setVisibility(View.GONE);

        DTVTextView primaryActionButton = view.findViewById(R.id.primary_action_button);
        primaryActionButton.setOnClickListener(new DispatchClickListener(this));


        // Only onTextChanged does any work. Clearing the error on every edit keeps an old message
        // from sitting beside a code the user has since changed.
        activationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorTextView.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // Without this, leaving while a request is in flight could leave the busy state set,
        // because the request callbacks skip clearBusy once the fragment is no longer added.
        super.onPause();
        //make sure we clear the busy flag when the fragment is navigated away from
        SystemSetupFragmentListener listener = getListener();
        if (listener != null) {
            listener.clearBusy();
        }
    }

    /**
     * Forwards primary-button taps to onNextButtonClicked on the fragment it was built with.
     */
    public class DispatchClickListener implements View.OnClickListener {
        private SystemSetupActivationCodeFragment fragment;

        public DispatchClickListener(SystemSetupActivationCodeFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onClick(View view) {
            fragment.onNextButtonClicked(view);
        }
    }

    public void onNextButtonClicked(View view)
    {
        // Labels shown by an earlier failure are hidden before each new attempt.
        contactLabel1.setVisibility(View.GONE);
        contactLabel2.setVisibility(View.GONE);

        String activationCodeString = activationCodeEditText.getText().toString();
        // Only an empty string is rejected here; a code made of spaces is sent exactly as typed.
        if (activationCodeString.isEmpty()) {
            errorTextView.setText(getString(R.string.activation_code_must_not_be_empty));
            return;
        }

        new AddHardwareRequest(activationCodeString).execute(new ActivationCodeRequestResult(this));
    }
}
