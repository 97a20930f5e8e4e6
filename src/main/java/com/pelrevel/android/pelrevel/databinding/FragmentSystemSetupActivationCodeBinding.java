package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupActivationCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView activationCodeEdittext;

  @NonNull
  public final DTVTextView contactLabel1;

  @NonNull
  public final DTVTextView contactLabel2;

  @NonNull
  public final DTVTextView errorTextview;

  @NonNull
  public final ViewSystemSetupTipBinding firstListItem;

  @NonNull
  public final DTVTextView infoTitle;

  @NonNull
  public final DTVTextView primaryActionButton;

  @NonNull
  public final ProgressBar primaryButtonProgressBar;

  public FragmentSystemSetupActivationCodeBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView activationCodeEdittext, @NonNull DTVTextView contactLabel1, @NonNull DTVTextView contactLabel2, @NonNull DTVTextView errorTextview, @NonNull ViewSystemSetupTipBinding firstListItem, @NonNull DTVTextView infoTitle, @NonNull DTVTextView primaryActionButton, @NonNull ProgressBar primaryButtonProgressBar) {
    this.rootView = rootView;
    this.activationCodeEdittext = activationCodeEdittext;
    this.contactLabel1 = contactLabel1;
    this.contactLabel2 = contactLabel2;
    this.errorTextview = errorTextview;
    this.firstListItem = firstListItem;
    this.infoTitle = infoTitle;
    this.primaryActionButton = primaryActionButton;
    this.primaryButtonProgressBar = primaryButtonProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupActivationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activation_code_edittext;
      DTVEditTextChangedView activationCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeEdittext == null) {
        break missingId;
      }

      id = R.id.contact_label_1;
      DTVTextView contactLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel1 == null) {
        break missingId;
      }

      id = R.id.contact_label_2;
      DTVTextView contactLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel2 == null) {
        break missingId;
      }

      id = R.id.error_textview;
      DTVTextView errorTextview = ViewBindings.findChildViewById(rootView, id);
      if (errorTextview == null) {
        break missingId;
      }

      id = R.id.first_list_item;
      View firstListItem = ViewBindings.findChildViewById(rootView, id);
      if (firstListItem == null) {
        break missingId;
      }
      ViewSystemSetupTipBinding binding_firstListItem = ViewSystemSetupTipBinding.bind(firstListItem);

      id = R.id.info_title;
      DTVTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      DTVTextView primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.primary_button_progress_bar;
      ProgressBar primaryButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonProgressBar == null) {
        break missingId;
      }

      return new FragmentSystemSetupActivationCodeBinding((LinearLayout) rootView, activationCodeEdittext, contactLabel1, contactLabel2, errorTextview, binding_firstListItem, infoTitle, primaryActionButton, primaryButtonProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
