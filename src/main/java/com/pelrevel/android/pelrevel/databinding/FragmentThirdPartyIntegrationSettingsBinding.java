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
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentThirdPartyIntegrationSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout alexaCard;

  @NonNull
  public final LinearLayout googleAssistantCard;

  @NonNull
  public final LinearLayout iftttCard;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final DTVTextView thirdPartyHeaderTextView;

  public FragmentThirdPartyIntegrationSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alexaCard, @NonNull LinearLayout googleAssistantCard, @NonNull LinearLayout iftttCard, @NonNull SBNavigationBar navigationBar, @NonNull DTVTextView thirdPartyHeaderTextView) {
    this.rootView = rootView;
    this.alexaCard = alexaCard;
    this.googleAssistantCard = googleAssistantCard;
    this.iftttCard = iftttCard;
    this.navigationBar = navigationBar;
    this.thirdPartyHeaderTextView = thirdPartyHeaderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdPartyIntegrationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdPartyIntegrationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_third_party_integration_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdPartyIntegrationSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alexa_card;
      LinearLayout alexaCard = ViewBindings.findChildViewById(rootView, id);
      if (alexaCard == null) {
        break missingId;
      }

      id = R.id.google_assistant_card;
      LinearLayout googleAssistantCard = ViewBindings.findChildViewById(rootView, id);
      if (googleAssistantCard == null) {
        break missingId;
      }

      id = R.id.ifttt_card;
      LinearLayout iftttCard = ViewBindings.findChildViewById(rootView, id);
      if (iftttCard == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.third_party_header_text_view;
      DTVTextView thirdPartyHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyHeaderTextView == null) {
        break missingId;
      }

      return new FragmentThirdPartyIntegrationSettingsBinding((LinearLayout) rootView, alexaCard, googleAssistantCard, iftttCard, navigationBar, thirdPartyHeaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
