/*
 * Shows one user row from the users content provider and lets it be created or edited: the name, a
 * four-digit code, a quarizo key toggle and a panic switch, plus deletion. newInstance picks the
 * mode through the arguments and onActivityCreated reads it. getContentUri, updateContent,
 * onLoadFinished and setupViews each branch on that mode. All edits go into
 * currentValuesList.get(0), and each accepted change is pushed through apiHelper, with
 * setUserBySchedule for an existing user or addUser for a new one. Quarizo add results and user
 * delete results come back as Otto bus events, which arrive only between onResume and onPause.
 */
package com.pelrevel.phone.fragments;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.events.DeviceAddCanceledEvent;
import com.pelrevel.phone.events.DeviceAddFailedEvent;
import com.pelrevel.phone.events.DeviceAddSuccessEvent;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.events.UserDeleteFailedEvent;
import com.pelrevel.phone.events.UserDeleteRequestEvent;
import com.pelrevel.phone.events.UserDeleteSuccessEvent;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.QuarizoSelectedForAdd;
import com.pelrevel.phone.utils.QuarizoSelectedForDelete;
import com.pelrevel.phone.utils.SpinnerHelper;
import com.pelrevel.phone.utils.UserTypeHelper;
import com.pelrevel.phone.views.DTVButton;
import com.pelrevel.phone.views.DTVEditText;
import com.pelrevel.phone.views.DTVEditTextChangedView;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.DTVToggleButton;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

/**
 * A fragment to add or change user settings.
 */
public class UserSettingsFragment extends SettingsFragment {
	/**
	 * Only addQuarizoButton is bound by annotation; findViews looks up every other view by hand.
	 */
	static final String TAG = UserSettingsFragment.class.getCanonicalName();
	DTVEditTextChangedView userNameText;
	Spinner userTypeSpinner;
	View codeGroupTitle;
	DTVEditText newCodeText;
	DTVEditText confirmCodeText;
	DTVButton actionButton;
	DTVTextView deleteButton;
	ViewGroup panicKeySwitch;
	@InjectView(R.id.add_quarizo_button) DTVToggleButton addQuarizoButton;
	/**
	 * Set from the is_new_user argument in onActivityCreated and false until then, so code that
	 * branches on it has to run after that callback.
	 */
	boolean isNewUser;

	/**
	 * Default listener passed to setupSwitch; it writes the switch's tag column as 1 or 0 and
	 * pushes the whole row.
	 */
	CompoundButton.OnCheckedChangeListener switchChangedListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			saveUserConfigChange(buttonView, isChecked);
		}
	};

	/**
	 * Edit mode: stores the user's row id under "id", which getContentUri appends to the users
	 * URI.
	 */
	public static UserSettingsFragment newInstance(int id) {
		UserSettingsFragment f = new UserSettingsFragment();

		Bundle args = new Bundle();
		args.putInt("id", id);
		f.setArguments(args);

		return f;
	}

	/**
	 * Add mode: sets is_new_user and stores no id, so getContentUri returns null for this
	 * instance.
	 */
	public static UserSettingsFragment newInstance() {
		UserSettingsFragment f = new UserSettingsFragment();

		Bundle args = new Bundle();
		args.putBoolean("is_new_user", true);
		f.setArguments(args);

		return f;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user_settings, container, false);
		// Kept invisible until setupViews fills the fields and makes the view visible.
		v.setVisibility(View.INVISIBLE);
		Views.inject(this, v);
		// Has to run before setupViews, which dereferences each of these fields.
		findViews(v);
		return v;
	}

	private void findViews(View v) {
		TextView headerText = (TextView) v.findViewById(R.id.text_setting_header);
		// The header is optional in the layout, so its text is set only when it is found.
		if (headerText != null) { headerText.setText(R.string.edit_user_settings);	}
		userNameText = (DTVEditTextChangedView) v.findViewById(R.id.user_name_text);
		userTypeSpinner = (Spinner) v.findViewById(R.id.user_type);
		panicKeySwitch = findViewGroup(v, R.id.panic_key_switch);
		codeGroupTitle = v.findViewById(R.id.user_code_group);
		newCodeText = (DTVEditText) v.findViewById(R.id.new_code_text);
		confirmCodeText = (DTVEditText) v.findViewById(R.id.confirm_code_text);
		actionButton = (DTVButton) v.findViewById(R.id.button_action);
		deleteButton = (DTVTextView) v.findViewById(R.id.delete_button_action);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().invalidateOptionsMenu();
		// Defaults to false, so an argument bundle without the flag means edit mode.
		isNewUser = getArguments().getBoolean("is_new_user", false);
	}

	private boolean isNewUser() {
		return isNewUser;
	}

	/**
	 * Needs currentValuesList.get(0) to hold the user row. Add mode shows the type spinner and the
	 * add button; edit mode shows quarizo, panic and code controls.
	 */
	@Override
	protected void setupViews() {
		View v = getView();
		v.setVisibility(View.VISIBLE);

		setGroupTitle(v, R.id.user_code_group, R.string.user_code);

		// For a new user this is the default name seeded by updateContent.
		userNameText.setText(currentValuesList.get(0).getAsString("name"));

		if (isNewUser()) {
			setupSpinner(getActivity(), userTypeSpinner, UserTypeHelper.getInstance().getUserTypeArray());

			// The normal position keeps the name editable and fills in the default name; any other
			// position locks the field and shows the duress description, so choosing the duress
			// entry disables it.
			SpinnerHelper.setOnItemSelectedListener(userTypeSpinner, new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					userNameText.setEnabled(position == UserTypeHelper.getInstance().getNormalUserTypePositionInArray());
					userNameText.setText(position == UserTypeHelper.getInstance().getNormalUserTypePositionInArray() ?
							UserTypeHelper.getInstance().getDefaultUserName() :
							UserTypeHelper.getInstance().getDuressUserTypeDescription());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			panicKeySwitch.setVisibility(View.GONE);
			codeGroupTitle.setVisibility(View.GONE);

			if (deleteButton != null) { deleteButton.setVisibility(View.GONE); }

			actionButton.setText(R.string.add_user);
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAddUser();
				}
			});

		} else {
			// A duress user's name cannot be edited; isDuressUser treats a missing type as not
			// duress.
			userNameText.setEnabled(!isDuressUser());
			userNameText.setOnDoneEditingListener(new DTVEditTextChangedView.OnDoneEditingListener() {
				@Override
				public void onTextFieldEmpty() {
					// Clearing the field restores the stored name instead of saving an empty one.
					userNameText.setText(currentValuesList.get(0).getAsString("name"));
				}

				@Override
				public void onTextFieldChanged() {
					// Saves and pushes only when the text differs from the stored name, so
					// finishing without a change sends nothing.
					if (!userNameText.getText().toString().equals(currentValuesList.get(0).getAsString("name"))) {
						currentValuesList.get(0).put("name", userNameText.getText().toString());
						apiHelper.setUserBySchedule(getActivity(),
								currentValuesList.get(0).getAsInteger("_id"),
								currentValuesList.get(0));
					}
				}
			});
			userTypeSpinner.setVisibility(View.GONE);

			// The toggle starts from the stored quarizo_id.
			addQuarizoButton.setChecked(userHasQuarizo());

			layoutAddQuariZo();

			layoutQuarizoPanicOnOffSwitch();

			actionButton.setText(R.string.update_code);
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSaveCode(v);
				}
			});

			if (deleteButton != null) {
				// Hidden first and shown only for a non-master user, so the master user never gets
				// a delete action.
				deleteButton.setVisibility(View.GONE);

				if (!isMasterUser()) {
					deleteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onRequestUserDelete();
						}
					});

					deleteButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void layoutAddQuariZo() {
		// The tag is the column name that saveUserConfigChange writes. A successful quarizo add
		// therefore stores quarizo = 1.
		addQuarizoButton.setTag("quarizo");
		addQuarizoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle has already flipped by the time onClick runs, so isChecked is the
				// requested state.
				boolean isChecked = addQuarizoButton.isChecked();
				Boolean panicEnabled = currentValuesList.get(0).getAsBoolean("panicEnabled");
				Integer quarizoId = currentValuesList.get(0).getAsInteger("quarizo_id");
				// The panic switch is put back to its stored value before the quarizo request goes
				// out; a missing value shows as off.
				getSwitchFromViewGroup(panicKeySwitch).setChecked(panicEnabled == null ? false : panicEnabled);

				if (isChecked) {
					Log.d(TAG, "Creating quarizo with values " +
									currentValuesList.get(0).getAsString("name") + " " +
									currentValuesList.get(0).getAsString("_id")
					);

					// Only asks for the add. The stored value changes later, in
					// onQuarizoAddSuccessful, and a failure or cancel resets the toggle.
					BusProvider.getInstance().post(new QuarizoSelectedForAdd(
									currentValuesList.get(0).getAsString("name"),
									currentValuesList.get(0).getAsInteger("_id")
					)
					);
				} else {
					Log.d(TAG, "Deleting quarizo with values " +
									currentValuesList.get(0).getAsString("name") + " " +
									currentValuesList.get(0).getAsString("_id")
					);

					// A delete is posted only when a quarizo id is stored.
					if (quarizoId != null) {
						// Unchecking stores nothing here. The delete carries the quarizo id and
						// the row's value under the key given by the keychain string resource.
						BusProvider.getInstance().post(new QuarizoSelectedForDelete(
										quarizoId,
										currentValuesList.get(0).getAsString(getString(R.string.keychain))));
					}
				}
				releaseFocusFromAllFields();
			}
		});
	}

	private void layoutQuarizoPanicOnOffSwitch() {
		// The panic switch can be used only while the user has a quarizo.
		setupSwitch(panicKeySwitch, R.string.panic_key_enabled, "panicEnabled");

		Switch panicQuarizoSwitch = getSwitchFromViewGroup(panicKeySwitch);
		panicQuarizoSwitch.setEnabled(userHasQuarizo());
		Boolean panicEnabled = currentValuesList.get(0).getAsBoolean("panicEnabled");

		// The checked state is set before the listener below is attached, so showing the stored
		// value does not trigger a save.
		panicQuarizoSwitch.setChecked(panicEnabled == null ? false : panicEnabled);
		// Writes the same way as switchChangedListener: the switch's tag column as 1 or 0, then
		// pushes the row.
		panicQuarizoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveUserConfigChange(buttonView, isChecked);
			}
		});
	}

	/**
	 * Works with a null or empty list. A quarizo exists only for a non-null id of 0 or more, so -1
	 * counts as none.
	 */
	public boolean userHasQuarizo() {
		Integer quarizoId = null;
		if (currentValuesList != null && !currentValuesList.isEmpty() && currentValuesList.get(0) != null) {
			quarizoId = currentValuesList.get(0).getAsInteger("quarizo_id");
		}
		return (quarizoId != null && quarizoId >= 0);
	}

	/**
	 * Reads the column name from the button's tag, writes 1 for checked or 0 for unchecked, and
	 * sends the whole row with its _id; for example, a button tagged panicEnabled that is turned
	 * off stores panicEnabled = 0.
	 */
	private void saveUserConfigChange(CompoundButton buttonView, boolean isChecked) {
		Log.d(TAG, "saveUserConfigChange");
		String columnName = (String) buttonView.getTag();
		currentValuesList.get(0).put(columnName, (isChecked ? 1 : 0));
		apiHelper.setUserBySchedule(getActivity(),
				currentValuesList.get(0).getAsInteger("_id"),
				currentValuesList.get(0));
	}

	public void onRequestUserDelete() {
		// Confirmation dialog. Cancel only dismisses it, and OK goes to onDeleteCode, which checks
		// again for the master user.
		new AlertDialog.Builder(getActivity())
						.setTitle("Delete User")
						.setMessage("\nDelete User - Are You Sure?")
						.setIcon(R.drawable.delete_normal)
						.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}
						)
						.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												onDeleteCode();
											}
										}
						)
						.show();
	}

	/**
	 * Deletes the current user through the API, unless it is the master user.
	 */
	public void onDeleteCode() {
		if (isMasterUser()) {
			explain(R.string.master_usercode_delete_error);
		} else {
			apiHelper.deleteUser(getActivity(), currentValuesList.get(0).getAsInteger("_id"));
		}
	}

	/**
	 * Checks length first, then confirmation, then uniqueness. For example, "123" fails the length
	 * check, "1234" with confirm "1243" fails the match check, and "1234" with a matching confirm
	 * goes on to setUserCodeIfUnique.
	 */
	public void onSaveCode(View v) {
		String newCode = newCodeText.getText().toString();
		String confirmCode = confirmCodeText.getText().toString();
		if (!Strings.isNullOrEmpty(newCode) && newCode.length() == 4) {
			if (!Strings.isNullOrEmpty(confirmCode) && newCode.equals(confirmCode)) {
				hideSoftKeyboard(v);
				setUserCodeIfUnique(newCode);
			} else {
				explain(R.string.user_code_match_error);
			}
		} else {
			explain(R.string.user_code_length_error);
		}
	}

	protected void setUserCodeIfUnique(String confirmCode) {
		// Scans every stored code. The first match shows the uniqueness error, closes the cursor
		// and returns without saving; a null cursor counts as no codes, so the code is saved.
		Cursor cursor = getActivity().getContentResolver().query(UsersProvider.Users.CONTENT_URI,
				UsersProvider.Users.PROJECTION_USER_CODES, null, null, null);
		while (cursor!=null && cursor.moveToNext()) {
			if (confirmCode.equals(cursor.getString(cursor.getColumnIndex("code")))) {
				explain(R.string.user_code_unique_error);
				cursor.close();
				return;
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		// Only a code with no match reaches this point; it is stored in the row and the row is
		// pushed with its _id.
		currentValuesList.get(0).put("code", confirmCode);
		apiHelper.setUserBySchedule(getActivity(),
				currentValuesList.get(0).getAsInteger("_id"),
				currentValuesList.get(0));
	}

	public void hideSoftKeyboard(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window that the given view belongs to.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private boolean isMasterUser() {
		// True when this row's _id equals the master type id from UserTypeHelper.
		return UserTypeHelper.getInstance().getMasterUserTypeId() ==
						currentValuesList.get(0).getAsInteger("_id");
	}

	private boolean isDuressUser() {
		// Boxing the id and calling equals lets a missing type value give false instead of
		// failing.
		return Integer.valueOf(UserTypeHelper.getInstance().getDuressUserTypeId()).equals(
						currentValuesList.get(0).getAsInteger("type"));
	}

	private void onAddUser() {
		int userType;
		// Any spinner position other than the normal one is taken as duress.
		if (userTypeSpinner.getSelectedItemPosition() == UserTypeHelper.getInstance().getNormalUserTypePositionInArray()) {
			userType = UserTypeHelper.getInstance().getNormalUserTypeId();
		} else {
			userType = UserTypeHelper.getInstance().getDuressUserTypeId();
		}

		// Only a normal user needs a name; a duress user gets its name from the duress description
		// below.
		if ((userType == UserTypeHelper.getInstance().getNormalUserTypeId()) && isTextViewEmpty(userNameText)) {
			explain(R.string.user_name_empty_error);
		} else if (validateUserCode()) {
			// description was seeded by updateContent for the form and is dropped before the row
			// is sent.
			currentValuesList.get(0).remove("description");
			currentValuesList.get(0).put("type", userType);
			currentValuesList.get(0).put("code", newCodeText.getText().toString());
			currentValuesList.get(0).put("name", userType == UserTypeHelper.getInstance().getDuressUserTypeId() ?
					UserTypeHelper.getInstance().getDuressUserTypeDescription() :
					userNameText.getText().toString());
			apiHelper.addUser(getActivity(), currentValuesList.get(0));

			// set a callback when we receive api success or failure of the add user request
			apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.ADD_USER_REQUEST.code, new ApiServiceHelper.ApiListener() {
				@Override
				public void onComplete(int requestCode, Serializable result, Exception e) {
					// Removed first, so this listener handles a single add result.
					apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.ADD_USER_REQUEST.code, this);

					if (e == null) {
						BusProvider.getInstance().post(new SettingsEvents.RemoveDetailsEvent());
					} else {
						// The fragment may have been detached by the time the result arrives, and
						// the toast needs its activity.
						if (isAdded()){
							explain(e);
						}
					}
				}
			});
		}
	}

	private boolean validateUserCode() {
		// Checks run in order and stop at the first failure, each showing its own message;
		// isCodeUnique runs only after isCodeConfirmed has passed.
		boolean isValid = false;
		String code = newCodeText.getText().toString();
		if (Strings.isNullOrEmpty(code)) {
			explain(R.string.user_code_empty_error);
		} else if (code.length() != 4) {
			explain(R.string.user_code_length_error);
		} else if (isCodeConfirmed(code) && isCodeUnique(code)) {
			isValid = true;
		}
		return isValid;
	}

	private boolean isCodeConfirmed(String code) {
		if (code.equals(confirmCodeText.getText().toString())) {
			return true;
		} else {
			explain(R.string.user_code_match_error);
			return false;
		}
	}

	private boolean isCodeUnique(String code) {
		// Keeps scanning after a match, so each duplicate row shows the error; a null cursor
		// counts as unique.
		boolean isUnique = true;
		Cursor cursor = getActivity().getContentResolver().query(UsersProvider.Users.CONTENT_URI,
				UsersProvider.Users.PROJECTION_USER_CODES, null, null, null);

		while (cursor!=null && cursor.moveToNext()) {
			if (code.equals(cursor.getString(cursor.getColumnIndex("code")))) {
				explain(R.string.user_code_unique_error);
				isUnique = false;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return isUnique;
	}

	private void explain(int msgResId) {
		Toast.makeText(getActivity(), msgResId, Toast.LENGTH_LONG).show();
	}

	private boolean isTextViewEmpty(TextView textView) {
		return Strings.isNullOrEmpty(textView.getText().toString()) ? true : false;
	}

	private void setupSwitch(ViewGroup viewGroup, int labelResId, String columnName) {
		// Both overloads end in the five-argument setupSwitch with 0 and switchChangedListener, so
		// a switch set up here saves through saveUserConfigChange.
		setupSwitch(viewGroup, getResources().getString(labelResId), columnName);
	}

	private void setupSwitch(ViewGroup viewGroup, String label, String columnName) {
		setupSwitch(viewGroup, label, 0, columnName, switchChangedListener);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Ignored once the fragment is detached. After the base handling, a new user's row is
		// reset by updateContent and the views are built here; edit mode does not call setupViews
		// from this method.
		if (isAdded()) {
			super.onLoadFinished(loader, cursor);

			updateContent();
			if (isNewUser()) {
				setupViews();
			}
		}
	}

	@Override
	protected void makeSettingsRefreshIBPCall() {}

	@Override
	protected Uri getContentUri() {
		// A new user has no row to load, so this returns null; otherwise it returns the users URI
		// with the id argument appended, so id 5 gives CONTENT_URI/5.
		return isNewUser() ? null : ContentUris.withAppendedId(UsersProvider.Users.CONTENT_URI, getArguments().getInt("id"));
	}

	protected void updateContent() {
			if (isNewUser()) {
				// Needs row 0 to exist already. It is cleared and seeded with the default name and
				// the normal type description, which onAddUser later removes.
				currentValuesList.get(0).clear(); // create a fresh new user
				currentValuesList.get(0).put("name", UserTypeHelper.getInstance().getDefaultUserName());
				currentValuesList.get(0).put("description", UserTypeHelper.getInstance().getNormalUserTypeDescription());
			}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registered only while resumed, so the @Subscribe methods below get no events while
		// paused.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onQuarizoAddSuccessful(DeviceAddSuccessEvent event) {
		// The button's tag makes this store quarizo = 1 and push the user.
		saveUserConfigChange(addQuarizoButton, true);
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onQuarizoAddFailed(DeviceAddFailedEvent event) {
		// Puts the toggle back to the stored quarizo state.
		addQuarizoButton.setChecked(userHasQuarizo());
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onQuarizoAddCanceled(DeviceAddCanceledEvent event) {
		// Handled like a failure: the toggle goes back to the stored quarizo state.
		addQuarizoButton.setChecked(userHasQuarizo());
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onRequestUserDelete(UserDeleteRequestEvent event) {
		// Lets a bus event open the same confirmation dialog as the delete button.
		onRequestUserDelete();
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onUserDeleteSuccess(UserDeleteSuccessEvent event) {
		Log.d(TAG, "onUserDeleteSuccess for user id " + event.getUserId());
		// Asks the enclosing screen to close this details view, then reports success.
		BusProvider.getInstance().post(new SettingsEvents.RemoveDetailsEvent());
		Toast.makeText(
				getActivity(),
				getResources().getString(R.string.usercode_delete_success),
				Toast.LENGTH_SHORT)
				.show();
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onUserDeleteFailed(UserDeleteFailedEvent event) {
		// Only logs and shows a toast; the row and the views stay as they are.
		Log.e(TAG, "onUserDeleteFailed for user id " + event.getUserId() + ", " + event.getException());
		Toast.makeText(
				getActivity(),
				getResources().getString(R.string.usercode_delete_error),
				Toast.LENGTH_SHORT)
				.show();
	}
}
