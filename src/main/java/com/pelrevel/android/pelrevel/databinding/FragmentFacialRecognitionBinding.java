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
import android.widget.ListView;
import androidx.core.widget.NestedScrollView;

public final class FragmentFacialRecognitionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat familiarFaceEnableSwitch;

  @NonNull
  public final ListView familiarFaceSelectListView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwitchCompat unfamiliarFaceEnableSwitch;

  @NonNull
  public final ListView unfamiliarFaceSelectListView;

  public FragmentFacialRecognitionBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat familiarFaceEnableSwitch, @NonNull ListView familiarFaceSelectListView, @NonNull NestedScrollView nestedScrollView, @NonNull SwitchCompat unfamiliarFaceEnableSwitch, @NonNull ListView unfamiliarFaceSelectListView) {
    this.rootView = rootView;
    this.familiarFaceEnableSwitch = familiarFaceEnableSwitch;
    this.familiarFaceSelectListView = familiarFaceSelectListView;
    this.nestedScrollView = nestedScrollView;
    this.unfamiliarFaceEnableSwitch = unfamiliarFaceEnableSwitch;
    this.unfamiliarFaceSelectListView = unfamiliarFaceSelectListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacialRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacialRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_facial_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacialRecognitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.familiar_face_enable_switch;
      SwitchCompat familiarFaceEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (familiarFaceEnableSwitch == null) {
        break missingId;
      }

      id = R.id.familiar_face_select_list_view;
      ListView familiarFaceSelectListView = ViewBindings.findChildViewById(rootView, id);
      if (familiarFaceSelectListView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.unfamiliar_face_enable_switch;
      SwitchCompat unfamiliarFaceEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (unfamiliarFaceEnableSwitch == null) {
        break missingId;
      }

      id = R.id.unfamiliar_face_select_list_view;
      ListView unfamiliarFaceSelectListView = ViewBindings.findChildViewById(rootView, id);
      if (unfamiliarFaceSelectListView == null) {
        break missingId;
      }

      return new FragmentFacialRecognitionBinding((LinearLayout) rootView, familiarFaceEnableSwitch, familiarFaceSelectListView, nestedScrollView, unfamiliarFaceEnableSwitch, unfamiliarFaceSelectListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
