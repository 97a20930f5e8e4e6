/*
 * Holds one camera's editable settings for a settings screen and keeps them in step with the views
 * bound to it. Setup methods wire switches, spinners, seek bars and text fields to the camera.
 * Most setters change the camera only when the value differs, then report the key, old value and
 * new value through notifyListeners. The wireless section checks the SSID, security type and
 * password, and turns a doorbell's WEP passphrase into a key, before saving. Saving goes through
 * update: when the system is armed the user must disarm and verify a code first, then the camera
 * is sent over REST. onCompleted stores the camera and posts a success event, and onError posts a
 * failure event. Views that setup methods keep in fields (text fields, check boxes, save button,
 * progress wheel) are read later by listeners, so the wireless setup calls must run before the
 * save button is used.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.activities.BaseActivity;
import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService;
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraConfigModel;
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent;
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent;
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment;
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment;
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment;
import com.pelrevel.android.pelrevel.helpers.CustomSwitch;
import com.pelrevel.android.pelrevel.helpers.RestHelper;
import com.pelrevel.android.pelrevel.helpers.SwitchHelper;
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener;
import com.pelrevel.android.pelrevel.manager.PushNotificationManager;
import com.pelrevel.android.pelrevel.models.BaseViewModel;
import com.pelrevel.android.pelrevel.models.Camera;
import com.pelrevel.android.pelrevel.rest.RestObserver;
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider;
import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.android.pelrevel.utils.SpinnerHelper;
import com.pelrevel.android.pelrevel.utils.StringUtils;
import com.pelrevel.android.pelrevel.utils.ViewUtils;
import com.pelrevel.android.pelrevel.utils.Wep128;
import com.pelrevel.android.pelrevel.utils.Wep64;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.phone.R;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the observer of its own update request: callback builds the request from the camera, and
 * onNext, onError and onCompleted handle its outcome.
 */
public class CameraUpdateViewModel extends BaseViewModel implements RestObserver<Response>, CustomSwitch {
    private static final String CLASS_NAME = "CameraUpdateViewModel";
    public static final String TAG = "userInterface";

    /**
     * Used by isSsidInvalid with DOTALL and a whole-text match. The leading and trailing lazy
     * wildcards let it match any text that contains at least one character from the bracket class,
     * wherever that character sits; for example "a*b" matches because the asterisk is in the
     * class.
     */
    private static final String SSID_PATTERN = "^(.*?[*?\\u0023+*?\\u0026+*?\\u002B+*?\\u0060+*?]+.*?)$";

    /**
     * Compiled on the first isSsidInvalid call and then reused by every instance, since the field
     * is static.
     */
    private static Pattern compiledPattern;

    public static final String EXISTING_CHIME_TYPE = "existingChimeType";

    /**
     * Each setter reports its change under one of these keys through notifyListeners, so any
     * listener that compares against them must use the same strings.
     */
    public static final String NAME = "name";
    public static final String PRIVACY_ENABLED = "enabled";
    public static final String FIELD_OF_VIEW = "fieldOfView";
    public static final String INVERTED = "inverted";
    public static final String MIRRORED = "mirrored";
    public static final String IMAGE_SIZE = "imageSize";
    public static final String LED_ENABLED = "ledEnabled";
    public static final String OVERLAY_TIMESTAMP_ENABLED = "overlayTimestampEnabled";
    public static final String STARTUP_SNAPSHOT_ENABLED = "startupSnapshotEnabled";
    public static final String AUDIO_ENABLED = "audioEnabled";
    public static final String MIC_ENABLED = "micEnabled";
    public static final String MOTION_DETECTION_ENABLED = "motionDetectionEnabled";
    public static final String PEOPLE_DETECTION_ENABLED = "peopleDetectionEnabled";
    public static final String MOTION_RECORDING_AUDIO_ENABLED = "motionRecordingAudioEnabled";
    public static final String LIVE_RECORDING_AUDIO_ENABLED = "liveRecordingAudioEnabled";
    public static final String SSID = "ssid";
    public static final String PASSWORD = "pwd";
    public static final String IMAGE_QUALITY = "imageQuality";
    public static final String BRIGHTNESS = "brightness";
    public static final String CONTRAST = "contrast";
    public static final String SECURITY = "security";
    public static final String TRIGGER_ACTION = "triggerAction";
    public static final String BASE_CHIME_ENABLED = "baseChimeEnabled";
    public static final String DOORBELL_ALERT_ENABLED = "doorbellAlertEnabled";
    public static final String DOORBELL_CHIME_ENABLED = "doorbellChimeEnabled";
    public static final String CHIMER_HOLD_TIME = "chimerHoldTime";
    public static final String MOTION_SOUND_ENABLED = "motionSoundEnabled";


    /**
     * Holds the WEP key format options. updateNetworkOptions shows it for security types 3 to 6
     * and hides it otherwise; until setupWepOptionsLayout runs it is null and those visibility
     * changes skip it.
     */
    protected LinearLayout wepOptionLayout;
    @Inject
    AppPreferenceProvider appPreferenceProvider;
    @Inject
    protected CameraProvider cameraProvider;
    BaseActivity baseActivity;
    /**
     * The instance that every getter, setter and listener here reads and writes. The constructor
     * builds it from the provider's record, and it stays null when no camera has the given id.
     */
    Camera camera;
    @Inject
    ArmStateInfoProvider armStateInfoProvider;
    @Inject
    RestHelper restHelper;
    View rootView;
    /**
     * Container of the password field, set only by the two-argument setupPasswordEditText;
     * updateNetworkOptions hides it for type 0 and shows it for every other type.
     */
    private View passwordLayout;
    /**
     * Set by setupPasswordEditText. The security listener, the save button and
     * validateWirelessInfo dereference it directly, so it must be set before any of them runs.
     */
    DTVEditTextChangedView passwordText;
    /**
     * Set by setupWepOptionsCheckBoxes. getSecurityKeyType and handleWepCheckboxChanged treat a
     * missing box as unchecked, while validateWirelessInfo calls isChecked on these boxes directly
     * for types 3 to 6.
     */
    CompoundButton passphraseCheckBox;
    CompoundButton asciiKeyCheckBox;
    CompoundButton hexKeyCheckBox;
    @Inject
    SwitchHelper switchHelper;
    @Inject
    SpinnerHelper spinnerHelper;
    /**
     * Milliseconds that onCompleted waits before it hides the progress wheel and posts the success
     * event; zero or a negative value posts at once.
     */
    private long delaySuccessPost;
    /**
     * Set by setupSsidEditText. The save button and validateWirelessInfo read it, so it must be
     * set before the save button is clicked.
     */
    DTVEditTextChangedView ssidText;
    /**
     * Set only by the two-argument setupSecuritySpinner; setSpinnerSelection compares against it
     * to decide whether a value is a security type.
     */
    Spinner securitySpinner;
    /**
     * Hidden when a save starts. onCompleted, onError and the disarm prompt's cancel button show
     * and enable it again.
     */
    View saveInfoBtn;
    View progressWheel;
    /**
     * The open disarm prompt, if any. Either of its buttons clears it, and reset or a new update
     * call dismisses it before another prompt is shown.
     */
    AlertDialog disarmAlertDialog;
    /**
     * The open notification-registration prompt from the motion sound switch; its dismiss listener
     * sets this field back to null.
     */
    AlertDialog deviceRegistrationDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the model, so the
     * delayed success post runs on that thread. reset removes anything still pending.
     */
    private Handler handler = new Handler();

    /**
     * Builds a model with no listener and no root view; without a root view,
     * releaseFocusFromAllFields has nothing to focus.
     */
    public CameraUpdateViewModel(BaseActivity baseActivity, long cameraId) {
        this(baseActivity, cameraId, null, null);
    }

    public CameraUpdateViewModel(
        BaseActivity baseActivity,
        long cameraId,
        PropertyChangeListener listener,
        View rootView) {

        // Injection must run first, because cameraProvider is read a few lines below and the other
        // injected helpers are used by every setup method.
        PelreVelApplication.Companion.getAppComponent().inject(this);

        addChangeListener(listener);
        this.baseActivity = baseActivity;
        this.rootView = rootView;
        // When no camera matches, the camera field stays null and reloadCamera is skipped. The
        // getters and setup methods read camera without a check, so the model must only be used
        // for an id that exists.
        Camera camera = cameraProvider.findById(cameraId);
        if (null == camera) {
            return;
        }
        // From here on, edits go to this new Camera instance; the provider receives it only
        // through save in onCompleted.
        this.camera = new Camera(camera);
        reloadCamera();
    }

    @Override
    public void callback(Observer<Response> observer) {
        // Builds the update request for the given observer. The body is a CameraConfigModel made
        // from the camera at that moment, so every edit made before this call is included. The
        // call runs on the IO scheduler and reports on the main thread, where onCompleted and
        // onError change views.
        CameraUpdate apiService = restHelper.createService(this, CameraUpdate.class);
        Observable<Response> call = apiService.update(new CameraConfigModel(camera), accountNumber, camera.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        call.subscribe(observer);
    }

    public int getBrightness() {
        return camera.getBrightness();
    }

    public Camera getCamera() {
        return camera;
    }

    public int getChimerHoldTime() {
        return camera.getChimerHoldTime();
    }

    public int getContrast() {
        return camera.getContrast();
    }

    public int getImageQuality() {
        return camera.getQuality();
    }

    public int getImageSize() {
        return camera.getImageSize();
    }

    public String getPassword() {
        return camera.getWirelessPassword();
    }

    public Resources getResources() {
        return PelreVelApplication.Companion.getInstance().getResources();
    }

    public int getSecurity() {
        return camera.getWirelessSecurityType();
    }

    /**
     * Turns a null SSID, or the literal text "null", into an empty string inside the camera
     * itself, so this getter changes state. setSsid and setupSsidEditText rely on it never
     * returning null.
     */
    public String getSsid() {
        if (camera.getSsid() == null || camera.getSsid().equals("null")) {
            camera.setSsid("");
        }
        return camera.getSsid();
    }

    public int getTriggerActionType() {
        return camera.getTriggerActionType();
    }

    public boolean isAudioEnabled() {
        return camera.isAudioEnabled();
    }

    public boolean isBaseChimeEnabled() {
        return camera.isBaseChimeEnabled();
    }

    public boolean isDoorbellChimeEnabled() {
        return camera.isDoorbellChimeEnabled();
    }

    public boolean isInverted() {
        return camera.getInvert();
    }

    public boolean isLedEnabled() {
        return camera.getLed();
    }

    public boolean isLiveRecordingAudioEnabled() {
        return camera.isLiveRecordingAudioEnabled();
    }

    /**
     * The inverse of the camera's mute flag; setMicEnabled keeps the same inversion when it
     * writes.
     */
    public boolean isMicEnabled() {
        return !isMicMute();
    }

    public boolean isMicMute() {
        return camera.isMicMute();
    }

    public boolean isMirrored() {
        return camera.getMirror();
    }

    public boolean isMotionRecordingAudioEnabled() {
        return camera.isMotionRecordingAudioEnabled();
    }

    /**
     * True only when both the camera flag and the push notification manager are on.
     * setMotionSoundEnabled compares against the camera flag alone, so with push off the switch
     * shows off even when the camera flag is true.
     */
    public boolean isMotionSoundEnabled() {
        return camera.isMotionSoundEnabled() && PushNotificationManager.INSTANCE.isEnabled();
    }

    /**
     * Reads only the first motion window. A camera with no windows reports false, and the matching
     * setter then does nothing.
     */
    public boolean isMotionWindowEnabled() {
        if (!camera.getWindows().isEmpty()) {
            return camera.getWindows().get(0).isEnabled();
        }
        return false;
    }

    public boolean isOverlayTimestampEnabled() {
        return camera.getTimestamp();
    }

    public boolean isPeopleDetectionEnabled() {
        if (!camera.getWindows().isEmpty()) {
            return camera.getWindows().get(0).isPeopleDetectionEnabled();
        }
        return false;
    }

    /**
     * Privacy is the inverse of the camera's enabled flag, so a disabled camera reads as privacy
     * on.
     */
    public boolean isPrivacyEnabled() {
        return !camera.isEnabled();
    }

    public boolean isStartupSnapshotEnabled() {
        return camera.isSnapshotAtLogin();
    }

    /**
     * The camera stores field of view as a number, and only 2 counts as wide. A stored 1 reads as
     * not wide, and setWideFieldOfView(false) then leaves it at 1 because nothing differs.
     */
    public boolean isWideFieldOfView() {
        return camera.getFieldOfView() == 2;
    }

    @Override
    public void onCompleted() {
        // Runs after the request succeeds. The save button comes back first and the camera is
        // written to the provider, so the record is stored before any success subscriber hears of
        // it.
        if (null != saveInfoBtn) {
            saveInfoBtn.setVisibility(View.VISIBLE);
            saveInfoBtn.setEnabled(true);
        }
        cameraProvider.save(camera);

        // With a delay, for example setDelaySuccessPost(1500), the wheel stays visible for 1.5
        // seconds before it is hidden and the event is posted. A reset call within that window
        // removes the pending post, so no success event is sent.
        if (delaySuccessPost > 0) {
            handler.postDelayed(
                () -> {
                    if (null != progressWheel) {
                        progressWheel.setVisibility(View.GONE);
                    }
                    postSuccessEvent();
                },
                delaySuccessPost);
        } else {
            if (null != progressWheel) {
                progressWheel.setVisibility(View.GONE);
            }
            postSuccessEvent();
        }
    }

    @Override
    public void onError(final Throwable e) {
        // The camera is not saved, so the edits stay in this model's camera. The failure event
        // carries the message RestHelper extracted, and the save button and wheel return to their
        // idle state.
        String error = restHelper.extractErrorMessage(e);
        BusProvider.getInstance().post(new SetConfigFailedEvent(error));
        if (null != saveInfoBtn) {
            saveInfoBtn.setVisibility(View.VISIBLE);
            saveInfoBtn.setEnabled(true);
        }
        if (null != progressWheel) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * The response body is not used; only onCompleted signals success.
     */
    @Override
    public void onNext(Response response) {
    }

    /**
     * Tears down what this model may have left open: the disarm prompt, a general-settings PIN
     * fragment shown by the activity, and any delayed success post. Other kinds of verification
     * fragment are left alone.
     */
    public void reset() {
        if (null != disarmAlertDialog) {
            disarmAlertDialog.dismiss();
            disarmAlertDialog = null;
        }

        UsercodeVerificationFragment fragment = baseActivity.getKeypadFragment();
        if (null != fragment && fragment instanceof GeneralSettingsUsercodeVerificationFragment) {
            GeneralSettingsUsercodeVerificationFragment gsuvFragment = (GeneralSettingsUsercodeVerificationFragment) fragment;
            gsuvFragment.dismiss();
        }
        // Passing null removes every callback and message on this handler, including a success
        // post that onCompleted has scheduled.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Like the other setters, it writes and notifies only when the value differs, passing the key,
     * the old value and the new one. Calling it with the current value does nothing, which is why
     * reloadCamera can call every setter without firing listeners.
     */
    public void setAudioEnabled(boolean enabled) {
        boolean initialState = isAudioEnabled();
        if (initialState != enabled) {
            camera.setAudioEnabled(enabled);
            notifyListeners(AUDIO_ENABLED, initialState, enabled);
        }
    }

    public void setBaseChimeEnabled(boolean enabled) {
        boolean initialState = isBaseChimeEnabled();
        if (initialState != enabled) {
            camera.setBaseChimeEnabled(enabled);
            notifyListeners(BASE_CHIME_ENABLED, initialState, enabled);
        }
    }

    /**
     * Notifies under BRIGHTNESS. The seek bar does not use this setter; setupBrightnessControl
     * writes the camera directly.
     */
    public void setBrightness(int percentage) {
        int initialState = getBrightness();
        if (initialState != percentage) {
            camera.setBrightness(percentage);
            notifyListeners(BRIGHTNESS, initialState, percentage);
        }
    }

    /**
     * The existing-chime spinner uses this setter to set 3 or 0 seconds. The hold-time spinner
     * writes the camera directly and sends no notification.
     */
    public void setChimerHoldTime(int seconds) {
        int initialState = getChimerHoldTime();
        if (initialState != seconds) {
            camera.setChimerHoldTime(seconds);
            notifyListeners(CHIMER_HOLD_TIME, initialState, seconds);
        }
    }

    public void setContrast(int percentage) {
        int initialState = getContrast();
        if (initialState != percentage) {
            camera.setContrast(percentage);
            notifyListeners(CONTRAST, initialState, percentage);
        }
    }

    public void setDelaySuccessPost(long milli) {
        delaySuccessPost = milli;
    }

    public void setDoorbellChimeEnabled(boolean enabled) {
        boolean initialState = isDoorbellChimeEnabled();
        if (initialState != enabled) {
            camera.setDoorbellChimeEnabled(enabled);
            notifyListeners(DOORBELL_CHIME_ENABLED, initialState, enabled);
        }
    }

    /**
     * Leaves a focused field alone, so text the user is typing is not replaced by a value pushed
     * from the model.
     */
    public void setEditView(EditText editView, String value) {
        if (!editView.hasFocus()) {
            editView.setText(value);
        }
    }

    /**
     * Notifies under IMAGE_QUALITY. The quality seek bar bypasses this setter: it writes the
     * camera directly and calls update.
     */
    public void setImageQuality(int quality) {
        int initialState = getImageQuality();
        if (initialState != quality) {
            camera.setQuality(quality);
            notifyListeners(IMAGE_QUALITY, initialState, quality);
        }
    }

    public void setImageSize(int size) {
        int initialState = getImageSize();
        if (initialState != size) {
            camera.setImageSize(size);
            notifyListeners(IMAGE_SIZE, initialState, size);
        }
    }

    public void setInverted(boolean enabled) {
        boolean initialState = isInverted();
        if (initialState != enabled) {
            camera.setInvert(enabled);
            notifyListeners(INVERTED, initialState, enabled);
        }
    }

    public void setLedEnabled(boolean enabled) {
        boolean initialState = isLedEnabled();
        if (initialState != enabled) {
            camera.setLed(enabled);
            notifyListeners(LED_ENABLED, initialState, enabled);
        }
    }

    public void setLiveRecordingAudioEnabled(boolean enabled) {
        boolean initialState = isLiveRecordingAudioEnabled();
        if (initialState != enabled) {
            camera.setLiveRecordingAudioEnabled(enabled);
            notifyListeners(LIVE_RECORDING_AUDIO_ENABLED, initialState, enabled);
        }
    }

    /**
     * Stores the inverse in the mute flag. For example, enabling the mic on a muted camera sets
     * mute to false and notifies MIC_ENABLED from false to true.
     */
    public void setMicEnabled(boolean enabled) {
        boolean initialState = isMicEnabled();
        if (initialState != enabled) {
            camera.setMicMute(!enabled);
            notifyListeners(MIC_ENABLED, initialState, enabled);
        }
    }

    public void setMirrored(boolean enabled) {
        boolean initialState = isMirrored();
        if (initialState != enabled) {
            camera.setMirror(enabled);
            notifyListeners(MIRRORED, initialState, enabled);
        }
    }

    public void setMotionRecordingAudioEnabled(boolean enabled) {
        boolean initialState = isMotionRecordingAudioEnabled();
        if (initialState != enabled) {
            camera.setMotionRecordingAudioEnabled(enabled);
            notifyListeners(MOTION_RECORDING_AUDIO_ENABLED, initialState, enabled);
        }
    }

    /**
     * Compares with the raw camera flag, not with isMotionSoundEnabled, so the push manager's
     * state does not decide whether a change is written.
     */
    public void setMotionSoundEnabled(boolean isEnabled) {
        boolean initialState = camera.isMotionSoundEnabled();
        if (initialState != isEnabled) {
            camera.setMotionSoundEnabled(isEnabled);
            notifyListeners(MOTION_SOUND_ENABLED, initialState, isEnabled);
        }
    }

    /**
     * Applies only to the first window and does nothing when the camera has none; the change is
     * reported under MOTION_DETECTION_ENABLED.
     */
    public void setMotionWindowEnabled(boolean enabled) {
        if (!camera.getWindows().isEmpty()) {
            boolean initialState = camera.getWindows().get(0).isEnabled();
            if (initialState != enabled) {
                camera.getWindows().get(0).setEnabled(enabled);
                notifyListeners(MOTION_DETECTION_ENABLED, initialState, enabled);
            }
        }
    }

    /**
     * The name field's watcher calls this on every text change, so each keystroke notifies NAME
     * with the previous text and the new text.
     */
    public void setName(String name) {
        String initialState = camera.getName();
        if (!initialState.equals(name)) {
            camera.setName(name);
            notifyListeners(NAME, initialState, name);
        }
    }

    public void setOverlayTimestamp(boolean enabled) {
        boolean initialState = isOverlayTimestampEnabled();
        if (initialState != enabled) {
            camera.setTimestamp(enabled);
            notifyListeners(OVERLAY_TIMESTAMP_ENABLED, initialState, enabled);
        }
    }

    /**
     * Stores the text as given. For doorbell cameras the listeners call setPasswordEncrypted
     * instead, so a WEP passphrase is turned into a key first.
     */
    public void setPassword(String value) {
        String initialState = getPassword();
        if (!initialState.equals(value)) {
            camera.setWirelessPassword(value);
            notifyListeners(PASSWORD, initialState, value);
        }
    }

    public void setPeopleDetectionEnabled(boolean enabled) {
        if (!camera.getWindows().isEmpty()) {
            boolean initialState = camera.getWindows().get(0).isPeopleDetectionEnabled();
            if (initialState != enabled) {
                camera.getWindows().get(0).setPeopleDetectionEnabled(enabled);
                notifyListeners(PEOPLE_DETECTION_ENABLED, initialState, enabled);
            }
        }
    }

    /**
     * Writes the inverse into the camera's enabled flag, so turning privacy on disables the
     * camera.
     */
    public void setPrivacyEnabled(boolean enabled) {
        boolean initialState = isPrivacyEnabled();
        if (initialState != enabled) {
            camera.setEnabled(!enabled);
            notifyListeners(PRIVACY_ENABLED, initialState, enabled);
        }
    }

    /**
     * Stores the type alone; updateNetworkOptions decides which fields show for it.
     */
    public void setSecurity(int security) {
        int initialState = getSecurity();
        if (initialState != security) {
            camera.setWirelessSecurityType(security);
            notifyListeners(SECURITY, initialState, security);
        }
    }

    public void setSpinnerSelection(final Spinner spinner, Object value) {
        spinnerHelper.setSelectedValue(spinner, value);
        // Only the security spinner's value is a security type: updateNetworkOptions stores it as
        // one, so it must be an Integer. Other spinners (image size, trigger action, chime type)
        // change their own setting alone.
        if (spinner == securitySpinner) {
            updateNetworkOptions((int) value);
        }
    }

    /**
     * Compares with getSsid, which first turns a null into an empty string. So passing null for a
     * camera with no SSID still counts as a change, from empty to null.
     */
    public void setSsid(String ssid) {
        String initialState = getSsid();
        if (!initialState.equals(ssid)) {
            camera.setSsid(ssid);
            notifyListeners(SSID, initialState, ssid);
        }
    }

    public void setStartupSnapshotEnabled(boolean enabled) {
        boolean initialState = isStartupSnapshotEnabled();
        if (initialState != enabled) {
            camera.setSnapshotAtLogin(enabled);
            notifyListeners(STARTUP_SNAPSHOT_ENABLED, initialState, enabled);
        }
    }

    /**
     * The motion sound prompt uses this to turn its switch back off when the user declines.
     */
    public void setSwitchChecked(final ViewGroup view, boolean isChecked) {
        SwitchHelper.setSwitchChecked(view, isChecked);
    }

    public void setTriggerAction(int action) {
        int initialState = getTriggerActionType();
        if (initialState != action) {
            camera.setTriggerActionType(action);
            notifyListeners(TRIGGER_ACTION, initialState, action);
        }
    }

    /**
     * Maps true to 2 and false to 0; the FIELD_OF_VIEW notification carries the booleans, not the
     * stored numbers.
     */
    public void setWideFieldOfView(boolean enabled) {
        boolean initialState = isWideFieldOfView();
        if (initialState != enabled) {
            camera.setFieldOfView(enabled ? 2 : 0);
            notifyListeners(FIELD_OF_VIEW, initialState, enabled);
        }
    }

    /**
     * The switch reaches the model through reflection: the setter and getter are looked up by
     * name. Renaming setAudioEnabled or isAudioEnabled without changing these strings breaks the
     * lookup. A null view is skipped.
     */
    public void setupAudioEnabledSwitch(final ViewGroup view) {
        if (null != view) {
            Method setMethod = SwitchHelper.findSetter(this, "setAudioEnabled");
            Method getMethod = SwitchHelper.findGetter(this, "isAudioEnabled");
            SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
            switchHelper.setupSwitchDetailed(
                baseActivity,
                view,
                getResources().getString(R.string.camera_microphone),
                getResources().getString(R.string.camera_microphone_desc),
                listener,
                isAudioEnabled(),
                true);
        }
    }

    /**
     * Same reflective wiring as the audio switch but with no null check, so the view must be
     * present.
     */
    public void setupBaseChimeSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setBaseChimeEnabled");
        Method getMethod = SwitchHelper.findGetter(this, "isBaseChimeEnabled");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitchDetailed(
            baseActivity,
            view,
            getResources().getString(R.string.base_doorbell_chime),
            getResources().getString(R.string.base_doorbell_chime_desc),
            listener,
            isBaseChimeEnabled(),
            true);
    }

    /**
     * The bar has positions 0 to 6 and shows brightness minus one, so stored brightness runs from
     * 1 to 7; for example, brightness 4 shows at position 3. The value is written only when the
     * user releases the thumb, straight to the camera, with no notification and no request.
     */
    public void setupBrightnessControl(SeekBar view) {
        // Need to null out the listener so that we don't
        // trigger it again
        view.setOnSeekBarChangeListener(null);
        view.setMax(6);
        view.setProgress(camera.getBrightness() - 1);
        // Then recreate the listener
        view.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Adds the one back, so releasing at position 6 stores brightness 7.
                    camera.setBrightness(seekBar.getProgress() + 1);
                }
            });
    }

    /**
     * The current hold time is passed as text, matching the string values that getValueAtPosition
     * returns for each entry.
     */
    public void setupChimerHoldTimeSpinner(final Spinner view) {
        spinnerHelper.setupSpinner(
            baseActivity,
            view,
            R.xml.doorbell_chimer_hold_time,
            String.valueOf(camera.getChimerHoldTime()),
            R.layout.spinner_textview,
            getChimerTimeHoldListener(view));
    }
    
    /**
     * Uses the same 1-to-7 mapping as brightness: position is contrast minus one on setup, and
     * contrast is position plus one on release.
     */
    public void setupContrastControl(SeekBar view) {
        // Need to null out the listener so that we don't
        // trigger it again
        view.setOnSeekBarChangeListener(null);
        view.setMax(6);
        view.setProgress(camera.getContrast() - 1);
        // Then recreate the listener
        view.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    camera.setContrast(seekBar.getProgress() + 1);
                }
            });
    }

    /**
     * Does nothing when there is no camera. The text is set before the watcher is added, so
     * filling the field does not call setName; every later change does.
     */
    public void setupDeviceNameView(DTVEditTextChangedView view) {
        if (null != camera) {
            if (!view.hasFocus()) {
                view.setText(camera.getName());
            }
            view.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                    }

                    @Override
                    public void beforeTextChanged(
                        final CharSequence charSequence, final int i, final int i2, final int i3) {
                    }

                    @Override
                    public void onTextChanged(
                        final CharSequence charSequence, final int i, final int i2, final int i3) {
                        setName(charSequence.toString());
                    }
                });
        }
    }

    /**
     * Reflective wiring by method name, as in the other switches, with no null check on the view.
     */
    public void setupDoorbellChimeSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setDoorbellChimeEnabled");
        Method getMethod = SwitchHelper.findGetter(this, "isDoorbellChimeEnabled");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitchDetailed(
            baseActivity,
            view,
            getResources().getString(R.string.doorbell_ring_sound),
            getResources().getString(R.string.doorbell_ring_sound_desc),
            listener,
            isDoorbellChimeEnabled(),
            true);
    }

    /**
     * Does not touch the camera. The switch only reports DOORBELL_ALERT_ENABLED to listeners with
     * null as the old value, its starting state comes from the caller, and its title and
     * description use the same string.
     */
    public void setupDoorbellRingAlertEnabledSwitch(final ViewGroup view, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener listener =
            (compoundButton, checked) -> {
                notifyListeners(DOORBELL_ALERT_ENABLED, null, checked);
            };
        switchHelper.setupSwitchDetailed(
            baseActivity,
            view,
            getResources().getString(R.string.doorbell_ring),
            getResources().getString(R.string.doorbell_ring),
            listener,
            isChecked,
            true);
    }

    /**
     * Labelled as privacy mode and bound to the privacy getter and setter, so checking the switch
     * disables the camera.
     */
    public void setupEnabledSwitch(final ViewGroup view) {
        if (null != view) {
            Method setMethod = SwitchHelper.findSetter(this, "setPrivacyEnabled");
            Method getMethod = SwitchHelper.findGetter(this, "isPrivacyEnabled");
            SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
            switchHelper.setupSwitch(baseActivity, view, getResources().getString(R.string.privacy_mode), listener, isPrivacyEnabled());
        }
    }

    /**
     * Selections go through getExistingChimeTypeListener, which also resets the hold time for the
     * new chime type.
     */
    public void setupExistingChimeSpinner(final Spinner view) {
        spinnerHelper.setupSpinner(baseActivity, view, R.xml.doorbell_existing_type, String.valueOf(camera.getDoorbellChimeType()),
            R.layout.spinner_textview_settings, getExistingChimeTypeListener(view));
    }

    public void setupFieldOfViewSwitch(final ViewGroup view) {
        if (null != view) {
            Method setMethod = SwitchHelper.findSetter(this, "setWideFieldOfView");
            Method getMethod = SwitchHelper.findGetter(this, "isWideFieldOfView");
            SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
            switchHelper.setupSwitch(
                baseActivity, view, getResources().getString(R.string.enlarge_camera_field_of_view), listener, isWideFieldOfView());
        }
    }

    /**
     * Unlike brightness and contrast, this bar maps directly: positions 0 to 2 equal the stored
     * quality. Releasing on a new position stores it and calls update at once, so this control
     * saves immediately, including the disarm prompt when the system is armed.
     */
    public void setupImageQualityControl(SeekBar view) {
        if (null != view) {
            // Need to null out the listener so that we don't
            // trigger it again
            view.setOnSeekBarChangeListener(null);
            view.setMax(2);
            view.setProgress(camera.getQuality());
            // Then recreate the listener
            view.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Releasing on the same position skips both the write and the request.
                        if (camera.getQuality() != seekBar.getProgress()) {
                            camera.setQuality(seekBar.getProgress());
                            update();
                        }
                    }
                });
        }
    }

    /**
     * The listener stores the parsed size but reports the list position under IMAGE_SIZE.
     */
    public void setupImageSizeSpinner(final Spinner view) {
        spinnerHelper.setupSpinner(
            baseActivity,
            view,
            R.xml.image_size,
            String.valueOf(camera.getImageSize()),
            R.layout.spinner_textview_settings,
            getImageSizeListener(view));
    }

    public void setupInvertSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setInverted");
        Method getMethod = SwitchHelper.findGetter(this, "isInverted");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitch(baseActivity, view, getResources().getString(R.string.flip_video), listener, isInverted());
    }

    public void setupLedEnabledSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setLedEnabled");
        Method getMethod = SwitchHelper.findGetter(this, "isLedEnabled");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitch(baseActivity, view, getResources().getString(R.string.enable_status_led), listener, isLedEnabled());
    }

    public void setupLiveRecordingAudioSwitch(final ViewGroup view) {
        if (null != view) {
            Method setMethod = SwitchHelper.findSetter(this, "setLiveRecordingAudioEnabled");
            Method getMethod = SwitchHelper.findGetter(this, "isLiveRecordingAudioEnabled");
            SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
            switchHelper.setupSwitchDetailed(
                baseActivity,
                view,
                getResources().getString(R.string.record_live_audio),
                getResources().getString(R.string.record_live_audio_desc),
                listener,
                isLiveRecordingAudioEnabled(),
                true);
        }
    }

    /**
     * Uses the same label strings as the audio switch but binds the mic getter and setter, which
     * invert the mute flag.
     */
    public void setupMicEnabledSwitch(final ViewGroup view) {
        if (null != view) {
            Method setMethod = SwitchHelper.findSetter(this, "setMicEnabled");
            Method getMethod = SwitchHelper.findGetter(this, "isMicEnabled");
            SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
            switchHelper.setupSwitchDetailed(
                baseActivity,
                view,
                getResources().getString(R.string.camera_microphone),
                getResources().getString(R.string.camera_microphone_desc),
                listener,
                isMicEnabled(),
                true);
        }
    }

    public void setupMirrorSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setMirrored");
        Method getMethod = SwitchHelper.findGetter(this, "isMirrored");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitch(baseActivity, view, getResources().getString(R.string.mirror_video), listener, isMirrored());
    }

    public void setupMotionRecordingAudioSwitch(final ViewGroup view) {
        if (null != view) {
            Method setMethod = SwitchHelper.findSetter(this, "setMotionRecordingAudioEnabled");
            Method getMethod = SwitchHelper.findGetter(this, "isMotionRecordingAudioEnabled");
            SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
            switchHelper.setupSwitchDetailed(
                baseActivity,
                view,
                getResources().getString(R.string.record_motion_audio),
                getResources().getString(R.string.record_motion_audio_desc),
                listener,
                isMotionRecordingAudioEnabled(),
                true);
        }
    }

    /**
     * Turning the switch on while push notifications are off writes nothing yet. It opens a prompt
     * that cannot be cancelled by tapping outside, and the answer decides the value. Turning the
     * switch off, or on while push is already on, writes through setMotionSoundEnabled at once.
     */
    public void setupMotionSoundSwitch(final ViewGroup view) {
        CompoundButton.OnCheckedChangeListener listener =
            (buttonView, checked) -> {
                Context context = buttonView.getContext();
                if (checked && !PushNotificationManager.INSTANCE.isEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.device_registration_prompt_title));
                    builder.setMessage(context.getString(R.string.device_registration_prompt_desc));
                    // Clears the field on any dismissal, so no reference to a closed prompt is
                    // kept.
                    builder.setOnDismissListener(dialog -> {
                        deviceRegistrationDialog = null;
                    });
                    builder.setPositiveButton(context.getString(R.string.yes_cap),
                        (dialogInterface, i) -> {
                            //Yes case
                            PushNotificationManager.INSTANCE.setDefaultEnabled(true);
                            // The yes answer makes push on the default, marks the device
                            // registered, enables push for the current user and hands over the
                            // current messaging token, then stores the setting as on.
                            PushNotificationManager.INSTANCE.markDeviceRegistered();
                            PushNotificationManager.INSTANCE.enableForCurrentUser();
                            PushNotificationManager.INSTANCE.setNewFcmToken(PelreVelFirebaseMessagingService.Companion.getToken());
                            setMotionSoundEnabled(true);
                        });
                    builder.setNegativeButton(context.getString(R.string.no_cap),
                        (dialogInterface, i) -> {
                            //No case
                            PushNotificationManager.INSTANCE.setDefaultEnabled(false);
                            // The no answer still marks the device registered, with push defaulted
                            // off, then stores the setting as off. The switch stayed checked while
                            // the prompt was open, so it is unchecked here.
                            PushNotificationManager.INSTANCE.markDeviceRegistered();
                            setMotionSoundEnabled(false);
                            setSwitchChecked(view, false);
                        });
                    builder.setCancelable(false);
                    deviceRegistrationDialog = builder.create();
                    deviceRegistrationDialog.show();
                } else {
                    setMotionSoundEnabled(checked);
                }
            };
        switchHelper.setupSwitchDetailed(
            baseActivity,
            view,
            getResources().getString(R.string.app_motion_sound),
            getResources().getString(R.string.app_motion_sound_desc),
            listener,
            isMotionSoundEnabled(),
            true);
    }

    public void setupOverlayTimestampSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setOverlayTimestamp");
        Method getMethod = SwitchHelper.findGetter(this, "isOverlayTimestampEnabled");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitch(
            baseActivity, view, getResources().getString(R.string.overlay_timestamp), listener, isOverlayTimestampEnabled());
    }

    /**
     * Optional; every method that shows or hides the wheel checks for null first.
     */
    public void setupProgressBar(View view) {
        progressWheel = view;
    }

    public void setupPasswordEditText(final View passwordLayout, DTVEditTextChangedView passwordTxt) {
        // Also keeps the container, so updateNetworkOptions can hide it for type 0; the
        // one-argument form leaves it null.
        this.passwordLayout = passwordLayout;
        setupPasswordEditText(passwordTxt);
    }

    public void setupPasswordEditText(DTVEditTextChangedView passwordTxt) {
        passwordText = passwordTxt;
        String password = getPassword();
        // With no security the stored password is not shown, so the field starts empty for type 0.
        if (getSecurity() != 0) {
            passwordText.setText(password);
        }
        // The listener runs when editing is done, and the save button also calls it directly.
        passwordText.setOnDoneEditingListener(createPasswordEditListener(passwordText));
    }

    /**
     * Must run after the SSID and password fields are set up, since its click listener reads both.
     */
    public void setupSaveWirelessInfoBtn(View view) {
        saveInfoBtn = view;
        saveInfoBtn.setOnClickListener(getSaveWirelessInfoClickListener());
    }

    /**
     * Remembers the spinner for setSpinnerSelection and selects the camera's type. It then reads
     * back the type of the entry actually selected and stores it, so the saved type follows the
     * spinner, and updateNetworkOptions shows or hides the password and WEP views for that type.
     */
    public void setupSecuritySpinner(final Spinner view, int arrayId) {
        securitySpinner = view;
        spinnerHelper.setupSpinner(baseActivity, view, arrayId, camera.getWirelessSecurityType(),
            R.layout.spinner_textview, getSecurityListener(view));
        // The entry's value string is parsed as an int, so every value in the array must be
        // numeric.
        setSecurity(Integer.parseInt(spinnerHelper.getValueAtPosition(view, view.getSelectedItemPosition())));
        updateNetworkOptions(getSecurity());
    }

    /**
     * Does not remember the spinner, so setSpinnerSelection does not treat it as the security
     * spinner or run updateNetworkOptions for it. User selections still run updateNetworkOptions
     * through the listener.
     */
    public void setupSecuritySpinner(final Spinner view) {
        spinnerHelper.setupSpinner(baseActivity, view, R.xml.wpa_wep_security, String.valueOf(camera.getWirelessSecurityType()),
            R.layout.spinner_textview, getSecurityListener(view));
    }

    public void setupSsidEditText(DTVEditTextChangedView ssidTxt) {
        ssidText = ssidTxt;
        // Fills the field through getSsid, which turns a null or "null" SSID into an empty one.
        ssidText.setText(getSsid());
        ssidText.setOnDoneEditingListener(createSsidEditListener(ssidText));
    }

    public void setupStartupSnapshotEnabledSwitch(final ViewGroup view) {
        Method setMethod = SwitchHelper.findSetter(this, "setStartupSnapshotEnabled");
        Method getMethod = SwitchHelper.findGetter(this, "isStartupSnapshotEnabled");
        SwitchStateListener listener = new SwitchStateListener(setMethod, getMethod, this, 1);
        switchHelper.setupSwitch(
            baseActivity, view, getResources().getString(R.string.snapshots_on_login), listener, isStartupSnapshotEnabled());
    }

    /**
     * Selections store the parsed action and notify TRIGGER_ACTION.
     */
    public void setupTriggerActionSpinner(final Spinner view) {
        spinnerHelper.setupSpinner(baseActivity, view, R.xml.camera_trigger_action_type, String.valueOf(camera.getTriggerActionType()),
            R.layout.spinner_textview_settings, getTriggerListener(view));
    }

    public void setupWepOptionsCheckBoxes(
        CompoundButton passphraseBox, CompoundButton asciiKeyBox, CompoundButton hexKeyBox) {
        // Stores the three boxes read by getSecurityKeyType, handleWepCheckboxChanged and
        // validateWirelessInfo. Any of them may be null for the first two, but not for validating
        // types 3 to 6.
        passphraseCheckBox = passphraseBox;
        asciiKeyCheckBox = asciiKeyBox;
        hexKeyCheckBox = hexKeyBox;
    }

    /**
     * The WEP key formats are one choice: checking a box clears the other two, and the only
     * checked box cannot be cleared. The typed password is stored again as the password listener
     * stores it: a doorbell's as the key the key format makes of it (getEncryptedPassword), any
     * other camera's as typed.
     */
    public void handleWepCheckboxChanged(CompoundButton box, DTVEditTextChangedView passwordTxt, boolean isChecked) {
        // Both loops skip null boxes, so the rule still works with fewer than three boxes.
        CompoundButton[] boxes = {passphraseCheckBox, asciiKeyCheckBox, hexKeyCheckBox};
        if (isChecked) {
            for (CompoundButton other : boxes) {
                if (other != null && other != box) {
                    // Clearing another box fires its change listener with false. If that listener
                    // leads back here, the box just checked keeps anyChecked true, so that call
                    // stores nothing.
                    other.setChecked(false);
                }
            }
        } else {
            boolean anyChecked = false;
            for (CompoundButton other : boxes) {
                anyChecked |= other != null && other.isChecked();
            }
            if (!anyChecked) {
                // Re-checking fires the box's listener with true; if the listener routes back
                // here, that call stores the password.
                box.setChecked(true);
                return;
            }
        }
        // Only a newly checked box stores. A cleared box that leaves another box checked changes
        // nothing.
        if (isChecked && camera.isVideoDoorbellCamera()) {
            // getEncryptedPassword reads the box state through getSecurityKeyType, so the other
            // boxes must be cleared first, as the loop above does.
            setPasswordEncrypted(passwordTxt.getText().toString().trim());
        } else if (isChecked) {
            setPassword(passwordTxt.getText().toString().trim());
        }
    }

    /**
     * The passphrase box follows the same one-choice rule; with it checked a doorbell's stored key
     * is derived from the typed passphrase.
     */
    public void handleWepPassphraseCheckboxChanged(CompoundButton box, DTVEditTextChangedView passwordTxt, boolean isChecked) {
        // Passphrase handling differs only in what getSecurityKeyType returns, so the shared
        // method does all the work.
        handleWepCheckboxChanged(box, passwordTxt, isChecked);
    }

    public void setupWepOptionsLayout(LinearLayout view) {
        wepOptionLayout = view;
        // Applies the current type's visibility at once. If the password views are already set up,
        // type 0 also hides the password container and empties the field.
        updateNetworkOptions(getSecurity());
    }

    @Override
    public void update() {
        // When the system is not armed, the request goes out at once. When it is armed, any
        // earlier prompt is dismissed before a new one is shown, so at most one is open and the
        // field refers to the visible one.
        if (armStateInfoProvider.getArmState().isArmed()) {
            if (disarmAlertDialog != null) {
                disarmAlertDialog.dismiss();
                disarmAlertDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
            builder.setTitle(R.string.disarm_system_question_mark);
            builder.setMessage(R.string.disarm_to_change_settings);
            builder.setCancelable(false);
            builder.setPositiveButton(
                R.string.disarm,
                (dialog, pos) -> {
                    // Display a PIN pad so the user can verify they are allowed
                    // to disarm the system.
                    disarmAlertDialog = null;
                    // Inside the anonymous listener below, this would mean the listener, so the
                    // model is captured here; in the lambda itself, this is still the model.
                    final CameraUpdateViewModel viewModel = this;

                    UsercodeVerificationFragment fragment =
                        GeneralSettingsUsercodeVerificationFragment.createDisarmRequired();
                    // Cancelling the PIN entry calls reloadCamera and sends nothing. A verified
                    // code sends the request with this model as the observer.
                    fragment.completeListener =
                        new UsercodeVerificationFragment.UserCodeVerificationCompleteListener() {
                            @Override
                            public void onDetachCancel() {
                                // update the UI fields
                                reloadCamera();
                            }

                            @Override
                            public void onDetachVerification() {
                                // Send the REST call to update the camera.
                                restHelper.execute(viewModel);
                            }

                            @Override
                            public void onVerificationException(Exception e) {
                            }
                        };
                    baseActivity.showVerificationFragment(fragment);
                });
            // Cancelling leaves the edits in the camera unsent and restores the save button.
            builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
                disarmAlertDialog = null;
                if (null != saveInfoBtn) {
                    saveInfoBtn.setVisibility(View.VISIBLE);
                    saveInfoBtn.setEnabled(true);
                }
                if (null != progressWheel) {
                    progressWheel.setVisibility(View.GONE);
                }
            });
            // show creates the dialog, displays it and returns it, so reset and the next update
            // call can dismiss it.
            disarmAlertDialog = builder.show();
        } else {
            restHelper.execute(CameraUpdateViewModel.this);
        }
    }

    /**
     * Writes the parsed hold time straight to the camera without notifying, unlike
     * setChimerHoldTime.
     */
    private AdapterView.OnItemSelectedListener getChimerTimeHoldListener(final Spinner view) {
        return new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View v, int position, long id) {
                onUserInteraction();
                String value = spinnerHelper.getValueAtPosition(view, position);
                camera.setChimerHoldTime(Integer.parseInt(value));
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                onUserInteraction();
            }
        };
    }

    /**
     * Empty text never overwrites the stored password; it only sets or clears the field's error,
     * depending on whether a security type is chosen. Non-empty text is stored, and for doorbell
     * cameras it is converted first.
     */
    private DTVEditTextChangedView.OnDoneEditingListener createPasswordEditListener(DTVEditTextChangedView passwordText) {
        return new DTVEditTextChangedView.OnDoneEditingListener() {
            @Override
            public void onTextFieldChanged(String text) {
                if (text.isEmpty()) {
                    onTextFieldEmpty();
                } else {
                    // Doorbell cameras store the key derived from a WEP passphrase; other cameras
                    // store the typed text.
                    if (camera.isVideoDoorbellCamera()) {
                        setPasswordEncrypted(text);
                    } else {
                        setPassword(text);
                    }
                }
            }

            @Override
            public void onTextFieldEmpty() {
                if (getSecurity() != 0) {
                    passwordText.setError(baseActivity.getString(R.string.enter_password), null);
                } else {
                    passwordText.setError(null);
                }
            }
        };
    }

    /**
     * The checks run in order, so an over-long name reports only the length error; for example, 40
     * characters that include an asterisk show the too-long message. Only text that passes every
     * check clears the error and is stored.
     */
    private DTVEditTextChangedView.OnDoneEditingListener createSsidEditListener(DTVEditTextChangedView ssidText) {
        return new DTVEditTextChangedView.OnDoneEditingListener() {
            @Override
            public void onTextFieldChanged(String text) {
                // Empty text never clears the stored SSID.
                if (text.isEmpty()) {
                    onTextFieldEmpty();
                } else if (text.length() > 32) {
                    // An SSID is at most 32 characters long
                    ssidText.setError(baseActivity.getString(R.string.ssid_too_long));
                } else if (isSsidInvalid(text)) {
                    ssidText.setError(baseActivity.getString(R.string.ssid_invalid));
                } else {
                    ssidText.setError(null);
                    setSsid(text);
                }
            }

            @Override
            public void onTextFieldEmpty() {
                // Restore the saved SSID if there is one
                if (camera.getSsid() != null && !camera.getSsid().isEmpty()) {
                    ssidText.setText(camera.getSsid());
                } else {
                    ssidText.setError(baseActivity.getString(R.string.enter_ssid));
                }
            }
        };
    }

    /**
     * Only passphrase mode changes the text. For types 3 and 4 the text is replaced by what Wep128
     * writes into the buffer, and for 5 and 6 by what Wep64 writes. Hex or ASCII formats, type 0,
     * other types, and empty or null input return the input unchanged. The pairs match validation,
     * which wants 26 hex or 13 ASCII characters for 3 and 4, and 10 hex or 5 ASCII for 5 and 6.
     */
    private String getEncryptedPassword(String password) {
        if (StringUtils.isNotEmpty(password)) {
            switch (getSecurity()) {
                case 3:
                case 4:
                    // The key type comes from the check boxes and defaults to passphrase when no
                    // box is checked or none is set up.
                    switch (getSecurityKeyType()) {
                        case 1:
                            // Use given buffer to store the wep keys generated from the passphrase
                            StringBuffer wepKeysOutput = new StringBuffer();
                            Wep128.generateWepKey(password, wepKeysOutput);
                            password = wepKeysOutput.toString();
                            break;
                    }
                    break;
                case 5:
                case 6:
                    switch (getSecurityKeyType()) {
                        case 1:
                            // Use given buffer to store the wep keys generated from the passphrase
                            StringBuffer wepKeysOutput = new StringBuffer();
                            Wep64.generateWepKey(password, wepKeysOutput);
                            password = wepKeysOutput.toString();
                            break;
                    }
                    break;
                case 0:
                default:
                    break;
            }
        }
        return password;
    }

    /**
     * Acts only when the type changes. "wiredDigital" sets a 3-second hold and any other type sets
     * 0, both through setChimerHoldTime, so CHIMER_HOLD_TIME is notified; the type itself is
     * stored without a notification. Reselecting the current type keeps the hold time.
     */
    private AdapterView.OnItemSelectedListener getExistingChimeTypeListener(final Spinner view) {
        return new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View v, int position, long id) {
                onUserInteraction();
                String value = spinnerHelper.getValueAtPosition(view, position);

                if (!camera.getDoorbellChimeType().equals(value)) {
                    camera.setDoorbellChimeType(value);

                    if ("wiredDigital".equals(value)) {
                        setChimerHoldTime(3);
                    } else {
                        setChimerHoldTime(0);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                onUserInteraction();
            }
        };
    }

    /**
     * Stores the parsed size but reports the list position under IMAGE_SIZE, with null as the old
     * value, so listeners must not read the reported value as a size.
     */
    private AdapterView.OnItemSelectedListener getImageSizeListener(final Spinner view) {
        return new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View v, int position, long id) {
                onUserInteraction();
                String value = spinnerHelper.getValueAtPosition(view, position);
                camera.setImageSize(Integer.parseInt(value));
                notifyListeners(IMAGE_SIZE, null, position);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                onUserInteraction();
            }
        };
    }

    /**
     * Both done-editing listeners run first on the current text, so the stored SSID and password
     * and the fields' errors match the screen. An SSID error takes focus before a password error.
     * Full validation runs only when neither field has an error, and the request starts only when
     * validation finds nothing.
     */
    private View.OnClickListener getSaveWirelessInfoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ssidText.getOnDoneEditingListener().onTextFieldChanged(ssidText.getText().toString());
                passwordText.getOnDoneEditingListener().onTextFieldChanged(passwordText.getText().toString());

                if (ssidText.getError() != null) {
                    ssidText.requestFocus();
                } else if (passwordText.getError() != null) {
                    passwordText.requestFocus();
                } else {
                    List<String> errorsList = validateWirelessInfo();
                    // All errors are shown together in one dialog, and nothing is sent.
                    if (errorsList.size() > 0) {
                        BaseActivity activity = baseActivity;
                        ErrorDialogFragment.Companion.showErrors(activity, errorsList);
                    } else {
                        // Hidden before update so a second tap cannot start another request;
                        // onCompleted, onError and the disarm prompt's cancel button bring it
                        // back.
                        saveInfoBtn.setVisibility(View.GONE);
                        if (null != progressWheel) {
                            progressWheel.setVisibility(View.VISIBLE);
                        }
                        // Focus leaves the fields before the request, so focused-field checks such
                        // as setEditView no longer hold back updates to them.
                        releaseFocusFromAllFields();
                        update();
                    }
                }
            }
        };
    }

    /**
     * Precedence is passphrase, then hex, then ASCII, and 1 when nothing is checked; the
     * one-choice rule in handleWepCheckboxChanged normally leaves exactly one box checked.
     * getEncryptedPassword compares these codes and acts only on 1.
     */
    private int getSecurityKeyType() {
        // Return the type of key. Depends on what the user has selected.
        if ((passphraseCheckBox != null) && passphraseCheckBox.isChecked()) {
            return 1; // PASSPHRASE
        }
        if ((hexKeyCheckBox != null) && hexKeyCheckBox.isChecked()) {
            return 2; // HEX
        }
        if ((asciiKeyCheckBox != null) && asciiKeyCheckBox.isChecked()) {
            return 3; // ASCII
        }
        return 1;
    }

    private AdapterView.OnItemSelectedListener getSecurityListener(final Spinner view) {
        return new AdapterView.OnItemSelectedListener() {
            // On a new type, the visible options and the stored type change first. The password
            // field's text is then stored again for that type, converted for doorbells, so a WEP
            // passphrase is derived again under the new type. Focus and keyboard leave both
            // fields; type 0 empties the password field and clears its error, and any other type
            // moves focus to the password field.
            public void onItemSelected(AdapterView adapterView, View v, int position, long id) {
                onUserInteraction();
                int security = Integer.parseInt(spinnerHelper.getValueAtPosition(view, position));
                String password = passwordText.getText().toString().trim();
                updateNetworkOptions(security);
                if (camera.isVideoDoorbellCamera()) {
                    setPasswordEncrypted(password);
                } else {
                    setPassword(password);
                }
                if ((passwordText != null) && passwordText.hasFocus()) {
                    passwordText.clearFocus();
                    ViewUtils.hideKeyboard(passwordText);
                }
                if ((ssidText != null) && ssidText.hasFocus()) {
                    ssidText.clearFocus();
                    ViewUtils.hideKeyboard(passwordText);
                }
                if (security == 0) {
                    passwordText.setError(null);
                    passwordText.setText("");
                } else {
                    passwordText.requestFocus();
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                onUserInteraction();
            }
        };
    }

    private AdapterView.OnItemSelectedListener getTriggerListener(final Spinner view) {
        return new AdapterView.OnItemSelectedListener() {
            // Notifies with null as the old value, since the previous action is overwritten before
            // the notification.
            public void onItemSelected(AdapterView adapterView, View v, int position, long id) {
                onUserInteraction();
                String value = spinnerHelper.getValueAtPosition(view, position);
                int action = Integer.parseInt(value);
                camera.setTriggerActionType(action);
                notifyListeners(TRIGGER_ACTION, null, action);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                onUserInteraction();
            }
        };
    }

    private boolean isAvsRegistered() {
        if (!camera.isAvsRegistered()) {
            return false;
        }

        return true;
    }

    /**
     * Compiles the shared pattern on first use with DOTALL, so line breaks inside the text match
     * too. matches() needs the whole text to fit, which the lazy wildcards at both ends allow, so
     * one listed character anywhere makes the SSID invalid.
     */
    private boolean isSsidInvalid(String text) {
        if (compiledPattern == null) {
            compiledPattern = Pattern.compile(SSID_PATTERN, Pattern.DOTALL);
        }
        Matcher matcher = compiledPattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Forwards to the activity so spinner use counts as user activity there; skipped when there is
     * no activity.
     */
    private void onUserInteraction() {
        if (null != baseActivity) {
            baseActivity.onUserInteraction();
        }
    }

    /**
     * By the time this is posted, the camera has already been written to the provider.
     */
    private void postSuccessEvent() {
        BusProvider.getInstance().post(new SetConfigSuccessEvent());
    }

    /**
     * Requesting focus on the root moves focus away from any focused edit text; without a root
     * view nothing happens.
     */
    private void releaseFocusFromAllFields() {
        if (null != rootView) {
            rootView.requestFocus();
        }
    }

    /**
     * Calls each setter with the value the camera already holds, so apart from the SSID nothing
     * changes and nothing is notified. A stored "null" SSID text is first turned into null.
     * setSsid then compares that null against getSsid, which has just written an empty string, so
     * the SSID ends up null and SSID is notified from empty to null.
     */
    private void reloadCamera() {
        if (camera == null) {
            return;
        }
        if ((null != camera.getSsid()) && camera.getSsid().equals("null")) {
            camera.setSsid(null);
        }
        setName(camera.getName());
        setPrivacyEnabled(!camera.isEnabled());
        setWideFieldOfView(isWideFieldOfView());
        setInverted(camera.getInvert());
        setMirrored(camera.getMirror());
        setImageSize(camera.getImageSize());
        setLedEnabled(camera.getLed());
        setOverlayTimestamp(camera.getTimestamp());
        setStartupSnapshotEnabled(camera.isSnapshotAtLogin());
        setSsid(camera.getSsid());
        setPassword(camera.getWirelessPassword());
        setImageQuality(camera.getQuality());
        setBrightness(camera.getBrightness());
        setContrast(camera.getContrast());
        setSecurity(camera.getWirelessSecurityType());
        setTriggerAction(camera.getTriggerActionType());
        setBaseChimeEnabled(camera.isBaseChimeEnabled());
        setDoorbellChimeEnabled(camera.isDoorbellChimeEnabled());
        setMotionSoundEnabled(camera.isMotionSoundEnabled());
        setChimerHoldTime(camera.getChimerHoldTime());
        setAudioEnabled(camera.isAudioEnabled());
        setMicEnabled(!camera.isMicMute());
        setMotionRecordingAudioEnabled(camera.isMotionRecordingAudioEnabled());
        setLiveRecordingAudioEnabled(camera.isLiveRecordingAudioEnabled());
    }

    /**
     * Compares the derived value, not the typed text, with the stored password, and reports the
     * derived value as the new PASSWORD. With a hex or ASCII format or a non-WEP type, the typed
     * text is stored as it is.
     */
    private void setPasswordEncrypted(String text) {
        String initialPassword = getPassword();
        String encryptedPassword = getEncryptedPassword(text);
        if (!initialPassword.equals(encryptedPassword)) {
            camera.setWirelessPassword(encryptedPassword);
            notifyListeners(PASSWORD, initialPassword, encryptedPassword);
        }
    }

    private void updateNetworkOptions(int security) {
        // Storing the type here means every caller that changes the visible options also changes
        // the saved security type, so only a security spinner's value may come here.
        setSecurity(security);
        // Types 3 to 6 show both the WEP options and the password, type 0 hides both, and any
        // other value shows only the password.
        switch (security) {
            case 3:
            case 4:
            case 5:
            case 6:
                if (wepOptionLayout != null) {
                    wepOptionLayout.setVisibility(View.VISIBLE); // Display the WEP radio options
                }
                if (passwordLayout != null) {
                    passwordLayout.setVisibility(View.VISIBLE); // Always show password layout...
                }
                break;
            case 0:
                if (passwordLayout != null) {
                    passwordLayout.setVisibility(View.GONE); // Hide the password layout
                }
                if (wepOptionLayout != null) {
                    wepOptionLayout.setVisibility(View.GONE); // Hide the WEP radio options
                }
                break;
            default:
                if (passwordLayout != null) {
                    passwordLayout.setVisibility(View.VISIBLE); // Display the password layout
                }
                if (wepOptionLayout != null) {
                    wepOptionLayout.setVisibility(View.GONE); // Hide the WEP radio options
                }
                break;
        }
        // A change to type 0 also clears the hidden field's text and error.
        if (passwordText != null && (security == 0)) {
            passwordText.setError(null);
            passwordText.setText("");
        }
    }

    /**
     * Checks the trimmed on-screen text rather than the stored values; only the security type is
     * read from the camera. Every error found is added, so several messages can show together. For
     * example, an empty SSID with type 2 and an empty password yields both the SSID and the
     * password messages.
     */
    private List<String> validateWirelessInfo() {
        int security;
        String ssid;
        String password;
        List<String> errorList = new ArrayList();
        ssid = ssidText.getText().toString().trim();
        password = passwordText.getText().toString().trim();
        security = getSecurity();
        int passwordSize = password.length();
        if (ssid.isEmpty()) {
            errorList.add(getResources().getString(R.string.enter_ssid));
        } else {
            // -1 counts as no type chosen, and the per-type checks are then skipped.
            if (security == -1) {
                errorList.add(getResources().getString(R.string.select_security_type));
            } else {
                switch (security) {
                    // Type 2 allows at most 64 characters, a 64-character value must be all hex,
                    // and anything shorter than the short-length resource gets its own message.
                    // For example, 64 non-hex characters fail, while 63 pass the hex rule and go
                    // on to the length check.
                    case 2:
                        if (passwordSize > 64) {
                            errorList.add(getResources().getString(R.string.invalid_password));
                        } else if ((passwordSize > 63) && !StringUtils.isHexString(password)) {
                            errorList.add(getResources().getString(R.string.invalid_password));
                        } else if (password.length() < getResources().getInteger(R.integer.system_setup_password_length_short)) {
                            errorList.add(getResources().getString(R.string.system_setup_wifi_connection_short_password_message));
                        }
                        break;
                    case 3:
                    case 4:
                        // Types 3 and 4 need the check boxes set up, since they are read here
                        // without null checks. A passphrase allows up to 64 characters, hex needs
                        // exactly 26 hex digits, ASCII needs exactly 13 ASCII characters, and no
                        // checked box asks for a format.
                        if (passphraseCheckBox.isChecked()) {
                            // Validation
                            if (passwordSize > 64) {
                                errorList.add(getResources().getString(R.string.invalid_password));
                            }
                        } else if (hexKeyCheckBox.isChecked()) {
                            // Validation
                            if ((passwordSize != 26) || !StringUtils.isHexString(password)) {
                                errorList.add(getResources().getString(R.string.invalid_password));
                            }
                        } else if (asciiKeyCheckBox.isChecked()) {
                            // Validation
                            if ((passwordSize != 13) || !StringUtils.isAscii(password)) {
                                errorList.add(getResources().getString(R.string.invalid_password));
                            }
                        } else {
                            errorList.add(getResources().getString(R.string.select_wep_key_format));
                        }
                        break;
                    case 5:
                    case 6:
                        // Same rules for types 5 and 6, with shorter keys: 10 hex digits or 5
                        // ASCII characters.
                        if (passphraseCheckBox.isChecked()) {
                            // Validation
                            if (passwordSize > 64) {
                                errorList.add(getResources().getString(R.string.invalid_password));
                            }
                        } else if (hexKeyCheckBox.isChecked()) {
                            // Validation
                            if ((passwordSize != 10) || !StringUtils.isHexString(password)) {
                                errorList.add(getResources().getString(R.string.invalid_password));
                            }
                        } else if (asciiKeyCheckBox.isChecked()) {
                            // Validation
                            if ((passwordSize != 5) || !StringUtils.isAscii(password)) {
                                errorList.add(getResources().getString(R.string.invalid_password));
                            }
                        } else {
                            errorList.add(getResources().getString(R.string.select_wep_key_format));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // An empty password is allowed for None security type.
        if ((security != 0) && passwordText.getText().toString().trim().isEmpty()) {
            errorList.add(getResources().getString(R.string.enter_password));
        } else if (passwordText.getText().toString().trim().length()
            > getResources().getInteger(R.integer.system_setup_password_length_largest)) {
            // Reached for non-empty passwords and for type 0, so the largest-length limit from
            // resources applies even when no password is needed.
            errorList.add(getResources().getString(R.string.system_setup_wifi_connection_largest_password_message));
        }
        return errorList;
    }
}
