package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.BlueProgressBar;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentLocationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View addLocationDesc;

  @NonNull
  public final DTVTextView addLocationTitle;

  @NonNull
  public final BlueProgressBar blueProgressBar;

  @NonNull
  public final LinearLayout locationDetailsContainer;

  @NonNull
  public final AppCompatImageView locationIcon;

  @NonNull
  public final DTVEditTextChangedView locationNameEditText;

  @NonNull
  public final DTVTextView monitoredLocationAddressText;

  @NonNull
  public final DTVTextView monitoredLocationAddressTextHeader;

  @NonNull
  public final DTVTextView monitoredLocationCity;

  @NonNull
  public final DTVTextView monitoredLocationSecondAddressText;

  @NonNull
  public final DTVTextView monitoredLocationSecondAddressTextHeader;

  @NonNull
  public final AppCompatSpinner monitoredLocationStates;

  @NonNull
  public final DTVTextView monitoredLocationZip;

  @NonNull
  public final SettingsRemoveSaveLocBinding settingsRemoveSaveLoc;

  public FragmentLocationDetailBinding(@NonNull LinearLayout rootView, @NonNull View addLocationDesc, @NonNull DTVTextView addLocationTitle, @NonNull BlueProgressBar blueProgressBar, @NonNull LinearLayout locationDetailsContainer, @NonNull AppCompatImageView locationIcon, @NonNull DTVEditTextChangedView locationNameEditText, @NonNull DTVTextView monitoredLocationAddressText, @NonNull DTVTextView monitoredLocationAddressTextHeader, @NonNull DTVTextView monitoredLocationCity, @NonNull DTVTextView monitoredLocationSecondAddressText, @NonNull DTVTextView monitoredLocationSecondAddressTextHeader, @NonNull AppCompatSpinner monitoredLocationStates, @NonNull DTVTextView monitoredLocationZip, @NonNull SettingsRemoveSaveLocBinding settingsRemoveSaveLoc) {
    this.rootView = rootView;
    this.addLocationDesc = addLocationDesc;
    this.addLocationTitle = addLocationTitle;
    this.blueProgressBar = blueProgressBar;
    this.locationDetailsContainer = locationDetailsContainer;
    this.locationIcon = locationIcon;
    this.locationNameEditText = locationNameEditText;
    this.monitoredLocationAddressText = monitoredLocationAddressText;
    this.monitoredLocationAddressTextHeader = monitoredLocationAddressTextHeader;
    this.monitoredLocationCity = monitoredLocationCity;
    this.monitoredLocationSecondAddressText = monitoredLocationSecondAddressText;
    this.monitoredLocationSecondAddressTextHeader = monitoredLocationSecondAddressTextHeader;
    this.monitoredLocationStates = monitoredLocationStates;
    this.monitoredLocationZip = monitoredLocationZip;
    this.settingsRemoveSaveLoc = settingsRemoveSaveLoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.add_location_desc;
      View addLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (addLocationDesc == null) {
        break missingId;
      }

      id = R.id.add_location_title;
      DTVTextView addLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (addLocationTitle == null) {
        break missingId;
      }

      id = R.id.blue_progress_bar;
      BlueProgressBar blueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blueProgressBar == null) {
        break missingId;
      }

      id = R.id.location_details_container;
      LinearLayout locationDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsContainer == null) {
        break missingId;
      }

      id = R.id.location_icon;
      AppCompatImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_name_edit_text;
      DTVEditTextChangedView locationNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationNameEditText == null) {
        break missingId;
      }

      id = R.id.monitored_location_address_text;
      DTVTextView monitoredLocationAddressText = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationAddressText == null) {
        break missingId;
      }

      id = R.id.monitored_location_address_text_header;
      DTVTextView monitoredLocationAddressTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationAddressTextHeader == null) {
        break missingId;
      }

      id = R.id.monitored_location_city;
      DTVTextView monitoredLocationCity = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationCity == null) {
        break missingId;
      }

      id = R.id.monitored_location_second_address_text;
      DTVTextView monitoredLocationSecondAddressText = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationSecondAddressText == null) {
        break missingId;
      }

      id = R.id.monitored_location_second_address_text_header;
      DTVTextView monitoredLocationSecondAddressTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationSecondAddressTextHeader == null) {
        break missingId;
      }

      id = R.id.monitored_location_states;
      AppCompatSpinner monitoredLocationStates = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationStates == null) {
        break missingId;
      }

      id = R.id.monitored_location_zip;
      DTVTextView monitoredLocationZip = ViewBindings.findChildViewById(rootView, id);
      if (monitoredLocationZip == null) {
        break missingId;
      }

      id = R.id.settings_remove_save_loc;
      View settingsRemoveSaveLoc = ViewBindings.findChildViewById(rootView, id);
      if (settingsRemoveSaveLoc == null) {
        break missingId;
      }
      SettingsRemoveSaveLocBinding binding_settingsRemoveSaveLoc = SettingsRemoveSaveLocBinding.bind(settingsRemoveSaveLoc);

      return new FragmentLocationDetailBinding((LinearLayout) rootView, addLocationDesc, addLocationTitle, blueProgressBar, locationDetailsContainer, locationIcon, locationNameEditText, monitoredLocationAddressText, monitoredLocationAddressTextHeader, monitoredLocationCity, monitoredLocationSecondAddressText, monitoredLocationSecondAddressTextHeader, monitoredLocationStates, monitoredLocationZip, binding_settingsRemoveSaveLoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
