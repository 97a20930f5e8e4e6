package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentMonitoringMasterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SbMasterSettingsListItemBinding certificateLayout;

  @NonNull
  public final SbMasterSettingsListItemBinding courtesyContactsLayout;

  @NonNull
  public final SbMasterSettingsListItemBinding dispatchInfoLayout;

  @NonNull
  public final SbMasterSettingsListItemBinding emergencyContactsLayout;

  @NonNull
  public final SbMasterSettingsListItemBinding monitoringPasscodeLayout;

  @NonNull
  public final SbMasterSettingsListItemBinding monitoringTestModeLayout;

  public FragmentMonitoringMasterBinding(@NonNull LinearLayout rootView, @NonNull SbMasterSettingsListItemBinding certificateLayout, @NonNull SbMasterSettingsListItemBinding courtesyContactsLayout, @NonNull SbMasterSettingsListItemBinding dispatchInfoLayout, @NonNull SbMasterSettingsListItemBinding emergencyContactsLayout, @NonNull SbMasterSettingsListItemBinding monitoringPasscodeLayout, @NonNull SbMasterSettingsListItemBinding monitoringTestModeLayout) {
    this.rootView = rootView;
    this.certificateLayout = certificateLayout;
    this.courtesyContactsLayout = courtesyContactsLayout;
    this.dispatchInfoLayout = dispatchInfoLayout;
    this.emergencyContactsLayout = emergencyContactsLayout;
    this.monitoringPasscodeLayout = monitoringPasscodeLayout;
    this.monitoringTestModeLayout = monitoringTestModeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoringMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitoringMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monitoring_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoringMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.certificate_layout;
      View certificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_certificateLayout = SbMasterSettingsListItemBinding.bind(certificateLayout);

      id = R.id.courtesy_contacts_layout;
      View courtesyContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (courtesyContactsLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_courtesyContactsLayout = SbMasterSettingsListItemBinding.bind(courtesyContactsLayout);

      id = R.id.dispatch_info_layout;
      View dispatchInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchInfoLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_dispatchInfoLayout = SbMasterSettingsListItemBinding.bind(dispatchInfoLayout);

      id = R.id.emergency_contacts_layout;
      View emergencyContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_emergencyContactsLayout = SbMasterSettingsListItemBinding.bind(emergencyContactsLayout);

      id = R.id.monitoring_passcode_layout;
      View monitoringPasscodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoringPasscodeLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_monitoringPasscodeLayout = SbMasterSettingsListItemBinding.bind(monitoringPasscodeLayout);

      id = R.id.monitoring_test_mode_layout;
      View monitoringTestModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoringTestModeLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_monitoringTestModeLayout = SbMasterSettingsListItemBinding.bind(monitoringTestModeLayout);

      return new FragmentMonitoringMasterBinding((LinearLayout) rootView, binding_certificateLayout, binding_courtesyContactsLayout, binding_dispatchInfoLayout, binding_emergencyContactsLayout, binding_monitoringPasscodeLayout, binding_monitoringTestModeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
