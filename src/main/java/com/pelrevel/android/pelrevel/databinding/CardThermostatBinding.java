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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.AppCompatSpinner;

public final class CardThermostatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout coolControlLayout;

  @NonNull
  public final LinearLayout coolDownView;

  @NonNull
  public final AppCompatImageView coolStatusIconView;

  @NonNull
  public final DTVTextView coolTempDegreeTextView;

  @NonNull
  public final DTVTextView coolTempTextView;

  @NonNull
  public final LinearLayout coolUpView;

  @NonNull
  public final DTVTextView currentTempDegreeTextView;

  @NonNull
  public final DTVTextView currentTempTextView;

  @NonNull
  public final AppCompatImageView energyStatusIconView;

  @NonNull
  public final AppCompatSpinner fanModeSpinner;

  @NonNull
  public final AppCompatImageView fanStatusIconView;

  @NonNull
  public final LinearLayout heatControlLayout;

  @NonNull
  public final LinearLayout heatDownView;

  @NonNull
  public final AppCompatImageView heatStatusIconView;

  @NonNull
  public final DTVTextView heatTempDegreeTextView;

  @NonNull
  public final DTVTextView heatTempTextView;

  @NonNull
  public final LinearLayout heatUpView;

  @NonNull
  public final AppCompatSpinner modeSpinner;

  @NonNull
  public final DTVTextView offlineTextView;

  @NonNull
  public final View progressIndicator;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final DTVTextView statusTextView;

  @NonNull
  public final LinearLayout temperatureLayout;

  @NonNull
  public final DTVTextView thermostatNameTextView;

  public CardThermostatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coolControlLayout, @NonNull LinearLayout coolDownView, @NonNull AppCompatImageView coolStatusIconView, @NonNull DTVTextView coolTempDegreeTextView, @NonNull DTVTextView coolTempTextView, @NonNull LinearLayout coolUpView, @NonNull DTVTextView currentTempDegreeTextView, @NonNull DTVTextView currentTempTextView, @NonNull AppCompatImageView energyStatusIconView, @NonNull AppCompatSpinner fanModeSpinner, @NonNull AppCompatImageView fanStatusIconView, @NonNull LinearLayout heatControlLayout, @NonNull LinearLayout heatDownView, @NonNull AppCompatImageView heatStatusIconView, @NonNull DTVTextView heatTempDegreeTextView, @NonNull DTVTextView heatTempTextView, @NonNull LinearLayout heatUpView, @NonNull AppCompatSpinner modeSpinner, @NonNull DTVTextView offlineTextView, @NonNull View progressIndicator, @NonNull LinearLayout statusLayout, @NonNull DTVTextView statusTextView, @NonNull LinearLayout temperatureLayout, @NonNull DTVTextView thermostatNameTextView) {
    this.rootView = rootView;
    this.coolControlLayout = coolControlLayout;
    this.coolDownView = coolDownView;
    this.coolStatusIconView = coolStatusIconView;
    this.coolTempDegreeTextView = coolTempDegreeTextView;
    this.coolTempTextView = coolTempTextView;
    this.coolUpView = coolUpView;
    this.currentTempDegreeTextView = currentTempDegreeTextView;
    this.currentTempTextView = currentTempTextView;
    this.energyStatusIconView = energyStatusIconView;
    this.fanModeSpinner = fanModeSpinner;
    this.fanStatusIconView = fanStatusIconView;
    this.heatControlLayout = heatControlLayout;
    this.heatDownView = heatDownView;
    this.heatStatusIconView = heatStatusIconView;
    this.heatTempDegreeTextView = heatTempDegreeTextView;
    this.heatTempTextView = heatTempTextView;
    this.heatUpView = heatUpView;
    this.modeSpinner = modeSpinner;
    this.offlineTextView = offlineTextView;
    this.progressIndicator = progressIndicator;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.temperatureLayout = temperatureLayout;
    this.thermostatNameTextView = thermostatNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardThermostatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_thermostat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardThermostatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cool_control_layout;
      LinearLayout coolControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolControlLayout == null) {
        break missingId;
      }

      id = R.id.coolDownView;
      LinearLayout coolDownView = ViewBindings.findChildViewById(rootView, id);
      if (coolDownView == null) {
        break missingId;
      }

      id = R.id.cool_status_icon_view;
      AppCompatImageView coolStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (coolStatusIconView == null) {
        break missingId;
      }

      id = R.id.cool_temp_degree_text_view;
      DTVTextView coolTempDegreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (coolTempDegreeTextView == null) {
        break missingId;
      }

      id = R.id.cool_temp_text_view;
      DTVTextView coolTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (coolTempTextView == null) {
        break missingId;
      }

      id = R.id.coolUpView;
      LinearLayout coolUpView = ViewBindings.findChildViewById(rootView, id);
      if (coolUpView == null) {
        break missingId;
      }

      id = R.id.current_temp_degree_text_view;
      DTVTextView currentTempDegreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTempDegreeTextView == null) {
        break missingId;
      }

      id = R.id.current_temp_text_view;
      DTVTextView currentTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTempTextView == null) {
        break missingId;
      }

      id = R.id.energy_status_icon_view;
      AppCompatImageView energyStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (energyStatusIconView == null) {
        break missingId;
      }

      id = R.id.fan_mode_spinner;
      AppCompatSpinner fanModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fanModeSpinner == null) {
        break missingId;
      }

      id = R.id.fan_status_icon_view;
      AppCompatImageView fanStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (fanStatusIconView == null) {
        break missingId;
      }

      id = R.id.heat_control_layout;
      LinearLayout heatControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatControlLayout == null) {
        break missingId;
      }

      id = R.id.heatDownView;
      LinearLayout heatDownView = ViewBindings.findChildViewById(rootView, id);
      if (heatDownView == null) {
        break missingId;
      }

      id = R.id.heat_status_icon_view;
      AppCompatImageView heatStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (heatStatusIconView == null) {
        break missingId;
      }

      id = R.id.heat_temp_degree_text_view;
      DTVTextView heatTempDegreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (heatTempDegreeTextView == null) {
        break missingId;
      }

      id = R.id.heat_temp_text_view;
      DTVTextView heatTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (heatTempTextView == null) {
        break missingId;
      }

      id = R.id.heatUpView;
      LinearLayout heatUpView = ViewBindings.findChildViewById(rootView, id);
      if (heatUpView == null) {
        break missingId;
      }

      id = R.id.mode_spinner;
      AppCompatSpinner modeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = R.id.offline_text_view;
      DTVTextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      View progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      DTVTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.temperature_layout;
      LinearLayout temperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_name_text_view;
      DTVTextView thermostatNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (thermostatNameTextView == null) {
        break missingId;
      }

      return new CardThermostatBinding((LinearLayout) rootView, coolControlLayout, coolDownView, coolStatusIconView, coolTempDegreeTextView, coolTempTextView, coolUpView, currentTempDegreeTextView, currentTempTextView, energyStatusIconView, fanModeSpinner, fanStatusIconView, heatControlLayout, heatDownView, heatStatusIconView, heatTempDegreeTextView, heatTempTextView, heatUpView, modeSpinner, offlineTextView, progressIndicator, statusLayout, statusTextView, temperatureLayout, thermostatNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
