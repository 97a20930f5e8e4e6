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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentMonitoringTestModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final DTVButton cancelButton;

  @NonNull
  public final LinearLayout enableTestModeLayout;

  @NonNull
  public final DTVButton endTestButton;

  @NonNull
  public final DTVButton learnMoreButton;

  @NonNull
  public final LinearLayout notMonitoredLayout;

  @Nullable
  public final DTVButton saveButton;

  @NonNull
  public final DTVTextView testModeDurationTextView;

  @NonNull
  public final LinearLayout testModeLayout;

  @NonNull
  public final DTVTextView testModeMessage;

  @NonNull
  public final SpinnerViewBinding testModeSpinnerLayout;

  public FragmentMonitoringTestModeBinding(@NonNull LinearLayout rootView, @Nullable DTVButton cancelButton, @NonNull LinearLayout enableTestModeLayout, @NonNull DTVButton endTestButton, @NonNull DTVButton learnMoreButton, @NonNull LinearLayout notMonitoredLayout, @Nullable DTVButton saveButton, @NonNull DTVTextView testModeDurationTextView, @NonNull LinearLayout testModeLayout, @NonNull DTVTextView testModeMessage, @NonNull SpinnerViewBinding testModeSpinnerLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.enableTestModeLayout = enableTestModeLayout;
    this.endTestButton = endTestButton;
    this.learnMoreButton = learnMoreButton;
    this.notMonitoredLayout = notMonitoredLayout;
    this.saveButton = saveButton;
    this.testModeDurationTextView = testModeDurationTextView;
    this.testModeLayout = testModeLayout;
    this.testModeMessage = testModeMessage;
    this.testModeSpinnerLayout = testModeSpinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoringTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitoringTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monitoring_test_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoringTestModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);

      id = R.id.enable_test_mode_layout;
      LinearLayout enableTestModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableTestModeLayout == null) {
        break missingId;
      }

      id = R.id.end_test_button;
      DTVButton endTestButton = ViewBindings.findChildViewById(rootView, id);
      if (endTestButton == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      DTVButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.not_monitored_layout;
      LinearLayout notMonitoredLayout = ViewBindings.findChildViewById(rootView, id);
      if (notMonitoredLayout == null) {
        break missingId;
      }

      DTVButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);

      id = R.id.test_mode_duration_text_view;
      DTVTextView testModeDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (testModeDurationTextView == null) {
        break missingId;
      }

      id = R.id.test_mode_layout;
      LinearLayout testModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (testModeLayout == null) {
        break missingId;
      }

      id = R.id.test_mode_message;
      DTVTextView testModeMessage = ViewBindings.findChildViewById(rootView, id);
      if (testModeMessage == null) {
        break missingId;
      }

      id = R.id.test_mode_spinner_layout;
      View testModeSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (testModeSpinnerLayout == null) {
        break missingId;
      }
      SpinnerViewBinding binding_testModeSpinnerLayout = SpinnerViewBinding.bind(testModeSpinnerLayout);

      return new FragmentMonitoringTestModeBinding((LinearLayout) rootView, cancelButton, enableTestModeLayout, endTestButton, learnMoreButton, notMonitoredLayout, saveButton, testModeDurationTextView, testModeLayout, testModeMessage, binding_testModeSpinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
