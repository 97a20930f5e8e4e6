/*
 * Runs the app's launch sequence: each time the activity resumes it checks connectivity, and once
 * the host is reachable it logs in with stored credentials, by device UUID or by username and
 * password, through the shared API service helper or the push API service. The login result
 * arrives in loginListener, which copies the account flags from the response and then either shows
 * a one-time master code verification fragment or calls proceed(). proceed() picks the next screen
 * from the screen size and those flags. A failed login leads to a UUID retry dialog, or to the
 * login screen with the stored credentials cleared. The running flag, cleared in onDestroy, makes
 * results that arrive after destruction do nothing.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.LoginResponse;
import com.pelrevel.phone.fragments.InitialLoginUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.ProgressDialog;
import com.pelrevel.phone.fragments.UsercodeVerificationFragment;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.PelreVelProperties;
import com.pelrevel.phone.utils.OnboardingController;
import com.pelrevel.phone.utils.network.NetworkConnectivityChecker;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class StartupActivity extends Activity implements UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

	static final String TAG = StartupActivity.class.getCanonicalName();
	/**
	 * Five seconds converted to milliseconds, 5000.
	 */
	private static final long PingTimeoutPeriodMillis = TimeUnit.SECONDS.toMillis(5);
	/**
	 * Set true in onCreate and false in onDestroy; loginListener acts only while it is true.
	 */
	private boolean running = false;
	
	int ping = -1;
	boolean isTimerStarted = false;
	PelreVelApplication app = PelreVelApplication.getInstance();
	/**
	 * Shared helper from the application singleton; loginListener is removed from it both on the
	 * first login result it handles and in onDestroy.
	 */
	ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();
	/**
	 * Kept so a repeated successful UUID login does not add a second verification fragment while
	 * one is attached, and so onVerificationException can remove it.
	 */
	InitialLoginUsercodeVerificationFragment initialLoginUsercodeVerificationFragment = null;
	private ProgressDialog.ProgressDialogProxy progressDialogProxy = null;
	
	/**
	 * These four flags are copied from the last successful LoginResponse and read by proceed() to
	 * build the OnboardingController; they stay false until a login succeeds.
	 */
	private boolean isPasswordChangeRequired = false;
	private boolean isRegistered = false;
	private boolean doesContractExist = false;
	private boolean isContractSigned = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.d(TAG,"onCreate()");
		
		super.onCreate(savedInstanceState);
		running = true;

        PelreVelApplication.getInstance().checkForAppUpdateNow(this);

        // proceed() uses the same large-screen test to decide whether contract signing and
        // onboarding apply.
        if (DisplayUtils.isScreenLarge(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else {
			Log.d(TAG,"Rotating screen to portrait.");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requestWindowFeature has to be called before setContentView, so the console's title-less
        // full-screen setup comes first.
        if(PelreVelApplication.getInstance().isConsole()){
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_startup);
        
        // The dialog is dismissed in loginListener only when the login succeeds.
        progressDialogProxy = new ProgressDialog.ProgressDialogProxy(this,false);
        progressDialogProxy.updateProgressDialog(getResources().getString(R.string.initial_login_message));
        
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because this runs on every resume, coming back to this activity from the Wi-Fi screen or
		// the network dialog repeats the connectivity check and login.
		startUp();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this); // Google Analytics
	}

	@Override
	public void onStop() {
		super.onStop();		
		EasyTracker.getInstance().activityStop(this); // Google Analytics
	}
	
	private void startUp() {				
		checkForWifiAndLoginIfAble();		
	}

	private void checkForWifiAndLoginIfAble() {
		// Only onHostReachable leads to login(); onNetworkConnected alone does nothing. Console
		// devices are sent to the Wi-Fi setup screen, and other devices get the disconnected
		// dialog.
		NetworkConnectivityChecker.checkConnectivity(new NetworkConnectivityChecker.ConnectivityCheckListener() {

			@Override
			public void onNetworkConnected() {
			}

			@Override
			public void onHostReachable() {
				Log.d(TAG,"network ok - logging in");
				login();
			}

			@Override
			public void onNetworkNotConnected() {
				if(PelreVelApplication.getInstance().isConsole()){
					Log.d(TAG,"network not connected - showing wifi activity");
					startActivity(new Intent(StartupActivity.this,WifiConnectActivity.class));
				}else{
					Log.d(TAG,"network not connected - showing network disconnected activity");
					launchSelfDismissingNetworkDisconnectedDialog();
				}
			}

			@Override
			public void onHostNotReachable() {
				if(PelreVelApplication.getInstance().isConsole()){
					Log.d(TAG,"host not reachable - showing wifi activity");
					startActivity(new Intent(StartupActivity.this,WifiConnectActivity.class));
				}
				else {
					Log.d(TAG,"network not connected - showing network disconnected activity");
					launchSelfDismissingNetworkDisconnectedDialog();
				}				
			}

		});		
	}

	/**
	 * Passes dismissOnHostReachable as true to the dialog activity; when control comes back here,
	 * onResume runs startUp again.
	 */
	private void launchSelfDismissingNetworkDisconnectedDialog() {
		Intent i = new Intent(this, NetworkDisconnectedDialogActivity.class);
		i.putExtra("dismissOnHostReachable", Boolean.TRUE);
		startActivity(i);				
	}

	
	/**
	 * Registered under DEVICE_LOGIN_REQUEST or LOGIN_REQUEST by login(); the first result it
	 * handles removes it from both codes.
	 */
	public ApiServiceHelper.ApiListener loginListener = new ApiServiceHelper.ApiListener() {

		@Override
		public void onComplete(int resultCode, Serializable result, final Exception exception) {
			
			if(running) {
				unregisterListeners();
				
		     	// A stored UUID preference marks this as a UUID login in both the success branch
		     	// and the failure branch.
		     	String uuid = app.getApplicationPreferences().getString(PelreVelProperties.Props.UUID_PREF.key,null);
		    	final boolean isUUILogin = (uuid != null);
				
	            if (exception == null) {
	            	// A successful result for these request codes must be a LoginResponse; any
	            	// other type would throw ClassCastException here.
	            	LoginResponse loginResponse = (LoginResponse) result;
	            	isPasswordChangeRequired = loginResponse.isPasswordChangeRequired();
	            	isRegistered = loginResponse.isRegistered();
	    			doesContractExist = loginResponse.doesContractExist();
	    			isContractSigned = loginResponse.isContractSigned();
	            	
	    			PelreVelApplication.setFirstLogin();

	    			progressDialogProxy.dismissProgressDialog();

	    			// Check if this was a UUID login
	    			if ( isUUILogin ) {
	    				// If we have confirmed the master code already during the initial login, skip the check
	    				if (InitialLoginUsercodeVerificationFragment.isInitialMasterCodeConfirmed() == false ) {
	    					// Launch master code verification fragment.
	    					Log.d(TAG, "initial masterCode verification required.");
	        				// The fragment is added to content_container under the tag
	        				// usercodeVerification; the flow then continues in
	        				// onDetachVerification or onVerificationException.
	        				if (initialLoginUsercodeVerificationFragment == null || !initialLoginUsercodeVerificationFragment.isAdded()) {
	        					FragmentTransaction ft = getFragmentManager().beginTransaction();
	        					initialLoginUsercodeVerificationFragment = new InitialLoginUsercodeVerificationFragment();
	        					ft.add(R.id.content_container,initialLoginUsercodeVerificationFragment,"usercodeVerification");
	        					ft.commit();
	        				}
	    				} else {
	    	    			// Proceed with the normal app flow.
	    					proceed();
	    				}
	    			} else {
	    				// Proceed with the normal app flow.
    					proceed();
	    			}

	            } else {
	            	Log.e(TAG,getResources().getString(R.string.login_failed));
	            	// On a UUID failure this activity stays and the retry dialog opens over it. On
	            	// a password failure the stored username, password and endpoint are cleared,
	            	// and LoginActivity starts in a fresh task before this one finishes.
	            	if( isUUILogin ){
	            	    Intent intent = new Intent(StartupActivity.this, UUIDFailureDialogActivity.class);
	            		startActivity(intent);
	            	} else {
	            	    clearCredentials();
	            	    
	            	    Intent intent = new Intent(StartupActivity.this, LoginActivity.class);
	            	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	            	    startActivity(intent);
	            	    finish();
	            	}           	
	            }
				
			}
			
		}
		
	};
	/**
	 * Takes one of three paths. If a UUID is forced but none is stored, it shows a toast and
	 * clears credentials without sending a request. If a UUID is stored, it sends a device login.
	 * Otherwise it reuses the username and password only when an earlier session set logged_in,
	 * and in any other case it goes to LoginActivity.
	 */
	private void login() {
		
		LoginCredentials loginCredentials = PelreVelApplication.getInstance().getStoredLoginCredentials();
		
		if (PelreVelProperties.isUUIDForced() && (loginCredentials == null || loginCredentials.getUuid() == null)) {
			Toast.makeText(this, getResources().getString(R.string.missing_login_credentials), Toast.LENGTH_LONG).show();
            clearCredentials();
		} else if( loginCredentials != null && loginCredentials.getUuid() != null ){
			// The listener is registered before the request is sent so the result has a receiver
			// when it arrives.
			serviceHelper.register(ApiServiceHelper.API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code, loginListener);
						
			if( PelreVelApplication.getInstance().pushServiceEnabled() )
				PelreVelApplication.getInstance().startPushApiService(loginCredentials);
			else
				serviceHelper.login(this,loginCredentials.getUuid(),PelreVelProperties.getInstance().uuidAccountSwitched);
		} else {

			// Defaults to false, so a fresh install with no logged_in preference always goes to
			// LoginActivity.
			boolean wasLoggedIn = app.getApplicationPreferences().getBoolean("logged_in",false);
			
			// All four conditions must hold; for example, logged_in true with username "a" and an
			// empty password falls through to LoginActivity.
			if ( wasLoggedIn && 
					(loginCredentials != null && !Strings.isNullOrEmpty(loginCredentials.getUsername()))
					&& !Strings.isNullOrEmpty(loginCredentials.getPassword()) 
					&& !Strings.isNullOrEmpty(loginCredentials.getEndpointUrlId())) {

				serviceHelper.register(ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code,loginListener);
				
				if( PelreVelApplication.getInstance().pushServiceEnabled() )
					PelreVelApplication.getInstance().startPushApiService(loginCredentials);
				else
					serviceHelper.login(this,loginCredentials.getUsername(),loginCredentials.getPassword(),false);				
				
			} else {
	    		Intent i = new Intent(StartupActivity.this,LoginActivity.class);
				startActivity(i);
				StartupActivity.this.finish();			
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before running is cleared, so the helper no longer holds this
		// activity's listener once it is destroyed.
		unregisterListeners();
		running = false;
		super.onDestroy();
	}

	/**
	 * Both codes are covered because login() registers under only one of them, depending on which
	 * credentials exist.
	 */
	private void unregisterListeners() {
		serviceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
		serviceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code, loginListener);		
	}
	
	/**
	 * The three keys are removed in one apply(); the UUID preference is left as it is.
	 */
	protected void clearCredentials() {
		
		app.getApplicationPreferences().edit()
		    .remove("username")
		    .remove("password")		    
		    .remove(PelreVelProperties.Props.ENDPOINT_URL_PREF.key)
		    .apply();		
	}
	
	/**
	 * Large screens build an OnboardingController from the four stored flags. If signing or
	 * onboarding is required, the controller is stored on the application and the user goes to
	 * ContractSigningActivity when signing is required, or else to OnboardingWelcomeActivity.
	 * Otherwise, and on every small screen, the user goes to DashboardActivity with CLEAR_TOP.
	 */
	protected void proceed(){

		if (DisplayUtils.isScreenLarge(this)) {
			// big screen - proceed to contract/onboarding
			OnboardingController onboardingController = new OnboardingController(isPasswordChangeRequired, isRegistered, doesContractExist, isContractSigned);
			
			if (onboardingController.isContractSigningRequired() || onboardingController.isOnboardingRequired()) {
				
				Log.d(TAG,"contract and/or onboarding required - proceeding to onboarding");
				
				PelreVelApplication.getInstance().setOnboardingController(onboardingController);
				
				
				Class<?> c = OnboardingWelcomeActivity.class;
				
				// send them to contract signing (if needed) before onboarding
				if (onboardingController.isContractSigningRequired()) {
					c = ContractSigningActivity.class;
				}
				
				Intent intent = new Intent(this, c);		
				// getString returns null when no password is stored, as after a UUID login, so
				// registeredPassword may be null.
				String password = app.getApplicationPreferences().getString("password", null);
				intent.putExtra("registeredPassword", password);
				startActivity(intent);
				StartupActivity.this.finish();			
				
			} else {				
				Log.d(TAG,"contract/onboarding not required - proceeding to dashboard");

				// skip onboarding
				Intent i = new Intent(StartupActivity.this,DashboardActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				StartupActivity.this.finish();
			}
		} else {
			// small screen - skip contract/onboarding
			Log.d(TAG,"'small' device, so skipping contract/onboarding - proceeding to dashboard");
			
			Intent i = new Intent(StartupActivity.this,DashboardActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			StartupActivity.this.finish();
		}		
	}
	

	@Override
	public void onDetachCancel() {
	}

	@Override
	public void onDetachVerification() {
		proceed();		
	}

	@Override
	public void onVerificationException(Exception ex) {
		// Verification failed - remove the fragment and retry the connectivity check and login.
		getFragmentManager().beginTransaction().remove(initialLoginUsercodeVerificationFragment).commit();
		checkForWifiAndLoginIfAble();
	}		
}
