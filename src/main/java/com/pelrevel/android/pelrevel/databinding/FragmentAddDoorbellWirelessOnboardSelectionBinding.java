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
import android.widget.ListView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentAddDoorbellWirelessOnboardSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton addNetworkBtn;

  @NonNull
  public final ListView baseSsidListView;

  @NonNull
  public final View noNetworkFound;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVButton retryBtn;

  @NonNull
  public final DTVTextView title;

  @NonNull
  public final ViewProgressTitleDetailLayoutBinding viewProgressTitleDetailLayout;

  @NonNull
  public final LinearLayout wifiSelectionView;

  public FragmentAddDoorbellWirelessOnboardSelectionBinding(@NonNull LinearLayout rootView, @NonNull DTVButton addNetworkBtn, @NonNull ListView baseSsidListView, @NonNull View noNetworkFound, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVButton retryBtn, @NonNull DTVTextView title, @NonNull ViewProgressTitleDetailLayoutBinding viewProgressTitleDetailLayout, @NonNull LinearLayout wifiSelectionView) {
    this.rootView = rootView;
    this.addNetworkBtn = addNetworkBtn;
    this.baseSsidListView = baseSsidListView;
    this.noNetworkFound = noNetworkFound;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.retryBtn = retryBtn;
    this.title = title;
    this.viewProgressTitleDetailLayout = viewProgressTitleDetailLayout;
    this.wifiSelectionView = wifiSelectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDoorbellWirelessOnboardSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDoorbellWirelessOnboardSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_doorbell_wireless_onboard_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDoorbellWirelessOnboardSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_network_btn;
      DTVButton addNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkBtn == null) {
        break missingId;
      }

      id = R.id.base_ssid_list_view;
      ListView baseSsidListView = ViewBindings.findChildViewById(rootView, id);
      if (baseSsidListView == null) {
        break missingId;
      }

      id = R.id.noNetworkFound;
      View noNetworkFound = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      DTVButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title;
      DTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_progress_title_detail_layout;
      View viewProgressTitleDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressTitleDetailLayout == null) {
        break missingId;
      }
      ViewProgressTitleDetailLayoutBinding binding_viewProgressTitleDetailLayout = ViewProgressTitleDetailLayoutBinding.bind(viewProgressTitleDetailLayout);

      id = R.id.wifi_selection_view;
      LinearLayout wifiSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelectionView == null) {
        break missingId;
      }

      return new FragmentAddDoorbellWirelessOnboardSelectionBinding((LinearLayout) rootView, addNetworkBtn, baseSsidListView, noNetworkFound, onboardFragmentHeaderTitle, retryBtn, title, binding_viewProgressTitleDetailLayout, wifiSelectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
