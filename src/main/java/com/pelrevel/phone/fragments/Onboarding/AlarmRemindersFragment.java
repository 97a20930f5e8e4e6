/*
 * Runs the onboarding step where the user picks a reminder time window and which of four recipient
 * slots get alarm reminders. On first show it chains API calls: it fetches the recipient slots,
 * lists event notifications, finds the one whose description matches this step's event name, and
 * then either fetches that record or builds a default one locally. The result is written into the
 * shared bundle and passed to setData. When the bundle already holds contact_1, the spinners and
 * list are filled straight from the bundle instead. save copies the screen back into the bundle
 * keys and then updates the notification if a positive id is stored, or creates one otherwise.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.AddEventNotificationRequest;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.GetEmailsRequest;
import com.pelrevel.phone.api.GetEventNotificationListRequest;
import com.pelrevel.phone.api.GetEventNotificationRequest;
import com.pelrevel.phone.api.UpdateEventNotificationRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetEmailsResponse;
import com.pelrevel.phone.api.responses.GetEventNotificationListResponse;
import com.pelrevel.phone.api.responses.GetEventNotificationResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AlarmRemindersFragment extends OnboardingFragment {
    public final String TAG = AlarmRemindersFragment.class.getCanonicalName();

    @InjectView(R.id.startSpinner)
    protected Spinner startSpinner;
    @InjectView(R.id.endSpinner)
    protected Spinner endSpinner;
    @InjectView(R.id.contactsListView)
    protected ListView contactsListView;

    /**
     * Four recipient slots in server order. Slot i maps to bundle keys contact_(i+1) and
     * notificationContact(i+1). The entries are null until they are filled from the API or the
     * bundle, and both of those paths store an empty string for an unused slot.
     */
    private String[] existingContacts = new String[4];
    /**
     * Ticked recipients, keyed by the recipient string rather than the slot index, so two slots
     * holding the same string share one state. This same instance is handed to the adapter, so
     * taps in the list change it directly.
     */
    private Set<String> selectedContacts = new TreeSet<String>(); // ordered set

    /**
     * Caches a row's two child views so that binding a recycled row does not have to look them up
     * again.
     */
    private static class EmailViewHolder{
        TextView contactTextView;
        ImageView contactCheckBox;
    }

    /**
     * Shows only the non-empty recipient strings, so a row's position does not have to equal its
     * slot index. Each row's icon is on or off depending on whether its string is in the shared
     * selection set.
     */
    private class EmailAdapter extends ArrayAdapter<String> {

        /**
         * This is the set the caller passes in (selectedContacts from the fragment), and adds and
         * removes here change the set that updateBundleFromFragment later reads.
         */
        private Set<String> selectedEmailAddresses = null;

        private EmailAdapter(Context context, List<String> selectionEmails, Set<String> selectedEmailAddresses){
            // Passes 0 as the layout resource because getView below inflates its own row layout
            // and never uses the default text-view row.
            super(context, 0, selectionEmails);

            this.selectedEmailAddresses = selectedEmailAddresses;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Check if one exists, if not inflate
            View v = convertView;
            // Only a freshly inflated row gets a holder and a click listener. A recycled row keeps
            // its listener, which reads the contact from the checkbox tag, so it always acts on
            // the row's current item.
            if (v == null) {
                EmailViewHolder viewHolder = new EmailViewHolder();
                v = LayoutInflater.from(getContext()).inflate(R.layout.list_alarm_reminder_contact, parent, false);
                viewHolder.contactCheckBox = (ImageView)v.findViewById(R.id.contactCheckBox);
                viewHolder.contactTextView = (TextView)v.findViewById(R.id.contactTextView);
                viewHolder.contactCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is rewritten on every bind below, so it names the contact bound
                        // to this row now, not the one bound when the row was inflated.
                        final String contactForThisCheckBox = (String) v.getTag();

                        // There are three cases. A selected contact is deselected at once. An
                        // unselected contact without '@' must be confirmed through a dialog first.
                        // An unselected contact with '@' is selected at once.
                        if(isEmailCurrentlySelected(contactForThisCheckBox)){
                            // deselect the contact
                            selectedEmailAddresses.remove(contactForThisCheckBox);
                            ((ImageView)v).setImageResource(R.drawable.toggle_button_filter_off);

                        } else if(isPhoneContact(contactForThisCheckBox)){
                            // Selection is deferred to the dialog's Ok button, and until then both
                            // the icon and the set stay as they were.
                            showPhoneOptInDialog((ImageView)v, contactForThisCheckBox);
                        } else {
                            ((ImageView)v).setImageResource(R.drawable.toggle_button_filter_on);
                            selectedEmailAddresses.add(contactForThisCheckBox);
                        }
                    }
                });

                v.setTag(viewHolder);
            }

            ((EmailViewHolder)v.getTag()).contactTextView.setText(getItem(position));
            // The icon and tag are set on every bind so that a recycled row never shows the
            // previous item's state or acts on its contact.
            final ImageView contactCheckBox = (((EmailViewHolder)v.getTag()).contactCheckBox);
            contactCheckBox.setImageResource(isEmailCurrentlySelected(getItem(position)) ?
                    R.drawable.toggle_button_filter_on : R.drawable.toggle_button_filter_off);
            contactCheckBox.setTag(getItem(position));

            // Return the completed view to render on screen
            return v;
        }

        /**
         * There is one row type, and together with a view type count of 1 every row is recycled
         * through the same pool and has the same holder layout.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Membership test on the shared set, used for phone and email strings alike.
         */
        private boolean isEmailCurrentlySelected(String contact){
            return selectedEmailAddresses.contains(contact);
        }
    }


    /**
     * Inflates the step's layout and fills it, restoring saved state first so that it is in place
     * before setupViews runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreInstanceState(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_onboarding_alarm_reminders, container, false);

        setupViews(rootView);

        return rootView;
    }

    private void setupViews(View view) {
        // Views.inject must run before anything below touches startSpinner, endSpinner or
        // contactsListView, because it is what assigns them.
        Views.inject(this, view);

        // set-up the spinner data items
        ArrayAdapter<CharSequence> timeAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.hours, R.layout.spinner_textview);
        // Both spinners share one adapter over R.array.hours, so a selected position is an index
        // into that array, and that index is what is stored as a start or end time.
        timeAdapter.setDropDownViewResource(R.layout.spinner_textview);
        startSpinner.setAdapter(timeAdapter);
        endSpinner.setAdapter(timeAdapter);

        // In this class only saveToBundle writes contact_1. Its presence means the recipients and
        // notification were already loaded, so the screen can be filled without calling the API.
        if(bundle.containsKey("contact_1")){
            updateFragmentFromBundle();
            // busy is set while making calls to the API to gather required data
            clearBusy();
        } else {
            // must populate on-screen data from the API
            populateAvailableRecipients();
        }
    }

    @Override
    public StepCategory getStepCategory() {
            return StepCategory.REMINDERS;
    }

    @Override
    public void save() {

        updateBundleFromFragment();
        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {

            // A missing notificationId reads as 0 and createNewNotification stores -1, so both of
            // those create. Only an id above 0 from a fetched record leads to an update.
            if(bundle.getLong("notificationId") > 0) {
                // if there is an existing notification, update it
                updateNotifications();
            } else {
                // else assume that notification is not present and create a new one
                createNotification();
            }
        } else {
            notifyError(bundle, errorMessages);
        }
    }

    @Override
    public void updateBundleFromFragment() {
        // Nothing is written until contact_1 exists, so before recipients are loaded the bundle
        // keeps whatever values it already had.
        if (bundle != null) {
            if (bundle.containsKey("contact_1")){
                bundle.putInt("notificationStartTime", startSpinner.getSelectedItemPosition());
                bundle.putInt("notificationEndTime", endSpinner.getSelectedItemPosition());

                for (int i=0; i<4; i++) {
                    // Sets notificationContact1 to notificationContact4 by checking whether slot
                    // i's string is in the set. Example: slots {a, b, "", ""} with only b ticked
                    // give false, true, false, false.
                    bundle.putBoolean("notificationContact" + Integer.toString(i + 1), selectedContacts.contains(existingContacts[i]));
                }
            }
        }
    }

    /**
     * A slot's inclusion flag is true only when the matching emailN is non-null and marked
     * included, so the default record from createNewNotification, whose emailN entries are all
     * null, leaves every slot unticked.
     */
    private void saveToBundle(Bundle bundle, String[] existingContacts, GetEventNotificationResponse.EventNotification eventNotification){
        bundle.putString("contact_1", existingContacts[0]);
        bundle.putString("contact_2", existingContacts[1]);
        bundle.putString("contact_3", existingContacts[2]);
        bundle.putString("contact_4", existingContacts[3]);

        bundle.putLong("notificationId", eventNotification.id);
        bundle.putString("notificationName", eventNotification.name);
        bundle.putInt("notificationStartTime", eventNotification.starttime);
        bundle.putInt("notificationEndTime", eventNotification.endtime);
        bundle.putBoolean("notificationContact1", eventNotification.email1 != null && eventNotification.email1.included);
        bundle.putBoolean("notificationContact2", eventNotification.email2 != null && eventNotification.email2.included);
        bundle.putBoolean("notificationContact3", eventNotification.email3 != null && eventNotification.email3.included);
        bundle.putBoolean("notificationContact4", eventNotification.email4 != null && eventNotification.email4.included);
    }

    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<String>();

        return errorMessages;
    }

    @Override
    public void updateFragmentFromBundle() {
        // startSpinner is null until setupViews has injected the views, so a call before the view
        // exists changes nothing.
        if (startSpinner != null){

            // A missing key reads as an empty string, which getEmailAdapterInstance then leaves
            // out of the list.
            existingContacts[0] = bundle.getString("contact_1", "");
            existingContacts[1] = bundle.getString("contact_2", "");
            existingContacts[2] = bundle.getString("contact_3", "");
            existingContacts[3] = bundle.getString("contact_4", "");

            // Stored times are used directly as spinner positions, and a missing key gives 0, the
            // first entry of the hours array.
            final int startTime = bundle.getInt("notificationStartTime");
            startSpinner.setSelection(startTime);
            final int endTime = bundle.getInt("notificationEndTime");
            endSpinner.setSelection(endTime);

            // The set is rebuilt from the four flags instead of being merged, so ticks from an
            // earlier load do not survive a reload.
            selectedContacts.clear();
            if(bundle.getBoolean("notificationContact1"))
                selectedContacts.add(existingContacts[0]);
            if(bundle.getBoolean("notificationContact2"))
                selectedContacts.add(existingContacts[1]);
            if(bundle.getBoolean("notificationContact3"))
                selectedContacts.add(existingContacts[2]);
            if(bundle.getBoolean("notificationContact4"))
                selectedContacts.add(existingContacts[3]);

            // The new adapter shares the selectedContacts instance rather than a copy, so list
            // taps and save see the same selection.
            final EmailAdapter contactAdapter = getEmailAdapterInstance(getActivity(), existingContacts, selectedContacts);

            contactsListView.setAdapter(contactAdapter);
        }
    }

    /**
     * A string counts as an email only if it contains '@'. Null and anything without '@' count as
     * phone contacts and must go through the opt-in dialog.
     */
    private boolean isEmailContact(String contact) {
        return (contact != null && contact.contains("@"));
    }

    private boolean isPhoneContact(String contact) {
        return !isEmailContact(contact);
    }

    /**
     * Leaves out empty slots. Example: slots {a, "", c, ""} become a two-row list of a and c.
     */
    private EmailAdapter getEmailAdapterInstance(final Context context, final String[] existingEmails, final Set<String> selectedEmailAddresses) {
        List<String> selectionEmails = new ArrayList<String>();

        for(String existingEmail: existingEmails){
            if(!existingEmail.equals("")) selectionEmails.add(existingEmail);
        }

        return new EmailAdapter(context, selectionEmails, selectedEmailAddresses);
    }

    /**
     * Sends the bundle's id (narrowed from long to int), times and four inclusion flags, with
     * fixed values for every other argument. Apart from the leading id, the arguments match
     * createNotification's.
     */
    private void updateNotifications() {
        setBusy();
        final UpdateEventNotificationRequest request =
                new UpdateEventNotificationRequest(
                        (int)(bundle.getLong("notificationId")),
                        true,
                        getResources().getInteger(R.integer.armed_event_type),
                        getResources().getString(R.string.onboarding_step_alarmReminders_eventName),
                        false,
                        bundle.getInt("notificationStartTime"),
                        bundle.getInt("notificationEndTime"),
                        false,
                        true,
                        true,
                        true,
                        true,
                        true,
                        true,
                        true,
                        false,
                        false,
                        false,
                        false,
                        bundle.getBoolean("notificationContact1"),
                        bundle.getBoolean("notificationContact2"),
                        bundle.getBoolean("notificationContact3"),
                        bundle.getBoolean("notificationContact4"),
                        "-1",
                        false,
                        getResources().getInteger(R.integer.armed_event_type));

        request.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse result, Exception error) {
                // The callback can arrive after the fragment is detached. In that case clearBusy
                // and the notify calls are skipped.
                if(isAdded()) {
                    clearBusy();
                    if(error == null) {
                        Log.d(TAG, "notification update succeeded");
                        notifySuccess(bundle);
                    } else {
                        Log.e(TAG, "notification update failed", error);
                        notifyApiError(bundle, error);
                    }
                }
            }
        });
    }

    /**
     * Used when no positive notification id is stored. It sends the same bundle values as
     * updateNotifications, and on success it reports through notifySuccess.
     */
    private void createNotification() {
        setBusy();
        final AddEventNotificationRequest request =
                new AddEventNotificationRequest(
                        true,
                        getResources().getInteger(R.integer.armed_event_type),
                        getResources().getString(R.string.onboarding_step_alarmReminders_eventName),
                        false,
                        bundle.getInt("notificationStartTime"),
                        bundle.getInt("notificationEndTime"),
                        false,
                        true,
                        true,
                        true,
                        true,
                        true,
                        true,
                        true,
                        false,
                        false,
                        false,
                        false,
                        bundle.getBoolean("notificationContact1"),
                        bundle.getBoolean("notificationContact2"),
                        bundle.getBoolean("notificationContact3"),
                        bundle.getBoolean("notificationContact4"),
                        "-1",
                        false,
                        getResources().getInteger(R.integer.armed_event_type));

        request.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse result, Exception error) {
                if(isAdded()) {
                    clearBusy();
                    if(error == null) {
                        Log.d(TAG, "notification create succeeded");
                        notifySuccess(bundle);
                    } else {
                        Log.e(TAG, "notification create failed", error);
                        notifyApiError(bundle, error);
                    }
                }
            }
        });
    }

    /**
     * First step of the load chain. It raises busy, fills the four slots, and hands off to
     * checkForExistingNotification with busy still set. Busy is cleared here only when the
     * recipient load fails.
     */
    private void populateAvailableRecipients() {
        setBusy();

        final GetEmailsRequest emailsRequest = new GetEmailsRequest();

        emailsRequest.get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse result, Exception error) {
                if(isAdded()) {

                    // A null result stands for every failure: an error, a null result, a failed
                    // cast, a null response or list, or fewer than four entries.
                    final List<GetEmailsResponse.EmailInfo> contactList = deserializeContactList(result, error);

                    if(contactList == null) {
                        Log.e(TAG, "failed to get contacts");
                        // on any error, just clear busy as nothing more can be done
                        clearBusy();
                    }  else {
                        // Only the first four entries are read, in order, and a null recipient
                        // becomes an empty slot that the list later hides.
                        existingContacts[0] = ((contactList.get(0).getRecipient()) == null) ? "" : contactList.get(0).getRecipient();
                        existingContacts[1] = ((contactList.get(1).getRecipient()) == null) ? "" : contactList.get(1).getRecipient();
                        existingContacts[2] = ((contactList.get(2).getRecipient()) == null) ? "" : contactList.get(2).getRecipient();
                        existingContacts[3] = ((contactList.get(3).getRecipient()) == null) ? "" : contactList.get(3).getRecipient();

                        checkForExistingNotification();
                    }
                }
            }

            // Returns the list only when it has at least four entries, which lets the caller index
            // 0 to 3 without its own bounds checks.
            private List<GetEmailsResponse.EmailInfo> deserializeContactList(ApiResponse result, Exception error) {

                List<GetEmailsResponse.EmailInfo> contactList = null;

                if( error != null ) {
                    Log.e(TAG, "failed to get alarm reminders contact list", error);
                } else if ( result == null ) {
                    Log.e(TAG, "GetEmailsResponse - api response is null, but no exception reported");
                } else {
                    GetEmailsResponse contactsResponse;
                    try {
                        // The cast is inside the try, so a response of another type is logged and
                        // treated as a failure instead of escaping the callback.
                        contactsResponse = (GetEmailsResponse) result.getDeserializedResult();
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to deserialize GetEmailsResponse", e);
                        return contactList;
                    }
                    if( contactsResponse == null ) {
                        Log.e(TAG, "Failed to get contacts");
                    } else {
                        final List<GetEmailsResponse.EmailInfo> tempContactList = contactsResponse.getEmails();

                        if ( tempContactList == null ) {
                            Log.e(TAG, "failed to get contacts");
                        } else if (tempContactList.size() < 4) {
                            Log.e(TAG, "contact list does not contain 4 entries as expected");
                        } else {
                            contactList = tempContactList;
                        }
                    }
                }

                return contactList;
            }

        });
    }

    /**
     * Second step of the chain. It lists event notifications and looks for the one that belongs to
     * this step by its event name. If one is found it fetches the full record, otherwise it builds
     * a default locally. Busy is still set from the first step.
     */
    private void checkForExistingNotification() {
        final GetEventNotificationListRequest request = new GetEventNotificationListRequest();

        request.get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse result, Exception error) {
                if(isAdded()) {
                    final List<GetEventNotificationListResponse.EventNotification> eventNotifications =
                            deserializeEventNotifications(result,error);

                    // A failed list call yields null, which makes the lookup return null, so any
                    // failure here falls back to a new default record rather than an error.
                    final Integer existingEventNotificationId = findExistingNotificationId(eventNotifications,
                                    getResources().getString(R.string.onboarding_step_alarmReminders_eventName));

                    // The default path never waits on the network again, so busy is cleared before
                    // building the record.
                    if(existingEventNotificationId == null) {
                        clearBusy();
                        createNewNotification();
                    } else {
                        retrieveExistingNotification(existingEventNotificationId);
                    }
                }
            }

            private List<GetEventNotificationListResponse.EventNotification> deserializeEventNotifications(ApiResponse result, Exception error) {
                List<GetEventNotificationListResponse.EventNotification> eventNotifications = null;

                if( error != null ) {
                    Log.e(TAG, "Failed to get EventNotifications", error);
                } else if ( result == null ) {
                    Log.e(TAG, "EventNotification api response is null, but no exception reported");
                } else {
                    GetEventNotificationListResponse eventNotificationListResponse;
                    try {
                        eventNotificationListResponse = (GetEventNotificationListResponse) result.getDeserializedResult();
                    } catch (Exception e) {
                        Log.e(TAG, "failed to deserialize GetEventNotificationListResponse", e);
                        return eventNotifications;
                    }
                    if ( eventNotificationListResponse == null ) {
                        Log.e(TAG, "failed to deserialize GetEventNotificationListResponse");
                    } else {
                        eventNotifications = eventNotificationListResponse.getNotifications();
                    }
                }

                return eventNotifications;
            }

            // Matches the description against the event name without regard to case. The first
            // match wins if several share the name, and a null list or name gives null.
            private Integer findExistingNotificationId(List<GetEventNotificationListResponse.EventNotification> eventNotifications,
                                                    String eventName) {
                Integer existingEventNotificationId = null;
                if( eventNotifications != null && eventName != null ) {
                    for( GetEventNotificationListResponse.EventNotification eventNotification : eventNotifications ) {
                        if( eventNotification.getDesc() != null &&
                                eventNotification.getDesc().equalsIgnoreCase(eventName)) {
                            existingEventNotificationId = eventNotification.getId();
                            break;
                        }
                    }
                }
                return existingEventNotificationId;
            }
        });
    }

    /**
     * Builds a default record in memory from resource values, with no server call. Its id of -1
     * makes save create rather than update, and its null email entries leave every recipient
     * unticked.
     */
    private void createNewNotification() {
        final GetEventNotificationResponse.EventNotification eventNotification = new GetEventNotificationResponse.EventNotification();

        // -1 indicates there is no existing entry
        eventNotification.id = -1;
        eventNotification.name = getResources().getString(R.string.onboarding_step_alarmReminders_eventName);
        eventNotification.type = getResources().getInteger(R.integer.armed_event_type);
        eventNotification.starttime = getResources().getInteger(R.integer.armed_event_starttime);
        eventNotification.endtime = getResources().getInteger(R.integer.armed_event_endtime);
        eventNotification.email1 = null;
        eventNotification.email2 = null;
        eventNotification.email3 = null;
        eventNotification.email4 = null;

        saveToBundle(bundle, existingContacts, eventNotification);
        setData(bundle);
    }

    /**
     * Final step when a matching notification exists. It fetches the full record by id and stores
     * it in the bundle the same way as the default.
     */
    private void retrieveExistingNotification(int existingEventNotificationId) {
        final GetEventNotificationRequest request = new GetEventNotificationRequest(existingEventNotificationId);

        request.get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse result, Exception error) {
                // deserialize the response and process the result
                if(isAdded()) {
                    // Busy is cleared before parsing so that it ends even when the result is
                    // unusable. In that case the bundle gets no contact_1 and setData is not
                    // called.
                    clearBusy();
                    final GetEventNotificationResponse.EventNotification eventNotification =
                            deserializeEventNotification(result, error);
                    if(eventNotification != null) {
                        saveToBundle(bundle, existingContacts, eventNotification);
                        setData(bundle);
                    }  // if there is an error or exception, then don't do anything
                }
            }

            // Only the first notification in the response is used. A null or empty list counts as
            // a failure and gives null.
            private GetEventNotificationResponse.EventNotification deserializeEventNotification(ApiResponse result, Exception error) {
                GetEventNotificationResponse.EventNotification eventNotification = null;

                if( error != null ) {
                    Log.e(TAG, "Failed to get EventNotification", error);
                } else if ( result == null ) {
                    Log.e(TAG, "EventNotification API response is null, but no exception reported");
                } else {
                    GetEventNotificationResponse eventNotificationResponse;
                    try {
                        eventNotificationResponse = (GetEventNotificationResponse) result.getDeserializedResult();
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to deserialize GetEventNotificationResponse", e);
                        return eventNotification;
                    }
                    if ( eventNotificationResponse == null ) {
                        Log.e(TAG, "failed to deserialize GetEventNotificationResponse");
                    } else {
                        final List<GetEventNotificationResponse.EventNotification> eventNotifications =
                                eventNotificationResponse.getEventNotifications();

                        // Guards get(0), which would throw on an empty list.
                        if(eventNotifications!= null && !eventNotifications.isEmpty()) {
                            eventNotification = eventNotifications.get(0);
                        }
                    }
                }

                return eventNotification;
            }
        });
    }

    /**
     * Ok ticks the phone contact and turns its icon on. Cancel sets the icon off and leaves the
     * set unchanged.
     */
    private void showPhoneOptInDialog(final ImageView checkBox, final String phoneContact){
        new AlertDialog.Builder(getActivity())
                .setTitle("Opt In")
                .setMessage(R.string.onboarding_step_alarmReminders_opt_in_prompt)

                        // Set up the buttons
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPhoneContactOptIn(checkBox, phoneContact);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPhoneContactOptOut(checkBox, phoneContact);
                    }
                })
                .show();
    }

    /**
     * Runs only from the dialog's Ok button, after a tap on an unselected phone contact.
     */
    private void onPhoneContactOptIn(ImageView checkBox, String phoneContact){
        checkBox.setImageResource(R.drawable.toggle_button_filter_on);

        // Adds to the fragment's selectedContacts, the same set the adapter reads, so the row
        // stays on after it is re-bound and save sends it.
        selectedContacts.add(phoneContact);

        Log.d(TAG, "opt-in for " + phoneContact);
    }

    private void onPhoneContactOptOut(ImageView checkBox, String phoneContact){
        checkBox.setImageResource(R.drawable.toggle_button_filter_off);
        // do nothing to the contact as the list will only be checked if opted-in
        Log.d(TAG, "opt-out for " + phoneContact);
    }
}
