/*
 * Shows four notification method slots on a settings screen and lets each one be edited through
 * NotificationMethodEditDialogFragment or cleared. Slot positions 0 to 3 map to ids 1 to 4 in
 * currentValuesToIdMap, which setupViews reads to fill each slot. An edit or clear builds new
 * ContentValues, updates the in-memory values and redraws at once, then sends the values through
 * ApiServiceHelper. A NotificationApiListener holding those values writes them to the
 * notifications content provider only after the request succeeds, and shows a toast in either
 * case.
 */
package com.pelrevel.phone.fragments;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.NotificationsProvider;
import com.pelrevel.phone.helpers.ToastHelper;
import com.pelrevel.phone.models.helpers.PhoneTextWatcher;
import com.pelrevel.phone.utils.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationMethodsFragment extends SettingsFragment
        implements NotificationMethodEditDialogFragment.EditNotificationListener {
    private static final String TAG = NotificationMethodsFragment.class.getCanonicalName();
    
    private ContentValues contentValues = new ContentValues();
    /**
     * Taken from the application instance in the constructor, so that instance must exist before
     * this fragment is created.
     */
    private final ApiServiceHelper apiHelper;
    private final View[] methodViewGroups = new View[4];
    
    /**
     * Holds one watcher per slot, indexed by position; setupViews runs again after every update,
     * so the watchers are reused rather than recreated.
     */
    protected ArrayList<PhoneTextWatcher> pWatchers = new ArrayList<PhoneTextWatcher>();
    
    public NotificationMethodsFragment() {
        super();
        apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View v = inflater.inflate(R.layout.fragment_notification_settings, container, false);

        // Hide the header layout if it's not a large screen.
        if (!DisplayUtils.isScreenLarge(getActivity())) {
            v.findViewById(R.id.settings_header_layout).setVisibility(View.GONE);
        }
        // Stays hidden until setupViews has filled the slots.
        v.setVisibility(View.INVISIBLE);
	    return v;
	}
	
	@Override
    protected void setupViews() {
        // Each slot gets its position (0 to 3) and the values stored under id position + 1; for
        // example, method3 gets position 2 and the row with id 3. This runs again after every edit
        // or clear.
        final View v = getView();
        ((TextView)v.findViewById(R.id.text_setting_header)).setText(getActivity().getString(R.string.edit_notification_methods));
        
        // setup the notification method sections
        setupNotifyView(v.findViewById(R.id.method1), 0, currentValuesToIdMap.get(1), getResources().getString(R.string.first_method));        
        setupNotifyView(v.findViewById(R.id.method2), 1, currentValuesToIdMap.get(2), getResources().getString(R.string.second_method));
        setupNotifyView(v.findViewById(R.id.method3), 2, currentValuesToIdMap.get(3), getResources().getString(R.string.third_method));
        setupNotifyView(v.findViewById(R.id.method4), 3, currentValuesToIdMap.get(4), getResources().getString(R.string.fourth_method));        
        
        // show the views
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Fills one slot and wires its clicks. If the slot has no stored values, its fields are left
     * as laid out, but clicking the slot still opens the editor with default values.
     */
    private void setupNotifyView(View viewGroup, final int position, ContentValues values, final String titleString) {
        viewGroup.setTag(position);

        TextView title = (TextView) viewGroup.findViewById(R.id.text_group_header);
        title.setText(titleString);
        
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the latest values by id at click time, not the values passed in, so the
                // dialog sees edits made since the slot was drawn; a missing nickname or recipient
                // becomes an empty string.
                CharSequence nickname = getNickname(position + 1);
                CharSequence recipient = getRecipient(position + 1);
                NotificationMethodEditDialogFragment dialog = new NotificationMethodEditDialogFragment(position, titleString, 
                		nickname == null ? "" : nickname.toString(), 
                		getFormat(position + 1), 
                		recipient == null ? "" : recipient.toString(), 
                		getMobileType(position + 1));
                // The dialog reports back to onFinishNotificationEdit with this same position.
                dialog.setEditNotificationListener(NotificationMethodsFragment.this);
                dialog.show(getFragmentManager(), "dialog");
            }
        };

        if (values != null) {
            EditText nickName = (EditText) viewGroup.findViewById(R.id.nickname);
            nickName.setTag(position);
            nickName.setText(values.getAsString("nickname"));
            nickName.setOnClickListener(listener);

            int format = values.getAsInteger("format");
            EditText recipient = (EditText) viewGroup.findViewById(R.id.recipient);
            recipient.setTag(position);
            
            // Grows pWatchers so that index position exists. A watcher is bound to its slot's
            // recipient view before it is attached, and later calls reuse it.
            for (int i=pWatchers.size(); i<=position; i++) {
                PhoneTextWatcher watcher = new PhoneTextWatcher();
                watcher.setParentEditText(recipient);
                pWatchers.add(watcher);
            }
            
            // Format 0 is phone. The watcher is rebound to this view and removed before it is
            // added, so repeated setupViews calls leave it attached only once. Other formats
            // detach it.
            if (format == 0) {
                pWatchers.get(position).setParentEditText(recipient);
                recipient.removeTextChangedListener(pWatchers.get(position));
                recipient.addTextChangedListener(pWatchers.get(position));
            } else {
                recipient.removeTextChangedListener(pWatchers.get(position));
            }
            // The text is set after the watcher is attached or detached, so for format 0 the
            // watcher sees the stored number.
            recipient.setText(values.getAsString("recipient")); 
            recipient.setOnClickListener(listener);
        }

        Button clearButton = (Button) viewGroup.findViewById(R.id.notification_clear_button);
        // first notification method should not be cleared.
        if (position == 0) { 
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            // Clearing sets the slot back to format 1 with empty text.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {                    
                    clearNotifyMethod(position);
                }                
            });
        }
        
        // open the dialog
        viewGroup.setOnClickListener(listener);
    }    
        
    @Override
    public void onFinishNotificationEdit(int position, String nickname, 
    		int notificationType, String recipient, int mobileType) {
    	// Strips parentheses and whitespace before storing, and hyphens too for the phone format.
    	// For example, "(555) 123-4567" becomes "5551234567".
    	String unFormattedRecipient = notificationType == 0 ? recipient.replaceAll("\\(|\\)|\\-|\\s","")
    			: recipient.replaceAll("\\(|\\)|\\s","");
        updateNotifyMethod(position, nickname, notificationType, unFormattedRecipient, mobileType);     
    }
    
    /**
     * Guarded here as well, since position 0 has no clear button. Other positions store an empty
     * nickname, format 1, an empty recipient and mobile type 0.
     */
    private void clearNotifyMethod(int position) {
        if (position == 0) {
            Log.e(TAG, "clearNotifyMethod - can't clear the primary notification");
        } else {
            updateNotifyMethod(position, "", 1, "", 0);
        }        
    }
    
    /**
     * Replaces the contentValues field. NotificationApiListener keeps this update's values and
     * writes them when the request completes.
     */
    private void updateNotifyMethod(int position, String nickname, 
    		int format, String recipient, int mobileType) {
        // Converts the slot position to a row id: position 0 writes _id 1.
        Integer emailId = position+1;
        contentValues = new ContentValues();
        contentValues.put("_id", emailId);
        contentValues.put("format", format);
        contentValues.put("mobileType", mobileType);
        contentValues.put("nickname", nickname);
        contentValues.put("recipient", recipient);
        
        // The list is indexed by position and the map by id, and both get the same object.
        // setupViews redraws from the map before the server replies, and a failed request does not
        // undo this; it only shows a toast.
        currentValuesList.set(position, contentValues);
        currentValuesToIdMap.put(emailId, contentValues);
        setupViews();


        // Each request gets a new listener, registered under the SET_EMAILS_REQUEST code before
        // the request is sent; the listener removes itself when it completes.
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_EMAILS_REQUEST.code, new NotificationApiListener(contentValues));
        // The API call takes the 0-based position, while the values carry the 1-based _id.
        apiHelper.updateEmails(getActivity(), position, contentValues);        
    }
    
    /**
     * The parameter is the 1-based id, not the slot position; callers pass position + 1.
     */
    private CharSequence getNickname(int position) {
         return currentValuesToIdMap.get(position) == null ? null : currentValuesToIdMap.get(position).getAsString("nickname"); 
    }
    
    private CharSequence getRecipient(int position) {
        return currentValuesToIdMap.get(position) == null ? null : currentValuesToIdMap.get(position).getAsString("recipient");
    }
    
    /**
     * With no stored row or no format, this returns 1, the non-phone format; getMobileType
     * likewise falls back to 0.
     */
    private int getFormat(int position) {
        Integer formatValue = currentValuesToIdMap.get(position) == null ? null : currentValuesToIdMap.get(position).getAsInteger("format"); 
        return formatValue == null ? 1 : formatValue;
    }
    
    private int getMobileType(int position) {
        Integer mobileTypeValue = currentValuesToIdMap.get(position) == null ? null : currentValuesToIdMap.get(position).getAsInteger("mobileType"); 
        return mobileTypeValue == null ? 0 : mobileTypeValue;
    }
    
    /**
     * Refresh hook for the base class: asks the API for the stored notification methods.
     */
    @Override
    protected void makeSettingsRefreshIBPCall() {
        apiHelper.getEmails(getActivity());
    }
    
    /**
     * This URI and the projection below tell the base class which provider rows and columns to
     * read.
     */
    @Override
    protected Uri getContentUri() {
        return NotificationsProvider.Emails.CONTENT_URI;
    }
    
    @Override
    protected String[] getProjection() {
        return NotificationsProvider.Emails.PROJECTION_ALL;        
    }
 	
    /**
     * Holds one update's values and writes exactly those when that update succeeds.
     */
    private class NotificationApiListener implements ApiServiceHelper.ApiListener {
        private final ContentValues values;

        NotificationApiListener(ContentValues values) {
            this.values = values;
        }

		@Override
		public void onComplete(int apiId, Serializable result, Exception error) {
	        // Unregisters first, whatever the outcome, so the listener handles only one
	        // completion.
	        apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_EMAILS_REQUEST.code, this);        
		    
	        // A detached fragment has no activity and cannot call getString, so a late reply is
	        // ignored, including its provider write.
	        if (isAdded()) {
    	        if (error == null) {
                    // On success, updates the row at CONTENT_URI/_id with the values that were
                    // sent.
                    getActivity().getContentResolver().update(ContentUris.withAppendedId(
                    		NotificationsProvider.Emails.CONTENT_URI, values.getAsInteger("_id").intValue()), 
                            values, null, null);
    	            ToastHelper.getInstance().showCustomToast(getString(R.string.change_successful), R.drawable.green_mark);
    	        } else {
    	            ToastHelper.getInstance().showCustomToast(getString(R.string.notification_method_update_failed), R.drawable.red_mark);
    	        }
	        }
		}
    }
}
