/*
 * Presents a dialog form for a new courtesy contact and passes it to the API helper. onCreateView
 * inflates the layout, binds the widgets through the view injector, attaches phone watchers to
 * both phone fields and wires the controls in setupViews. A ContentValues map shared by those
 * handlers collects the relationship and alarm-verification choices as they change, and the add
 * button adds the typed fields and submits it. The fragment listens on the bus only while resumed,
 * and a loss-of-network event, like the cancel button, notifies the optional listener and
 * dismisses.
 */
package com.pelrevel.phone.fragments;

import android.app.DialogFragment;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.models.helpers.PhoneTextWatcher;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.SpinnerHelper;
import com.squareup.otto.Subscribe;

/**
 *
 * A form for adding a courtesy contact
 *
 */
public class AddCourtesyContactDialogFragment extends DialogFragment
{
	static final String TAG = AddCourtesyContactDialogFragment.class.getCanonicalName();

	/**
	 * Fetched when the fragment is constructed, so the application instance must already exist by
	 * then.
	 */
	ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
	DialogCancelListener listener = null;

    /**
     * Interface for cancelling the dialog
     */
    public interface DialogCancelListener
    {
        void cancelling();
    }

	@InjectView(R.id.first_name)
	protected EditText firstNameEditText;

	@InjectView(R.id.last_name)
	protected EditText lastNameEditText;

	@InjectView(R.id.primary_phone)
	protected EditText primaryPhoneEditText;

	@InjectView(R.id.secondary_phone)
	protected EditText secondaryPhoneEditText;

	@InjectView(R.id.relationship)
	protected Spinner relationshipSpinner;
	/**
	 * Loaded in onCreateView and indexed by spinner position in the selection handler.
	 */
	String[] relationshipArray;

	@InjectView(R.id.alarm_verification)
	protected ViewGroup alarmVerificationViewGroup;

	/**
	 * Each watcher is linked to its phone field in onCreateView; the add button asks it whether
	 * the number is valid.
	 */
	protected PhoneTextWatcher pWatcher = new PhoneTextWatcher();

	protected PhoneTextWatcher sWatcher = new PhoneTextWatcher();

	@InjectView(R.id.cancelButtonTextView)
	protected TextView cancelButtonTextView;

	@InjectView(R.id.addButtonLinearLayout)
	protected LinearLayout addButtonLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = LayoutInflater.from(getActivity()).inflate(
			R.layout.fragment_add_courtesy_contact, null, false);
		// Injection must run before any injected field is used below, or those fields are still
		// null.
		Views.inject(this, rootView);

        relationshipArray = getResources().getStringArray(R.array.relationships);
		pWatcher.setParentEditText(primaryPhoneEditText);
		sWatcher.setParentEditText(secondaryPhoneEditText);
		primaryPhoneEditText.addTextChangedListener(pWatcher);
		secondaryPhoneEditText.addTextChangedListener(sWatcher);
		setupViews();

		return rootView;
	}

	private void setupViews() {
		// Final so the anonymous listeners can write into it. It starts with verifyOnAlarm 0 and
		// relationship Other, so a submission made without touching those controls still carries
		// both keys.
		final ContentValues addContentValues = new ContentValues();
		addContentValues.put("verifyOnAlarm", 0);
		addContentValues.put("relationship", "Other");

		SettingsFragment.setupSpinner(getActivity(), relationshipSpinner, R.array.relationships);
		SpinnerHelper.setOnItemSelectedListener(relationshipSpinner, new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Relies on relationshipArray having the same order as the spinner entries, since
				// both come from R.array.relationships.
				addContentValues.put("relationship", relationshipArray[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// Do Nothing
			}
		});

		CourtesyContactsFragment.setupNewSwitch(alarmVerificationViewGroup, "Additional Alarm Verification", "verifyOnAlarm", new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Stored as an integer: checked gives 1 and unchecked gives 0.
				addContentValues.put("verifyOnAlarm", isChecked ? 1 : 0);
			}
		});

		addButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, so only one toast shows: empty required fields
				// first, then the primary phone, then the secondary. The secondary phone is not
				// required to be non-empty here.
				if (firstNameEditText.getText().toString().equals("") ||
					lastNameEditText.getText().toString().equals("") ||
					primaryPhoneEditText.getText().toString().equals(""))
				{
					Toast.makeText(getActivity(), "You must fill in all applicable fields.", Toast.LENGTH_SHORT).show();
				}
				else if (!pWatcher.isValid())
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show();
				}
				else if (!sWatcher.isValid())
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show();
				}
				else
				{
					addContentValues.put("first", firstNameEditText.getText().toString());
					addContentValues.put("last", lastNameEditText.getText().toString());
					addContentValues.put("primary_phone", primaryPhoneEditText.getText().toString());
					addContentValues.put("secondary_phone", secondaryPhoneEditText.getText().toString());
					// Overwrites the value stored by the selection handler with the spinner's
					// current item, so the map matches what is shown at submission.
					addContentValues.put("relationship", relationshipSpinner.getSelectedItem().toString());

					apiHelper.addCourtesyContact(getActivity(), addContentValues);

					// Dismisses right after handing off the request, without waiting for an API
					// result; the cancel listener is not called on this path.
					dismiss();
				}
			}
		});
		cancelButtonTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancelling();
				}
				dismiss();
			}
		});
	}

	 @Override
	 public void onPause() {
			super.onPause();
			// Paired with the registration in onResume so the fragment receives bus events only
			// while resumed.
			BusProvider.getInstance().unregister(this);
	 }

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

    public void setListener(DialogCancelListener listener) {
        this.listener = listener;
    }

	@Subscribe
	public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
		if (listener != null) {
			listener.cancelling();
		}
		dismiss();
	}
}
