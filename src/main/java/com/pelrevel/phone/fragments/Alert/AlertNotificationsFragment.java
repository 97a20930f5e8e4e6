/*
 * Runs the alert-flow step where the user picks which notification methods an alert uses. onStart
 * takes the inherited adapter as the inner AlertNotificationAdapter and loads the methods from the
 * data bus. It may put a made-up Home Alert entry first and wires the grey button and list clicks.
 * The adapter's setData preselects entries from the configuration and calls updateConfiguration,
 * which rewrites the configuration's send flags and marks the step complete or incomplete. A list
 * tap does the same after toggling a row. The grey button opens an edit dialog for the first free
 * slot from 1 to 4. Its result is normalized, sent through ApiServiceHelper and, on success,
 * written to the notifications content provider and reloaded.
 */
package com.pelrevel.phone.fragments.Alert;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.NotificationsProvider;
import com.pelrevel.phone.fragments.NotificationMethodEditDialogFragment;
import com.pelrevel.phone.helpers.ToastHelper;
import com.pelrevel.phone.models.Notification;
import com.pelrevel.phone.models.alerts.AlertConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertNotificationsFragment extends AlertFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener,
                    NotificationMethodEditDialogFragment.EditNotificationListener {

    public static final String TAG = AlertNotificationsFragment.class.getSimpleName();
    /**
     * Id of the made-up Home Alert entry. loadData sets the same value as a literal, and the slot,
     * flag and icon logic all recognize the entry by it.
     */
    protected static final int HOME_ALERT_ID = -999;

    /******* Fields *******/

    AlertNotificationAdapter adapter;

    public AlertNotificationsFragment() {
        init();
    }
    /******* Overrides *******/

    @Override
    protected BaseAdapter getAdapter() {
        // onStart casts the inherited adapter field to this type, so that field must hold the
        // instance created here.
        return new AlertNotificationAdapter(getActivity());
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.alert_title_notify_via);
    }

    @Override
    protected String getGreyButtonText() {
        return getString(R.string.add_notification_method);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast must come before loadData, which goes through this adapter field.
        adapter = (AlertNotificationAdapter)super.adapter;

        loadData();
        greyButton.setOnClickListener(this);
        fragmentList.setOnItemClickListener(this);
    }

    /******* Helpers *******/

    /**
     * Helper that loads data for adapter
     */
    protected void loadData() {
        // The Home Alert entry is inserted at index 0 of the list returned by the data bus. It is
        // then first in the adapter and first among the selected items that updateConfiguration
        // inspects.
        List<Notification> notifications = dataBus.getAllNotificationMethods();
        if (shouldIncludeHomeAlert()) {
            Notification homeAlertForBaseV2 = new Notification();
            homeAlertForBaseV2.setId(-999); // assign id here
            homeAlertForBaseV2.setNickName(getString(R.string.alert_home_alert));
            notifications.add(0, homeAlertForBaseV2);
        }
        adapter.setData(notifications);
    }

    /**
     * Determines if we should include the phrase 'Home Alert' in our list of notifications
     * @return boolean represents whether or not we should include home alerts
     */
    protected boolean shouldIncludeHomeAlert() {
        // The Home Alert row appears only when the base is not V3 and no camera is selected for
        // the alert.
        return !isBaseV3()
               && navigationController.getConfiguration().getSelectedCamera() == null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggle, then redraw so the check box changes, then rewrite the configuration from the
        // new selection.
        adapter.toggleSelectedPosition(position);
        adapter.notifyDataSetChanged();

        updateConfiguration();
    }

    @Override public void onClick(View v) {
        if (v.equals(greyButton)) {
            showNotificationMethodEditDialog();
        }
    }

    /**
     * Updates configuration based on selections
     */
    protected void updateConfiguration() {
        AlertConfiguration config = navigationController.getConfiguration();

        // getSelectedItems always includes the Home Alert entry, whatever its state, so its real
        // state is read through isEnabled below.
        List<Notification> notificationList = adapter.getSelectedItems();
        // An empty selection leaves sendHomeAlert unchanged.
        if (notificationList.size() > 0) {
            Notification firstNotification = notificationList.get(0);
            if (firstNotification.getId() == HOME_ALERT_ID) {
                if (adapter.isEnabled(firstNotification)) {
                    config.setSendHomeAlert(true);
                } else {
                    config.setSendHomeAlert(false);
                }
                // Removed so the rest of the list holds only numbered methods, which the flags and
                // the completeness count below depend on.
                notificationList.remove(0);
            } else {
                config.setSendHomeAlert(false);
            }
        }
        // All four flags are cleared first, then set again from the selected ids. Ids outside 1 to
        // 4 set nothing.
        config.setSendAlertToNotificationMethod1(false);
        config.setSendAlertToNotificationMethod2(false);
        config.setSendAlertToNotificationMethod3(false);
        config.setSendAlertToNotificationMethod4(false);
        for (Notification notification : notificationList) {
            switch (notification.getId()) {
                case 1:
                    config.setSendAlertToNotificationMethod1(true);
                    break;
                case 2:
                    config.setSendAlertToNotificationMethod2(true);
                    break;
                case 3:
                    config.setSendAlertToNotificationMethod3(true);
                    break;
                case 4:
                    config.setSendAlertToNotificationMethod4(true);
                    break;
            }
        }
        // For a non-V3 base the step is complete when any method or Home Alert is selected. For
        // example, only Home Alert checked leaves an empty list with sendHomeAlert true, so the
        // step is complete. For V3 only numbered methods count.
        if (!isBaseV3()) {
            if (notificationList.size() < 1 && !config.getSendHomeAlert()) {
                navigationController.markStepIncomplete();
            } else if (notificationList.size() > 0 || config.getSendHomeAlert()) {
                navigationController.markStepComplete();
            }
        }
        else {
            if (notificationList.size() < 1) {
                navigationController.markStepIncomplete();
            } else {
                navigationController.markStepComplete();
            }
        }
    }

    protected boolean isBaseV3(){
        return PelreVelApplication.getInstance().isBaseV3();
    }

    /**
     * Helper method that shows notification edit dialog
     */
    protected void showNotificationMethodEditDialog() {
        // The tag lookup stops a second tap from opening another dialog while one is showing.
        if (getFragmentManager().findFragmentByTag("dialog") == null) {
            //If dialog is showed, second click top icon will ignore.
            int slotNumber = getAvailableNotificationSlot();
            if (slotNumber == -1) {
                //No available to add a new notification method
                Log.e(TAG, "No more empty slot available for adding a notification");
            } else {
                // The dialog gets a zero-based index, so slot 3 becomes index 2.
                // updateNotifyMethod adds one back to form the row _id.
                NotificationMethodEditDialogFragment dialog = new NotificationMethodEditDialogFragment(
                        slotNumber - 1,
                        getEditNotificationDialogTitle(slotNumber),
                        "", 1, "", 0);
                dialog.setEditNotificationListener(this);
                dialog.show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * Helper method that looks for available notification slot
     * @return the first free slot number (1-4), or -1 if all are used
     */
    protected int getAvailableNotificationSlot() {
        // Only ids 1 to 4 mark slots as used; the Home Alert id is ignored.
        boolean slot1Used = false, slot2Used = false, slot3Used = false, slot4Used = false;
        List<Notification> notifications = adapter.getItems();
        for (Notification notification: notifications) {
            switch (notification.getId()) {
                case 1:
                    slot1Used = true;
                    break;
                case 2:
                    slot2Used = true;
                    break;
                case 3:
                    slot3Used = true;
                    break;
                case 4:
                    slot4Used = true;
                    break;
            }
        }
        // Returns the lowest free slot. For example, ids 1 and 3 in use give 2, and all four in
        // use give -1.
        return !slot1Used? 1 : (!slot2Used? 2 : (!slot3Used? 3 : (!slot4Used? 4 : -1)));
    }

    /**
     * Helper method that returns notification dialog title
     */
    protected String getEditNotificationDialogTitle(int id) {
        // An id outside 1 to 4 gives an empty title.
        String title = "";
        switch(id){
            case 1:
                title = getResources().getString(R.string.first_method);
                break;
            case 2:
                title = getResources().getString(R.string.second_method);
                break;
            case 3:
                title = getResources().getString(R.string.third_method);
                break;
            case 4:
                title = getResources().getString(R.string.fourth_method);
                break;
        }
        return title;
    }

    @Override
    public void onFinishNotificationEdit(int notificationIndex, String nickname, int notificationType, String recipient, int mobileType) {
        // Strips parentheses, hyphens and whitespace from numbers before saving, so "(12) 345-6"
        // becomes "123456". Email addresses only have whitespace removed.
        String unFormattedRecipient = recipient.contains("@")
                ? recipient.replaceAll("\\s","")
                : recipient.replaceAll("\\(|\\)|\\-|\\s","");
        updateNotifyMethod(notificationIndex, nickname, notificationType, unFormattedRecipient, mobileType);
    }

    /**
     * Helper method that update notify method table
     */
    protected void updateNotifyMethod(final int position, String nickname, int notificationType, String recipient, int mobileType) {
        // Turns the zero-based position into the one-based row id, so position 0 becomes _id 1.
        final  Integer emailId =  position + 1;

        // update
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", emailId);
        contentValues.put("format", notificationType);
        contentValues.put("mobileType", mobileType);
        contentValues.put("nickname", nickname);
        contentValues.put("recipient", recipient);
        final ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        // The listener is registered before updateEmails is called, and it unregisters itself on
        // its first completion, so it handles one result.
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_EMAILS_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_EMAILS_REQUEST.code, this);
                // The response can arrive after the fragment is detached, when getActivity would
                // return null, so nothing is touched then.
                if (isAdded()){
                    if (e == null){
                        // The local row is changed only after the API reports no error. loadData
                        // then rebuilds the list, which runs setData and updateConfiguration
                        // again.
                        getActivity().getContentResolver().update(
                                ContentUris.withAppendedId(NotificationsProvider.Emails.CONTENT_URI, contentValues.getAsInteger("_id")),
                                contentValues,
                                null, null);
                        ToastHelper.getInstance().showCustomToast(getString(R.string.change_successful), R.drawable.green_mark);
                        loadData();
                    } else {
                        ToastHelper.getInstance().showCustomToast(
                                getString(R.string.notification_method_update_failed),
                                R.drawable.red_mark);
                    }
                }
            }
        });
        // The API call gets the zero-based position, while contentValues carry the one-based _id.
        apiHelper.updateEmails(getActivity(), position, contentValues);
    }

    /******* Class *******/

    /**
     * Adapter class for alert notifications
     */
    public class AlertNotificationAdapter extends BaseAdapter {
        /******* Fields *******/

        List<Notification> items;
        /**
         * Selection state per Notification instance. A row missing from the map counts as not
         * selected.
         */
        Map<Notification, Boolean> isEnabledMap = new HashMap<Notification, Boolean>();
        Context context;

        /******* Constructor *******/

        public AlertNotificationAdapter(Context context) {
            this.context = context;
        }

        /******* Accessors *******/

        public void setData(List<Notification> items) {
            // The configuration flags only ever add true entries to the map here, so a selection
            // already in the map is never cleared by this method.
            this.items = items;

            if (items != null) {
                // set default values here
                AlertConfiguration config = navigationController.getConfiguration();
                if(!isBaseV3() && config.getSendHomeAlert()){
                    Notification notification = findNotification(items, HOME_ALERT_ID);
                    if (notification != null) {
                        isEnabledMap.put(notification, true);
                    }
                }
                if(config.getSendAlertToNotificationMethod1()){
                    Notification notification = findNotification(items, 1);
                    if (notification != null) {
                        isEnabledMap.put(notification, true);
                    }
                }
                if(config.getSendAlertToNotificationMethod2()){
                    Notification notification = findNotification(items, 2);
                    if (notification != null) {
                        isEnabledMap.put(notification, true);
                    }
                }
                if(config.getSendAlertToNotificationMethod3()){
                    Notification notification = findNotification(items, 3);
                    if (notification != null) {
                        isEnabledMap.put(notification, true);
                    }
                }
                if(config.getSendAlertToNotificationMethod4()){
                    Notification notification = findNotification(items, 4);
                    if (notification != null) {
                        isEnabledMap.put(notification, true);
                    }
                }
                // After the preselection, updateConfiguration makes the configuration and step
                // state match what is now selected. The grey button is disabled once all four
                // slots are used.
                super.notifyDataSetChanged();
                updateConfiguration();

                if(getAvailableNotificationSlot() == -1){
                    greyButton.setEnabled(false);
                } else {
                    greyButton.setEnabled(true);
                }
            }
        }

        /**
         * Returns the first item with a matching id, or null if there is none.
         */
        protected Notification findNotification(List<Notification> notifications, long id){
            Notification notification = null;
            for(Notification item: notifications){
                if(item.getId() == id){
                    return item;
                }
            }
            return notification;
        }

        /**
         * A row missing from the map reads as off, so the first tap turns it on.
         */
        public void toggleSelectedPosition(int position) {
            Notification notification = items.get(position);
            if (isEnabled(notification)) {
                isEnabledMap.put(notification, false);
            } else {
                isEnabledMap.put(notification, true);
            }
        }

        public boolean isEnabled(Notification notification) {
            Boolean isEnabled = isEnabledMap.get(notification);
            // Avoids unboxing a null when the notification was never put in the map.
            return (isEnabled != null && isEnabled);
        }

        public List<Notification> getSelectedItems() {
            List<Notification> selectedNotifications = new ArrayList<Notification>();
            for (Notification notification : items) {
                // The Home Alert entry is always included, so that updateConfiguration can check
                // its state and remove it.
                if (notification.getId() == HOME_ALERT_ID || isEnabled(notification)) {
                    selectedNotifications.add(notification);
                }
            }
            return  selectedNotifications;
        }

        /******* Overrides *******/

        @Override public int getCount() { return items != null ? items.size() : 0; }
        @Override public Object getItem(int position) { return items.get(position); }
        @Override public long getItemId(int position) { return items.get(position).getId(); }
        public List<Notification> getItems() {return items; }
        private void renderCheckState(ImageView view, boolean isChecked) {
            if (isChecked) {
                view.setImageResource(R.drawable.bg_checkbox_checked);
            } else {
                view.setImageResource(R.drawable.bg_checkbox_unchecked);
            }
        }

        /**
         * Home Alert gets a house icon, email methods an envelope, and anything else the cellular
         * icon.
         */
        private int getIconResourceId(Notification notification) {
            //Default will be cell number
            return notification.getId() == HOME_ALERT_ID ? R.drawable.ic_ls_house : ( notification.isEmail() ? R.drawable.ic_envelope : R.drawable.alert_cellular_trouble );
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when there is none.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_alert_listview_radio_item, parent, false);
            }

            Notification notification = items.get(position);
            TextView textview = (TextView) convertView.findViewById(R.id.messageTextView);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.checkBoxImageView);
            textview.setText(notification.getNickName());
            textview.setCompoundDrawablesWithIntrinsicBounds(getIconResourceId(notification), 0, 0, 0);
            // Selected rows get blue text and a checked box; all others get grey text and an empty
            // box.
            if (isEnabled(notification)) {
                textview.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
            } else {
                textview.setTextColor(getResources().getColor(R.color.ls_dark_grey));
            }
            renderCheckState(imageView, isEnabled(notification));

            return convertView;
        }
    }

}
