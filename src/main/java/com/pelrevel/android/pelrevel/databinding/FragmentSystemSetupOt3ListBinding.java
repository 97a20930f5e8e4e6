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
import android.widget.ListView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentSystemSetupOt3ListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final DTVTextView listViewTitle;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton secondaryActionButton;

  public FragmentSystemSetupOt3ListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView, @NonNull DTVTextView listViewTitle, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVButton primaryActionButton, @NonNull DTVButton secondaryActionButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.listViewTitle = listViewTitle;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupOt3ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupOt3ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_ot3_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupOt3ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.list_view_title;
      DTVTextView listViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (listViewTitle == null) {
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

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      DTVButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      return new FragmentSystemSetupOt3ListBinding((LinearLayout) rootView, listView, listViewTitle, onboardFragmentHeaderDescription, onboardFragmentHeaderTitle, primaryActionButton, secondaryActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
