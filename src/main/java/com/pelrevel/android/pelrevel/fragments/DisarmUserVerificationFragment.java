/*
 * Runs the disarm keypad shown while the system is alarmed or in panic. It picks the prompt and
 * title from the system status, scrolls a marquee of alarmed sensors, and on a verified PIN sends
 * a DISARM request through the parent class. onResume() reads the status to choose the panic,
 * alarmed or idle display, then registers a local receiver for arm-timer ticks, which onPause()
 * unregisters. panicActive and disarmInProgress are shared by the lifecycle methods and the bus
 * handlers and decide whether sensor updates refresh the screen. sensorList keeps the alarmed
 * sensors so they can be passed to the canceled dialog when the state leaves ALARMED. onCreate()
 * must inject the providers, and onCreateView() must build the binding, before the other methods
 * run.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.os.BundleKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity;
import com.pelrevel.android.pelrevel.databinding.FragmentDisarmUsercodeVerificationBinding;
import com.pelrevel.android.pelrevel.databinding.KeypadBinding;
import com.pelrevel.android.pelrevel.events.PanicAlarmEvent;
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.models.SystemStatus;
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.ZoneMarquee;
import com.pelrevel.phone.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;

public class DisarmUserVerificationFragment extends UsercodeVerificationFragment {
  @Inject
  SensorProvider sensorProvider;
  @Inject
  SystemStatusProvider systemStatusProvider;
  /**
   * Set only by onCreateView(); every display method here writes through it.
   */
  public FragmentDisarmUsercodeVerificationBinding binding;
  /**
   * True from onPinVerified() until onRequestTimeout(); while true, sensor updates no longer
   * replace the marquee list or the title.
   */
  public boolean disarmInProgress = false;
  /**
   * Last alarmed sensors seen, replaced by refreshSensorList() and onPinVerified(); a copy goes
   * into the canceled dialog's arguments.
   */
  public ArrayList sensorList = new ArrayList<>();
  /**
   * Set from the system status in onResume() or by the first panic event. While true, sensor updates are
   * ignored and onPause() brings up the dashboard.
   */
  public boolean panicActive = false;

  /**
   * Any of the four panic alarm states yields the cancel prompt; every other state yields the
   * disarm prompt.
   */
  @Override
  public int getFallbackMessageResId() {
    PelreVelApi.AlarmState alarmState = PelreVelApi.AlarmState.getFromString(systemStatusProvider
      .find().getAlarmState());

    switch (alarmState) {
      case PANIC_FIRE:
      case PANIC_MEDICAL:
      case PANIC_POLICE:
      case PANIC_GENERAL:
        return R.string.enter_code_cancel;
      default:
        return R.string.enter_code_disarm;
    }
  }

  /**
   * The local-alarm title needs both a local alarm and a future arm state other than ALARMED; e.g.
   * a local alarm whose future state is ALARMED still gets the plain alarm title.
   */
  public String getAlarmTitle() {
    SystemStatus systemStatus = systemStatusProvider.find();

    if (systemStatus.isLocalAlarm() && !systemStatus.getFutureArmState().equals(PelreVelApi.ArmState.ALARMED.toString())) {
      return getString(R.string.local_alarm);
    } else {
      return getString(R.string.alarm);
    }
  }

  /**
   * Halts the marquee's scroll and clears its animation; shared by onPause(), onResume() and
   * startPanicMode().
   */
  public void stopMarquee() {
    if (binding.alarmedZoneMarquee != null) {
      binding.alarmedZoneMarquee.stopScroll();
      binding.alarmedZoneMarquee.clearAnimation();
    }
  }

  /**
   * Replaces the alarmed-zone display with the emergency-services message. onResume() calls this whenever
   * the status reports a panic, but panic events call it only on the first transition.
   */
  public void startPanicMode() {
    updateStatusText();
    binding.alarmedLayout.setVisibility(View.VISIBLE);

    binding.tvAlarmed.setText(getString(R.string.panic_emergency_services_message));
    binding.tvAlarmed.setVisibility(View.VISIBLE);
    binding.tvAlarmed.requestLayout();

    // The shared timer's alarm() is called here as well as on sensor updates.
    ArmCountdownTimer.getInstance().alarm();

    // In panic mode the emergency message takes the marquee's place, so the zone list is stopped
    // and removed from layout.
    if (binding.alarmedZoneMarquee != null) {
      stopMarquee();
      binding.alarmedZoneMarquee.setVisibility(View.GONE);
    }
  }

  /**
   * Passes the provider's alarmed sensors through a HashSet, so a sensor listed twice appears once
   * and the order follows the set, not the provider; the marquee then shows the new list.
   */
  public void refreshSensorList() {
    //Make sure we don't show duplicates
    final Set set = new HashSet<>(sensorProvider.getAlarmedSensors());
    set.addAll(sensorProvider.getAlarmedSensors());
    this.sensorList = new ArrayList<>(set);

    binding.alarmedZoneMarquee.updateZones(sensorList);
  }

  /**
   * Unregisters the receiver registered in onResume(). The two calls must stay paired, or the receiver
   * stays registered and keeps writing to the binding.
   */
  @Override
  public void onPause() {
    super.onPause();

    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(countdownReceiver);
    stopMarquee();

    // While a panic is active, make sure the dashboard is shown
    if (panicActive) {
      // If no activity is tracked, or the tracked one isn't the dashboard, the dashboard is
      // started; CLEAR_TOP with SINGLE_TOP brings back an existing dashboard in the task instead
      // of stacking a new one.
      Activity currentActivity = ApplicationStateManager.instance.activityWatcher.getCurrentActivity();
      if (currentActivity == null || !(currentActivity instanceof DashboardActivity)) {
        getActivity().startActivity(new Intent(getActivity(), DashboardActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
      }
    }
  }

  /**
   * Re-reads the status on every resume, then shows one of three displays: the panic message, the
   * scrolling sensor marquee when the arm state is ALARMED, or a hidden marquee otherwise.
   */
  @Override
  public void onResume() {
    super.onResume();

    SystemStatus systemStatus = systemStatusProvider.find();
    // Overwrites any value set by a panic event, so a status without panic leaves panic mode on
    // the next resume.
    panicActive = systemStatus.isPanic();

    if (panicActive) {
      startPanicMode();
    } else if (armProvider.getArmState() == PelreVelApi.ArmState.ALARMED) {
      refreshSensorList();
      binding.alarmedZoneMarquee.setVisibility(View.VISIBLE);
      binding.alarmedZoneMarquee.startScroll();
    } else {
      stopMarquee();
      binding.alarmedZoneMarquee.setVisibility(View.GONE);
    }

    // The action string must match the one the countdown timer broadcasts.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
      countdownReceiver,
      new IntentFilter("arm-timer-count-down"));
  }

  /**
   * An alarmed tick hides both countdown views. An unfinished tick shows the seconds, and shows
   * the arming title only when the binding has no marquee, hiding it otherwise. A finished,
   * non-alarmed tick changes nothing.
   */
  public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      // getString() needs an attached fragment, so ticks that arrive after detaching are dropped.
      if (!isAdded()) {
        return;
      }
      // Missing extras default to 0 seconds, finished and not alarmed, so a bare broadcast changes
      // nothing; e.g. 12 seconds with isFinished false puts 12 into the countdown text.
      int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
      boolean isFinished = intent.getBooleanExtra("isFinished", true);
      boolean isAlarmed = intent.getBooleanExtra("isAlarmed", false);

      if (isAlarmed) {
        if (binding.countdownTextCountdown != null) {
          binding.countdownTextCountdown.setVisibility(View.GONE);
        }
        if (binding.countdownTitleTextCountdown != null) {
          binding.countdownTitleTextCountdown.setVisibility(View.GONE);
        }
        return;
      }

      if (!isFinished) {
        if (binding.countdownTitleTextCountdown != null && binding.alarmedZoneMarquee == null) {
          binding.countdownTitleTextCountdown.setText(getString(R.string.system_arming));
          binding.countdownTitleTextCountdown.setVisibility(View.VISIBLE);
        } else if (binding.countdownTitleTextCountdown != null) {
          binding.countdownTitleTextCountdown.setVisibility(View.GONE);
        }
        if (binding.countdownTextCountdown != null) {
          binding.countdownTextCountdown.setText(getString(R.string.arm_countdown_text, secondsUntilFinished));
          binding.countdownTextCountdown.setVisibility(View.VISIBLE);
        }
      }
    }
  };

  /**
   * Only a change from ALARMED to READY or NOT_READY opens the canceled dialog. Once isAdded() passes,
   * every arm state change dismisses this fragment with CANCEL and finishes the countdown.
   */
  @Override
  public void onArmStateChanged(PelreVelApi.ArmState oldState, PelreVelApi.ArmState newState) {
    if (!isAdded()) {
      return;
    }
    super.onArmStateChanged(oldState, newState);

    // The alarm was canceled: show the dialog with the sensors that were alarmed
    if (oldState == PelreVelApi.ArmState.ALARMED && (newState == PelreVelApi.ArmState.READY || newState == PelreVelApi.ArmState.NOT_READY)) {

      // The dialog gets panicActive under ALARM_CANCELED and a copy of sensorList, so later
      // changes to the list don't reach its arguments.
      Bundle args = BundleKt.bundleOf(
        new Pair<>(
          "ALARM_CANCELED",
          panicActive),
        new Pair<>(
          "SENSOR_LIST",
          new ArrayList<>(sensorList))
      );

      AlarmCanceledDialog tripped = new AlarmCanceledDialog();
      tripped.setArguments(args);
      tripped.show(getActivity().getSupportFragmentManager(),
        "ALARM_CANCELED_DIALOG");
    }

    dismissWithReason(DetachReason.CANCEL);
    ArmCountdownTimer.getInstance().finishCountdown();
  }

  /**
   * Switches to panic mode when a panic alarm event arrives.
   *
   * @param event
   */
  @Subscribe
  public void onPanicAlarmEvent(PanicAlarmEvent event) {
    if (!isAdded()) {
      return;
    }
    // Later panic events are ignored until onResume() reloads panicActive from the status.
    if (!panicActive) {
      panicActive = true;
      startPanicMode();
    }
  }

  @Subscribe
  public void onSensorStatusUpdateEvent(SensorStatusUpdateEvent event) {
    // Skipped during a disarm request, so the marquee keeps the sensors alarmed at PIN entry, and
    // during panic, so the alarm title doesn't overwrite the emergency message.
    if (!disarmInProgress && !panicActive) {
      refreshSensorList();
      binding.tvAlarmed.setText(getAlarmTitle());
      ArmCountdownTimer.getInstance().alarm();
    }
  }

  @Override
  public void onPinVerified() {
    // Marks the disarm as pending and swaps the marquee for the spinner. It takes a snapshot of
    // the alarmed sensors before sending DISARM, so the following state change can pass them to
    // the canceled dialog.
    disarmInProgress = true;
    binding.alarmedZoneMarquee.setVisibility(View.GONE);
    binding.progressBarKeypad.setVisibility(View.VISIBLE);

    this.sensorList = sensorProvider.getAlarmedSensors();

    sendArmStateChange(PelreVelApi.ArmState.DISARM, pin);
  }

  /**
   * Reverts the display set by onPinVerified() once the parent has handled the timeout, and lets
   * sensor updates refresh the marquee again.
   */
  @Override
  public void onRequestTimeout() {
    super.onRequestTimeout();
    disarmInProgress = false;
    binding.alarmedZoneMarquee.setVisibility(View.VISIBLE);
    binding.progressBarKeypad.setVisibility(View.GONE);
  }

  @Override
  public boolean requiresMasterKeycode() {
    return false;
  }

  @Override
  public int getDelayMessageResId() {
    return 0;
  }

  /**
   * Checks each required child view in turn. id always holds the last ID looked up, so a null
   * lookup falls out of the nested ifs and the exception names the first missing view; e.g. a
   * missing progress_text passes every earlier check and is named in the message. Only the views
   * the binding needs are kept; the rest are checked for presence.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_disarm_usercode_verification, container, false);

    int id = R.id.alarmed_layout;
    LinearLayout alarmedLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (alarmedLayout != null) {
      id = R.id.alarmedZoneMarquee;
      ZoneMarquee zoneMarquee = (ZoneMarquee) ViewBindings.findChildViewById(view, id);
      if (zoneMarquee != null) {
        id = R.id.countdown_text_countdown;
        DTVTextView countdownText = (DTVTextView) ViewBindings.findChildViewById(view, id);
        if (countdownText != null) {
          id = R.id.countdown_title_text;
          if ((DTVTextView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.countdown_title_text_countdown;
            DTVTextView countdownTitleText = (DTVTextView) ViewBindings.findChildViewById(view, id);
            if (countdownTitleText != null) {
              ConstraintLayout root = (ConstraintLayout) view;
              id = R.id.keypad_blank_code_container;
              if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.keypad_container;
                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                  id = R.id.keypad_content_container;
                  if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.keypad_layout;
                    View keypadLayout = ViewBindings.findChildViewById(view, id);
                    if (keypadLayout != null) {
                      KeypadBinding.bind(keypadLayout);
                      id = R.id.left_margin_guideline;
                      if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.one_touch_container;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                          id = R.id.progress_bar;
                          if ((ProgressBar) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.progressBar_keypad;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                              id = R.id.progress_text;
                              if ((DTVTextView) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.right_margin_guideline;
                                if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                                  id = R.id.top_container;
                                  if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.tv_alarmed;
                                    DTVTextView alarmedText = (DTVTextView) ViewBindings.findChildViewById(view, id);
                                    if (alarmedText != null) {
                                      id = R.id.verify_code_text;
                                      if ((DTVTextView) ViewBindings.findChildViewById(view, id) != null) {
                                        this.binding = new FragmentDisarmUsercodeVerificationBinding(
                                          root,
                                          alarmedLayout,
                                          zoneMarquee,
                                          countdownText,
                                          countdownTitleText,
                                          progressBar,
                                          alarmedText);
                                        // The same root is kept in rootView and returned.
                                        this.rootView = root;
                                        //hide countdown elements
                                        countdownTitleText.setVisibility(View.GONE);
                                        binding.countdownTextCountdown.setVisibility(View.GONE);
                                        return rootView;
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }

  /**
   * Runs after onCreateView(), so the binding exists. When ALARMED it shows the alarmed header
   * with the alarm title and hides it otherwise; onResume() may later replace the title with the
   * panic message.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (armProvider.getArmState() == PelreVelApi.ArmState.ALARMED) {
      binding.alarmedLayout.setVisibility(View.VISIBLE);
      binding.tvAlarmed.setText(getAlarmTitle());
      binding.tvAlarmed.setVisibility(View.VISIBLE);
    } else {
      binding.alarmedLayout.setVisibility(View.GONE);
      binding.tvAlarmed.setVisibility(View.GONE);
    }
  }

  /**
   * Injects sensorProvider and systemStatusProvider from the application component before any view
   * or status method uses them.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PelreVelApplication.Companion companion = PelreVelApplication.Companion;
    companion.getAppComponent().inject(this);
  }
}
