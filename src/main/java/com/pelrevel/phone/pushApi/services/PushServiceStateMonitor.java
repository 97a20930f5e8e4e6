package com.pelrevel.phone.pushApi.services;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.AddCameraWizardActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.responses.LoginResponse;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.CredentialFailureEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.PushMessageSuccessfullyProcessedEvent;
import com.pelrevel.phone.events.StartupNotificationErrorEvent;
import com.pelrevel.phone.events.StartupStepNotificationEvent;
import com.pelrevel.phone.fragments.AddCamera.AddCameraFragment;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.pushApi.processors.CameraConfigListMessageProcessor;
import com.pelrevel.phone.pushApi.processors.DSSMessageProcessor;
import com.pelrevel.phone.pushApi.processors.GcStatusDSSMessageProcessor;
import com.pelrevel.phone.pushApi.processors.GlobalStatusMessageProcessor;
import com.pelrevel.phone.pushApi.processors.HPPConfigMessageProcessor;
import com.pelrevel.phone.pushApi.processors.PushApiMessageProcessor;
import com.pelrevel.phone.pushApi.processors.SensorStatusDSSMessageProcessor;
import com.pelrevel.phone.pushApi.processors.SystemStatusDSSMessageProcessor;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.LoginLogoutController;
import com.pelrevel.phone.utils.StartupNotificationEnum;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class PushServiceStateMonitor {
  private static final String TAG = PushServiceStateMonitor.class.getCanonicalName();
  public static final boolean FORCE_SEND = true;

  @Inject CameraProvider cameraProvider;

  private boolean started = false;
  private Set<Class<? extends PushApiMessageProcessor>> successfulProcessorSet = null;
  private final ApiServiceHelper serviceHelper;
  private LoginCredentials loginCredentials = null;
  private LoginResponse loginResponse = null;
  private boolean currentLoginAttemptSuccess = false;
  private boolean onLoginTestSnapshotsTaken = false;
  private boolean currentInitializationAttemptSuccess = false;
  Handler handler = new Handler();


  public PushServiceStateMonitor(LoginCredentials loginCredentials) {
    started = true;
    serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    PelreVelApplication.getInstance().inject(this);

    BusProvider.getInstance().register(this);
    this.loginCredentials = loginCredentials;

    // Prepare monitoring clocks/timers
    restartLoginClock();
  }


  public void onIbpConnectionEstablished() {
    successfulProcessorSet = new HashSet<Class<? extends PushApiMessageProcessor>>();
    loginResponse = null;
    currentLoginAttemptSuccess = false;
    currentInitializationAttemptSuccess = false;
  }

  @Subscribe
  public void onPushMessageSuccessfullyProcessed(PushMessageSuccessfullyProcessedEvent pushMessageSuccessfullyProcessedEvent) {
    // Ensure we only accept 'valid' events.
    if (successfulProcessorSet != null) {
      // Save the event to our Set for analysis
      successfulProcessorSet.add(pushMessageSuccessfullyProcessedEvent.messageProcessorClass);
      // See if we should send the success LoginResponse
      sendSuccessfulLoginIfNecessary();
      // Check for "critical data" and emit CriticalDataStep if everything is in-order.
      checkForCriticalData();
      // Check camera list data to see whether we should take test snapshots
      checkForCameraListData();
    }
  }

  public void sendSuccessfulLoginIfNecessary() {
    sendSuccessfulLoginIfNecessary(false);
  }

  public void sendSuccessfulLoginIfNecessary(boolean forceEmit) {
    // Only proceed once GlobalStatus has been processed.  If the HPP is connected, a system status
    // (or data structure status) message is also required before the success LoginResponse is emitted.
    if ((forceEmit || !currentLoginAttemptSuccess) && successfulProcessorSet != null &&
        successfulProcessorSet.contains(GlobalStatusMessageProcessor.class)) {

      int contractExists = 0;
      int contractSigned = 0;
      int isHppLocal = 0;
      int isSelfMonitored = 0;
      int isRegistered = 0;
      int mustChangePassword = 0;
      String armStateString = PelreVelApi.ArmState.UNKNOWN.toString();
      String futureArmStateString = PelreVelApi.ArmState.UNKNOWN.toString();

      Cursor cursor = PelreVelApplication.getInstance().getContentResolver()
          .query(AccountProvider.BillingProfile.CONTENT_URI,
              AccountProvider.BillingProfile.PROJECTION_ACCOUNT_ONLY, null, null, null);
      cursor.moveToFirst();

      long accountNumber = cursor.getLong(cursor.getColumnIndex("accountNumber"));

      cursor.close();

      boolean shouldThrowLoginSuccessEvent = false;
      // Check to see if HPP is connected.
      boolean HPPISConnected = isHppConnected();
      if (!HPPISConnected) {
        // We are not connected to an HPP.  No system status is required.
        shouldThrowLoginSuccessEvent = true;
      } else if (successfulProcessorSet.contains(SystemStatusDSSMessageProcessor.class) ||
                 successfulProcessorSet.contains(DSSMessageProcessor.class)) {
        // Read the 'contractData' values from the database
        cursor = PelreVelApplication.getInstance().getContentResolver()
            .query(SystemStateProvider.SystemState.CONTENT_URI,
            SystemStateProvider.SystemState.PROJECTION_FULL, null, null, null);
          cursor.moveToFirst();

          contractExists = cursor.getInt(cursor.getColumnIndex("contractExists"));
          contractSigned = cursor.getInt(cursor.getColumnIndex("contractSigned"));
          isHppLocal     = cursor.getInt(cursor.getColumnIndex("isHppLocal"));
          isSelfMonitored= cursor.getInt(cursor.getColumnIndex("isSelfMonitored"));
          isRegistered   = cursor.getInt(cursor.getColumnIndex("isregistered"));
          mustChangePassword = cursor.getInt(cursor.getColumnIndex("mustChangePassword"));

          cursor.close();

          // Read 'armState' & 'futureArmState' values from the database
          cursor = PelreVelApplication.getInstance().getContentResolver()
              .query(SystemStateProvider.SystemState.CONTENT_URI,
              SystemStateProvider.SystemState.PROJECTION_ARM_STATE, null, null, null);
          cursor.moveToFirst();

          armStateString = cursor.getString(cursor.getColumnIndexOrThrow("armState"));
          futureArmStateString = cursor.getString(cursor.getColumnIndexOrThrow("futureArmState"));

          cursor.close();

          shouldThrowLoginSuccessEvent = true;

      }
      // Fire the SuccessfulLoginEvent if necessary.
      if (shouldThrowLoginSuccessEvent) {
        // Save login-prefs for later use.
        PelreVelApplication.getInstance().saveLoginPrefs(loginCredentials, accountNumber, isSelfMonitored == 0, true);

        // Make a fake LoginResponse and emit it.
        LoginResponse.LoginData loginData = new LoginResponse.LoginData();
        loginData.accountNumber = accountNumber;
        loginData.armstate = armStateString;
        loginData.professionalMonitoringService = isSelfMonitored == 0;
        loginData.remoteDeviceAddSupported = true;

        loginData.contractExists = contractExists > 0;
        loginData.contractSigned = contractSigned > 0;
        loginData.termsOfServiceAccepted = true;
        loginData.registered = isRegistered > 0;
        loginData.mustChangePassword = mustChangePassword > 0;

        // Create a valid Success LoginResponse
        loginResponse = new LoginResponse();
        loginResponse.setLoginData(loginData);

        // Mark this attempt's success.
        currentLoginAttemptSuccess = true;

        // Begin initialization clock
        restartInitializationClock();

        // Send to registered activities
        Log.d(TAG, "Creating success LoginResponse...");
        PelreVelApplication.getInstance().getApiServiceHelper().callbackRegisteredActivities(renderLoginRequestCode(), loginResponse, null);
        // Kick off a silent siteProfile call.
        serviceHelper.getSiteProfile(PelreVelApplication.getInstance().getApplicationContext());
      }
    }
  }

  /**
   * Checks for all-of-the-required data structures.
   *
   * At a minimum, we require the below
   *    - HPPConfig
   *    - CameraConfigList
   *    - If an HPP is connected: sensor status and gc status (or a data structure status)
   *
   * If these exist, this fires the StartupStepNotificationEvent with CRITICAL_STEPS_COMPLETE/COMPLETE
   *
   */
  private void checkForCriticalData() {
    if (currentLoginAttemptSuccess) {
      boolean HPPISConnected = isHppConnected();
      // Check for HPP 'critical-data-load'
      if (!currentInitializationAttemptSuccess &&
          successfulProcessorSet.contains(HPPConfigMessageProcessor.class) &&
          successfulProcessorSet.contains(CameraConfigListMessageProcessor.class) &&
          (!HPPISConnected || successfulProcessorSet.contains(SensorStatusDSSMessageProcessor.class) || successfulProcessorSet.contains(DSSMessageProcessor.class)) &&
          (!HPPISConnected || successfulProcessorSet.contains(GcStatusDSSMessageProcessor.class) || successfulProcessorSet.contains(DSSMessageProcessor.class))) {
        // Success!
        currentInitializationAttemptSuccess = true;
        // Fire the StartupStepNotificationEvent
        Log.d(TAG, "Initialization Success event...");
        BusProvider.getInstance().post(new StartupStepNotificationEvent(LoginLogoutController.StartupStep.CRITICAL_STEPS_COMPLETE, LoginLogoutController.StepPhase.COMPLETE));
      }
    }
  }

  /**
   * Checks to see if we've processed a CameraListConfig whereby we can take 'startup' snapshots
   */
  private void checkForCameraListData() {
    if (!onLoginTestSnapshotsTaken && currentLoginAttemptSuccess && successfulProcessorSet.contains(CameraConfigListMessageProcessor.class)) {
      // Either take the snapshot OR skip it, but don't try to process this particular event again.
      // Query for current cameras and take a test snapshot.
      onLoginTestSnapshotsTaken = true;
      List<Camera> cameraList = cameraProvider.getAllCameras();
      Context context = getApp();
      // Current camera being added (if any), otherwise -1.
      int shouldSkipCameraId = findCameraCurrentlyBeingAdded();
      for (Camera cam : cameraList) {
        // Check to see if the current iteration camera ID is the same that is currently being ADDED during 'addCamera' wizard.
        // If it is, let's skip taking a snapshot and let the wizard step take care of it.
        if (cam.getId() == shouldSkipCameraId) {
          Log.d(TAG, "Camera ID: " + shouldSkipCameraId + "[Skipping takeSnapshot because this camera is currently in AddCamera process]");
        } else if (cam.getShouldTakeStartupSnapshot()) {
          // Take a snapshot.
          serviceHelper.takeCameraSnapshot(context, cam.getId());
        }
      }
    }
  }

  protected PelreVelApplication getApp() {
    return PelreVelApplication.getInstance();
  }

  protected int findCameraCurrentlyBeingAdded() {
    Activity activity = getApp().getCurrentActivity();
    int shouldSkipCameraId = -1;
    if (activity instanceof AddCameraWizardActivity) {
      AddCameraFragment fragment = ((AddCameraWizardActivity) activity).getCurrentFragment();
      if (fragment != null) {
        shouldSkipCameraId = fragment.getCameraId();
      }
    }
    return shouldSkipCameraId;
  }

  private int renderLoginRequestCode() {
    return loginCredentials.isUUID() ? ApiServiceHelper.API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code : ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code;
  }

  public void stop() {
    Log.d(TAG, "stop()");
    // Set this first.
    started = false;
    BusProvider.getInstance().unregister(this);
    // Stop clocks
    handler.removeCallbacksAndMessages(null);
  }

  private void restartLoginClock() {
    long readTimeoutMs = PelreVelApplication.getInstance().getApiConnectAndReadTimeoutMillis();

    Log.d(TAG, "Waiting to emit '" + readTimeoutMs + "' milliseconds.");
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "Awake.  Checking to see if we emitted LoginResponse.");
        if (currentLoginAttemptSuccess) {
          Log.d(TAG, "LoginResponse successfully emitted!");
        } else {
          Log.d(TAG, "Failed to emit LoginResponse within 'readtimeout' period! Emitting 'failure' LoginResponse.  ProcessorSet('" + successfulProcessorSet+ "'");
          PelreVelApplication.getInstance().getApiServiceHelper().callbackRegisteredActivities(renderLoginRequestCode(), new LoginResponse(), new Exception("Login timed-out!"));
        }
      }
    }, readTimeoutMs);
  }

  private void restartInitializationClock() {
    final long initializationTimeoutMs = PelreVelApplication.getInstance().getResources().getInteger(R.integer.initialization_timeout_seconds) * 1000;
    Log.d(TAG, "Waiting to emit Initialization event within '" + initializationTimeoutMs + "' milliseconds.");
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "Awake.  Checking to see if we emitted Initialization event.");
        if (currentInitializationAttemptSuccess) {
          Log.d(TAG, "Initialization event emitted!");
        } else {
          Log.d(TAG, "Failed to emit Initialization event within '" + initializationTimeoutMs + "' period! Emitting Initialization failure event.");
          String code = PelreVelApplication.getInstance().getResources().getString(StartupNotificationEnum.INITIALIZATION_ERROR.descriptionResourceId);
          Log.d(TAG, "Startup UI Error Notification: " + code);
          BusProvider.getInstance().post(new StartupNotificationErrorEvent(code));
        }
      }
    }, initializationTimeoutMs);
  }

  @Subscribe
  public void onCredentialFailure(CredentialFailureEvent credentialFailureEvent) {
    if (started) {
      Log.d(TAG, "Local credentials are no longer valid.");
      if (!currentLoginAttemptSuccess) {
        Log.d(TAG, "Credential failure during login process.  Emitting 'failure' LoginResponse.");
        PelreVelApplication.getInstance().getApiServiceHelper().callbackRegisteredActivities(renderLoginRequestCode(), new LoginResponse(), new Exception("CredentialFailure!"));
      }
    }

  }

  @Subscribe
  public void onLostOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
    Log.d(TAG, "LossOfNetworkEvent detected.");
    if (!currentLoginAttemptSuccess) {
      Log.d(TAG, "LossOfNetwork during login process.  Emitting 'failure' LoginResponse.");
      int requestCode = renderLoginRequestCode();

      PelreVelApplication.getInstance().getApiServiceHelper().callbackRegisteredActivities(requestCode, new LoginResponse(), new Exception("LossOfNetwork!"));
    }
  }

  /**
   * Queries the database and returns false if we are NOT CONNECTED to an HPP System.
   *
   * @return  Should we wait for HPP system messages in-order to consider login successful?
   */
  private boolean isHppConnected() {
    int connectedInt = -1;
    Cursor cursor = PelreVelApplication.getInstance().getContentResolver()
        .query(SystemStateProvider.SystemState.CONTENT_URI,
        SystemStateProvider.SystemState.PROJECTION_IS_CONNECTED, null, null, null);
    if (cursor.moveToFirst()) {
      connectedInt = cursor.getInt(cursor.getColumnIndexOrThrow("isConnected"));
    }
    cursor.close();
    return connectedInt > 0;
  }
}
