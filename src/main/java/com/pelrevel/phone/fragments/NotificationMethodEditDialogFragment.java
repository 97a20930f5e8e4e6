/*
 * Edits one notification method in a frameless dialog: its nickname, a format chosen by spinner
 * position, a recipient, and a mobile type for format 0. The caller passes the current values
 * through the constructor. They live in protected fields that are saved to and restored from the
 * instance-state bundle, put into the views in onViewCreated, and read back from the views by
 * save. Choosing format 0, or resuming while it is selected, first shows a terms dialog: OK
 * switches the recipient field to phone entry with a PhoneTextWatcher, and Cancel falls back to
 * spinner position 1. A successful save hands the values to the EditNotificationListener and
 * dismisses, while a network-loss event on the bus dismisses without saving.
 */
package com.pelrevel.phone.fragments;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.models.helpers.PhoneTextWatcher;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.TextUtils;
import com.squareup.otto.Subscribe;

public class NotificationMethodEditDialogFragment extends DialogFragment {

    private static final String TAG = NotificationMethodEditDialogFragment.class.getCanonicalName();

    private TextView nickNameView;
    private TextView recipientView;
    private Spinner notificationFormatSpinner;
    private Spinner mobileTypeSpinner;
    private String[] formatChoices;
    private String[] mobileTypeChoices;
    /**
     * Receives the edited values on save; if none is set, save still validates and dismisses but
     * reports nothing.
     */
    private EditNotificationListener editNotificationListener;
    private TextView titleTextView;
    /**
     * The watcher currently attached to recipientView, tracked so setRecipientTextWatcher can
     * detach it before attaching another.
     */
    private TextWatcher recipientTextWatcher;
    /**
     * Kept so the terms dialog can be closed by Cancel and in onPause; setMode replaces it each
     * time it runs for format 0.
     */
    private AlertDialog termsConditionsDialog;
    
    /**
     * Phone formatter and validator for format 0; validate asks it, not the recipient string,
     * whether the number is valid.
     */
    protected PhoneTextWatcher pWatcher = new PhoneTextWatcher();
    protected int notificationIndex;
    protected String notificationMethodName;
    protected String nickname;
    protected int notificationType;
    protected String recipient;
    /**
     * Stored mobile type; its spinner position is this value plus 2 (see getMobileTypeIndex).
     */
    protected int mobileType;
    protected TextUtils textUtils = new TextUtils();

    /**
     * Implemented by the dialog's owner to receive one saved edit, identified by the
     * notificationIndex the dialog was opened with.
     */
    public interface EditNotificationListener {
        public void onFinishNotificationEdit(int notificationIndex, String nickname, int notificationType,
                                             String recipient, int mobileType);
    }

    /**
     * Used when the framework recreates the fragment; the fields are then filled from the saved
     * bundle in onCreate.
     */
    public NotificationMethodEditDialogFragment() {
        super();
    }

    public NotificationMethodEditDialogFragment(int notificationIndex, String notificationMethodName,
                                                String nickname, int notificationType, String recipient, int mobileType) {
        super();
        this.notificationIndex = notificationIndex;        
        this.notificationMethodName = notificationMethodName;
        this.nickname = nickname;
        this.notificationType = notificationType;
        this.recipient = recipient;
        this.mobileType = mobileType;
    }

    public void setEditNotificationListener(EditNotificationListener editNotificationListener) {
        this.editNotificationListener = editNotificationListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-null only after re-creation; the restored values replace the unset defaults left by
        // the no-argument constructor.
        if (savedInstanceState != null) {
            notificationIndex = savedInstanceState.getInt("notificationIndex");
            notificationMethodName = savedInstanceState.getString("notificationMethodName");
            nickname = savedInstanceState.getString("nickname");
            notificationType = savedInstanceState.getInt("notificationType");
            recipient = savedInstanceState.getString("recipient");
            mobileType = savedInstanceState.getInt("mobileType");
        }

        // request a window without a frame
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog);

        // get notification formats
        formatChoices = getResources().getStringArray(R.array.notification_format);
        
        // get mobile type choices
        mobileTypeChoices = getResources().getStringArray(R.array.notification_mobile_types);
    }

    /**
     * Writes the fields under the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("notificationIndex", notificationIndex);
        outState.putString("notificationMethodName", notificationMethodName);
        outState.putString("nickname", nickname);
        outState.putInt("notificationType", notificationType);
        outState.putString("recipient", recipient);
        outState.putInt("mobileType", mobileType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view references found here are used later by onViewCreated, setMode,
        // onNotificationFormatChanged and save.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_edit_notification_method, null, false);
        titleTextView = (TextView) dialogView.findViewById(R.id.titleTextView);
        notificationFormatSpinner = (Spinner) dialogView.findViewById(R.id.notificationFormatSpinner);
        mobileTypeSpinner = (Spinner) dialogView.findViewById(R.id.mobileTypeSpinner);
        nickNameView = (TextView) dialogView.findViewById(R.id.nickname);
        recipientView = (TextView) dialogView.findViewById(R.id.recipient);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // title
        titleTextView.setText("Edit: " + notificationMethodName);

        // notification format
        setupSpinner(notificationFormatSpinner, formatChoices);
        // The spinner position equals notificationType. The listener is attached after this
        // selection, and the guard in onNotificationFormatChanged makes a callback for this same
        // position do nothing, so the initial recipient is not cleared.
        notificationFormatSpinner.setSelection(notificationType);
        notificationFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int selectedPosition, long id) {
                onNotificationFormatChanged(selectedPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
        
        // mobile type
        setupSpinner(mobileTypeSpinner, mobileTypeChoices);
        // Converts the stored mobile type to a spinner position: a mobileType of 0 selects
        // position 2.
        mobileTypeSpinner.setSelection(getMobileTypeIndex(mobileType));

        // nickname
        nickNameView.setText(nickname);
        
        // recipient
        recipientView.setText(recipient);        

        // Cancel closes the dialog without calling the listener, so no edit is reported.
        view.findViewById(R.id.cancelButtonTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// close the terms & conditions dialog, if showing, before closing this dialog
            	if (termsConditionsDialog != null && termsConditionsDialog.isShowing()) {
            		termsConditionsDialog.dismiss();
            	}
                NotificationMethodEditDialogFragment.this.dismiss();
            }
        });

        view.findViewById(R.id.saveButtonTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        view.requestFocus();
    }
    
    /**
     * Switches the recipient section between phone and email entry. For format 0 the switch waits
     * for the OK button of a terms dialog, so the phone layout appears only after the user
     * accepts. Cancel selects position 1, which comes back through onItemSelected and
     * onNotificationFormatChanged and runs the non-phone branch. onResume also calls this, so a
     * dialog opened on a phone method shows the terms each time it resumes.
     */
    private void setMode(final View dialogView, int notificationType) {
    	if (notificationType == 0) {
            termsConditionsDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.terms_and_conditions))
                    .setMessage(getActivity().getString(R.string.pelrevel_alerts_prompt))
                    .setPositiveButton(getActivity().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogView.findViewById(R.id.mobileTypeLabel).setVisibility(View.VISIBLE);
                                    dialogView.findViewById(R.id.mobileTypeSpinner).setVisibility(View.VISIBLE);
                                    ((TextView) dialogView.findViewById(R.id.recipient_label)).setText("Mobile #");
                                    recipientView.setHint("Mobile #");
                                    recipientView.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    pWatcher.setParentEditText((EditText) recipientView);
                                    NotificationMethodEditDialogFragment.this.setRecipientTextWatcher(pWatcher);
                                    // Sets the same text again so the watcher that was just
                                    // attached receives a change for the number already present.
                                    recipientView.setText(recipientView.getText().toString());
                                }
                            })
                    .setNegativeButton(getActivity().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {                                    
                                    // Selecting position 1 triggers onItemSelected, which sets
                                    // notificationType to 1, runs setMode again for the non-phone
                                    // branch and empties the recipient.
                                    notificationFormatSpinner.setSelection(1, true);
                                    dialog.dismiss();
                                }
                            }).show();
        } else {
            // INVISIBLE rather than GONE, so the hidden controls keep their space in the layout.
            dialogView.findViewById(R.id.mobileTypeLabel).setVisibility(View.INVISIBLE);
            dialogView.findViewById(R.id.mobileTypeSpinner).setVisibility(View.INVISIBLE);
            ((TextView) dialogView.findViewById(R.id.recipient_label)).setText(getResources()
                    .getText(R.string.email_address));

            recipientView.setHint(getResources()
                    .getText(R.string.email_address));
            // Detaching the phone watcher here keeps it from acting on email text.
            recipientView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            NotificationMethodEditDialogFragment.this
                    .setRecipientTextWatcher(null);
        }
    }
    
    private void setupSpinner(Spinner spinner, String[] choices) {
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), choices);
        spinner.setAdapter(adapter);
         
    }

    /**
     * Reacts only to a real change. For example, with notificationType 1, selecting position 0
     * sets it to 0, shows the terms dialog and empties the recipient, while selecting 1 again does
     * nothing.
     */
    private void onNotificationFormatChanged(int selectedIndex) {

        if (notificationType != selectedIndex) {

            notificationType = selectedIndex;
            setMode(getView(), notificationType);

            // clear the recipient
            recipient = "";
            recipientView.setText(recipient);
        }
    }
    
    /**
     * Converts a stored mobile type to a spinner position, e.g. 1 maps to 3.
     */
    private int getMobileTypeIndex(int mobileType) {
    	return mobileType + 2;
    }
    
    /**
     * Inverse of getMobileTypeIndex: position 2 gives 0.
     */
    private int getMobileType(int mobileTypeIndex) {
    	return mobileTypeIndex - 2;
    }

    /**
     * Copies the views into the fields before validating, so the fields hold the on-screen values
     * even when validation fails and the dialog stays open. The mobile type is read from its
     * spinner only for format 0; other formats store 0.
     */
    private void save() {
        // validate before saving

        // nickname
        this.nickname = nickNameView.getText().toString();

        // notification method
        this.notificationType = notificationFormatSpinner.getSelectedItemPosition();

        // recipient
        this.recipient = recipientView.getText().toString();
        
        // mobile type
        this.mobileType = notificationType == 0 ? getMobileType(mobileTypeSpinner.getSelectedItemPosition()) : 0;

        // On failure, validate has already shown an error and the dialog stays open for
        // correction.
        if (validate()) {

            if (editNotificationListener != null) {
                editNotificationListener.onFinishNotificationEdit(notificationIndex, nickname, notificationType,
                        recipient, mobileType);
            }

            NotificationMethodEditDialogFragment.this.dismiss();
        }
    }
    
    /**
     * The old watcher is always detached first, so this method leaves at most one watcher
     * attached; passing null only detaches.
     */
    private void setRecipientTextWatcher(TextWatcher watcher) {
        if (recipientTextWatcher != null) {
        	recipientView.removeTextChangedListener(recipientTextWatcher);
        } 
        if ((recipientTextWatcher = watcher) != null) {
        	recipientView.addTextChangedListener(recipientTextWatcher);
        } 
    }

    /**
     * Checks in order and stops at the first failure, so only one error is shown. It checks a
     * blank nickname first, then the phone watcher's result for format 0, and otherwise the email
     * rules.
     */
    protected boolean validate() {
        if (nickname == null || nickname.trim().length() == 0) {
            showValidationError(getString(R.string.nickname_required));
            return false;
        } else if (notificationType == 0) {
            if (!pWatcher.isValid()) {
                showValidationError(getString(R.string.invalid_phone));
                return false;
            }
        } else if (!validateEmailRecipient(recipient)) {
            return false;
        }

        return true;
    }

    /**
     * Blank input (null or whitespace only) and malformed input get different messages; for
     * example, "  " reports the required message rather than the invalid one.
     */
    protected boolean validateEmailRecipient(String email) {
        if (email == null || email.trim().length() == 0) {
            showValidationError(getString(R.string.forgot_email_required));
            return false;
        } else if (!textUtils.isValidEmail(email)) {
            showValidationError(getString(R.string.invalid_email));
            return false;
        }

        return true;
    }

    /**
     * The button handler is empty, so pressing OK only closes the alert.
     */
    protected void showValidationError(String errorMessage) {

        new AlertDialog.Builder(getActivity()).setTitle("Error").setMessage(errorMessage)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }
    
    /**
     * Unregistering keeps bus events from reaching a paused dialog. The terms dialog is closed
     * here, and for format 0 onResume shows it again through setMode.
     */
    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        if (termsConditionsDialog != null && termsConditionsDialog.isShowing()) {
        	termsConditionsDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the dialog receives bus events only while
        // resumed.
        BusProvider.getInstance().register(this);
        setMode(getView(), notificationType);
    }
    
    /**
     * Closes the dialog without notifying the listener, so the edit is dropped.
     */
    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        this.dismiss();
    }
    
    /**
     * Renders each choice into the text1 view of spinner_selection; getView inflates that layout
     * itself rather than using the 0 resource passed to super.
     */
    private static class SpinnerAdapter extends ArrayAdapter<String> {
        private int selectionLayoutId = R.layout.spinner_selection;
        private int textViewId = R.id.text1;

        public SpinnerAdapter(Context context, String[] selections) {
            super(context, 0, selections);
            setDropDownViewResource(R.layout.spinner_selection);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses convertView when one is given, so every recycled view must contain text1.
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(selectionLayoutId, parent, false);
            }
            TextView text = (TextView)v.findViewById(textViewId);

            text.setText(getItem(position));

            return v;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;  
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }    

    
}
