package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVSentenceTextView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentAlertOverviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertDescriptionLayout;

  @NonNull
  public final DTVTextView alertNameDTVNormalTextView;

  @NonNull
  public final ScrollView alertScrollView;

  @NonNull
  public final DTVSentenceTextView cameraActionTextView;

  @NonNull
  public final DTVTextView cameraActionTitleDTVNormalTextView;

  @NonNull
  public final LinearLayout deleteProgressLayout;

  @NonNull
  public final DTVButton editButton;

  @NonNull
  public final LinearLayout enabledSwitch;

  @NonNull
  public final SbSettingsDetailFooterDeleteBinding footerDelete;

  @NonNull
  public final View invalidAlertContentViewGroup;

  @NonNull
  public final SwitchCompat settingsSwitch;

  @NonNull
  public final DTVTextView timeframeDTVNormalTextView;

  @NonNull
  public final DTVTextView viaDTVNormalTextView;

  @NonNull
  public final DTVSentenceTextView whenTextView;

  public FragmentAlertOverviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertDescriptionLayout, @NonNull DTVTextView alertNameDTVNormalTextView, @NonNull ScrollView alertScrollView, @NonNull DTVSentenceTextView cameraActionTextView, @NonNull DTVTextView cameraActionTitleDTVNormalTextView, @NonNull LinearLayout deleteProgressLayout, @NonNull DTVButton editButton, @NonNull LinearLayout enabledSwitch, @NonNull SbSettingsDetailFooterDeleteBinding footerDelete, @NonNull View invalidAlertContentViewGroup, @NonNull SwitchCompat settingsSwitch, @NonNull DTVTextView timeframeDTVNormalTextView, @NonNull DTVTextView viaDTVNormalTextView, @NonNull DTVSentenceTextView whenTextView) {
    this.rootView = rootView;
    this.alertDescriptionLayout = alertDescriptionLayout;
    this.alertNameDTVNormalTextView = alertNameDTVNormalTextView;
    this.alertScrollView = alertScrollView;
    this.cameraActionTextView = cameraActionTextView;
    this.cameraActionTitleDTVNormalTextView = cameraActionTitleDTVNormalTextView;
    this.deleteProgressLayout = deleteProgressLayout;
    this.editButton = editButton;
    this.enabledSwitch = enabledSwitch;
    this.footerDelete = footerDelete;
    this.invalidAlertContentViewGroup = invalidAlertContentViewGroup;
    this.settingsSwitch = settingsSwitch;
    this.timeframeDTVNormalTextView = timeframeDTVNormalTextView;
    this.viaDTVNormalTextView = viaDTVNormalTextView;
    this.whenTextView = whenTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.alert_description_layout;
      LinearLayout alertDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.alertNameDTVNormalTextView;
      DTVTextView alertNameDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertNameDTVNormalTextView == null) {
        break missingId;
      }

      id = R.id.alert_scroll_view;
      ScrollView alertScrollView = ViewBindings.findChildViewById(rootView, id);
      if (alertScrollView == null) {
        break missingId;
      }

      id = R.id.camera_action_text_view;
      DTVSentenceTextView cameraActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraActionTextView == null) {
        break missingId;
      }

      id = R.id.cameraActionTitleDTVNormalTextView;
      DTVTextView cameraActionTitleDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraActionTitleDTVNormalTextView == null) {
        break missingId;
      }

      id = R.id.delete_progress_layout;
      LinearLayout deleteProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteProgressLayout == null) {
        break missingId;
      }

      id = R.id.edit_button;
      DTVButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.enabled_switch;
      LinearLayout enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.footer_delete;
      View footerDelete = ViewBindings.findChildViewById(rootView, id);
      if (footerDelete == null) {
        break missingId;
      }
      SbSettingsDetailFooterDeleteBinding binding_footerDelete = SbSettingsDetailFooterDeleteBinding.bind(footerDelete);

      id = R.id.invalid_alert_content_view_group;
      View invalidAlertContentViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (invalidAlertContentViewGroup == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.timeframeDTVNormalTextView;
      DTVTextView timeframeDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeframeDTVNormalTextView == null) {
        break missingId;
      }

      id = R.id.viaDTVNormalTextView;
      DTVTextView viaDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (viaDTVNormalTextView == null) {
        break missingId;
      }

      id = R.id.when_text_view;
      DTVSentenceTextView whenTextView = ViewBindings.findChildViewById(rootView, id);
      if (whenTextView == null) {
        break missingId;
      }

      return new FragmentAlertOverviewBinding((LinearLayout) rootView, alertDescriptionLayout, alertNameDTVNormalTextView, alertScrollView, cameraActionTextView, cameraActionTitleDTVNormalTextView, deleteProgressLayout, editButton, enabledSwitch, binding_footerDelete, invalidAlertContentViewGroup, settingsSwitch, timeframeDTVNormalTextView, viaDTVNormalTextView, whenTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
