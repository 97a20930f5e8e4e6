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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentMonitoringPasscodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView currentPasscodeEditText;

  public FragmentMonitoringPasscodeBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView currentPasscodeEditText) {
    this.rootView = rootView;
    this.currentPasscodeEditText = currentPasscodeEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoringPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitoringPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monitoring_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoringPasscodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_passcode_edit_text;
      DTVEditTextChangedView currentPasscodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasscodeEditText == null) {
        break missingId;
      }

      return new FragmentMonitoringPasscodeBinding((LinearLayout) rootView, currentPasscodeEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
