/*
 * Models one camera as it arrives from the server as JSON, is stored in a table through ORMLite
 * and is passed between Android components as a Parcelable. Jackson fills the fields marked
 * @JsonProperty, and ORMLite persists the ones marked @DatabaseField under the column-name
 * constants. The parcel carries only id, name, state, four flags, cameraState, model and
 * cameraOrder. The state string is turned into CameraStateEnum through getByValue, and the
 * capability checks combine that state with the connected and enabled flags. Equality and hash
 * code rest on id alone, and health depends only on connected.
 */
package com.pelrevel.phone.models;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.pelrevel.phone.R;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo.Health;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonProperty;

public class Camera implements Parcelable, ProvidesDeviceHealth, Serializable {
    private static final String TAG = Camera.class.getCanonicalName();

    public static final String ID_COLUMN_NAME = "id";
    public static final String LED_COLUMN_NAME = "led";
    public static final String INVERT_COLUMN_NAME = "invert";
    public static final String MIRROR_COLUMN_NAME = "mirror";
    public static final String BRIGHTNESS_COLUMN_NAME = "brightness";
    public static final String CONTRAST_COLUMN_NAME = "contrast";
    public static final String IMAGE_SIZE_COLUMN_NAME = "image_size";
    public static final String QUALITY_COLUMN_NAME = "quality";
    public static final String WIRELESS_SECURITY_TYPE_COLUMN_NAME = "wireless_security_type";
    public static final String SSID_COLUMN_NAME = "ssid";
    public static final String WIRELESS_PASSWORD_COLUMN_NAME = "wireless_password";
    public static final String NAME_COLUMN_NAME = "name";
    public static final String STATE_COLUMN_NAME = "state";
    public static final String ENABLED_COLUMN_NAME = "enabled";
    public static final String CONNECTED_COLUMN_NAME = "connected";
    public static final String UPGRADING_COLUMN_NAME = "upgrading";
    public static final String TRIGGER_ACTION_TYPE_COLUMN_NAME = "trigger_action_type";
    public static final String MODEL_COLUMN_NAME = "model";
    public static final String CAMERA_ORDER = "camera_order";
    public static final String TIMESTAMP_COLUMN_NAME = "timestamp";
    public static final String STARTUP_SNAPSHOT_COLUMN_NAME = "startup_snapshot";
    /**
     * Database-only attribute, not mapped from the server data.
     * cameraOrder is -1 when not set.
     */
    @DatabaseField(columnName = CAMERA_ORDER)
    private int cameraOrder = -1;

    /**
     * Each description equals the constant's own name; the model field stays a raw string and is
     * not converted to this enum anywhere in this class.
     */
    public static enum CameraModelEnum {
        RC8021("RC8021"),
        RCM811LS("RCM811LS"),
        RC8221("RC8221"),
        OC810("OC810");

        private String description;

        CameraModelEnum(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Each value string equals the constant name and is what getByValue matches against server
     * strings; UNKNOWN and INITIALIZING share one text resource, so both show the same label.
     */
    public static enum CameraStateEnum {
        UNKNOWN("UNKNOWN", R.string.CAMERA_STATE_INITIALIZING),
        INITIALIZING("INITIALIZING", R.string.CAMERA_STATE_INITIALIZING),
        DISCONNECTED("DISCONNECTED", R.string.CAMERA_STATE_DISCONNECTED),
        AUTHENTICATING("AUTHENTICATING", R.string.CAMERA_STATE_AUTHENTICATING),
        IDLE("IDLE", R.string.CAMERA_STATE_IDLE),
        TAKING_VIDEO("TAKING_VIDEO", R.string.CAMERA_STATE_TAKING_VIDEO),
        TAKING_SNAPSHOTS("TAKING_SNAPSHOTS", R.string.CAMERA_STATE_TAKING_SNAPSHOTS),
        PREPARING_LIVE_VIDEO("PREPARING_LIVE_VIDEO", R.string.CAMERA_STATE_PREPARING_LIVE_VIDEO),
        TAKING_LIVE_VIDEO("TAKING_LIVE_VIDEO", R.string.CAMERA_STATE_TAKING_LIVE_VIDEO),
        UPGRADING_FIRMWARE("UPGRADING_FIRMWARE", R.string.CAMERA_STATE_UPGRADING_FIRMWARE),
        PRIVACY("PRIVACY", R.string.CAMERA_STATE_PRIVACY_ENABLED);

        /**
         * Built lazily by getByValue; volatile ensures a thread that sees the non-null reference
         * also sees the filled map.
         */
        private static volatile HashMap<String, CameraStateEnum> enumLookup;
        private String value;
        private int resourceId;

        private CameraStateEnum(String value, int resourceId) {
            this.value = value;
            this.resourceId = resourceId;
        }


        /**
         * This method uses a lookup map to find the enum of the given value. The lookup map is populated upon first call.
         */
        public static CameraStateEnum getByValue(String cameraStateValue) {
            // Double-checked locking: the map is filled in a local variable and published only
            // when complete, so a thread that skips the lock never reads a half-built map.
            if (enumLookup == null) {
                synchronized (CameraStateEnum.class) {
                    if (enumLookup == null) {
                        HashMap<String, CameraStateEnum> lookup = new HashMap<String, CameraStateEnum>();
                        for (CameraStateEnum cameraStateEnum : CameraStateEnum.values()) {
                            lookup.put(cameraStateEnum.getValue(), cameraStateEnum);
                        }
                        enumLookup = lookup;
                    }
                }
            }

            // Matching is exact and case-sensitive: "IDLE" maps to IDLE, while "idle", "OFFLINE"
            // or null all fall to UNKNOWN and log an error, since a HashMap lookup with a null key
            // returns null without throwing.
            CameraStateEnum cameraStateEnum = enumLookup.get(cameraStateValue);
            if (cameraStateEnum == null) {
                cameraStateEnum = UNKNOWN;
                Log.e(TAG, "Unknown camera state from server!('" + cameraStateValue + "'.");
            }

            return cameraStateEnum;
        }

        /**
         * The label is resolved from the given Resources on every call, so it follows their
         * current configuration; resources must not be null.
         */
        public String getDescription(Resources resources) {
            return resources.getString(resourceId);
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Primary key of the table and the sole input to equals and hashCode.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, id = true)
    @JsonProperty("@id")
    private int id;

    @DatabaseField(columnName = NAME_COLUMN_NAME)
    @JsonProperty("@name")
    private String name;

    @DatabaseField(columnName = ENABLED_COLUMN_NAME)
    @JsonProperty("@enabled")
    private boolean enabled;

    @DatabaseField(columnName = CONNECTED_COLUMN_NAME)
    @JsonProperty("@connected")
    private boolean connected;

    @DatabaseField(columnName = UPGRADING_COLUMN_NAME)
    @JsonProperty("@upgrading")
    private boolean upgrading;

    /**
     * The column is declared with default IDLE, but the Java field itself starts as null, which
     * the state checks read as UNKNOWN.
     */
    @DatabaseField(columnName = STATE_COLUMN_NAME, defaultValue = "IDLE")
    @JsonProperty("@state")
    private String state;

    @DatabaseField(columnName = TRIGGER_ACTION_TYPE_COLUMN_NAME)
    @JsonProperty("@triggerActionType")
    private boolean triggerActionType;

    @JsonProperty("@camera_state")
    private String cameraState;

    @DatabaseField(columnName = MODEL_COLUMN_NAME)
    @JsonProperty("@model")
    private String model;

    @DatabaseField(columnName = LED_COLUMN_NAME)
    @JsonProperty("@led")
    private boolean led;

    @DatabaseField(columnName = INVERT_COLUMN_NAME)
    @JsonProperty("@invert")
    private boolean invert;

    @DatabaseField(columnName = MIRROR_COLUMN_NAME)
    @JsonProperty("@mirror")
    private boolean mirror;

    @DatabaseField(columnName = BRIGHTNESS_COLUMN_NAME)
    @JsonProperty("@brightness")
    private int brightness;

    @DatabaseField(columnName = CONTRAST_COLUMN_NAME)
    @JsonProperty("@contrast")
    private int contrast;

    @DatabaseField(columnName = IMAGE_SIZE_COLUMN_NAME)
    @JsonProperty("@imageSize")
    private int imageSize;

    @DatabaseField(columnName = QUALITY_COLUMN_NAME)
    @JsonProperty("@quality")
    private int quality;

    @DatabaseField(columnName = WIRELESS_SECURITY_TYPE_COLUMN_NAME)
    @JsonProperty("@wireless_security_type")
    private int wirelessSecurityType;

    @DatabaseField(columnName = SSID_COLUMN_NAME)
    @JsonProperty("@ssid")
    private String ssid;

    @DatabaseField(columnName = WIRELESS_PASSWORD_COLUMN_NAME)
    @JsonProperty("@wirelessPassword")
    private String wirelessPassword;

    @DatabaseField(columnName = TIMESTAMP_COLUMN_NAME)
    @JsonProperty("@timestamp")
    private boolean timestamp;

    /**
     * Neither stored in the table nor written to the parcel, so triggers exist only on objects
     * built from server data.
     */
    @JsonProperty("@trigger")
    private List<CameraTrigger> triggers;

    @DatabaseField(columnName = STARTUP_SNAPSHOT_COLUMN_NAME, defaultValue = "true")
    private boolean shouldTakeStartupSnapshot = true;

    /**
     * No-argument constructor that ORMLite and Jackson use to create instances before filling
     * their fields.
     */
    public Camera() {

    }

    public Camera(Parcel parcel) {
        renderCameraFromParcel(parcel);
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so two objects with the same id but different names or states are
        // equal; hashCode matches this by hashing id alone.
        return o != null && o instanceof Camera && id == ((Camera) o).getId();
    }

    @Override
    public String toString() {
        return "Camera" +
                " id=" + id +
                " name=" + name +
                " model=" + model +
                " connected=" + connected +
                " camera_state=" + cameraState +
                " state=" + (state == null ? "null" : state) +
                " triggerActionType=" + triggerActionType +
                " brightness=" + brightness +
                " contrast=" + contrast +
                " quality=" + quality;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match renderCameraFromParcel exactly: int, string, string, a four-value
        // boolean array, string, string, int; changing one side without the other misreads every
        // later field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(state);
        // The order enabled, connected, upgrading, triggerActionType is mirrored by indexes 0 to 3
        // on read.
        boolean[] boolVals = {enabled, connected, upgrading, triggerActionType};
        dest.writeBooleanArray(boolVals);
        dest.writeString(cameraState);
        dest.writeString(model);
        dest.writeInt(cameraOrder);
    }

    private void renderCameraFromParcel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        state = parcel.readString();
        // readBooleanArray requires the destination length to equal the written length, so this
        // must stay 4 to match writeToParcel or the read throws.
        boolean[] boolVals = new boolean[4];
        parcel.readBooleanArray(boolVals);
        enabled = boolVals[0];
        connected = boolVals[1];
        upgrading = boolVals[2];
        triggerActionType = boolVals[3];
        cameraState = parcel.readString();
        model = parcel.readString();
        // Fields not read here keep their initial values: shouldTakeStartupSnapshot comes back
        // true, and brightness, contrast and the other settings come back 0, false or null.
        cameraOrder = parcel.readInt();
    }

    /**
     * tells weather a camera is in the Camera.CameraStateEnum.IDLE state or not
     *
     * @return true if the camera.state attribute is [IDLE]
     */
    public boolean isIdle() {
        // Reads state, not getCameraState; a null state goes through getByValue as UNKNOWN and
        // logs an error on every call, as in each of the state checks below.
        return Camera.CameraStateEnum.getByValue(getState()) == Camera.CameraStateEnum.IDLE;
    }

    /**
     * tells weather a camera is in the Camera.CameraStateEnum.TAKING_LIVE_VIDEO state or not
     *
     * @return true if the camera.state attribute is [TAKING_LIVE_VIDEO]
     */
    public boolean isTakingLiveVideo() {
        return Camera.CameraStateEnum.getByValue(getState()) == Camera.CameraStateEnum.TAKING_LIVE_VIDEO;
    }

    /**
     * tells weather a camera is in the Camera.CameraStateEnum.INITIALIZING state or not
     *
     * @return true if the camera.state attribute is [INITIALIZING]
     */
    public boolean isInitializing() {
        return Camera.CameraStateEnum.getByValue(getState()) == Camera.CameraStateEnum.INITIALIZING;
    }

    /**
     * tells weather a camera is in the Camera.CameraStateEnum.PREPARING_LIVE_VIDEO state or not
     *
     * @return true if the camera.state attribute is [PREPARING_LIVE_VIDEO]
     */
    public boolean isPreparingLiveVideo() {
        return Camera.CameraStateEnum.getByValue(getState()) == Camera.CameraStateEnum.PREPARING_LIVE_VIDEO;
    }

    /**
     * tells weather a camera is in the Camera.CameraStateEnum.TAKING_VIDEO state or not
     *
     * @return true if the camera.state attribute is [TAKING_VIDEO]
     */
    public boolean isTakingVideo() {
        return Camera.CameraStateEnum.getByValue(getState()) == Camera.CameraStateEnum.TAKING_VIDEO;
    }

    /**
     * tells weather a camera is in the Camera.CameraStateEnum.PRIVACY state or not
     *
     * @return true if the camera.state attribute is [PRIVACY]
     */
    public boolean isPrivacyEnabled() {
        return Camera.CameraStateEnum.getByValue(getState()) == Camera.CameraStateEnum.PRIVACY;
    }

    /**
     * tells weather a camera is available to take video or not.
     *
     * @return true if:<br/>
     * <ul>
     * <li> camera.isConnected() == true
     * <li> camera.isIdle() == true
     * <li> camera.isInitializing() == false
     * <li> camera.isPrivacyEnabled() == false
     * <li> camera.isEnabled() == true
     * <li> camera.getTriggerActionType() == true
     * </ul>
     */
    public boolean isCameraAbleToTakeVideo() {
        // Each check runs its own getByValue lookup. With state "IDLE" and connected, enabled and
        // triggerActionType all true, the result is true; setting triggerActionType false alone
        // makes it false.
        return isConnected()
                && isIdle()
                && !isInitializing()
                && !isPrivacyEnabled()
                && isEnabled()
                && getTriggerActionType();
    }

    /**
     * tells weather a camera is available to open live video or not.
     *
     * @return true if:<br/>
     * <ul>
     * <li> camera.isConnected() == true
     * <li> camera.isIdle() == true or camera.isTakingLiveVideo() == true
     * <li> camera.isInitializing() == false
     * <li> camera.isPrivacyEnabled() == false
     * <li> camera.isEnabled() == true
     * </ul>
     */
    public boolean isCameraAbleToPlayLiveVideo() {
        // Unlike isCameraAbleToTakeVideo, triggerActionType is not checked and TAKING_LIVE_VIDEO
        // is also accepted, so a camera already streaming live still reports true.
        return isConnected()
                && (isIdle() || isTakingLiveVideo())
                && !isInitializing()
                && !isPrivacyEnabled()
                && isEnabled();
    }

    public boolean isCameraAbleToTakeSnapshot() {
        // There is no IDLE requirement: a connected, enabled camera in TAKING_SNAPSHOTS,
        // UPGRADING_FIRMWARE or an unrecognized state (UNKNOWN) reports true, and only the three
        // video states, INITIALIZING and PRIVACY block it.
        return isConnected()
                && !isInitializing()
                && !isPrivacyEnabled()
                && isEnabled()
                && !isPreparingLiveVideo()
                && !isTakingVideo()
                && !isTakingLiveVideo();
    }


    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getLed() {
        return led;
    }

    public void setLed(boolean led) {
        this.led = led;
    }

    public boolean getInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getWirelessSecurityType() {
        return wirelessSecurityType;
    }

    public void setWirelessSecurityType(int wirelessSecurityType) {
        this.wirelessSecurityType = wirelessSecurityType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWirelessPassword() {
        return wirelessPassword;
    }

    public void setWirelessPassword(String wirelessPassword) {
        this.wirelessPassword = wirelessPassword;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String isState() {
        // Returns the same string as getState.
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    public void setTriggerActionType(boolean triggerActionType) {
        this.triggerActionType = triggerActionType;
    }

    public String getCameraState() {
        // The server may send two synonymous state fields; state is used
        // when cameraState is missing or holds a boolean string.

        if (state != null) {
            // Worked cases: state "IDLE" with cameraState "true" gives "IDLE"; state "IDLE" with
            // cameraState "TAKING_VIDEO" gives "TAKING_VIDEO"; a null state returns cameraState as
            // is, null included.
            if (cameraState == null
                    || cameraState.equals("true")
                    || cameraState.equals("false")) {
                return state;
            }
        }

        return cameraState;
    }

    public void setCameraState(String cameraState) {
        this.cameraState = cameraState;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getCameraOrder() {
        return cameraOrder;
    }

    public void setCameraOrder(int cameraOrder) {
        this.cameraOrder = cameraOrder;
    }

    public List<CameraTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(List<CameraTrigger> triggers) {
        this.triggers = triggers;
    }

    public boolean getTriggerActionType() {
        return triggerActionType;
    }

    public boolean getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(boolean timestamp) {
        this.timestamp = timestamp;
    }

    public String getState() {
        return state;
    }

    public boolean getShouldTakeStartupSnapshot() {
        return shouldTakeStartupSnapshot;
    }

    public void setShouldTakeStartupSnapshot(boolean firstTimeRegistered) {
        // Reaches the table column only; a parcel round trip resets it to true.
        this.shouldTakeStartupSnapshot = firstTimeRegistered;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With prime 31 and a start of 1 the hash is 31 + id, so id 5 gives 36; near
        // Integer.MAX_VALUE the sum wraps silently.
        result = prime * result + id;
        return result;
    }

    public static boolean isMacAddressValid(String macAddressString) {
        // Accepts exactly 12 hex digits in either case, so "001a2b3c4d5e" passes while
        // "00:1A:2B:3C:4D:5E" fails on the colons; a null argument throws NullPointerException.
        return macAddressString.toUpperCase(Locale.getDefault()).matches("^([0-9A-F]{12})$");

    }

    /**
     * Android rebuilds cameras through this creator and the Parcel constructor; newArray only
     * allocates, leaving every entry null.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public Camera createFromParcel(Parcel parcel) {
            return new Camera(parcel);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };

    @Override
    public int getType() {
        // Always the ordinal of DeviceType.UNKNOWN, whatever the model, so the returned number
        // changes if that enum's constants are reordered.
        return DevicesProvider.DeviceType.UNKNOWN.ordinal();
    }

    @Override
    public int getProblemTextId() {
        // Disconnection is the only problem reported; state, enabled and upgrading play no part in
        // the text, health or icons.
        if (!isConnected()) return R.string.disconnected;
        return 0;
    }

    @Override
    public Health getHealth() {
        if (!isConnected()) {
            return Health.ERROR;
        }
        return Health.NOMINAL;
    }

    @Override
    public int getDeviceIconId() {
        // The device icon stays the same whatever the health; only getProblemIconId marks a
        // disconnected camera.
        return R.drawable.ic_sysstatus_camera;
    }

    @Override
    public int getProblemIconId() {
        if (!isConnected()) return R.drawable.ic_sysstatus_camera_error;
        return 0;
    }
}
