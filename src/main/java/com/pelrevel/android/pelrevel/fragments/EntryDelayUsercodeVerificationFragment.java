/*
 * Runs the disarm keypad shown during the entry delay: it can't be canceled and counts down the
 * seconds left before the alarm. onResume() starts the shared countdown timer with the configured
 * delay and registers a receiver for its local broadcasts. onPause() unregisters the receiver and
 * finishes the countdown, so each resume calls startCountdownTimer again with the full delay. A
 * verified PIN sends DISARM through the parent class.
 */
package com.pelrevel.android.pelrevel.fragments;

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
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.android.pelrevel.databinding.FragmentCountdownUsercodeVerificationBinding;
import com.pelrevel.android.pelrevel.databinding.KeypadBinding;
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public class EntryDelayUsercodeVerificationFragment extends
  CountDownUsercodeVerificationFragment {
  /**
   * Built in onCreateView(); the receiver writes the countdown title and text through it.
   */
  public FragmentCountdownUsercodeVerificationBinding binding;

  @Override
  public void onPause() {
    super.onPause();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(countdownReceiver);
    // Ends the shared countdown together with unregistering the receiver, so both steps of
    // onResume() are undone together.
    ArmCountdownTimer.getInstance().finishCountdown();
  }

  /**
   * Marks the dialog non-cancelable before showing it, so the back key and touches outside it
   * don't dismiss the keypad.
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    setCancelable(false);
    super.show(manager, tag);
  }

  @Override
  public void onResume() {
    super.onResume();

    ArmCountdownTimer timer = ArmCountdownTimer.getInstance();
    // A null delay is treated as 0 seconds; e.g. a delay of 30 starts a 30-second countdown.
    Integer entryDelay = ArmCountdownTimer.getEntryOrExitDelay(getActivity());
    timer.startCountdownTimer(entryDelay != null ? entryDelay.intValue() : 0);
    // The action string must match the one the countdown timer broadcasts.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
      countdownReceiver,
      new IntentFilter("arm-timer-count-down"));
  }

  /**
   * Checks each required child view in turn, with id holding the last ID looked up, so the
   * exception names the first missing view. Only the countdown text and title are kept in the
   * binding.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_countdown_usercode_verification, container, false);

    int id = R.id.countdown_text;
    DTVTextView countdownText = (DTVTextView) ViewBindings.findChildViewById(view, id);
    if (countdownText != null) {

      id = R.id.countdown_title_text;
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
                  id = R.id.linearLayout1;
                  if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.one_touch_container;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                      id = R.id.progress_bar;
                      if ((ProgressBar) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.progressBar_keypad;
                        if ((ProgressBar) ViewBindings.findChildViewById(view, id) != null) {
                          id = R.id.progress_text;
                          if ((DTVTextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.right_margin_guideline;
                            if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                              id = R.id.top_container;
                              if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.verify_code_text;
                                if ((DTVTextView) ViewBindings.findChildViewById(view, id) != null) {
                                  this.binding = new FragmentCountdownUsercodeVerificationBinding(
                                    root, countdownText,
                                    countdownTitleText);
                                  // When the parent has set a cancel key, it is made invisible but
                                  // keeps its space, and bottomLeftCell is disabled, so no cancel
                                  // is offered during the entry delay.
                                  View cancelKeypadButton = this.cancelKeypadButton;
                                  if (cancelKeypadButton != null) {
                                    cancelKeypadButton.setVisibility(View.INVISIBLE);
                                    bottomLeftCell.setEnabled(false);
                                  }

                                  return root;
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

  @Override
  public int getDelayMessageResId() {
    return 0;
  }

  /**
   * Always the disarm prompt; no alarm state is consulted here.
   */
  @Override
  public int getFallbackMessageResId() {
    return R.string.enter_code_disarm;
  }

  /**
   * Sends DISARM with the entered pin straight away, without the spinner or sensor snapshot the
   * alarm screen uses.
   */
  @Override
  public void onPinVerified() {
    sendArmStateChange(PelreVelApi.ArmState.DISARM, pin);
  }

  @Override
  public boolean requiresMasterKeycode() {
    return false;
  }

  /**
   * For each unfinished tick, shows the entry-delay title and fills the countdown string with the
   * remaining seconds; e.g. 8 seconds left puts 8 into the text.
   */
  public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      // A tick without the seconds extra shows 0.
      int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
      boolean isFinished = intent.getBooleanExtra("isFinished", true);

      // The isAdded() check guards only unfinished ticks. A finished or bare broadcast leaves the views
      // unchanged, because isFinished defaults to true.
      if (!isFinished && isAdded()) {
        binding.countdownTitleText.setText(getActivity().getResources().getString(R.string.entry_delay_alarming));
        binding.countdownTitleText.setVisibility(View.VISIBLE);

        binding.countdownText.setText(getActivity().getResources().getString(R.string.arm_countdown_text, secondsUntilFinished));
        binding.countdownText.setVisibility(View.VISIBLE);
      }
    }
  };
}
