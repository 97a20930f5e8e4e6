/*
 * Drives the phone dashboard screen: it inflates the layout, binds views and connects the security
 * system, settings, system health, video monitoring, crimewatch and safety score panels to the
 * activities they open. Each panel's visibility follows the inherited currentArmState, where
 * UNKNOWN means inactive. It also depends on whether any user code row exists and on how many
 * cameras the injected CameraProvider returns. Bus events marked @Subscribe feed startup progress
 * into a ProgressDialog proxy, refresh cameras and security events, and store the safety score in
 * application preferences, from which the panel is redrawn. onAttachFragment captures the panel
 * fragments that touch dispatch and the width calculation in resizeArmPanel depend on.
 */
package com.pelrevel.phone.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.responses.GetSafetyScoreResponse;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.DashboardForegroundEvent;
import com.pelrevel.phone.events.GetSafetyScoreFailedEvent;
import com.pelrevel.phone.events.GetSafetyScoreSuccessEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.PresenceOfNetworkEvent;
import com.pelrevel.phone.events.SecurityEventHistoryServiceProgressEvent;
import com.pelrevel.phone.events.StartupNotificationErrorEvent;
import com.pelrevel.phone.events.StartupNotificationEvent;
import com.pelrevel.phone.events.StartupStepNotificationEvent;
import com.pelrevel.phone.fragments.ArmPanelFragment;
import com.pelrevel.phone.fragments.GeneralSettingsUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.HorizontalQuickArmPanelFragment;
import com.pelrevel.phone.fragments.MediaMarqueeFragment;
import com.pelrevel.phone.fragments.ProgressDialog;
import com.pelrevel.phone.fragments.RecentSecurityEventsFragment;
import com.pelrevel.phone.fragments.SecurityEventsFragment;
import com.pelrevel.phone.fragments.SensorsOpenFragment;
import com.pelrevel.phone.fragments.SystemHealthFragment;
import com.pelrevel.phone.fragments.TopContainerFragment;
import com.pelrevel.phone.fragments.UsercodeVerificationFragment;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.LoginLogoutController;
import com.pelrevel.phone.utils.SystemStateHelper;
import com.pelrevel.phone.views.ArmPanelView;
import com.pelrevel.phone.views.SnapToHorizontalScrollView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DashboardActivity extends BaseActivity implements UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

    /**
     * Preference key marking whether the dashboard is shown for the first time
     */
    public static final String IS_FIRST_TIME = "isFirstTime";
    /**
     * Diagnostic tag
     */
    private static final String TAG = DashboardActivity.class.getCanonicalName();
    @InjectView(R.id.first_panel_column) protected View firstPanelColumn;
    @InjectView(R.id.second_panel_column) protected View secondPanelColumn;
    @InjectView(R.id.third_panel_column) protected View thirdPanelColumn;
    @InjectView(R.id.security_system_panel_inactive_textview) protected TextView securityInactiveTextView;
    @InjectView(R.id.settings_panel_inactive_textview) protected TextView settingsInactiveTextView;
    @InjectView(R.id.system_health_panel_inactive_textview) protected TextView healthInactiveTextView;
    @InjectView(R.id.video_monitoring_panel_inactive_textview) protected TextView videoInactiveTextView;
    @InjectView(R.id.video_monitoring_panel) protected View videoMonitoringPanel;
    @InjectView(R.id.video_monitoring_panel_inactive) protected View videoMonitoringPanelInactive;
    @InjectView(R.id.video_monitoring_panel_no_cameras) protected View videoMonitoringPanelNoCameras;
    @InjectView(R.id.crimewatch_panel) protected LinearLayout crimewatchPanel;
    @InjectView(R.id.settings_panel) protected LinearLayout settingsPanel;
    @InjectView(R.id.safety_score_panel) protected LinearLayout safetyScorePanel;
    @InjectView(R.id.safety_score_text) protected TextView safetyScoreText;
    @InjectView(R.id.safety_score_shield) protected ImageView safetyScoreShield;
    @InjectView(R.id.safety_score_percentile) protected TextView safetyScorePercentile;
    @InjectView(R.id.calculating_safety_score_text) protected TextView calculatingSafetyScoreText;
    @InjectView(R.id.progress) protected View progressView;
    @InjectView(R.id.coachmark_container) protected View coachmarkContainer;
    @InjectView(R.id.snap_horizontal_scroll_view) protected SnapToHorizontalScrollView snapToHorizontalScrollView;
    @InjectView(R.id.content_container) protected View contentContainerView;
    private RecentSecurityEventsFragment securityEventsFragment;
    /**
     * Set only by the user-code loader. Until its first result arrives it stays false, so a
     * settings not-ready view, when one is found, is shown.
     */
    private boolean userCodeExists = false;
    /**
     * Counts taps on the coach mark overlay: the first tap shows coach_2, and the fourth ends the
     * tour and resets the count to 0.
     */
    private int coachmarkId = 0;
    private final PelreVelApplication app = PelreVelApplication.getInstance();
    private ArmPanelFragment armPanelFragment;
    /**
     * Ascending score thresholds mapped to percentile values. initSafetyScorePercentile fills it
     * and getSafetyScorePercentile reads it.
     */
    private SparseIntArray safetyScorePercentileMap;
    private SensorsOpenFragment sensorsOpenFragment;
    private SystemHealthFragment systemHealthFragment;
    /**
     * loadCameras replaces this list as a whole each time it runs. It starts empty, so size checks
     * made before the first load see zero cameras.
     */
    private List<Camera> cameraList = new ArrayList<Camera>();
    /**
     * Created in onCreate; the bus handlers below call it without a null check.
     */
    private ProgressDialog.ProgressDialogProxy progressDialogProxy = null;

    /**
     * Filled by the injection call in the constructor through the generated inject adapter, so it
     * is set before onCreate and loadCameras use it.
     */
    @Inject protected CameraProvider cameraProvider;

    public DashboardActivity() {
        // Injecting in the constructor rather than in onCreate means cameraProvider is already set
        // when the lifecycle methods run.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);
        // Binds the @InjectView fields from the layout just set. The setup calls below test these
        // fields for null.
        Views.inject(this);

        progressDialogProxy = new ProgressDialog.ProgressDialogProxy(this, true);

        // The percentile map must exist before setupViews, because setupSafetyScorePanel may show
        // a stored score at once and look up its percentile.
        initSafetyScorePercentile();
        startUserCountLoader();
        setupVideoMonitoringPanel();
        // Registers a repeating alarm whose result comes back to onActivityResult with request
        // code 1.
        scheduleSafetyScoreUpdates();
        setupViews();
        // Fragments attached before Views.inject ran found contentContainerView still null and
        // skipped resizing; this call covers them now that the views are bound.
        resizeArmPanel();
        setSwipeEnabled(false);

        PelreVelApplication.getInstance().getApiServiceHelper().updateSystemName(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    // Prepare array for mapping safety score to percentile
    private void initSafetyScorePercentile() {

        // Keys are appended in ascending order, which getSafetyScorePercentile relies on when it
        // stops at the first key not below the score.
        safetyScorePercentileMap = new SparseIntArray();
        safetyScorePercentileMap.append(65, 35);
        safetyScorePercentileMap.append(75, 25);
        safetyScorePercentileMap.append(80, 20);
        safetyScorePercentileMap.append(85, 15);
        safetyScorePercentileMap.append(90, 10);
        safetyScorePercentileMap.append(95, 5);
    }

    private void scheduleSafetyScoreUpdates() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent();
        //noinspection ResourceType
        PendingIntent pendingIntent = createPendingResult(1, intent, 0);

        // ELAPSED_REALTIME counts from boot and does not wake the device. The first trigger is
        // now, and it repeats every 4 hours (14,400,000 ms).
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                TimeUnit.HOURS.toMillis(4),
                pendingIntent);
    }

    private boolean isFirstLaunch() {

        // Defaults to true, so a missing preference counts as a first launch until the coach mark
        // tour writes false.
        return app.getApplicationPreferences()
                .getBoolean(IS_FIRST_TIME, true);
    }

    private void showCoachMarks() {
        // The tour starts only when the scroll view is bound. Otherwise the first-launch flag
        // stays true and the check repeats on each resume.
        if (null != snapToHorizontalScrollView) {
            snapToHorizontalScrollView.smoothScrollTo(0, 0);
            coachmarkContainer.setVisibility(View.VISIBLE);
            coachmarkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Incremented before the switch, so the case number is the count of taps so
                    // far.
                    coachmarkId++;
                    switch (coachmarkId) {
                        case 1:
                            coachmarkContainer.setBackgroundResource(R.drawable.coach_2);
                            break;
                        case 2:
                            coachmarkContainer.setBackgroundResource(R.drawable.coach_3);
                            break;
                        case 3:
                            coachmarkContainer.setBackgroundResource(R.drawable.coach_4);
                            break;
                        case 4:
                            // On the fourth tap the overlay is hidden, reset to coach_1 and the
                            // first-launch flag is cleared. The crash report and update checks
                            // that onResume holds back while the tour is pending then run.
                            coachmarkContainer.setVisibility(View.GONE);
                            coachmarkContainer.setBackgroundResource(R.drawable.coach_1);
                            snapToHorizontalScrollView.smoothScrollTo(0, 0);
                            //Save boolean value in prefs to denote not a first launch
                            SharedPreferences prefs = app.getApplicationPreferences();
                            prefs.edit().putBoolean(IS_FIRST_TIME, false).apply();
                            // Resetting the counter lets the same listener run the tour again from
                            // the start if showCoachMarks is called again.
                            coachmarkId = 0;
                            PelreVelApplication.getInstance().checkForCrashReports(DashboardActivity.this);
                            PelreVelApplication.getInstance().checkForAppUpdate(DashboardActivity.this);
                            break;
                    }
                }
            });
        }

    }

    private void setupViews() {
        setupSafetyScorePanel();
        setupCrimewatchPanel();
        setupSettingsPanel();
    }

    private void setupVideoMonitoringPanel() {
        if (videoMonitoringPanel != null) {
            videoMonitoringPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the arm state is UNKNOWN. With exactly one camera the
                    // tap opens that camera directly; with any other count it opens the camera
                    // selector.
                    if (currentArmState != PelreVelApi.ArmState.UNKNOWN) {
                        if (DashboardActivity.this.getCameraList().size() == 1) {
                            Intent i = new Intent(DashboardActivity.this, VideoMonitoringActivity.class);
                            // The cast needs the Camera object to be Parcelable at run time, or a
                            // ClassCastException is thrown.
                            i.putExtra("camera", (Parcelable) DashboardActivity.this.getCameraList().get(0));
                            DashboardActivity.this.startActivity(i);
                        } else {
                            Intent i = new Intent(DashboardActivity.this, CameraSelectorActivity.class);
                            DashboardActivity.this.startActivity(i);
                        }
                    }
                }
            });

            // The cycle interval is a string resource parsed as a long; a non-numeric value throws
            // NumberFormatException during onCreate.
            MediaMarqueeFragment mediaMarqueeFragment = MediaMarqueeFragment.newInstance(Long.parseLong(getResources().getString(R.string.cameraCycleIntervalMillis)), true);
            // Using replace rather than add leaves a single tagged fragment in marqueeFrameLayout.
            getFragmentManager().beginTransaction().replace(R.id.marqueeFrameLayout, mediaMarqueeFragment, "mediaMarqueeFragment").commit();
        }
    }

    /**
     * Shows one of three views: the no-cameras view, the inactive view when there are cameras but
     * the arm state is UNKNOWN, or the active panel when there are cameras and the arm state is
     * known. Example: two cameras with ArmState.UNKNOWN leave only videoMonitoringPanelInactive
     * visible.
     */
    private void updateVideoMonitoringDisplayState() {
        //Without any cameras a different panel is shown
        if (videoMonitoringPanel != null) {

            if (getCameraList().size() > 0) {
                videoMonitoringPanelNoCameras.setVisibility(View.GONE);
                if (currentArmState != PelreVelApi.ArmState.UNKNOWN) {
                    videoMonitoringPanelInactive.setVisibility(View.GONE);
                    videoMonitoringPanel.setVisibility(View.VISIBLE);
                } else {
                    videoMonitoringPanel.setVisibility(View.GONE);
                    videoMonitoringPanelInactive.setVisibility(View.VISIBLE);
                }
            } else {
                videoMonitoringPanel.setVisibility(View.GONE);
                videoMonitoringPanelInactive.setVisibility(View.GONE);
                videoMonitoringPanelNoCameras.setVisibility(View.VISIBLE);
                // The listener is set each time the no-camera view is shown; setting it again
                // replaces the previous one.
                videoMonitoringPanelNoCameras.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(DashboardActivity.this, KnowledgeBaseActivity.class);
                        DashboardActivity.this.startActivity(i);
                    }
                });
            }
        }
    }

    @Override
    public void onArmStateChanged() {
        // The fragments receive the new state first, then each panel switches between its active
        // and inactive views.
        updateSensorsOpenPanel();
        updateVideoMonitoringDisplayState();
        updateSystemHealthPanel();
        updateSettingsPanel();
    }

    private void updateSensorsOpenPanel() {
        if (sensorsOpenFragment != null) {
            sensorsOpenFragment.setArmState(currentArmState);
        }
        if (systemHealthFragment != null) {
            systemHealthFragment.setArmState(currentArmState);
        }

        updatePanelActiveState(R.id.security_system_panel,
                R.id.security_system_panel_inactive, 0);
    }

    private void updateSettingsPanel() {
        updatePanelActiveState(R.id.settings_panel,
                R.id.settings_panel_inactive, R.id.settings_panel_not_ready);
    }

    private void updateSystemHealthPanel() {
        updatePanelActiveState(R.id.system_health_panel,
                R.id.system_health_panel_inactive, 0);
    }

    /**
     * A panel is active when currentArmState is not UNKNOWN. If a not-ready view is found and no
     * user code exists, that view replaces both states; only the settings panel passes a non-zero
     * not-ready id. Example: for the settings panel with a known state and no user code, the
     * enabled and disabled views are GONE and the not-ready view is VISIBLE.
     */
    private void updatePanelActiveState(int enabledResourceId, int disabledResourceId,
                                        int notReadyResourceId) {
        View enabledView = findViewById(enabledResourceId);
        View disabledView = findViewById(disabledResourceId);
        View notReadyView = findViewById(notReadyResourceId);

        boolean enabled = (currentArmState != PelreVelApi.ArmState.UNKNOWN);

        // Nothing changes unless both the active and the inactive view are found in the layout.
        if (enabledView != null && disabledView != null) {
            enabledView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            disabledView.setVisibility(enabled ? View.GONE : View.VISIBLE);
            if (notReadyView != null) {
                if (!userCodeExists) {
                    enabledView.setVisibility(View.GONE);
                    disabledView.setVisibility(View.GONE);
                    notReadyView.setVisibility(View.VISIBLE);
                } else {
                    notReadyView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updatePanelActiveStateText(int resourceId) {

        String message = PelreVelApplication.getInstance().getApplicationContext().getResources().getString(resourceId);

        // The security text view alone decides whether all four inactive labels are updated.
        if (securityInactiveTextView != null) {
            securityInactiveTextView.setText(message);
            settingsInactiveTextView.setText(message);
            healthInactiveTextView.setText(message);
            videoInactiveTextView.setText(message);

        }
    }

    private void setupCrimewatchPanel() {
        if (crimewatchPanel != null) {
            crimewatchPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(DashboardActivity.this, CrimewatchActivity.class);
                    DashboardActivity.this.startActivity(i);
                }
            });
        }
    }

    private void setupSettingsPanel() {
        if (settingsPanel != null) {
            settingsPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the verification code has not expired, settings opens at once. If it has
                    // expired, the usercode is first asked for on a cancelable keypad.
                    if (!GeneralSettingsUsercodeVerificationFragment.isVerificationCodeExpired(DashboardActivity.this)) {

                        DashboardActivity.this.startActivity(new Intent(DashboardActivity.this, SettingsActivity.class));
                    } else {
                        showUsercodeVerificationFragment();
                    }
                }
            });
        }
    }

    protected void showUsercodeVerificationFragment() {

        showCancelableKeyPad(new GeneralSettingsUsercodeVerificationFragment());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Keeps references to the fragments used by touch dispatch, arm state updates and
        // resizing. Each branch matches one fragment type.
        if (fragment instanceof TopContainerFragment) {
            TopContainerFragment topContainerFragment = (TopContainerFragment) fragment;
            topContainerFragment.setIsDashboard();
        } else if (fragment instanceof ArmPanelFragment) {
            armPanelFragment = (ArmPanelFragment) fragment;
        } else if (fragment instanceof RecentSecurityEventsFragment) {
            securityEventsFragment = (RecentSecurityEventsFragment) fragment;
            securityEventsFragment.setItemClickListener(new SecurityEventsFragment.ItemClickListener() {
                @Override
                public void onClick() {
                    Intent i = new Intent(DashboardActivity.this, SecurityEventsActivity.class);
                    DashboardActivity.this.startActivity(i);
                }
            });
            securityEventsFragment.setShouldDisplayStickyHeader(false);
        } else if (fragment instanceof SensorsOpenFragment) {
            sensorsOpenFragment = (SensorsOpenFragment) fragment;
            // Passes the current arm state as soon as the fragment arrives, since an earlier
            // onArmStateChanged found this field null.
            updateSensorsOpenPanel();
        } else if (fragment instanceof SystemHealthFragment) {
            systemHealthFragment = (SystemHealthFragment) fragment;
        } else if(fragment instanceof HorizontalQuickArmPanelFragment) {
            HorizontalQuickArmPanelFragment quickArmPanelFragment = (HorizontalQuickArmPanelFragment) fragment;
        }
        // Runs on every attach, because resizing waits until the content container and the arm,
        // sensors open and recent events fragments are all present.
        resizeArmPanel();
    }

    private void loadCameras() {
        // The provider's list is stored as the new camera list, then the video panel is redrawn
        // for the new count.
        setCameraList(cameraProvider.getAllCameras());
        updateVideoMonitoringDisplayState();
    }

    private void startUserCountLoader() {
        // Loader id 2 makes initLoader reuse an existing loader with that id rather than start a
        // new one.
        getLoaderManager().initLoader(2, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(
                        DashboardActivity.this,
                        UsersProvider.Users.CONTENT_URI,
                        UsersProvider.Users.PROJECTION_USER_CODES,
                        null,
                        null,
                        null
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // A result that arrives while settingsPanel is unbound leaves userCodeExists
                // unchanged.
                if (settingsPanel != null) {
                    // moveToFirst is true only when the cursor has at least one row, so any stored
                    // user code counts.
                    if (data.moveToFirst()) {
                        userCodeExists = true;
                    } else {
                        userCodeExists = false;
                    }
                    updateSettingsPanel();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) { }
        });
    }

    /**
     * The arm panel, sensors open and system health fragments are offered the event in that order.
     * The first to return true stops the chain, the activity's own dispatch is skipped and true is
     * returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An event consumed by one of the panel fragments is not dispatched further
        return !((armPanelFragment != null) && armPanelFragment.onDispatchTouchEvent(ev))
                && !((sensorsOpenFragment != null) && sensorsOpenFragment.onDispatchTouchEvent(ev))
                && !((systemHealthFragment != null) && systemHealthFragment.onDispatchTouchEvent(ev))
                ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cameras are reloaded on every resume, and the video panel is redrawn from the result.
        loadCameras();

        if (null != navMenu && navMenu.isMenuShowing()) {
            navMenu.showContent(false);
        }

        if ( null != snapToHorizontalScrollView ) {
            snapToHorizontalScrollView.smoothScrollTo(0,0);
        }

        if(PelreVelApplication.getInstance().getLoginLogoutController() != null) {
            PelreVelApplication.getInstance().getLoginLogoutController().notifyCurrentStepIfNecessary();
        }

        // After the first launch, the crash report and update checks run here at once; during the
        // tour they wait for its last tap.
        if (isFirstLaunch()) {
            showCoachMarks();
        } else {
            PelreVelApplication.getInstance().checkForCrashReports(this);
            PelreVelApplication.getInstance().checkForAppUpdate(this);

        }
    }

    @SuppressLint("NewApi")
    private void resizeArmPanel() {
        // All four must be non-null. The panel column fields are then used without checks, because
        // they are bound whenever contentContainerView is.
        if (null != contentContainerView && null != armPanelFragment && null != sensorsOpenFragment && null != securityEventsFragment) {
            int totalScreenWidth = DisplayUtils.getPhysicalWidthInPixels(this);

            int panelSidePaddingInPixels = (int) getResources().getDimension(R.dimen.panel_margin);

            // Four paddings and three equal columns. Example: with a width of 1920 px and padding
            // of 16 px, (1920 - 64) / 3 = 618 px per column, since integer division drops the
            // remainder.
            int panelWidth = (totalScreenWidth - (panelSidePaddingInPixels * 4)) / 3;

            // Resize the three static panel columns
            firstPanelColumn.getLayoutParams().width = panelWidth;
            firstPanelColumn.invalidate();
            secondPanelColumn.getLayoutParams().width = panelWidth;
            secondPanelColumn.invalidate();
            thirdPanelColumn.getLayoutParams().width = panelWidth;
            thirdPanelColumn.invalidate();

            // Resize the Arm panel to fill the remaining width
            ArmPanelView armPanelFragmentRoot = armPanelFragment.rootView;
            // The arm panel gets the full width minus two paddings and one column. In the same
            // example that is 1920 - (32 + 618) = 1270 px.
            armPanelFragmentRoot.getLayoutParams().width = totalScreenWidth - ((panelSidePaddingInPixels * 2) + panelWidth);
            armPanelFragmentRoot.invalidate();
        }
    }

    /**
     * Called through the verification listener this activity implements. It opens the settings
     * screen that an expired verification held back.
     */
    @Override
    public void onDetachVerification() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onVerificationException(Exception e) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the one given to the repeating alarm, starts a safety score fetch;
        // resultCode and data are not read.
        if (requestCode == 1) {
            PelreVelApplication.getInstance().getApiServiceHelper().getSafetyScore(this);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.dashboard);
    }

    /**
     * Only a true flag shows the initial dashboard message and tells the application that the
     * foreground event was handled.
     */
    @Subscribe
    /**
     * Notification that the dashboard is in the foreground.
     */
    public void onDashboardForegroundEvent(DashboardForegroundEvent event) {

        if (event.dashboardForegrounded) {
            progressDialogProxy.updateProgressDialog(getResources().getString(R.string.initial_dashboard_message));
            PelreVelApplication.getInstance().dashboardForegroundEventHandled();
        }
    }

    @Override
    @Subscribe
    /**
     * Notification that a data network has been lost.
     */
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");

        // Set appropriate state, and then launch the disconnect prompt.
        updatePanelActiveStateText(R.string.network_disconnected);
        progressDialogProxy.dismissProgressDialog();
        startActivity(new Intent(this, NetworkDisconnectedDialogActivity.class));
    }

    @Override
    @Subscribe
    /**
     * Notification that a data network has been re-established.
     */
    public void onPresenceOfNetworkEvent(PresenceOfNetworkEvent presenceOfNetworkEvent) {
        // The inactive labels switch from the network message to the system message. Panel
        // visibility still follows the arm state.
        updatePanelActiveStateText(R.string.system_disconnected);
    }

    @Subscribe
    public void onStartupErrorNotificationEvent(StartupNotificationErrorEvent event) {

        Log.d(TAG, "onStartupErrorNotificationEvent(" + event + "')");
        progressDialogProxy.updateProgressDialog(event.description);
    }

    @Subscribe
    public void onStartupNotificationEvent(StartupNotificationEvent event) {

        Log.d(TAG, "onStartupNotificationEvent('" + event + "')");
        progressDialogProxy.updateProgressDialog(event.notificationText);
    }

    @Subscribe
    public void onStartupStepNotification(StartupStepNotificationEvent startupStepEvent) {

        Log.d(TAG, "onStartupStepNotification(): '" + startupStepEvent + "'.");

        // Dismiss the modal, but only if the system isn't still starting up,
        // or once the critical startup steps are complete.
        if (!PelreVelApplication.getInstance().isStartingUp()
                || ((startupStepEvent.startupStep == LoginLogoutController.StartupStep.CRITICAL_STEPS_COMPLETE)
                && (startupStepEvent.phase == LoginLogoutController.StepPhase.COMPLETE))) {
            progressDialogProxy.dismissProgressDialogDelayed(getResources().getInteger(R.integer.startup_complete_message_delay));
        }
    }

    @Override
    protected void refreshSystemState(SystemStateHelper.SystemStateResult systemStateResult) {

        // If isHppLocal is set or the system is not connected, the startup progress dialog is
        // dismissed.
        if (systemStateResult.isHppLocal || !systemStateResult.isConnected) {
            Log.d(TAG, "Dismissing progressModal due to incompatible system state: '" + systemStateResult + "'.");
            progressDialogProxy.dismissProgressDialog();
        }
    }

    @Subscribe
    @Override
    public void onSecurityEventHistoryServiceProgressEvent(final SecurityEventHistoryServiceProgressEvent event) {
        // The loader restarts only while the fragment is added to the activity.
        if (securityEventsFragment != null && securityEventsFragment.isAdded()) {
            securityEventsFragment.startSecurityEventsLoader();
        }
    }

    @Subscribe
    public void onCamerasUpdated(final CamerasUpdatedEvent camerasUpdatedEvent) {
        loadCameras();
    }

    /**
     * The safety score panel is updated when this is retrieved.
     */
    @Subscribe
    public void onSafetyScoreSuccessEvent(final GetSafetyScoreSuccessEvent getSafetyScoreSuccessEvent) {
        updateSafetyScore(getSafetyScoreSuccessEvent.getSafetyScoreInfo());
    }

    @Subscribe
    public void onSafetyScoreFailureEvent(final GetSafetyScoreFailedEvent getSafetyScoreFailedEvent) {
    }

    /**
     * The total is saved under safety_score before the redraw, so the next onCreate can show it
     * too.
     */
    private void updateSafetyScore(GetSafetyScoreResponse.SafetyScoreInfo safetyScoreInfo) {
        app.getApplicationPreferences()
                .edit()
                .putInt("safety_score", safetyScoreInfo.getTotal())
                .apply();

        // The redraw reads the stored score back and sets the click listener again.
        setupSafetyScorePanel();
    }

    private void setupSafetyScorePanel() {
        if (safetyScorePanel != null) {

            // A value of -1 means no score has been stored yet. In that case the progress
            // indicator and calculating text stay as the layout left them.
            int safetyScore = app.getApplicationPreferences().getInt("safety_score", -1);

            if (safetyScore > -1) {
                safetyScoreText.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                calculatingSafetyScoreText.setVisibility(View.GONE);
                updateSafetyScoreAndBadge(safetyScore);
            }

            safetyScorePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DashboardActivity.this.startActivity(new Intent(DashboardActivity.this, SafetyScoreActivity.class));
                }
            });
        }
    }

    private void updateSafetyScoreAndBadge(int safetyScore) {
        // Concatenating with an empty string turns the int into its decimal text.
        safetyScoreText.setText("" + safetyScore);
        safetyScoreShield.setVisibility(View.VISIBLE);

        int percentile = getSafetyScorePercentile(safetyScore);
        // The percentile fills the format argument of the safety_score_label string.
        String percentileText = getResources().getString(R.string.safety_score_label, percentile);
        safetyScorePercentile.setText(percentileText);
        safetyScorePercentile.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the value of the first key at or above the score, or the last value for a score
     * above every key. Examples: 50 gives 35 (key 65), 70 gives 25 (key 75), 95 gives 5, and 99
     * gives the default of 5.
     */
    private int getSafetyScorePercentile(int safetyScore) {

        int mapSize = safetyScorePercentileMap.size();
        // valueAt(mapSize - 1) needs at least one entry; initSafetyScorePercentile adds six before
        // onCreate can reach this method.
        int percentile = safetyScorePercentileMap.valueAt(mapSize - 1);

        // Keys are ascending; the first threshold not below the score applies
        for (int i = 0; i < mapSize; i++) {
            if (safetyScore <= safetyScorePercentileMap.keyAt(i)) {
                percentile = safetyScorePercentileMap.valueAt(i);
                break;
            }
        }

        return percentile;
    }

    /**
     * Synchronized with setCameraList so a swapped reference is seen across threads. Callers get
     * the stored list object itself.
     */
    public synchronized List<Camera> getCameraList() {
        return  cameraList;
    }

    public synchronized void setCameraList(List<Camera> cameraList) {
        this.cameraList = cameraList;
    }

    public ArmPanelFragment getArmPanelFragment() {
        return this.armPanelFragment;
    }
}
