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
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ProgressBar;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentPanicDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton cancelPanicButton;

  @NonNull
  public final View fireEmergency;

  @NonNull
  public final View medicalEmergency;

  @NonNull
  public final ProgressBar panicProgressBar;

  @NonNull
  public final DTVTextView panicTimeoutTextView;

  @NonNull
  public final View policeEmergency;

  @NonNull
  public final DTVTextView selectResponderText;

  public FragmentPanicDialogBinding(@NonNull LinearLayout rootView, @NonNull DTVButton cancelPanicButton, @NonNull View fireEmergency, @NonNull View medicalEmergency, @NonNull ProgressBar panicProgressBar, @NonNull DTVTextView panicTimeoutTextView, @NonNull View policeEmergency, @NonNull DTVTextView selectResponderText) {
    this.rootView = rootView;
    this.cancelPanicButton = cancelPanicButton;
    this.fireEmergency = fireEmergency;
    this.medicalEmergency = medicalEmergency;
    this.panicProgressBar = panicProgressBar;
    this.panicTimeoutTextView = panicTimeoutTextView;
    this.policeEmergency = policeEmergency;
    this.selectResponderText = selectResponderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_panic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanicDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_panic_button;
      DTVButton cancelPanicButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelPanicButton == null) {
        break missingId;
      }

      id = R.id.fire_emergency;
      View fireEmergency = ViewBindings.findChildViewById(rootView, id);
      if (fireEmergency == null) {
        break missingId;
      }

      id = R.id.medical_emergency;
      View medicalEmergency = ViewBindings.findChildViewById(rootView, id);
      if (medicalEmergency == null) {
        break missingId;
      }

      id = R.id.panic_progress_bar;
      ProgressBar panicProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (panicProgressBar == null) {
        break missingId;
      }

      id = R.id.panic_timeout_text_view;
      DTVTextView panicTimeoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (panicTimeoutTextView == null) {
        break missingId;
      }

      id = R.id.police_emergency;
      View policeEmergency = ViewBindings.findChildViewById(rootView, id);
      if (policeEmergency == null) {
        break missingId;
      }

      id = R.id.select_responder_text;
      DTVTextView selectResponderText = ViewBindings.findChildViewById(rootView, id);
      if (selectResponderText == null) {
        break missingId;
      }

      return new FragmentPanicDialogBinding((LinearLayout) rootView, cancelPanicButton, fireEmergency, medicalEmergency, panicProgressBar, panicTimeoutTextView, policeEmergency, selectResponderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
