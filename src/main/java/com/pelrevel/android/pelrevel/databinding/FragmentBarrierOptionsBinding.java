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
import androidx.appcompat.widget.SwitchCompat;

public final class FragmentBarrierOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lightLayout;

  @NonNull
  public final SwitchCompat lightSwitch;

  @NonNull
  public final LinearLayout sirenLayout;

  @NonNull
  public final SwitchCompat sirenSwitch;

  public FragmentBarrierOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lightLayout, @NonNull SwitchCompat lightSwitch, @NonNull LinearLayout sirenLayout, @NonNull SwitchCompat sirenSwitch) {
    this.rootView = rootView;
    this.lightLayout = lightLayout;
    this.lightSwitch = lightSwitch;
    this.sirenLayout = sirenLayout;
    this.sirenSwitch = sirenSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarrierOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarrierOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_barrier_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarrierOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.light_layout;
      LinearLayout lightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLayout == null) {
        break missingId;
      }

      id = R.id.light_switch;
      SwitchCompat lightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightSwitch == null) {
        break missingId;
      }

      id = R.id.siren_layout;
      LinearLayout sirenLayout = ViewBindings.findChildViewById(rootView, id);
      if (sirenLayout == null) {
        break missingId;
      }

      id = R.id.siren_switch;
      SwitchCompat sirenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sirenSwitch == null) {
        break missingId;
      }

      return new FragmentBarrierOptionsBinding((LinearLayout) rootView, lightLayout, lightSwitch, sirenLayout, sirenSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
