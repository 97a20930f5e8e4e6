package com.pelrevel.phone.models.alerts;

import android.content.Context;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.AlertTrigger;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.CameraTrigger;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.User;
import com.pelrevel.phone.utils.TriggerType;

import javax.inject.Inject;

/**
 * Base alert configuration
 * includes base information for an alert.
 */
public class AlertConfiguration {
    private final String TAG = AlertConfiguration.class.getCanonicalName();
    /**
     * Sent as the snapshot count with every camera trigger save, and also used as the base that
     * splits a camera-trigger auxId into camera and trigger ids.
     */
    protected static final int NUMBER_OF_SNAPSHOTS = 5;
    protected static final int CAPTURE_DURATION_SECONDS = 30;
    @Inject CameraProvider cameraProvider;
    /**
     * Null until set or loaded; changing it through setTriggerType clears every step chosen after
     * it.
     */
    private TriggerType triggerType;

    /** Whether camera trigger data changed that represents a valid alert that can be sent to the server */
    protected boolean alertValid = false;

    /**
     * whether alert is enabled to fire or not(aka is turned on) - using check-box state essentially
     */
    protected boolean enabled = true;

    /** Existing alert ID(if exists) or -1 if new */
    protected int existingAlertId = -1;

    /** User-friendly name for alert */
    protected String alertName = null;

    /** Sensor associated with this alert (if any) */
    protected Sensor sensor = null;

    /** Original alert type */
    protected int originalAlertType = -1;

    /** Original camera ID */
    protected int originalCameraId = -1;

    /** Camera selected to fire for this alert */
    protected Camera selectedCamera = null;

    /** Whether to send this to the home screen of the app (alert page) */
    protected boolean sendHomeAlert = false;

    /** Whether to send this to notification method 1 or not */
    protected boolean sendAlertToNotificationMethod1 = false;

    /** Whether to send this to notification method 2 or not */
    protected boolean sendAlertToNotificationMethod2 = false;

    /** Whether to send this to notification method 3 or not */
    protected boolean sendAlertToNotificationMethod3 = false;

    /** Whether to send this to notification method 4 or not */
    protected boolean sendAlertToNotificationMethod4 = false;

    /** Stores a flag as to whether this alert is to be active every day all times of the day */
    protected boolean always = true;

    /** Stores a flag as to whether this alert is active all day every day that it is turned on */
    protected boolean allDay = true;

    /** Whether this alert is active on Monday */
    protected boolean monday = true;

    /** whether this alert is active on Tuesday */
    protected boolean tuesday = true;

    /** whether this alert is active on Wednesday */
    protected boolean wednesday = true;

    /** whether this alert is active on Thursday */
    protected boolean thursday = true;

    /** whether this alert is active on Friday */
    protected boolean friday = true;

    /** whether this alert is active on Saturday */
    protected boolean saturday = true;

    /** whether this alert is active on Sunday */
    protected boolean sunday = true;

    /** Hour of day to start firing this alert (if 9AM is 9, etc.) */
    protected int startTimeHour = 0;

    /** Hour of day to stop firing this alert (if 9PM is 21, 9AM is 9, etc.) */
    protected int endTimeHour = 0;

    /**
     * Bound only when the trigger type is USER; setUser matches users by id.
     */
    protected User user = null;

    /**
     * Cleared whenever the trigger type or the sensor changes; kept when only the user changes.
     */
    protected AlertTrigger alertTrigger = null;

    /**
     * can be changed via set* operations.
     *
     * does NOT include changes to an alert trigger during addition step
     */
    protected boolean dataChanged = false;

    /**
     * Whether the alert occurs or not(enabled/disabled).
     */
    protected Boolean occurs = null;

    /**
     * Pulls cameraProvider from the application graph. Every other field keeps its declared
     * default, so the object starts as a new alert with existingAlertId -1.
     */
    public AlertConfiguration() {
        PelreVelApplication.getInstance().inject(this);
    }

    /**
     * Builds from a stored alert. Field initializers run first, so anything configureAlert does
     * not reach, for example after an early return, keeps its default. No injection happens here
     * unless the given cameraProvider is null.
     */
    public AlertConfiguration(TriggerHelper triggerHelper, Alert existingAlert, DataBus dataBus, SensorProvider sensorProvider, CameraProvider cameraProvider) {
        configureAlert(triggerHelper, existingAlert, dataBus, sensorProvider, cameraProvider);
    }

    /**
     * Sets the camera associated with this alert.
     * @param selectedCamera the camera to be associated with the alert.
     */
    public void setSelectedCamera(Camera selectedCamera) {
        // Cameras are matched by id, so a different object for the same camera is not a change;
        // switching to or from null is.
        if( ((this.selectedCamera == null) && (selectedCamera != null)) ||
                ((this.selectedCamera != null) && (selectedCamera == null)) ||
                ((selectedCamera != null) && (this.selectedCamera != null) &&
                        selectedCamera.getId() != this.selectedCamera.getId())) {
            resetStepsAfter(4);
            dataChanged = true;
            this.selectedCamera = selectedCamera;
        }
    }

    /**
     * Gets the camera associated with this alert.
     * @return the camera associated with this alert.
     */
    public Camera getSelectedCamera() {
        return selectedCamera;
    }

    /**
     * Gets the alert name.
     * @return the alert name.
     */
    public String getAlertName() {
        return alertName;
    }

    /**
     * Sets the alert name.
     * @param alertName the alert name.
     */
    public void setAlertName(String alertName) {
        if(this.alertName == null ? alertName != null : !this.alertName.equals(alertName)) {
            this.alertName = alertName;
            dataChanged = true;
        }
    }

    /**
     * Sets the associated sensor if any.
     * Can be inheritted to allow users, etc.
     * @param sensor sensor to be bound to this alert
     */
    public void setSensor(Sensor sensor) {
        // Sensors are matched by id. A new sensor clears occurs, the selected camera and the alert
        // trigger, since triggers are looked up from the sensor's type and placement.
        if((this.sensor == null) || (this.sensor.getId() != sensor.getId())) {
            resetStepsAfter(2);
            this.sensor = sensor;
            occurs = null;
            alertTrigger = null;
            dataChanged = true;
        }
    }

    public void setUser(User user) {
        // Users are matched by id. Unlike setSensor, a new user keeps alertTrigger; only occurs
        // and the selected camera are cleared.
        if((this.user == null) || (this.user.getId() != user.getId())) {
            resetStepsAfter(2);
            this.user = user;
            dataChanged = true;
        }
    }

    /**
     * Sets the alert trigger associated with this configuration.
     * @param alertTrigger sets the alert trigger associated with this configuration.
     */
    public void setAlarmTrigger(AlertTrigger alertTrigger) {
        // Triggers are matched by name, so a different instance with the same name is ignored and
        // the old object stays. A new trigger clears occurs and the selected camera.
        if((this.alertTrigger == null) || (!this.alertTrigger.getTriggerName().equals(alertTrigger.getTriggerName()))) {
            resetStepsAfter(2);
            this.alertTrigger = alertTrigger;
            dataChanged = true;
        }
    }

    /**
     * Get the TriggerType type of this alert.
     * @return the type of alert.
     */
    public TriggerType getTriggerType() {
        return triggerType;
    }

    /**
     * Set the trigger type of this alert.
     * @param triggerType the type of alert.
     */
    public void setTriggerType(TriggerType triggerType) {
        // Changing type clears sensor, user, alert trigger, occurs and selected camera, since all
        // of them were chosen for the old type.
        if((this.triggerType == null) || (this.triggerType != triggerType)) {
            resetStepsAfter(1);
            this.triggerType = triggerType;
            dataChanged = true;
        }
    }

    /**
     * Set whether the alert occurs or not(enabled/disabled).
     */
    public void setOccurs(Boolean occurs) {
        // occurs has three states; null means not chosen yet, and resetStepsAfter and setSensor
        // put it back to null.
        if(occurs != this.occurs) {
            this.occurs = occurs;
            dataChanged = true;
        }
    }

    /**
     * Get whether the alert occurs or not(enabled/disabled).
     */
    public Boolean getOccurs() {
        return occurs;
    }

    /**
     * Gets the sensor associated with this configuration (or null if none).
     * @return Gets the sensor associated with this configuration (or null if none).
     */
    public Sensor getSensor() {
        return sensor;
    }

    public User getUser() { return user; }

    /**
     * Get whether the camera trigger data changed that represents a valid alert that can be sent to the server.
     * @return whether the camera trigger data changed that represents a valid alert that can be sent to the server.
     */
    public boolean isAlertValid() {
        return alertValid;
    }

    /**
     * Set whether the camera trigger data changed that represents a valid alert that can be sent to the server.
     * @param alertValid whether the camera trigger data changed that represents a valid alert that can be sent to the server.
     */
    public void setAlertValid(boolean alertValid) {
        // Does not touch dataChanged.
        this.alertValid = alertValid;
    }

    /**
     * Gets the alert trigger associated with this event notification/camera trigger.
     * @return the alert trigger associated with this event notification/camera trigger.
     */
    public AlertTrigger getAlertTrigger() {
        return alertTrigger;
    }

    /**
     * Get whether this is to be sent to the home screen of the app (alerts page).
     * @return whether this is to be sent to the home screen of the app (alerts page).
     */
    public boolean getSendHomeAlert() {
        return sendHomeAlert;
    }

    /**
     * Sets whether this is to be sent to the home screen of the app (alerts page).
     * @param sendHomeAlert whether this is to be sent to the home screen of the app (alerts page).
     */
    public void setSendHomeAlert(boolean sendHomeAlert) {
        if(sendHomeAlert != this.sendHomeAlert) {
            this.sendHomeAlert = sendHomeAlert;
            dataChanged = true;
        }
    }

    /**
     * Get whether to send this to notification method 1 or not.
     * @return whether to send this to notification method 1 or not.
     */
    public boolean getSendAlertToNotificationMethod1() {
        return sendAlertToNotificationMethod1;
    }

    /**
     * Set whether to send this to notification method 1 or not.
     * @param sendAlertToNotificationMethod1 to send this to notification method 1 or not.
     */
    public void setSendAlertToNotificationMethod1(boolean sendAlertToNotificationMethod1) {
        if(this.sendAlertToNotificationMethod1 != sendAlertToNotificationMethod1) {
            this.sendAlertToNotificationMethod1 = sendAlertToNotificationMethod1;
            dataChanged = true;
        }
    }

    /**
     * Get whether to send this to notification method 2 or not.
     * @return whether to send this to notification method 2 or not.
     */
    public boolean getSendAlertToNotificationMethod2() {
        return sendAlertToNotificationMethod2;
    }

    /**
     * Set whether to send this to notification method 2 or not.
     * @param sendAlertToNotificationMethod2 to send this to notification method 2 or not.
     */
    public void setSendAlertToNotificationMethod2(boolean sendAlertToNotificationMethod2) {
        if(this.sendAlertToNotificationMethod2 != sendAlertToNotificationMethod2){
            this.sendAlertToNotificationMethod2 = sendAlertToNotificationMethod2;
            dataChanged = true;
        }
    }

    /**
     * Get whether to send this to notification method 3 or not.
     * @return whether to send this to notification method 3 or not.
     */
    public boolean getSendAlertToNotificationMethod3() {
        return sendAlertToNotificationMethod3;
    }

    /**
     * Set whether to send this to notification method 3 or not.
     * @param sendAlertToNotificationMethod3 to send this to notification method 3 or not.
     */
    public void setSendAlertToNotificationMethod3(boolean sendAlertToNotificationMethod3) {
        if(this.sendAlertToNotificationMethod3 != sendAlertToNotificationMethod3) {
            this.sendAlertToNotificationMethod3 = sendAlertToNotificationMethod3;
            dataChanged = true;
        }
    }

    /**
     * Get whether to send this to notification method 4 or not.
     * @return whether to send this to notification method 4 or not.
     */
    public boolean getSendAlertToNotificationMethod4() {
        return sendAlertToNotificationMethod4;
    }

    /**
     * Set whether to send this to notification method 4 or not.
     * @param sendAlertToNotificationMethod4 to send this to notification method 4 or not.
     */
    public void setSendAlertToNotificationMethod4(boolean sendAlertToNotificationMethod4) {
        if(this.sendAlertToNotificationMethod4 != sendAlertToNotificationMethod4) {
            this.sendAlertToNotificationMethod4 = sendAlertToNotificationMethod4;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Monday.
     * @return whether this alert is active on Monday.
     */
    public boolean getMonday() {
        return monday;
    }

    /**
     * Set whether this alert is active on Monday.
     * @param monday whether this alert is active on Monday.
     */
    public void setMonday(boolean monday) {
        if(this.monday != monday) {
            this.monday = monday;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Tuesday.
     * @return whether this alert is active on Tuesday.
     */
    public boolean getTuesday() {
        return tuesday;
    }

    /**
     * Set whether this alert is active on Tuesday.
     * @param tuesday whether this alert is active on Tuesday.
     */
    public void setTuesday(boolean tuesday) {
        if(this.tuesday != tuesday) {
            this.tuesday = tuesday;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Wednesday.
     * @return whether this alert is active on Wednesday.
     */
    public boolean getWednesday() {
        return wednesday;
    }

    /**
     * Set whether this alert is active on Wednesday.
     * @param wednesday whether this alert is active on Wednesday.
     */
    public void setWednesday(boolean wednesday) {
        if(this.wednesday != wednesday) {
            this.wednesday = wednesday;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Thursday.
     * @return whether this alert is active on Thursday.
     */
    public boolean getThursday() {
        return thursday;
    }

    /**
     * Set whether this alert is active on Thursday.
     * @param thursday whether this alert is active on Thursday.
     */
    public void setThursday(boolean thursday) {
        if(this.thursday != thursday) {
            this.thursday = thursday;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Friday.
     * @return whether this alert is active on Friday.
     */
    public boolean getFriday() {
        return friday;
    }

    /**
     * Set whether this alert is active on Friday.
     * @param friday whether this alert is active on Friday.
     */
    public void setFriday(boolean friday) {
        if(this.friday != friday) {
            this.friday = friday;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Saturday.
     * @return whether this alert is active on Saturday.
     */
    public boolean getSaturday() {
        return saturday;
    }

    /**
     * Set whether this alert is active on Saturday.
     * @param saturday whether this alert is active on Saturday.
     */
    public void setSaturday(boolean saturday) {
        if(this.saturday != saturday) {
            this.saturday = saturday;
            dataChanged = true;
        }
    }

    /**
     * Get whether this alert is active on Sunday.
     * @return whether this alert is active on Sunday.
     */
    public boolean getSunday() {
        return sunday;
    }

    /**
     * Set whether this alert is active on Sunday.
     * @param sunday whether this alert is active on Sunday.
     */
    public void setSunday(boolean sunday) {
        if(this.sunday != sunday) {
            this.sunday = sunday;
            dataChanged = true;
        }
    }

    /**
     * Returns a flag as to whether this alert is to be active every day all times of the day.
     * @return a flag as to whether this alert is to be active every day all times of the day.
     */
    public boolean getAlways() { return always; }

    /**
     * Sets a flag as to whether this alert is to be active every day all times of the day.
     * @param always a flag as to whether this alert is to be active every day all times of the day.
     */
    public void setAlways(boolean always) {
        if(this.always != always) {
            this.always = always;
            dataChanged = true;
        }
    }

    /**
     * Returns a flag as to whether this alert is active all day every day that it is turned on.
     * @return a flag as to whether this alert is active all day every day that it is turned on.
     */
    public boolean getAllDay() { return allDay; }

    /**
     * Sets a flag as to whether this alert is active all day every day that it is turned on.
     * Resets the start and end time hours to 0(all day).
     * @param allDay a flag as to whether this alert is active all day every day that it is turned on.
     */
    public void setAllDay(boolean allDay) {
        if(this.allDay != allDay){
            this.allDay = allDay;
            if(allDay){
                // A 0 to 0 pair is the all-day marker; configureAlert derives allDay from the same
                // pair. Turning allDay off leaves the hours as they are.
                startTimeHour = 0;
                endTimeHour = 0;
            }
            dataChanged = true;
        }
    }

    /**
     * Camera originally selected for this alert, prior to editing.
     * @return the camera originally selected for this alert.
     */
    public Camera getOriginalSelectedCamera() {
        return originalSelectedCamera;
    }

    /**
     * Camera originally selected when editing alert parameters.
     * @param originalSelectedCamera the original camera when editing another camera trigger.
     */
    public void setOriginalSelectedCamera(Camera originalSelectedCamera) {
        this.originalSelectedCamera = originalSelectedCamera;
    }

    /**
     * Original camera. Prior to editing.
     */
    protected Camera originalSelectedCamera;

    /**
     * Whether this alert is/should be enabled or not.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Set whether this alert is/should be enabled or not.
     */
    public void setEnabled(boolean enabled) {
        // Does not set dataChanged, unlike the schedule and routing setters.
        this.enabled = enabled;
    }

    /**
     * Get the start time in hours.
     * @return the start time in hours.
     */
    public int getStartTimeHour() {
        return startTimeHour;
    }

    /**
     * Set the start time in hours.
     * @param startTimeHour the start time in hours.
     */
    public void setStartTimeHour(int startTimeHour) {
        // Does not set dataChanged or allDay; a 0 to 0 pair is read as all day only when
        // configureAlert loads an alert.
        this.startTimeHour = startTimeHour;
    }

    /**
     * Get the end time in hours.
     * @return the end time in hours.
     */
    public int getEndTimeHour() {
        return endTimeHour;
    }

    /**
     * Set the end time in hours.
     * @param endTimeHour the end time in hours.
     */
    public void setEndTimeHour(int endTimeHour) {
        // Does not set dataChanged or allDay.
        this.endTimeHour = endTimeHour;
    }

    /**
     * Gets whether its camera trigger/alert associated with changed object changed.
     */
    public boolean getDataChanged() {
        boolean retVal = dataChanged;
        return retVal;
    }

    /**
     * Gets whether this object represents an existing alert
     * @return true if existing, false otherwise
     */
    public boolean representsExistingAlert() {
        // -1 is the new-alert marker, so any id of 0 or more counts as existing. For a type 39
        // alert this holds the camera trigger id after configureAlert.
        return (existingAlertId >= 0);
    }

    /**
     * Retrieves the existing alert ID of this alert(if it represents an existing alert)
     * @return the existing alert ID of this alert(if it represents an existing alert)
     */
    public int getExistingAlertId() {
        return existingAlertId;
    }

    /**
     * Sets the existing alert ID of this alert(if it represents an existing alert)
     * @param existingAlertId the existing alert ID of this alert(if it represents an existing alert)
     */
    public void setExistingAlertId(int existingAlertId) {
        this.existingAlertId = existingAlertId;
    }

    /**
     * Get the original alert type.
     * @return the original alert type.
     */
    public int getOriginalAlertType() {
        return originalAlertType;
    }

    /**
     * Set the original alert type.
     * @param originalAlertType the original alert type.
     */
    public void setOriginalAlertType(int originalAlertType){
        this.originalAlertType = originalAlertType;
    }

    /**
     * Sets the dataChanged flag to false.
     */
    public void resetDataChanged() {
        // Clears only the flag; no field values are restored.
        dataChanged = false;
    }

    /**
     * Whether data within this object is consistent with storing a camera trigger and event notification on the server.
     * @return if the appropriate data is set for camera trigger storage.
     */
    public boolean hasAllNeededData() {
        // A name of length 0 counts as missing. A sensor is required only for SENSOR triggers and
        // a user only for USER triggers. The V3 home-alert rule and the selected camera are not
        // checked here.
        return (
                ((alertName != null) && (alertName.length() != 0))
                        &&
                        (alertTrigger != null)
                        &&
                        ((triggerType != TriggerType.SENSOR) || (sensor != null))
                        &&
                        ((triggerType != TriggerType.USER) || (user != null))
                        &&
                        (
                                (monday || tuesday || wednesday || thursday || friday || saturday || sunday || always)
                        )
                        &&
                        (
                                (sendHomeAlert || sendAlertToNotificationMethod1 || sendAlertToNotificationMethod2 ||
                                        sendAlertToNotificationMethod3 || sendAlertToNotificationMethod4)
                        )
        );
    }

    /**
     * Resets all steps (or parts of config) after the step input's corresponding data
     * @param step the given step in the configuration
     */
    private void resetStepsAfter(int step) {
        // Cases fall through, so an earlier step also clears every later one: step 1 clears
        // sensor, user, trigger, occurs and camera; step 2 clears occurs and camera; step 3 only
        // the camera; any other value clears nothing.
        switch(step) {
            case 1:
                sensor = null;
                user = null;
                alertTrigger = null;
            case 2:
                occurs = null;
            case 3:
                selectedCamera = null;
            default:
                break;
        }
    }

    public String getAuxiliaryConstraintBits() {
        // Sensor id takes precedence over user id; with neither set the result is "-1". A sensor
        // with id 7 gives "7".
        int auxId = -1;
        if(sensor != null){
            auxId = sensor.getId();
        } else if(user != null){
            auxId = (int) user.getId();
        }
        return Integer.toString(auxId);
    }

    /**
     * Sets the alert trigger associated with this configuration.
     * @param alertTrigger sets the alert trigger associated with this configuration.
     */
    public void setAlertTrigger(AlertTrigger alertTrigger) {
        // Plain assignment: unlike setAlarmTrigger, no steps are reset and dataChanged is left as
        // is.
        this.alertTrigger = alertTrigger;
    }

    /**
     * Deletes this event notification from the server.
     * @param context the application context
     * @param apiServiceHelper delete via helper from inherited activity(or pass in)
     */
    public void deleteEventNotificationFromServer(Context context, ApiServiceHelper apiServiceHelper) {
        // Uses existingAlertId as stored; for a new alert that is -1.
        apiServiceHelper.deleteEventNotification(context, getExistingAlertId());
    }

    /**
     * Deletes an event notification from the server.
     * @param context the application context
     * @param apiServiceHelper delete via helper from inherited activity(or pass in)
     * @param existingAlertId the ID for the alert
     */
    public void deleteEventNotificationFromServer(Context context, ApiServiceHelper apiServiceHelper,int existingAlertId) {
        apiServiceHelper.deleteEventNotification(context, existingAlertId);
    }

    /**
     * Deletes the camera trigger from the server
     * @param context the application context
     * @param apiServiceHelper delete via helper from inherited activity(or pass in)
     */
    public void deleteCameraTriggerFromServer(Context context, ApiServiceHelper apiServiceHelper) {
        // For type 39 alerts, configureAlert fills these with the trigger id and the camera id
        // decoded from auxId. Uses the original camera even if selectedCamera was changed.
        apiServiceHelper.deleteCameraTrigger(context, getExistingAlertId(), originalCameraId);
    }

    /**
     * Deletes a camera trigger from the server.
     * @param context the application context
     * @param apiServiceHelper delete via helper from inherited activity(or pass in)
     * @param triggerId ID for the trigger to delete
     * @param cameraId ID for the camera(associated) with the trigger to delete
     */
    public void deleteCameraTriggerFromServer(Context context, ApiServiceHelper apiServiceHelper, int triggerId, int cameraId) {
        apiServiceHelper.deleteCameraTrigger(context, triggerId, cameraId);
    }

    /**
     * Uploads an update to the server based on event notification properties.
     * @param context the application context
     * @param apiServiceHelper helper from inherited activity(or pass in)
     */
    public void sendAlertConfigurationUpdateToServer(Context context, ApiServiceHelper apiServiceHelper){
        // alertTrigger must be set. An unset occurs is sent as false here but as true when adding.
        // The four literal flags after saturday are false here and true in the add call.
        apiServiceHelper.updateEventNotification(
                context, existingAlertId, enabled,
                alertTrigger.getEventType(), alertName,
                always, startTimeHour, endTimeHour,
                occurs == null ? false : occurs, sunday, monday,
                tuesday, wednesday, thursday, friday, saturday, false, false,
                false, false, sendAlertToNotificationMethod1, sendAlertToNotificationMethod2,
                sendAlertToNotificationMethod3, sendAlertToNotificationMethod4,
                getAuxiliaryConstraintBits(), sendHomeAlert,
                alertTrigger.getEventGroupType()
        );
    }

    /**
     * Uploads this alert configuration to the server as an event notification.
     * @param context the application context
     * @param apiServiceHelper helper from inherited activity(or pass in)
     */
    public void sendAlertConfigurationAddToServer(Context context, ApiServiceHelper apiServiceHelper){
        // New alerts are always sent enabled, whatever the enabled field holds. alertTrigger must
        // be set.
        apiServiceHelper.addEventNotification(
                context, true, alertTrigger.getEventType(), alertName,
                always, startTimeHour, endTimeHour,
                occurs == null ? true : occurs, sunday, monday,
                tuesday, wednesday, thursday, friday, saturday, true, true,
                true, true, sendAlertToNotificationMethod1, sendAlertToNotificationMethod2,
                sendAlertToNotificationMethod3, sendAlertToNotificationMethod4,
                getAuxiliaryConstraintBits(), sendHomeAlert,
                alertTrigger.getEventGroupType()
        );
    }

    /**
     * Sends the camera trigger to the server.
     * @param context the application context
     * @param apiServiceHelper helper from inherited activity(or pass in)
     */
    public void sendCameraTriggerSaveToServer(Context context, ApiServiceHelper apiServiceHelper) {
        // Same precedence as getAuxiliaryConstraintBits: sensor id, then user id, else -1. A
        // sensor whose id is -1 also falls through to the user. selectedCamera and alertTrigger
        // must be set.
        long id = sensor == null ? -1 : sensor.getId();
        id = (id == -1) ? (user == null ? -1 : user.getId()) : id;
        apiServiceHelper.saveCameraTrigger(context,
                existingAlertId,
                selectedCamera.getId(),
                alertName,
                alertTrigger.getCameraTriggerType(),
                enabled,
                NUMBER_OF_SNAPSHOTS,
                CAPTURE_DURATION_SECONDS,
                alertTrigger.getArmStateType(),
                always,
                startTimeHour,
                endTimeHour,
                monday,
                tuesday,
                wednesday,
                thursday,
                friday,
                saturday,
                sunday,
                Long.toString(id),
                sendAlertToNotificationMethod1,
                sendAlertToNotificationMethod2,
                sendAlertToNotificationMethod3,
                sendAlertToNotificationMethod4
        );
    }

    /**
     * Read from the application on every call, not cached.
     */
    protected boolean isBaseV3() {
        return PelreVelApplication.getInstance().isBaseV3();
    }

    public int retrieveCameraIdFromAuxId(int auxId) {
        // auxId is camera * 5 + trigger with NUMBER_OF_SNAPSHOTS as the base: auxId 17 gives
        // camera 3.
        return auxId / NUMBER_OF_SNAPSHOTS;
    }

    public int retrieveTriggerIdFromAuxId(int auxId) {
        // Remainder with the same base, so trigger ids run 0 to 4: auxId 17 gives trigger 2.
        return auxId % NUMBER_OF_SNAPSHOTS;
    }

    /** Configures the object with the existing alert object */
    protected void configureAlert(TriggerHelper triggerHelper, Alert alert, DataBus dataBus, SensorProvider sensorProvider, CameraProvider cameraProvider) {
        // Starts invalid and only the final checks set it true, so every early return leaves the
        // alert invalid with only the fields set so far.
        alertValid = false;
        sendHomeAlert = alert.isSendHomeAlert();

        originalAlertType = alert.getType();

        alertName = alert.getName();
        existingAlertId = alert.getId();

        // Falls back to the application-injected provider when none is passed.
        if( cameraProvider == null ) {
            PelreVelApplication.getInstance().inject(this);
            cameraProvider = this.cameraProvider;
        }

        // An empty auxId skips all loading below; name, id, type and home-alert flag stay set and
        // the rest keep their defaults.
        if(alert.getAuxId().equals("")) {
            Log.e(TAG, "CameraTrigger with bad auxId(empty string) found for Alert '" + this + "'!");
            alertValid = false;
        } else {
            /* The auxId of a camera trigger alert encodes both the camera ID and the trigger ID. */
            CameraTrigger cameraTrigger = null;

            // Type 39: alert backed by a camera trigger
            if (alert.getType() == 39) {
                // Integer.parseInt throws NumberFormatException on non-numeric text; nothing here
                // catches it.
                int auxId = Integer.parseInt(alert.getAuxId());
                originalCameraId = retrieveCameraIdFromAuxId(auxId);
                int triggerId = retrieveTriggerIdFromAuxId(auxId);

                // The camera trigger is looked up by both decoded ids together.
                cameraTrigger = dataBus.getCameraTrigger(triggerId, originalCameraId);
                if (cameraTrigger == null) {
                    Log.e(TAG, "No associated CameraTrigger found for Alert '" + this + "'!");
                    alertValid = false;
                    return;
                }
                enabled = cameraTrigger.isEnabled();

                // From here existingAlertId holds the camera trigger's id rather than the alert's,
                // which the camera-trigger save and delete calls send.
                existingAlertId = cameraTrigger.getTriggerId(); //For in case user is editting

                // The type comes from the camera trigger's own type and arm state, not from the
                // alert.
                triggerType = triggerHelper.getCameraTriggerType(cameraTrigger.getType(), cameraTrigger.getArmState());
                if (triggerType == null) {
                    Log.e(TAG, "No associated TriggerType found for Alert '" + this + "'!");
                    alertValid = false;
                    return;
                }

                Camera camera = cameraProvider.getCamera(originalCameraId);
                if (camera == null) {
                    Log.e(TAG, "No associated Camera found for Alert '" + this + "'!");
                    alertValid = false;
                    return;
                }
                // Both start as the same camera so an edit can be told apart from the original.
                selectedCamera = camera; //For in case user is editting
                originalSelectedCamera = camera;

                // The camera trigger's name overrides the alert name set above.
                alertName = cameraTrigger.getName();

                // Routing still comes from the alert, while schedule and enabled come from the
                // camera trigger.
                sendAlertToNotificationMethod1 = alert.isAddress1();
                sendAlertToNotificationMethod2 = alert.isAddress2();
                sendAlertToNotificationMethod3 = alert.isAddress3();
                sendAlertToNotificationMethod4 = alert.isAddress4();

                /* Time/style */
                always = cameraTrigger.isAnytime();
                monday = cameraTrigger.isMonday();
                tuesday = cameraTrigger.isTuesday();
                wednesday = cameraTrigger.isWednesday();
                thursday = cameraTrigger.isThursday();
                friday = cameraTrigger.isFriday();
                saturday = cameraTrigger.isSaturday();
                sunday = cameraTrigger.isSunday();
                startTimeHour = (int) cameraTrigger.getStart();
                endTimeHour = (int) cameraTrigger.getEnd();

                // 0 to 0 means all day, matching setAllDay.
                if ((startTimeHour == 0) && (endTimeHour == 0)) {
                    allDay = true;
                } else {
                    allDay = false;
                }
                // Assigned directly, so dataChanged is not set; the camera trigger's enabled flag
                // governs firing.
                occurs = true; //Alone "enabled" determines if camera trigger fires off.
            } else {
                triggerType = triggerHelper.getTriggerType(alert.getType(), alert.getEventGroup());
                if (triggerType == null) {
                    Log.e(TAG, "No associated TriggerType found for Alert '" + this + "'!");
                    alertValid = false;
                    return;
                }

                // Only in this branch does the alert's own enabled flag apply.
                enabled = alert.isEnabled();

                sendAlertToNotificationMethod1 = alert.isAddress1();
                sendAlertToNotificationMethod2 = alert.isAddress2();
                sendAlertToNotificationMethod3 = alert.isAddress3();
                sendAlertToNotificationMethod4 = alert.isAddress4();

                /* Time/style */
                always = alert.isAnytime();
                monday = alert.isMonday();
                tuesday = alert.isTuesday();
                wednesday = alert.isWednesday();
                thursday = alert.isThursday();
                friday = alert.isFriday();
                saturday = alert.isSaturday();
                sunday = alert.isSunday();

                startTimeHour = alert.getStartTime();
                endTimeHour = alert.getEndTime();

                if ((startTimeHour == 0) && (endTimeHour == 0)) {
                    allDay = true;
                } else {
                    allDay = false;
                }

                // Goes through setOccurs, so loading can leave dataChanged true.
                setOccurs(alert.isDoesOccur());
            }

            // triggerType is non-null here. Only SENSOR and USER look up a bound object; other
            // types leave sensor and user null.
            switch (triggerType) {
                case SENSOR:
                    String idString;
                    if (cameraTrigger == null) {
                        idString = alert.getAuxId();
                    } else {
                        idString = cameraTrigger.getAuxId();
                    }

                    // Only the first id of a comma list is used: "12,15" becomes "12".
                    if (idString.contains(",")) {
                        Log.v(TAG, "Multiple sensors found for alert '" + alert + "'.  Choosing first only!");
                        idString = idString.substring(0, idString.indexOf(","));
                    }
                    int id = Integer.parseInt(idString); // in case of comma separated list
                    Sensor alertSensor = sensorProvider.findById(id);
                    if (alertSensor == null) {
                        Log.e(TAG, "No associated Sensor found for Alert '" + this + "'!");
                        alertValid = false;
                        return;
                    }
                    sensor = alertSensor;
                    break;
                case USER:
                    String userIdString;
                    if (cameraTrigger == null) {
                        userIdString = alert.getAuxId();
                    } else {
                        userIdString = cameraTrigger.getAuxId();
                    }

                    // Same rule as for sensors: only the first user id is kept.
                    if (userIdString.contains(",")) {
                        Log.v(TAG, "Multiple Users found for alert '" + alert + "'.  Choosing first only!");
                        userIdString = userIdString.substring(0, userIdString.indexOf(","));
                    }
                    int userId = Integer.parseInt(userIdString); // in case of comma separated list
                    // Users are found through dataBus, not through an injected provider.
                    User alertUser = dataBus.getUserProvider().findById(userId);
                    if (alertUser == null) {
                        Log.e(TAG, "No associated User found for Alert '" + this + "'!");
                        alertValid = false;
                        return;
                    }
                    user = alertUser;

                    break;
            }

            /* Obtain alertTrigger now. */
            if (alert.getType() == 39) {
                // For type 39 the trigger is rebuilt from the camera trigger's type and arm state;
                // SENSOR also needs the sensor's type and placement, set by the switch above. Any
                // other type leaves alertTrigger null, which fails the checks below.
                switch (getTriggerType()) {
                    case SENSOR:
                        alertTrigger = triggerHelper.getSensorAlertTrigger(sensor.getType(), PelreVelApi.SensorPlacement.fromInt(sensor.getPlacement()), cameraTrigger.getType(), cameraTrigger.getArmState());
                        break;
                    case USER:
                        alertTrigger = triggerHelper.getCameraAlertTrigger(cameraTrigger.getType(), cameraTrigger.getArmState());
                        break;
                    case ALARM:
                        alertTrigger = triggerHelper.getAllAlarmAlertTrigger();
                        break;
                }
            } else if (sensor != null) {
                // Sensor placement is part of the lookup whenever a sensor is bound.
                alertTrigger = triggerHelper.getAlertTrigger(alert.getType(), alert.getEventGroup(), sensor.getPlacement());
            } else {
                alertTrigger = triggerHelper.getAlertTrigger(alert.getType(), alert.getEventGroup());
            }

            // Checked in order, so only the first failing rule applies: a home alert on a V3 base,
            // no destination, no day and not always, then no trigger. Only the last one logs.
            if (isBaseV3() && (sendHomeAlert == true)) {
                alertValid = false;
            } else if ((sendHomeAlert == false) && (sendAlertToNotificationMethod1 == false) && (sendAlertToNotificationMethod2 == false) && (sendAlertToNotificationMethod3 == false) && (sendAlertToNotificationMethod4 == false)) {
                alertValid = false;
            } else if ((monday == false) && (tuesday == false) && (wednesday == false) && (thursday == false) && (friday == false) && (saturday == false) && (sunday == false) && (always == false)) {
                alertValid = false;
            } else if (alertTrigger == null) {
                Log.e(TAG, "No associated AlertTrigger found for Alert '" + this + "'!");
                alertValid = false;
            } else {
                alertValid = true;
            }
        }
    }

}
