/*
 * Holds one camera's settings and live status in a mutable model that is built from two transport
 * shapes, then copied, compared and passed between Android components as a Parcel. The
 * configuration transport and updateConfig fill the user-adjustable group (image, audio, chime,
 * Wi-Fi, windows, bridge and AVS config). The status transport and updateStatus fill the reported
 * group (state, connection, addresses, firmware, bridge id, sleep). With both update methods, one
 * instance can carry both groups. Most derived answers, such as aspect ratio, icons, health and
 * capability checks, resolve the stored model string through CameraModel or the state string
 * through getStateEnum, which reports PRIVACY whenever the camera is disabled. writeToParcel and
 * renderCameraFromParcel must keep exactly the same field order.
 */
package com.pelrevel.android.pelrevel.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.database.DeviceType;
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;
import com.pelrevel.android.pelrevel.model.domain.transport.IbpConfigTransport;
import com.pelrevel.android.pelrevel.model.services.push.messages.CameraStatusListMessage;
import com.pelrevel.android.pelrevel.utils.DeviceInfo;
import com.pelrevel.android.pelrevel.utils.StringUtils;
import com.pelrevel.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * DataModel supplies modelId, which serves as this camera's id. ProvidesDeviceHealth is met by the
 * icon, text colour, health and problem-text methods below, which mostly derive from getStateEnum
 * and the connected flag.
 */
public class Camera extends DataModel implements Parcelable, ProvidesDeviceHealth {

  /**
   * Candidate values for doorbellChimeType. The field itself is a free string, and
   * getDoorbellChimeType returns an empty string, not any of these, when the field is null.
   */
  public static final String DOORBELL_CHIME_TYPE_NONE = "none";
  public static final String DOORBELL_CHIME_TYPE_WIRELESS_DIGITAL = "wirelessDigital";
  public static final String DOORBELL_CHIME_TYPE_WIRED_ANALOG = "wiredAnalog";
  public static final String DOORBELL_CHIME_TYPE_WIRED_DIGITAL = "wiredDigital";

  /**
   * Values of wifiStatus read by isConnectionTypeUnknown, isWired and isWireless.
   * fromTransport(status) turns a null transport value into 0, so a missing status reads as
   * WIFI_STATUS_UNKNOWN.
   */
  public static final int WIFI_STATUS_UNKNOWN = 0;
  public static final int WIFI_STATUS_WIRED = 1;
  public static final int WIFI_STATUS_WIRELESS = 2;

  /**
   * Constants for the fieldOfView int. That int is copied from the configuration transport,
   * parceled, and compared in equals like any other int.
   */
  public static final int FIELD_OF_VIEW_DEFAULT = 0x0;
  public static final int FIELD_OF_VIEW_WIDE = 0x2;

  /**
   * The 4:3 ratio that getAspectX and getAspectY fall back to for RC8221, RC8221V2 and OC810 when
   * imageSize is neither HD nor FHD.
   */
  public static final float DEFAULT_ASPECT_X = 4f;
  public static final float DEFAULT_ASPECT_Y = 3f;
  /**
   * Template with one %s slot that getLocalLiveUrl fills with ipAddress.
   */
  private static final String LOCAL_CAMERA_IP_URL = "rtsp://%s/img/media.sav";
  /**
   * Compared against imageSize in getAspectX and getAspectY. Either value forces a 16:9 ratio
   * whatever the model.
   */
  public static final int HD = 720;
  public static final int FHD = 1080;

  /**
   * Parcelable requires a public static CREATOR. createFromParcel hands the Parcel to the Parcel
   * constructor, which reads fields in writeToParcel's order.
   */
  @SuppressWarnings("unused")
  public static final Creator<Camera> CREATOR = new Creator<Camera>() {
    @Override
    public Camera createFromParcel(final Parcel source) {
      return new Camera(source);
    }

    @Override
    public Camera[] newArray(final int size) {
      return new Camera[size];
    }
  };

  /**
   * Stays -1 until setCameraOrder is called. Even though it is transient, it is still parceled,
   * copied, and part of equals and hashCode, so two cameras in different orders do not compare
   * equal.
   */
  @SuppressWarnings("unused")
  private transient int cameraOrder = -1;

  /**
   * Defaults to true. fromTransport(config) overwrites it only when the transport's snapshot flag
   * is non-null, so a missing flag keeps true.
   */
  @JsonProperty("@snapshotAtLogin")
  @SerializedName("snapshotAtLogin")
  private boolean snapshotAtLogin = true;

  @JsonProperty("@baseChimeEnabled")
  @SerializedName("baseChimeEnabled")
  private boolean baseChimeEnabled = false;

  @JsonProperty("@doorbellChimeEnabled")
  @SerializedName("doorbellChimeEnabled")
  private boolean doorbellChimeEnabled = false;

  /**
   * Defaults to true. Neither transport sets it; it changes only through setMotionSoundEnabled or
   * a parcel read, and it is carried through the parcel as a 1/0 int.
   */
  private transient boolean motionSoundEnabled = true;

  /**
   * False on a new instance. fromTransport(config) sets it to true, and updateConfig copies it
   * from the source camera, so a status-only camera stays false.
   */
  private transient boolean cameraConfigProcessed = false;

  /**
   * Starts as an empty list, but setWindows(null) or a parcel holding a null list can make it
   * null. getWindows recreates an empty list in that case.
   */
  private transient List<Window> windows = new ArrayList<>();

  /**
   * Stays -1 until setBatteryLevel is called. shouldShowBattery requires a value of 0 or more, so
   * a negative level hides the battery.
   */
  private transient int batteryLevel = -1;

  @JsonProperty("@audioEnabled")
  @SerializedName("audioEnabled")
  private boolean audioEnabled;

  @JsonProperty("@speakerMute")
  @SerializedName("speakerMute")
  private boolean speakerMute;

  @JsonProperty("@speakerVolume")
  @SerializedName("speakerVolume")
  private int speakerVolume;

  @JsonProperty("@micMute")
  @SerializedName("micMute")
  private boolean micMute;

  @JsonProperty("@micVolume")
  @SerializedName("micVolume")
  private int micVolume;

  @JsonProperty("@liveRecordingAudioEnabled")
  @SerializedName("liveRecordingAudioEnabled")
  private boolean liveRecordingAudioEnabled;

  @JsonProperty("@motionRecordingAudioEnabled")
  @SerializedName("motionRecordingAudioEnabled")
  private boolean motionRecordingAudioEnabled;

  @JsonProperty("@led")
  @SerializedName("statusLedEnabled")
  private boolean led;

  @JsonProperty("@invert")
  @SerializedName("invertImage")
  private boolean invert;

  @JsonProperty("@mirror")
  @SerializedName("mirrorImage")
  private boolean mirror;

  @JsonProperty("@brightness")
  private int brightness;

  @JsonProperty("@contrast")
  private int contrast;

  @JsonProperty("@imageSize")
  @SerializedName("imageSize")
  private int imageSize;

  @JsonProperty("@quality")
  @SerializedName("imageQuality")
  private int quality;

  @JsonProperty("@fieldOfView")
  @SerializedName("fieldOfView")
  private int fieldOfView;

  @JsonProperty("@wireless_security_type")
  @SerializedName("wirelessSecurityTypeId")
  private int wirelessSecurityType;

  @JsonProperty("@ssid")
  @SerializedName("ssid")
  private String ssid;

  @JsonProperty("@wirelessPassword")
  @SerializedName("wirelessPassword")
  private String wirelessPassword;

  @JsonProperty("@name")
  @SerializedName("name")
  private String name;

  /**
   * Holds the state as a string, for example the toString of a resolved CameraState from
   * fromTransport(status). getStateEnum resolves it back, but only while enabled is true.
   */
  @JsonProperty("@state")
  private transient String state;

  @JsonProperty("@enabled")
  @SerializedName("enabled")
  private boolean enabled;

  @JsonProperty("@connected")
  private transient boolean connected;

  @JsonProperty("@upgrading")
  private transient boolean upgrading;

  @JsonProperty("@triggerActionType")
  @SerializedName("triggerActionType")
  private int triggerActionType;

  /**
   * A separate string from state. getStateEnum never reads it; it is only copied, parceled,
   * compared and printed.
   */
  @JsonProperty("@camera_state")
  private transient String cameraState;

  @JsonProperty("@model")
  private transient String model;

  @JsonProperty("@timestamp")
  @SerializedName("overlayTimestamp")
  private boolean timestamp;

  @JsonProperty("@doorbellChimeType")
  @SerializedName("doorbellChimeType")
  private String doorbellChimeType;

  @JsonProperty("@chimerHoldTime")
  @SerializedName("chimerHoldTime")
  private int chimerHoldTime;

  /**
   * The fields from here to firmwareUpgradeScheduled come only from the status side, through
   * fromTransport(status) or updateStatus. All of them are parceled, and all take part in equals
   * and hashCode.
   */
  private transient long storedMediaBytes;

  private transient long connectTime;

  private transient long disconnectTime;

  private transient String macAddress;

  private transient String ipAddress;

  private transient int wifiStatus;

  private transient boolean firmwareUpgradeAvailable;
  private transient boolean firmwareUpgradeScheduled;

  /**
   * sleepState, bridgeId, wakeServer and avsRegistered come from the status side. They are neither
   * parceled nor part of equals or hashCode, so a parcel round trip resets them to null or false.
   */
  private transient String sleepState;
  /**
   * A null bridgeId makes isConnectedToBridge return false. Any non-null id, including 0, counts
   * as connected.
   */
  private transient Long bridgeId;
  private transient String wakeServer;
  private transient boolean avsRegistered;

  /**
   * The three power flags change only through their setters. acPowerAttached and usbPowerAttached
   * gate shouldShowBattery. None of the three is parceled.
   */
  private transient boolean acPowerAttached;
  private transient boolean batteryPackAttached;
  private transient boolean usbPowerAttached;
  private transient String mediaExpiration;

  /**
   * Comes from the configuration side. It is deep-copied by the copy constructor but is not
   * written to the parcel, so a camera read back from a Parcel has a null bridgeConfig.
   */
  @JsonProperty("@bridgeConfig")
  @SerializedName("bridgeConfig")
  private BridgeConfig bridgeConfig;
  @JsonProperty("@avsConfig")
  @SerializedName("avsConfig")
  private transient AvsConfig avsConfig;

  /**
   * The wire numbers are not contiguous, so callers need value and not ordinal(). For example,
   * H264_RTSP has ordinal 4 but value 6.
   */
  public enum VideoTranscoding {
    NO_TRANSCODING(0),
    H264_HLS(1),
    H264_RTMP(3),
    DIRECT_TO_S3(4),
    H264_RTSP(6),

    ;
    public int value;

    VideoTranscoding(int value) {
      this.value = value;
    }
  }

  /**
   * Leaves every field at its declared default: snapshotAtLogin and motionSoundEnabled are true,
   * cameraOrder and batteryLevel are -1, and the rest are zero, false or null.
   */
  public Camera(final long id) {
    super(id);
  }

  /**
   * Copies every field of other into a new object with the same id. Strings and primitives are
   * assigned directly. windows, bridgeConfig and avsConfig get fresh copies, so editing the copy
   * leaves other unchanged. A null list in other becomes an empty list here, and null configs stay
   * null.
   */
  public Camera(@NonNull Camera other) {
    super(other.modelId);
    this.audioEnabled = other.audioEnabled;
    this.speakerMute = other.speakerMute;
    this.speakerVolume = other.speakerVolume;
    this.micMute = other.micMute;
    this.micVolume = other.micVolume;
    this.liveRecordingAudioEnabled = other.liveRecordingAudioEnabled;
    this.motionRecordingAudioEnabled = other.motionRecordingAudioEnabled;
    this.led = other.led;
    this.invert = other.invert;
    this.mirror = other.mirror;
    this.brightness = other.brightness;
    this.contrast = other.contrast;
    this.imageSize = other.imageSize;
    this.quality = other.quality;
    this.fieldOfView = other.fieldOfView;
    this.wirelessSecurityType = other.wirelessSecurityType;
    this.ssid = other.ssid;
    this.wirelessPassword = other.wirelessPassword;
    this.name = other.name;
    this.state = other.state;
    this.enabled = other.enabled;
    this.connected = other.connected;
    this.upgrading = other.upgrading;
    this.triggerActionType = other.triggerActionType;
    this.cameraState = other.cameraState;
    this.model = other.model;
    this.timestamp = other.timestamp;
    this.cameraOrder = other.cameraOrder;
    this.snapshotAtLogin = other.snapshotAtLogin;
    this.baseChimeEnabled = other.baseChimeEnabled;
    this.doorbellChimeEnabled = other.doorbellChimeEnabled;
    this.motionSoundEnabled = other.motionSoundEnabled;
    this.doorbellChimeType = other.doorbellChimeType;
    this.chimerHoldTime = other.chimerHoldTime;
    this.cameraConfigProcessed = other.cameraConfigProcessed;
    this.storedMediaBytes = other.storedMediaBytes;
    this.connectTime = other.connectTime;
    this.disconnectTime = other.disconnectTime;
    this.macAddress = other.macAddress;
    this.ipAddress = other.ipAddress;
    this.wifiStatus = other.wifiStatus;
    this.firmwareUpgradeAvailable = other.firmwareUpgradeAvailable;
    this.firmwareUpgradeScheduled = other.firmwareUpgradeScheduled;
    this.sleepState = other.sleepState;
    this.bridgeId = other.bridgeId;
    this.wakeServer = other.wakeServer;
    this.avsRegistered = other.avsRegistered;
    this.batteryLevel = other.batteryLevel;
    this.acPowerAttached = other.acPowerAttached;
    this.batteryPackAttached = other.batteryPackAttached;
    this.usbPowerAttached = other.usbPowerAttached;
    this.mediaExpiration = other.mediaExpiration;

    // A new list holding a new Window per entry, built with Window's copy constructor. This keeps
    // the two cameras from sharing mutable window objects.
    this.windows = new ArrayList<>();
    if (other.windows != null) {
      for (Window window : other.windows) {
        this.windows.add(new Window(window));
      }
    }

    if (other.bridgeConfig != null) {
      this.bridgeConfig = new BridgeConfig(other.bridgeConfig);
    }

    if (other.avsConfig != null) {
      this.avsConfig = new AvsConfig(other.avsConfig);
    }
  }

  /**
   * Builds a camera that holds only status fields. Configuration fields keep their constructor
   * defaults and cameraConfigProcessed stays false, so this object is normally merged into a
   * configured camera through updateStatus.
   */
  public static Camera fromTransport(CameraStatusListMessage.CameraStatusTransport cameraStatusTransport) {
    Camera camera = new Camera(cameraStatusTransport.getId());
    // Stores the toString of the resolved CameraModel, not the raw transport string. Every later
    // resolveModel(model) call in this class resolves that stored form. The same applies to the
    // state on the following line.
    camera.setModel(CameraModel.resolveModel(cameraStatusTransport.getModel()).toString());
    camera.setConnected(cameraStatusTransport.isConnected());
    camera.setUpgrading(cameraStatusTransport.isUpgrading());
    camera.setState(CameraState.resolveState(cameraStatusTransport.getState()).toString());
    // The transport returns boxed numbers that may be null. Each null becomes 0 (or 0L), so
    // unboxing never throws. A missing connect time therefore reads as 0.
    camera.setStoredMediaBytes(
            cameraStatusTransport.getStoredMediaBytes() == null ? 0L
                    : cameraStatusTransport.getStoredMediaBytes().longValue()
    );
    camera.setConnectTime(
            cameraStatusTransport.getConnectTime() == null ? 0L
                    : cameraStatusTransport.getConnectTime().longValue()
    );
    camera.setDisconnectTime(
            cameraStatusTransport.getDisconnectTime() == null ? 0L
                    : cameraStatusTransport.getDisconnectTime().longValue()
    );
    // Any MAC or IP address that StringUtils.isNotEmpty rejects is stored as an empty string. This
    // keeps getIpAddress, which has no null guard, from returning null for a camera built here.
    camera.setMacAddress(
            StringUtils.isNotEmpty(cameraStatusTransport.getMacAddress()) ?
                    cameraStatusTransport.getMacAddress() : ""
    );
    camera.setIpAddress(
            StringUtils.isNotEmpty(cameraStatusTransport.getIpAddress()) ?
                    cameraStatusTransport.getIpAddress() : ""
    );
    // A null wifi status becomes 0, which equals WIFI_STATUS_UNKNOWN, so isConnectionTypeUnknown
    // returns true.
    camera.setWifiStatus(
            cameraStatusTransport.getWifiStatus() == null ? 0 : cameraStatusTransport.getWifiStatus().intValue()
    );
    camera.setFirmwareUpgradeAvailable(cameraStatusTransport.isFirmwareUpgradeAvailable());
    camera.setFirmwareUpgradeScheduled(cameraStatusTransport.isFirmwareUpgradeScheduled());
    // These values pass through unchanged and may be null. Here a null bridge id makes
    // isConnectedToBridge false.
    camera.setSleepState(cameraStatusTransport.getSleepState());
    camera.setBridgeId(cameraStatusTransport.getBridgeId());
    camera.setWakeServer(cameraStatusTransport.getWakeServer());
    camera.setAvsRegistered(cameraStatusTransport.isAvsRegistered());
    camera.setMediaExpiration(cameraStatusTransport.getMediaExpiration());

    return camera;
  }

  /**
   * Builds a camera that holds only configuration fields and marks it processed. Status fields
   * such as connected and state keep their defaults, so getStateEnum resolves a null state unless
   * updateStatus runs later.
   */
  public static Camera fromTransport(IbpConfigTransport.CameraConfigurationTransport cameraConfigurationTransport) {
    Camera camera = new Camera(cameraConfigurationTransport.getId());
    camera.setName(cameraConfigurationTransport.getName());
    camera.setEnabled(cameraConfigurationTransport.isEnabled());
    camera.setAudioEnabled(cameraConfigurationTransport.isAudioEnabled());
    camera.setLed(cameraConfigurationTransport.isStatusLedEnabled());
    camera.setContrast(cameraConfigurationTransport.getContrast());
    camera.setBrightness(cameraConfigurationTransport.getBrightness());
    camera.setInvert(cameraConfigurationTransport.isInvertImage());
    camera.setMirror(cameraConfigurationTransport.isMirrorImage());
    camera.setImageSize(cameraConfigurationTransport.getImageSize());
    camera.setQuality(cameraConfigurationTransport.getImageQuality());
    camera.setTimestamp(cameraConfigurationTransport.isOverlayTimestamp());
    camera.setWirelessSecurityType(cameraConfigurationTransport.getWirelessSecurityTypeId());
    camera.setSsid(cameraConfigurationTransport.getSsid());
    camera.setWirelessPassword(cameraConfigurationTransport.getWirelessPassword());
    camera.setTriggerActionType(cameraConfigurationTransport.getTriggerActionType());
    camera.setBaseChimeEnabled(cameraConfigurationTransport.isBaseChimeEnabled());
    camera.setDoorbellChimeEnabled(cameraConfigurationTransport.isDoorbellChimeEnabled());
    camera.setDoorbellChimeType(cameraConfigurationTransport.getDoorbellChimeType());
    camera.setChimerHoldTime(cameraConfigurationTransport.getChimerHoldTime());
    camera.setCameraConfigProcessed(true);
    camera.setBridgeConfig(cameraConfigurationTransport.getBridgeConfig());
    camera.setAvsConfig(cameraConfigurationTransport.getAvsConfig());
    camera.setFieldOfView(cameraConfigurationTransport.getFieldOfView());
    camera.setSpeakerMute(cameraConfigurationTransport.isSpeakerMute());
    camera.setSpeakerVolume(cameraConfigurationTransport.getSpeakerVolume());
    camera.setMicMute(cameraConfigurationTransport.isMicMute());
    camera.setMicVolume(cameraConfigurationTransport.getMicVolume());
    camera.setMotionRecordingAudioEnabled(cameraConfigurationTransport.isMotionRecordingAudioEnabled());
    camera.setLiveRecordingAudioEnabled(cameraConfigurationTransport.isLiveRecordingAudioEnabled());

    // The snapshot flag is boxed. Only a non-null value replaces the default true, so a transport
    // without the flag leaves snapshotAtLogin at true.
    if (cameraConfigurationTransport.getSnapshotEnabled() != null) {
      camera.setSnapshotAtLogin(cameraConfigurationTransport.getSnapshotEnabled());
    }

    return camera;
  }

  /**
   * Returns a separate object built by the copy constructor, so the windows list and both config
   * objects are copies rather than shared references.
   */
  @Override
  public Camera copy() {
    return new Camera(this);
  }

  /**
   * Upper-cases the input with Locale.US, then requires exactly twelve hex digits with no
   * separators. For example, "a1b2c3d4e5f6" passes, while "A1:B2:C3:D4:E5:F6" fails because of the
   * colons. A null argument throws NullPointerException.
   */
  public static boolean isMacAddressValid(String macAddress) {
    return macAddress.toUpperCase(Locale.US).matches("^([0-9A-F]{12})$");
  }

  /**
   * The id must be read first, because writeToParcel writes modelId before anything else. The
   * remaining fields are read in the same order they were written.
   */
  public Camera(@NonNull final Parcel source) {
    this(source.readLong());
    this.renderCameraFromParcel(source);

  }

  /**
   * Each read here must line up one to one with a write in writeToParcel. A new parceled field
   * must be added at the same position in both methods, or every later value is read as the wrong
   * type.
   */
  private void renderCameraFromParcel(final Parcel source) {
    this.name = source.readString();
    this.state = source.readString();
    // The array length must equal the eight booleans that writeToParcel packs. Index i here
    // corresponds to element i of that array.
    final boolean[] booleans = new boolean[8];
    source.readBooleanArray(booleans);
    this.enabled = booleans[0];
    this.connected = booleans[1];
    this.upgrading = booleans[2];
    this.speakerMute = booleans[3];
    this.micMute = booleans[4];
    this.audioEnabled = booleans[5];
    this.liveRecordingAudioEnabled = booleans[6];
    this.motionRecordingAudioEnabled = booleans[7];
    this.speakerVolume = source.readInt();
    this.micVolume = source.readInt();
    this.triggerActionType = source.readInt();
    this.cameraState = source.readString();
    this.model = source.readString();
    this.cameraOrder = source.readInt();
    this.storedMediaBytes = source.readLong();
    this.connectTime = source.readLong();
    this.disconnectTime = source.readLong();
    this.macAddress = source.readString();
    this.ipAddress = source.readString();
    this.wifiStatus = source.readInt();
    // These booleans travel as ints, 1 for true and 0 for false, and any positive value decodes as
    // true.
    this.firmwareUpgradeAvailable = source.readInt() > 0;
    this.firmwareUpgradeScheduled = source.readInt() > 0;
    // Uses Window's class loader to rebuild the list. If a null list was written, this returns
    // null, which getWindows later replaces with an empty list.
    this.windows = source.readArrayList(Window.class.getClassLoader());
    this.baseChimeEnabled = source.readInt() > 0;
    this.doorbellChimeEnabled = source.readInt() > 0;
    this.doorbellChimeType = source.readString();
    this.chimerHoldTime = source.readInt();
    this.motionSoundEnabled = source.readInt() > 0;
    this.batteryLevel = source.readInt();
    this.mediaExpiration = source.readString();
    this.imageSize = source.readInt();
    this.quality = source.readInt();
    this.fieldOfView = source.readInt();
  }

  /**
   * These five setters are private, so only fromTransport and updateStatus can change connect and
   * disconnect times, upgrade availability, IP address and the upgrading flag.
   */
  private void setConnectTime(long connectTime) {
    this.connectTime = connectTime;
  }

  private void setDisconnectTime(long disconnectTime) {
    this.disconnectTime = disconnectTime;
  }

  private void setFirmwareUpgradeAvailable(boolean firmwareUpgradeAvailable) {
    this.firmwareUpgradeAvailable = firmwareUpgradeAvailable;
  }

  private void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  private void setUpgrading(boolean upgrading) {
    this.upgrading = upgrading;
  }

  /**
   * Returns 0 because nothing written to the parcel is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Equal only for the same runtime class with an equal DataModel part and matching field values.
   * windows is compared with List.equals, so Window.equals decides it. sleepState, bridgeId,
   * wakeServer and avsRegistered are left out, so cameras that differ only in those fields compare
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    Camera camera = (Camera) o;

    if (audioEnabled != camera.audioEnabled) return false;
    if (speakerMute != camera.speakerMute) return false;
    if (speakerVolume != camera.speakerVolume) return false;
    if (micMute != camera.micMute) return false;
    if (micVolume != camera.micVolume) return false;
    if (liveRecordingAudioEnabled != camera.liveRecordingAudioEnabled) return false;
    if (motionRecordingAudioEnabled != camera.motionRecordingAudioEnabled) return false;
    if (led != camera.led) return false;
    if (invert != camera.invert) return false;
    if (mirror != camera.mirror) return false;
    if (brightness != camera.brightness) return false;
    if (contrast != camera.contrast) return false;
    if (imageSize != camera.imageSize) return false;
    if (quality != camera.quality) return false;
    if (fieldOfView != camera.fieldOfView) return false;
    if (wirelessSecurityType != camera.wirelessSecurityType) return false;
    if (enabled != camera.enabled) return false;
    if (connected != camera.connected) return false;
    if (upgrading != camera.upgrading) return false;
    if (triggerActionType != camera.triggerActionType) return false;
    if (timestamp != camera.timestamp) return false;
    if (cameraOrder != camera.cameraOrder) return false;
    if (snapshotAtLogin != camera.snapshotAtLogin) return false;
    if (baseChimeEnabled != camera.baseChimeEnabled) return false;
    if (doorbellChimeEnabled != camera.doorbellChimeEnabled) return false;
    if (motionSoundEnabled != camera.motionSoundEnabled) return false;
    if (chimerHoldTime != camera.chimerHoldTime) return false;
    if (cameraConfigProcessed != camera.cameraConfigProcessed) return false;
    if (storedMediaBytes != camera.storedMediaBytes) return false;
    if (connectTime != camera.connectTime) return false;
    if (disconnectTime != camera.disconnectTime) return false;
    if (wifiStatus != camera.wifiStatus) return false;
    if (firmwareUpgradeAvailable != camera.firmwareUpgradeAvailable) return false;
    if (firmwareUpgradeScheduled != camera.firmwareUpgradeScheduled) return false;
    if (ssid != null ? !ssid.equals(camera.ssid) : camera.ssid != null) return false;
    if (wirelessPassword != null ? !wirelessPassword.equals(camera.wirelessPassword) : camera.wirelessPassword != null)
      return false;
    if (name != null ? !name.equals(camera.name) : camera.name != null) return false;
    if (state != null ? !state.equals(camera.state) : camera.state != null) return false;
    if (cameraState != null ? !cameraState.equals(camera.cameraState) : camera.cameraState != null)
      return false;
    if (model != null ? !model.equals(camera.model) : camera.model != null) return false;
    if (doorbellChimeType != null ? !doorbellChimeType.equals(camera.doorbellChimeType) : camera.doorbellChimeType != null)
      return false;
    if (macAddress != null ? !macAddress.equals(camera.macAddress) : camera.macAddress != null)
      return false;
    if (ipAddress != null ? !ipAddress.equals(camera.ipAddress) : camera.ipAddress != null)
      return false;
    if (windows != null ? !windows.equals(camera.windows) : camera.windows != null) return false;
    if (bridgeConfig != null ? !bridgeConfig.equals(camera.bridgeConfig) : camera.bridgeConfig != null)
      return false;
    if (avsConfig != null ? !avsConfig.equals(camera.avsConfig) : camera.avsConfig != null)
      return false;

    if (acPowerAttached != camera.acPowerAttached) return false;
    if (usbPowerAttached != camera.usbPowerAttached) return false;
    if (batteryPackAttached != camera.batteryPackAttached) return false;
    if (mediaExpiration != null ? !mediaExpiration.equals(camera.mediaExpiration) : camera.mediaExpiration != null)
      return false;

    // batteryLevel is compared last; a camera reporting -1 does not equal one reporting 0.
    return batteryLevel == camera.batteryLevel;
  }

  /**
   * x:y
   */
  public float getAspectX() {
    // The ratio depends first on imageSize and then on the model. For example, imageSize 1080
    // gives 16 whatever the model, while imageSize 480 gives 4 on an RC8221 and 16 on any model
    // outside the three listed.
    float x;

    switch (imageSize) {
      case HD:
      case FHD:
        x = 16f;
        break;
      default:
        // A null or unrecognised model string still goes through resolveModel. Any result other
        // than the three listed models yields the 16:9 default.
        switch (CameraModel.resolveModel(getModel())) {
          case RC8221:
          case RC8221V2:
          case OC810:
            x = DEFAULT_ASPECT_X;
            break;
          default:
            x = 16f;
            break;
        }
    }

    return x;
  }

  /**
   * x:y
   */
  public float getAspectY() {
    // Mirrors getAspectX case for case, so the two must change together. With imageSize 480 on an
    // OC810 the pair is 4:3; with imageSize 720 on the same camera it is 16:9.
    float y;

    switch (imageSize) {
      case HD:
      case FHD:
        y = 9f;
        break;
      default:
        switch (CameraModel.resolveModel(getModel())) {
          case RC8221:
          case RC8221V2:
          case OC810:
            y = DEFAULT_ASPECT_Y;
            break;
          default:
            y = 9f;
            break;
        }
    }

    return y;
  }

  public AvsConfig getAvsConfig() {
    return avsConfig;
  }

  public int getBatteryLevel() {
    return batteryLevel;
  }

  public BridgeConfig getBridgeConfig() {
    return bridgeConfig;
  }

  public Long getBridgeId() {
    return bridgeId;
  }

  public int getBrightness() {
    return this.brightness;
  }

  public int getCameraOrder() {
    return this.cameraOrder;
  }

  @StringRes
  public int getCameraStateStringResId() {
    // Works from getStateEnum, so a disabled camera shows the privacy string whatever its state.
    // Any state without its own case, including one that resolves to an unlisted value, shows the
    // unknown string.
    int stateStringResId;
    switch (this.getStateEnum()) {
      case DISCONNECTED:
        stateStringResId = R.string.camera_state_disconnected;
        break;
      case INITIALIZING:
        stateStringResId = R.string.camera_state_initializing;
        break;
      case AUTHENTICATING:
        stateStringResId = R.string.camera_state_authenticating;
        break;
      case IDLE:
        stateStringResId = R.string.camera_state_idle;
        break;
      case TAKING_VIDEO:
        stateStringResId = R.string.camera_state_taking_video;
        break;
      case TAKING_SNAPSHOTS:
        stateStringResId = R.string.camera_state_taking_snapshots;
        break;
      case PREPARING_LIVE_VIDEO:
        stateStringResId = R.string.camera_state_preparing_live_video;
        break;
      case TAKING_LIVE_VIDEO:
        stateStringResId = R.string.camera_state_taking_live_video;
        break;
      case UPGRADING_FIRMWARE:
        stateStringResId = R.string.camera_state_upgrading_firmware;
        break;
      case PRIVACY:
        stateStringResId = R.string.camera_state_privacy_enabled;
        break;
      case SHIPPING:
        stateStringResId = R.string.camera_state_shipping;
        break;
      default:
        stateStringResId = R.string.camera_state_unknown;
        break;
    }

    return stateStringResId;
  }

  public int getChimerHoldTime() {
    return chimerHoldTime;
  }

  public long getConnectTime() {
    return connectTime;
  }

  public int getContrast() {
    return this.contrast;
  }

  @NonNull
  @DrawableRes
  @Override
  public int getDeviceIconId() {
    // Reordering or inserting constants in CameraModel shifts these positions and so changes which
    // icon each model gets. Positions outside 4 to 11 fall to the indoor icon.
    int drawableResId;
    // The icon is picked by the model's position in CameraModel.
    switch (CameraModel.resolveModel(model).ordinal()) {
      case 4:
      case 5:
        drawableResId = R.drawable.ic_camera_outdoor;
        break;
      case 6:
        drawableResId = R.drawable.ic_oc835_camera;
        break;
      case 7:
        drawableResId = R.drawable.ic_doorbell;
        break;
      case 8:
        drawableResId = R.drawable.ic_doorbell_v2;
        break;
      case 9:
        drawableResId = R.drawable.ic_camera_outdoor_v4;
        break;
      case 10:
        drawableResId = R.drawable.ic_camera_indoor_v4;
        break;
      case 11:
        drawableResId = R.drawable.ic_chimer;
        break;
      default:
        drawableResId = R.drawable.ic_camera_indoor;
    }

    return drawableResId;
  }

  @Override
  public DeviceType getDeviceType() {
    // Whether the camera is a hub comes only from the resolved model, so a camera with no model
    // set reports CAMERA unless the resolved value says it is a hub.
    if (this.isHub()) {
      return DeviceType.CAMERA_HUB;
    }
    return DeviceType.CAMERA;
  }

  public long getDisconnectTime() {
    return disconnectTime;
  }

  public String getDoorbellChimeType() {
    // Turns null into an empty string. getMacAddress, getName, getSsid and getWirelessPassword
    // follow the same pattern, so callers of these getters never see null.
    if (doorbellChimeType == null) {
      return "";
    }

    return doorbellChimeType;
  }

  public int getFieldOfView() {
    return fieldOfView;
  }

  @Override
  public DeviceInfo.Health getHealth() {
    // Connected means NOMINAL. A disconnected camera is still NOMINAL only in SHIPPING state, and
    // otherwise ERROR. A disabled camera resolves to PRIVACY, so disabled and disconnected yields
    // ERROR.
    if (connected || this.getStateEnum() == CameraState.SHIPPING) {
      return DeviceInfo.Health.NOMINAL;
    }

    return DeviceInfo.Health.ERROR;
  }

  @Override
  public long getId() {
    // The id returned is DataModel's modelId, the same value parceled first and passed to every
    // constructor.
    return this.modelId;
  }

  public int getImageSize() {
    return imageSize;
  }

  public boolean getInvert() {
    return invert;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public boolean getLed() {
    return led;
  }

  public String getLocalLiveUrl() {
    return String.format(LOCAL_CAMERA_IP_URL, ipAddress);
  }

  public String getMacAddress() {
    if (macAddress == null) {
      return "";
    }

    return macAddress;
  }

  public String getMediaExpiration() {
    return mediaExpiration;
  }

  public int getMicVolume() {
    return micVolume;
  }

  public boolean getMirror() {
    return mirror;
  }

  public String getModel() {
    return model;
  }

  @Override
  public String getName() {
    if (name == null) {
      return "";
    }
    return this.name;
  }

  @Override
  public int getProblemIconId() {
    // Returns 0, meaning no icon, for any health other than WARNING or ERROR. With getHealth
    // above, a NOMINAL camera gets 0 and an ERROR camera gets the error drawable.
    int problemIconId = 0;
    DeviceInfo.Health health = this.getHealth();
    if (health.equals(DeviceInfo.Health.WARNING)) {
      problemIconId = R.drawable.ic_sysstatus_trouble;
    } else if (health.equals(DeviceInfo.Health.ERROR)) {
      problemIconId = R.drawable.ic_sysstatus_error;
    }

    return problemIconId;
  }

  @Override
  public String getProblemText() {
    String text = "";
    // The offline text is loaded through the application singleton, so this needs the
    // PelreVelApplication instance to exist. A connected camera returns an empty string.
    if (!this.isConnected()) {
      text = PelreVelApplication.Companion.getInstance().getString(R.string.offline);
    }

    return text;
  }

  public int getQuality() {
    return quality;
  }

  public String getSleepState() {
    return sleepState;
  }

  public int getSpeakerVolume() {
    return speakerVolume;
  }

  public String getSsid() {
    if (ssid == null) {
      return "";
    }

    return ssid;
  }

  public String getState() {
    return this.state;
  }

  public CameraState getStateEnum() {
    // A disabled camera reports PRIVACY whatever the stored state string says. That is why the
    // capability checks, health and isTroubled all treat a disabled camera as private rather than
    // by its state.
    return this.enabled ? CameraState.resolveState(this.getState()) : CameraState.PRIVACY;
  }

  public long getStoredMediaBytes() {
    return storedMediaBytes;
  }

  @ColorRes
  @Override
  public int getTextColorResId() {
    int textColorResId;
    // Takes the normal colour when the camera is troubled, or when it is neither tampered nor
    // jammed. Only a tampered or jammed camera that is not troubled gets the alert colour.
    if (this.isTroubled() || (!this.isTampered() && !this.isJammed())) {
      textColorResId = R.color.secondary_sidebar_light_text;
    } else {
      textColorResId = R.color.device_tampered_d22900;
    }

    return textColorResId;
  }

  public boolean getTimestamp() {
    return timestamp;
  }

  public Camera.VideoTranscoding getTranscoding(final boolean forLvr) {
    // RC8021 and RCM811LS return NO_TRANSCODING when forLvr is true and H264_RTSP otherwise. Every
    // other valid model, and any model isValid rejects, returns H264_RTSP. So getTranscoding(true)
    // on an RC8021 gives value 0, and on an OC810 it gives value 6.
    final CameraModel cameraModel = CameraModel.resolveModel(this.model);
    Camera.VideoTranscoding transCoding;

    if (cameraModel.isValid()) {
      switch (cameraModel) {
        case RC8021:
        case RCM811LS:
          transCoding = forLvr ? Camera.VideoTranscoding.NO_TRANSCODING : Camera.VideoTranscoding.H264_RTSP;
          break;
        default:
          transCoding = Camera.VideoTranscoding.H264_RTSP;
          break;
      }
    }
    else {
      transCoding = Camera.VideoTranscoding.H264_RTSP;
    }

    return transCoding;
  }

  public int getTriggerActionType() {
    return triggerActionType;
  }

  @Override
  public int getType() {
    // Unlike getDeviceType, this ignores the model and always returns the ordinal of
    // DeviceType.UNKNOWN.
    return DeviceType.UNKNOWN.ordinal();
  }

  public String getWakeServer() {
    return wakeServer;
  }

  public int getWifiStatus() {
    return wifiStatus;
  }

  public List<Window> getWindows() {
    // Replaces a null list with an empty one, then returns the camera's own list rather than a
    // copy, so callers that add or remove windows change this camera directly.
    if (this.windows == null) {
      this.windows = new ArrayList<>(0);
    }

    return this.windows;
  }

  public String getWirelessPassword() {
    if (wirelessPassword == null) {
      return "";
    }

    return wirelessPassword;
  }

  public int getWirelessSecurityType() {
    return wirelessSecurityType;
  }

  public boolean hasBattery() {
    // Battery support comes from the resolved model alone; shouldShowBattery adds the level,
    // connection and power checks.
    return CameraModel.resolveModel(this.model).hasBattery();
  }

  public boolean hasEthernetPort() {
    final CameraModel cameraModel = CameraModel.resolveModel(this.model);

    // The same three models that fall back to a 4:3 ratio in getAspectX and getAspectY report an
    // Ethernet port.
    return cameraModel == CameraModel.RC8221 || cameraModel == CameraModel.RC8221V2 || cameraModel == CameraModel.OC810;
  }

  public boolean hasFacialRecognition() {
    CameraModel cameraModel = CameraModel.resolveModel(this.model);
    return cameraModel == CameraModel.SCD2R0_29 ||
            cameraModel == CameraModel.SCE2R0_29 ||
            cameraModel == CameraModel.SCH2R0_29;
  }

  @Override
  public int hashCode() {
    // Uses the usual multiply-by-31 chain over the same fields that equals compares. A field added
    // to equals must also be added here, or equal cameras could hash differently in sets and maps.
    int result = super.hashCode();
    result = 31 * result + (audioEnabled ? 1 : 0);
    result = 31 * result + (speakerMute ? 1 : 0);
    result = 31 * result + speakerVolume;
    result = 31 * result + (micMute ? 1 : 0);
    result = 31 * result + micVolume;
    result = 31 * result + (liveRecordingAudioEnabled ? 1 : 0);
    result = 31 * result + (motionRecordingAudioEnabled ? 1 : 0);
    result = 31 * result + (led ? 1 : 0);
    result = 31 * result + (invert ? 1 : 0);
    result = 31 * result + (mirror ? 1 : 0);
    result = 31 * result + brightness;
    result = 31 * result + contrast;
    result = 31 * result + imageSize;
    result = 31 * result + quality;
    result = 31 * result + fieldOfView;
    result = 31 * result + wirelessSecurityType;
    result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
    result = 31 * result + (wirelessPassword != null ? wirelessPassword.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (state != null ? state.hashCode() : 0);
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (connected ? 1 : 0);
    result = 31 * result + (upgrading ? 1 : 0);
    result = 31 * result + triggerActionType;
    result = 31 * result + (cameraState != null ? cameraState.hashCode() : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (timestamp ? 1 : 0);
    result = 31 * result + cameraOrder;
    result = 31 * result + (snapshotAtLogin ? 1 : 0);
    result = 31 * result + (baseChimeEnabled ? 1 : 0);
    result = 31 * result + (doorbellChimeEnabled ? 1 : 0);
    result = 31 * result + (motionSoundEnabled ? 1 : 0);
    result = 31 * result + (doorbellChimeType != null ? doorbellChimeType.hashCode() : 0);
    result = 31 * result + chimerHoldTime;
    result = 31 * result + (cameraConfigProcessed ? 1 : 0);
    // Each long is folded to an int by XOR-ing its high and low halves. For example,
    // storedMediaBytes = 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
    result = 31 * result + (int) (storedMediaBytes ^ (storedMediaBytes >>> 32));
    result = 31 * result + (int) (connectTime ^ (connectTime >>> 32));
    result = 31 * result + (int) (disconnectTime ^ (disconnectTime >>> 32));
    result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
    result = 31 * result + (ipAddress != null ? ipAddress.hashCode() : 0);
    result = 31 * result + wifiStatus;
    result = 31 * result + (firmwareUpgradeAvailable ? 1 : 0);
    result = 31 * result + (firmwareUpgradeScheduled ? 1 : 0);
    result = 31 * result + (windows != null ? windows.hashCode() : 0);
    result = 31 * result + batteryLevel;
    result = 31 * result + (bridgeConfig != null ? bridgeConfig.hashCode() : 0);
    result = 31 * result + (avsConfig != null ? avsConfig.hashCode() : 0);
    result = 31 * result + (acPowerAttached ? 1 : 0);
    result = 31 * result + (usbPowerAttached ? 1 : 0);
    result = 31 * result + (batteryPackAttached ? 1 : 0);
    result = 31 * result + (mediaExpiration != null ? mediaExpiration.hashCode() : 0);
    return result;
  }

  public boolean isAcPowerAttached() {
    return acPowerAttached;
  }

  public boolean isAudioEnabled() {
    return this.audioEnabled;
  }

  public boolean isAvsRegistered() {
    return avsRegistered;
  }

  public boolean isAvsSupported() {
    CameraModel cameraModel = CameraModel.resolveModel(getModel());
    return cameraModel.isIndoorCameraV4Model();
  }

  public boolean isBaseChimeEnabled() {
    return baseChimeEnabled;
  }

  public boolean isBatteryPackAttached() {
    return batteryPackAttached;
  }

  public boolean isCameraAbleToPlayLiveVideo() {
    // Live video needs a connected, enabled camera whose resolved state is IDLE or
    // TAKING_LIVE_VIDEO. A camera that is TAKING_VIDEO or PREPARING_LIVE_VIDEO returns false.
    CameraState cameraState = this.getStateEnum();

    boolean isIdle = cameraState.equals(CameraState.IDLE);
    boolean isTakingLiveVideo = cameraState == CameraState.TAKING_LIVE_VIDEO;
    boolean isInitializing = cameraState == CameraState.INITIALIZING;
    boolean isPrivacy = cameraState == CameraState.PRIVACY;

    return connected && (isIdle || isTakingLiveVideo) && !isInitializing && !isPrivacy && enabled;
  }

  /**
   * A snapshot needs a connected, enabled camera whose state is not one of the five listed. IDLE,
   * TAKING_SNAPSHOTS and states such as SHIPPING therefore return true once connected.
   */
  public boolean isCameraAbleToTakeSnapshot() {
    CameraState cameraState = this.getStateEnum();

    boolean isInitalizing = cameraState == CameraState.INITIALIZING;
    boolean isPrivacy = cameraState == CameraState.PRIVACY;
    boolean isPreparingLiveVideo = cameraState == CameraState.PREPARING_LIVE_VIDEO;
    boolean isTakingVideo = cameraState == CameraState.TAKING_VIDEO;
    boolean isTakingLiveVideo = cameraState == CameraState.TAKING_LIVE_VIDEO;

    return connected && !isInitalizing && !isPrivacy && enabled &&
            !isPreparingLiveVideo && !isTakingVideo && !isTakingLiveVideo;
  }

  /**
   * Stricter than the snapshot check: video needs a connected, enabled camera in exactly the IDLE
   * state.
   */
  public boolean isCameraAbleToTakeVideo() {
    CameraState cameraState = this.getStateEnum();

    boolean isIdle = cameraState == CameraState.IDLE;

    return connected && isIdle && enabled;
  }

  public boolean isCameraConfigProcessed() {
    return cameraConfigProcessed;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isConnectedToBridge() {
    return bridgeId != null;
  }

  public boolean isConnectionTypeUnknown() {
    return this.wifiStatus == WIFI_STATUS_UNKNOWN;
  }

  public boolean isDoorbellChimeEnabled() {
    return doorbellChimeEnabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public boolean isFirmwareUpgradeAvailable() {
    return firmwareUpgradeAvailable;
  }

  public boolean isFirmwareUpgradeScheduled() {
    return firmwareUpgradeScheduled;
  }

  public boolean isHub() {
    return CameraModel.resolveModel(model).isHub();
  }

  @Override
  public boolean isJammed() {
    return false;
  }

  public boolean isLiveRecordingAudioEnabled() {
    return liveRecordingAudioEnabled;
  }

  public boolean isLvr() {
    // Doorbell models, OC835V5, SCE2R0_29 and SCH2R0_29 count as LVR. A model that resolves to
    // UNKNOWN also counts, so a camera with no model set returns true.
    CameraModel cameraModel = CameraModel.resolveModel(this.model);

    return (this.isVideoDoorbellCamera() || cameraModel == CameraModel.OC835V5 ||
            cameraModel == CameraModel.SCE2R0_29 || cameraModel == CameraModel.SCH2R0_29 ||
            cameraModel == CameraModel.UNKNOWN);
  }

  public boolean isMicMute() {
    return micMute;
  }

  /**
   * The microphone is supported only on the four SC models listed. Every other resolved model,
   * including UNKNOWN, returns false.
   */
  public boolean isMicSupported() {
    CameraModel cameraModel = CameraModel.resolveModel(getModel());

    switch (cameraModel) {
      case SCD1R0_29:
      case SCD2R0_29:
      case SCE2R0_29:
      case SCH2R0_29:
        return true;
      default:
        return false;
    }
  }

  public boolean isModelKnown() {
    return CameraModel.resolveModel(this.model) != CameraModel.UNKNOWN;
  }

  public boolean isMotionRecordingAudioEnabled() {
    return motionRecordingAudioEnabled;
  }

  public boolean isMotionSoundEnabled() {
    return motionSoundEnabled;
  }

  public boolean isOC835Camera() {
    return CameraModel.resolveModel(this.model).isOC835Model();
  }

  public boolean isOutdoorCamera() {
    return CameraModel.resolveModel(this.model).isOutdoorModel();
  }

  /**
   * People detection is supported on doorbell models and on any model that CameraModel marks as a
   * blue camera.
   */
  public boolean isPeopleDetectionSupported() {
    CameraModel model = CameraModel.resolveModel(this.model);
    return model.isVideoDoorbellModel() || model.isBlueCamera();
  }

  public boolean isPrivacyModeSupported() {
    return CameraModel.resolveModel(getModel()).isIndoorCamera();
  }

  public boolean isSnapshotAtLogin() {
    return snapshotAtLogin;
  }

  public boolean isSpeakerMute() {
    return speakerMute;
  }

  @Override
  public boolean isTampered() {
    return false;
  }

  @Override
  public boolean isTroubled() {
    // Troubled only in DISCONNECTED state. A disabled camera resolves to PRIVACY, so it is never
    // troubled even while offline, and getTextColorResId then uses the normal colour.
    return this.getStateEnum() == CameraState.DISCONNECTED;
  }

  public boolean isUpgrading() {
    return upgrading;
  }

  public boolean isUsbPowerAttached() {
    return usbPowerAttached;
  }

  public boolean isVideoDoorbellCamera() {
    return CameraModel.resolveModel(this.model).isVideoDoorbellModel();
  }

  public boolean isWired() {
    return this.wifiStatus == WIFI_STATUS_WIRED;
  }

  public boolean isWireless() {
    return this.wifiStatus == WIFI_STATUS_WIRELESS;
  }

  public boolean isWpaOnly() {
    return CameraModel.resolveModel(this.model).isWpaOnly();
  }

  public void setAcPowerAttached(boolean acPowerAttached) {
    this.acPowerAttached = acPowerAttached;
  }

  public void setAudioEnabled(boolean audioEnabled) {
    this.audioEnabled = audioEnabled;
  }

  public void setAvsConfig(AvsConfig avsConfig) {
    this.avsConfig = avsConfig;
  }

  public void setAvsRegistered(boolean avsRegistered) {
    this.avsRegistered = avsRegistered;
  }

  public void setBaseChimeEnabled(boolean baseChimeEnabled) {
    this.baseChimeEnabled = baseChimeEnabled;
  }

  public void setBatteryLevel(int batteryLevel) {
    this.batteryLevel = batteryLevel;
  }

  public void setBatteryPackAttached(boolean batteryPackAttached) {
    this.batteryPackAttached = batteryPackAttached;
  }

  public void setBridgeConfig(BridgeConfig bridgeConfig) {
    this.bridgeConfig = bridgeConfig;
  }

  public void setBridgeId(Long bridgeId) {
    this.bridgeId = bridgeId;
  }

  public void setBrightness(final int brightness) {
    this.brightness = brightness;
  }

  public void setCameraConfigProcessed(boolean cameraConfigProcessed) {
    this.cameraConfigProcessed = cameraConfigProcessed;
  }

  public void setCameraOrder(int cameraOrder) {
    this.cameraOrder = cameraOrder;
  }

  public void setChimerHoldTime(int chimerHoldTime) {
    this.chimerHoldTime = chimerHoldTime;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public void setContrast(final int contrast) {
    this.contrast = contrast;
  }

  public void setDoorbellChimeEnabled(boolean doorbellChimeEnabled) {
    this.doorbellChimeEnabled = doorbellChimeEnabled;
  }

  public void setDoorbellChimeType(String doorbellChimeType) {
    this.doorbellChimeType = doorbellChimeType;
  }

  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  public void setFieldOfView(int fieldOfView) {
    this.fieldOfView = fieldOfView;
  }

  public void setFirmwareUpgradeScheduled(boolean firmwareUpgradeScheduled) {
    this.firmwareUpgradeScheduled = firmwareUpgradeScheduled;
  }

  @SuppressWarnings("SameParameterValue")
  public void setImageSize(int imageSize) {
    this.imageSize = imageSize;
  }

  public void setInvert(final boolean invert) {
    this.invert = invert;
  }

  public void setLed(final boolean led) {
    this.led = led;
  }

  public void setLiveRecordingAudioEnabled(boolean liveRecordingAudioEnabled) {
    this.liveRecordingAudioEnabled = liveRecordingAudioEnabled;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  public void setMediaExpiration(String mediaExpiration) {
    this.mediaExpiration = mediaExpiration;
  }

  public void setMicMute(boolean micMute) {
    this.micMute = micMute;
  }

  public void setMicVolume(int micVolume) {
    this.micVolume = micVolume;
  }

  public void setMirror(final boolean mirror) {
    this.mirror = mirror;
  }

  public void setModel(final String model) {
    this.model = model;
  }

  public void setMotionRecordingAudioEnabled(boolean motionRecordingAudioEnabled) {
    this.motionRecordingAudioEnabled = motionRecordingAudioEnabled;
  }

  public void setMotionSoundEnabled(boolean motionSoundEnabled) {
    this.motionSoundEnabled = motionSoundEnabled;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setQuality(int quality) {
    this.quality = quality;
  }

  public void setSleepState(String sleepState) {
    this.sleepState = sleepState;
  }

  public void setSnapshotAtLogin(boolean snapshotAtLogin) {
    this.snapshotAtLogin = snapshotAtLogin;
  }

  public void setSpeakerMute(boolean speakerMute) {
    this.speakerMute = speakerMute;
  }

  public void setSpeakerVolume(int speakerVolume) {
    this.speakerVolume = speakerVolume;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public void setState(final String state) {
    this.state = state;
  }

  public void setStoredMediaBytes(long storedMediaBytes) {
    this.storedMediaBytes = storedMediaBytes;
  }

  public void setTimestamp(final boolean timestamp) {
    this.timestamp = timestamp;
  }

  public void setTriggerActionType(final int triggerActionType) {
    this.triggerActionType = triggerActionType;
  }

  public void setUsbPowerAttached(boolean usbPowerAttached) {
    this.usbPowerAttached = usbPowerAttached;
  }

  public void setWakeServer(String wakeServer) {
    this.wakeServer = wakeServer;
  }

  public void setWifiStatus(int wifiStatus) {
    this.wifiStatus = wifiStatus;
  }

  /**
   * Stores the given list by reference, without copying, so later changes by the caller show up
   * here. Null is accepted, and getWindows replaces it with an empty list.
   */
  public void setWindows(final List<Window> windows) {
    this.windows = windows;
  }

  public void setWirelessPassword(final String wirelessPassword) {
    this.wirelessPassword = wirelessPassword;
  }

  public void setWirelessSecurityType(final int wirelessSecurityType) {
    this.wirelessSecurityType = wirelessSecurityType;
  }

  /**
   * The battery shows only when a level of 0 or more is known, the camera is connected, the model
   * is SCE2R0_29 or SCH2R0_29, and neither AC nor USB power is attached. For example, level 80 on
   * a connected SCE2R0_29 with USB attached returns false.
   */
  public boolean shouldShowBattery() {
    return this.getBatteryLevel() >= 0 && this.isConnected()
            && ((CameraModel.resolveModel(this.model) == CameraModel.SCE2R0_29
            || CameraModel.resolveModel(this.model) ==  CameraModel.SCH2R0_29)
            && !acPowerAttached && !usbPowerAttached);
  }

  /**
   * Every model except the four listed shows the icon, including one that resolves to UNKNOWN.
   */
  public boolean shouldShowBlueByAdtIcon() {
    final CameraModel cameraModel = CameraModel.resolveModel(this.model);

    return cameraModel != CameraModel.RC8221 &&
            cameraModel != CameraModel.OC810 &&
            cameraModel != CameraModel.OC835V5 &&
            cameraModel != CameraModel.SCD1R0_29;
  }

  @Override
  public String toString() {
    // Prints the id as modelId followed by most fields. The power flags other than the battery
    // level, the bridge and AVS fields, sleepState, wakeServer and avsRegistered are not printed.
    return "Camera{" +
            "id=" + modelId +
            ", audioEnabled=" + audioEnabled +
            ", led=" + led +
            ", invert=" + invert +
            ", mirror=" + mirror +
            ", brightness=" + brightness +
            ", contrast=" + contrast +
            ", imageSize=" + imageSize +
            ", quality=" + quality +
            ", fieldOfView=" + fieldOfView +
            ", wirelessSecurityType=" + wirelessSecurityType +
            ", ssid='" + ssid + '\'' +
            ", wirelessPassword='" + wirelessPassword + '\'' +
            ", name='" + name + '\'' +
            ", state='" + state + '\'' +
            ", enabled=" + enabled +
            ", connected=" + connected +
            ", upgrading=" + upgrading +
            ", triggerActionType=" + triggerActionType +
            ", cameraState='" + cameraState + '\'' +
            ", model='" + model + '\'' +
            ", timestamp=" + timestamp +
            ", cameraOrder=" + cameraOrder +
            ", snapshotAtLogin=" + snapshotAtLogin +
            ", baseChimeEnabled=" + baseChimeEnabled +
            ", doorbellChimeEnabled=" + doorbellChimeEnabled +
            ", motionSoundEnabled=" + motionSoundEnabled +
            ", doorbellChimeType='" + doorbellChimeType + '\'' +
            ", chimerHoldTime=" + chimerHoldTime +
            ", cameraConfigProcessed=" + cameraConfigProcessed +
            ", storedMediaBytes=" + storedMediaBytes +
            ", connectTime=" + connectTime +
            ", disconnectTime=" + disconnectTime +
            ", macAddress='" + macAddress + '\'' +
            ", ipAddress='" + ipAddress + '\'' +
            ", wifiStatus=" + wifiStatus +
            ", firmwareUpgradeAvailable=" + firmwareUpgradeAvailable +
            ", firmwareUpgradeScheduled=" + firmwareUpgradeScheduled +
            ", windows=" + windows +
            ", batteryLevel=" + batteryLevel +
            ", mediaExpiration=" + mediaExpiration +
            '}';
  }

  /**
   * Copies the configuration group from cameraConfig and leaves status fields alone. Because it
   * reads through getters, a null name, SSID, password or chime type in the source arrives here as
   * an empty string rather than null.
   */
  public void updateConfig(Camera cameraConfig) {
    this.setName(cameraConfig.getName());
    this.setEnabled(cameraConfig.isEnabled());
    this.setLed(cameraConfig.getLed());
    this.setContrast(cameraConfig.getContrast());
    this.setBrightness(cameraConfig.getBrightness());
    this.setInvert(cameraConfig.getInvert());
    this.setMirror(cameraConfig.getMirror());
    this.setImageSize(cameraConfig.getImageSize());
    this.setQuality(cameraConfig.getQuality());
    this.setTimestamp(cameraConfig.getTimestamp());
    this.setWirelessSecurityType(cameraConfig.getWirelessSecurityType());
    this.setWirelessPassword(cameraConfig.getWirelessPassword());
    this.setSsid(cameraConfig.getSsid());
    this.setTriggerActionType(cameraConfig.getTriggerActionType());
    this.setCameraConfigProcessed(cameraConfig.isCameraConfigProcessed());
    this.setSnapshotAtLogin(cameraConfig.isSnapshotAtLogin());
    // Takes the source camera's own list, not a copy, so the two cameras share one windows list
    // afterwards. The bridge and AVS configs on the next lines are also shared by reference.
    this.setWindows(cameraConfig.getWindows());
    this.setBaseChimeEnabled(cameraConfig.isBaseChimeEnabled());
    this.setDoorbellChimeEnabled(cameraConfig.isDoorbellChimeEnabled());
    this.setDoorbellChimeType(cameraConfig.getDoorbellChimeType());
    this.setChimerHoldTime(cameraConfig.getChimerHoldTime());
    this.setBridgeConfig(cameraConfig.getBridgeConfig());
    this.setAvsConfig(cameraConfig.getAvsConfig());
    this.setAudioEnabled(cameraConfig.isAudioEnabled());
    this.setFieldOfView(cameraConfig.getFieldOfView());
    this.setSpeakerMute(cameraConfig.isSpeakerMute());
    this.setSpeakerVolume(cameraConfig.getSpeakerVolume());
    this.setMicMute(cameraConfig.isMicMute());
    this.setMicVolume(cameraConfig.getMicVolume());
    this.setLiveRecordingAudioEnabled(cameraConfig.isLiveRecordingAudioEnabled());
    this.setMotionRecordingAudioEnabled(cameraConfig.isMotionRecordingAudioEnabled());
  }

  /**
   * Copies the status group from cameraStatus and leaves configuration fields alone, so a
   * configured camera can absorb a status-only camera from fromTransport(status). A null MAC
   * address in the source arrives as an empty string through getMacAddress.
   */
  public void updateStatus(Camera cameraStatus) {
    this.setState(cameraStatus.getState());
    this.setModel(cameraStatus.getModel());
    this.setConnected(cameraStatus.isConnected());
    this.setStoredMediaBytes(cameraStatus.getStoredMediaBytes());
    this.setConnectTime(cameraStatus.getConnectTime());
    this.setDisconnectTime(cameraStatus.getDisconnectTime());
    this.setMacAddress(cameraStatus.getMacAddress());
    this.setIpAddress(cameraStatus.getIpAddress());
    this.setWifiStatus(cameraStatus.getWifiStatus());
    this.setFirmwareUpgradeAvailable(cameraStatus.isFirmwareUpgradeAvailable());
    this.setFirmwareUpgradeScheduled(cameraStatus.isFirmwareUpgradeScheduled());
    this.setBridgeId(cameraStatus.getBridgeId());
    this.setAvsRegistered(cameraStatus.isAvsRegistered());
    this.setWakeServer(cameraStatus.getWakeServer());
    this.setSleepState(cameraStatus.getSleepState());
    this.setMediaExpiration(cameraStatus.getMediaExpiration());
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The id goes first, because the Parcel constructor reads it before calling
    // renderCameraFromParcel.
    dest.writeLong(this.modelId);
    dest.writeString(this.name);
    dest.writeString(this.state);
    // Eight booleans packed in one array. Their order is what renderCameraFromParcel uses as
    // indices 0 to 7, so reordering entries here without changing the reads swaps flags.
    dest.writeBooleanArray(new boolean[]{
            this.enabled,
            this.connected,
            this.upgrading,
            this.speakerMute,
            this.micMute,
            this.audioEnabled,
            this.liveRecordingAudioEnabled,
            this.motionRecordingAudioEnabled
    });
    dest.writeInt(this.speakerVolume);
    dest.writeInt(this.micVolume);
    dest.writeInt(this.triggerActionType);
    dest.writeString(this.cameraState);
    dest.writeString(this.model);
    dest.writeInt(this.cameraOrder);
    dest.writeLong(this.storedMediaBytes);
    dest.writeLong(this.connectTime);
    dest.writeLong(this.disconnectTime);
    dest.writeString(this.macAddress);
    dest.writeString(this.ipAddress);
    dest.writeInt(this.wifiStatus);
    // Writing these as 1/0 ints matches the "> 0" decoding on the read side.
    dest.writeInt(this.firmwareUpgradeAvailable ? 1 : 0);
    dest.writeInt(this.firmwareUpgradeScheduled ? 1 : 0);
    // The list is written element by element. A null list is written as null and read back as
    // null, and Window must be a type Parcel can write.
    dest.writeList(this.windows);
    dest.writeInt(this.baseChimeEnabled ? 1 : 0);
    dest.writeInt(this.doorbellChimeEnabled ? 1 : 0);
    dest.writeString(this.doorbellChimeType);
    dest.writeInt(this.chimerHoldTime);
    dest.writeInt(this.motionSoundEnabled ? 1 : 0);
    dest.writeInt(this.batteryLevel);
    dest.writeString(this.mediaExpiration);
    dest.writeInt(this.imageSize);
    dest.writeInt(this.quality);
    dest.writeInt(this.fieldOfView);
  }

}
