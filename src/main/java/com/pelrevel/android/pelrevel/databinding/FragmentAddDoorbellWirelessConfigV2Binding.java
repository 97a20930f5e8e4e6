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
import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVButton;
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentAddDoorbellWirelessConfigV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVCheckBox asciiKeyCheckBox;

  @NonNull
  public final DTVButton connectToNetworkBtn;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final DTVCheckBox hexKeyCheckBox;

  @NonNull
  public final DTVEditTextChangedView networkEditText;

  @NonNull
  public final DTVTextView networkTitle;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVCheckBox passphraseCheckBox;

  @NonNull
  public final DTVEditTextChangedView passwordEditText;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final AppCompatSpinner securitySpinner;

  @NonNull
  public final LinearLayout wepOptionLayout;

  public FragmentAddDoorbellWirelessConfigV2Binding(@NonNull LinearLayout rootView, @NonNull DTVCheckBox asciiKeyCheckBox, @NonNull DTVButton connectToNetworkBtn, @NonNull AppCompatImageView helpIcon, @NonNull DTVCheckBox hexKeyCheckBox, @NonNull DTVEditTextChangedView networkEditText, @NonNull DTVTextView networkTitle, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVCheckBox passphraseCheckBox, @NonNull DTVEditTextChangedView passwordEditText, @NonNull LinearLayout passwordLayout, @NonNull AppCompatSpinner securitySpinner, @NonNull LinearLayout wepOptionLayout) {
    this.rootView = rootView;
    this.asciiKeyCheckBox = asciiKeyCheckBox;
    this.connectToNetworkBtn = connectToNetworkBtn;
    this.helpIcon = helpIcon;
    this.hexKeyCheckBox = hexKeyCheckBox;
    this.networkEditText = networkEditText;
    this.networkTitle = networkTitle;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.passphraseCheckBox = passphraseCheckBox;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.securitySpinner = securitySpinner;
    this.wepOptionLayout = wepOptionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDoorbellWirelessConfigV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDoorbellWirelessConfigV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_doorbell_wireless_config_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDoorbellWirelessConfigV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ascii_key_check_box;
      DTVCheckBox asciiKeyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (asciiKeyCheckBox == null) {
        break missingId;
      }

      id = R.id.connect_to_network_btn;
      DTVButton connectToNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectToNetworkBtn == null) {
        break missingId;
      }

      id = R.id.help_icon;
      AppCompatImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.hex_key_check_box;
      DTVCheckBox hexKeyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (hexKeyCheckBox == null) {
        break missingId;
      }

      id = R.id.network_edit_text;
      DTVEditTextChangedView networkEditText = ViewBindings.findChildViewById(rootView, id);
      if (networkEditText == null) {
        break missingId;
      }

      id = R.id.network_title;
      DTVTextView networkTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkTitle == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.passphrase_check_box;
      DTVCheckBox passphraseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (passphraseCheckBox == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      DTVEditTextChangedView passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.security_spinner;
      AppCompatSpinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.wep_option_layout;
      LinearLayout wepOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (wepOptionLayout == null) {
        break missingId;
      }

      return new FragmentAddDoorbellWirelessConfigV2Binding((LinearLayout) rootView, asciiKeyCheckBox, connectToNetworkBtn, helpIcon, hexKeyCheckBox, networkEditText, networkTitle, onboardFragmentHeaderDescription, onboardFragmentHeaderTitle, passphraseCheckBox, passwordEditText, passwordLayout, securitySpinner, wepOptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
