package com.pelrevel.phone.events;

import com.pelrevel.phone.models.Alert;

/**
 * This utility class is to hold all the EventBus events related to Settings
 */
public final class SettingsEvents {

    /**
     * Private constructor: this class only groups the nested events and is never instantiated.
     */
    private SettingsEvents() {}

    /**
     * This event is fired when a settings category has been changed.  (such as clicking to access settings
     * for sensors or security, etc.)
     * Subscribers will be provided the category that was changed
     */
    public static class CategoryChangedEvent {

        /**
         * The category is fixed at construction and read directly by subscribers.
         */
        public final String                category;

        public CategoryChangedEvent(String category) {
            this.category = category;
        }
    }

    /**
     * This event is fired when a device has been changed.  (such as clicking to edit details of 1 of the
     * devices within an enumerated list).
     * Subscribers will be provided the device Id, type, etc..
     */
    public static class DeviceChangedEvent {

        /**
         * deviceType is a string rather than an enum, matching SettingsActivityRequestEvent.
         */
        public final int id;
        public final String deviceType;
        public final int subType;

        public DeviceChangedEvent(int id, String deviceType, int subType) {
            this.id = id;
            this.deviceType = deviceType;
            this.subType = subType;
        }
    }

    /**
     * This event is fired when a camera has been changed.  (such as clicking to edit details of 1 of the
     * cameras within an enumerated list)
     * Subscribers will be provided the id of the device
     */
    public static class CameraChangedEvent {
        /**
         * Only the camera id is carried; subscribers look up any other details themselves.
         */
        public final int id;

        public CameraChangedEvent(int id) {
            this.id = id;
        }
    }

    /**
     * This event is fired when a user has been changed.  (such as clicking to edit details of 1 of the
     * users within an enumerated list)
     * Subscribers will be provided the id of the user
     */
    public static class UserChangedEvent {
        /**
         * Only the user id is carried, fixed at construction.
         */
        public final int id;

        public UserChangedEvent(int id) {
            this.id = id;
        }
    }

    /**
     * This event is fired when a user has requested to add a user
     */
    public static class AddUserEvent {
    }

    /**
     * This event is sent when the camera triggers are changed through a settings menu
     */
    public static class CameraTriggersUpdatedEvent {
    }

    /**
     * This event is fired when an alert has been changed
     */
    public static class AlertsChangedEvent {

        /**
         * Protected with no getter, so only subclasses or classes in this package can read the
         * changed alert.
         */
        protected Alert changedAlert = null;

        public AlertsChangedEvent(Alert changedAlert) {
            this.changedAlert = changedAlert;
        }
    }

    /**
     * This event is fired when a new valid alert has been added
     */
    public static class AlertsAddedEvent {

        /**
         * Protected with no getter, so only subclasses or classes in this package can read the
         * added alert.
         */
        protected Alert addedAlert = null;

        public AlertsAddedEvent(Alert addedAlert) {
            this.addedAlert = addedAlert;
        }
    }

    /**
     * This event is fired when an alert has been deleted
     */
    public static class AlertDeletedEvent {

        /**
         * Unlike the changed and added events, this alert is private and exposed through a getter.
         */
        private Alert deletedAlert;

        public AlertDeletedEvent(Alert deletedAlert) {
            this.deletedAlert = deletedAlert;
        }

        public Alert getDeletedAlert() {
            return deletedAlert;
        }
    }

    /**
     * This event is fired when an add alert event has been requested
     */
    public static class AddAlertEvent {
    }

    /**
     * This event is fired to remove the details fragment
     */
    public static class RemoveDetailsEvent {
    }

    /**
     * This event is fired to send the details of an alert that was selected
     */
    public static class SelectedAlertEvent {
        /**
         * Public and final, so subscribers read the selected alert directly and cannot replace it.
         */
        public final Alert alert;

        public SelectedAlertEvent(Alert alert) {
            this.alert = alert;
        }
    }

    /**
     * This event is fired if a system setting changes
     */
    public static class SystemSettingChangedEvent {

        /**
         * Unlike the other fields in these events, key is not final and can be reassigned after
         * posting.
         */
        public String key;

        public SystemSettingChangedEvent(String key) {
            this.key = key;
        }
    }

    /**
     * This event is fired if an account setting changes
     */
    public static class AccountSettingChangedEvent {
        /**
         * Identifies the changed account setting by position rather than by key.
         */
        public final int index;

        public AccountSettingChangedEvent(int index) {
            this.index = index;
        }
    }
}
