package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelrevel.android.pelrevel.views.ZoneMarquee;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentDisarmUsercodeVerificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alarmedLayout;

  @NonNull
  public final ZoneMarquee alarmedZoneMarquee;

  @NonNull
  public final DTVTextView countdownTextCountdown;

  @NonNull
  public final DTVTextView countdownTitleTextCountdown;

  @NonNull
  public final View progressBarKeypad;

  @NonNull
  public final DTVTextView tvAlarmed;

  public FragmentDisarmUsercodeVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout alarmedLayout, @NonNull ZoneMarquee alarmedZoneMarquee, @NonNull DTVTextView countdownTextCountdown, @NonNull DTVTextView countdownTitleTextCountdown, @NonNull View progressBarKeypad, @NonNull DTVTextView tvAlarmed) {
    this.rootView = rootView;
    this.alarmedLayout = alarmedLayout;
    this.alarmedZoneMarquee = alarmedZoneMarquee;
    this.countdownTextCountdown = countdownTextCountdown;
    this.countdownTitleTextCountdown = countdownTitleTextCountdown;
    this.progressBarKeypad = progressBarKeypad;
    this.tvAlarmed = tvAlarmed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisarmUsercodeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisarmUsercodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disarm_usercode_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisarmUsercodeVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarmed_layout;
      LinearLayout alarmedLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmedLayout == null) {
        break missingId;
      }

      id = R.id.alarmedZoneMarquee;
      ZoneMarquee alarmedZoneMarquee = ViewBindings.findChildViewById(rootView, id);
      if (alarmedZoneMarquee == null) {
        break missingId;
      }

      id = R.id.countdown_text_countdown;
      DTVTextView countdownTextCountdown = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextCountdown == null) {
        break missingId;
      }

      id = R.id.countdown_title_text_countdown;
      DTVTextView countdownTitleTextCountdown = ViewBindings.findChildViewById(rootView, id);
      if (countdownTitleTextCountdown == null) {
        break missingId;
      }

      id = R.id.progressBar_keypad;
      View progressBarKeypad = ViewBindings.findChildViewById(rootView, id);
      if (progressBarKeypad == null) {
        break missingId;
      }

      id = R.id.tv_alarmed;
      DTVTextView tvAlarmed = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmed == null) {
        break missingId;
      }

      return new FragmentDisarmUsercodeVerificationBinding((ConstraintLayout) rootView, alarmedLayout, alarmedZoneMarquee, countdownTextCountdown, countdownTitleTextCountdown, progressBarKeypad, tvAlarmed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
