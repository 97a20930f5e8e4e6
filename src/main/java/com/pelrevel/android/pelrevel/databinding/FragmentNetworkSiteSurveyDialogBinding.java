/*
 * Binds the fragment_network_site_survey_dialog layout, exposing the cancel and refresh buttons,
 * the list, the no-network text and the progress bar. The two-argument inflate checks seven ids in
 * order and stops at the first missing one, reporting its resource name in a NullPointerException.
 * The three-argument overload calls it and then optionally adds the root to the parent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentNetworkSiteSurveyDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVButton cancelBtn;

  /**
   * Found under the app's own listView id, not the platform list id.
   */
  public final ListView listView;

  public final DTVTextView noNetworkFound;

  public final ProgressBar progressBar;

  public final DTVButton refreshBtn;

  public FragmentNetworkSiteSurveyDialogBinding(LinearLayout rootView,
      DTVButton cancelBtn, ListView listView,
      DTVTextView noNetworkFound, ProgressBar progressBar,
      DTVButton refreshBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.listView = listView;
    this.noNetworkFound = noNetworkFound;
    this.progressBar = progressBar;
    this.refreshBtn = refreshBtn;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentNetworkSiteSurveyDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing the parent with attach false gives the root layout params from that parent without
    // adding it.
    View root = inflater.inflate(R.layout.fragment_network_site_survey_dialog, parent, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // These checks also require the button container and the header text, even though the
      // binding keeps no field for them.
      id = R.id.bottomButtonLayout;
      LinearLayout bottomButtonLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      DTVButton cancelBtn = (DTVButton) ViewBindings.findChildViewById(root, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = (ListView) ViewBindings.findChildViewById(root, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noNetworkFound;
      DTVTextView noNetworkFound = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      DTVButton refreshBtn = (DTVButton) ViewBindings.findChildViewById(root, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.wireless_header_text;
      DTVTextView wirelessHeaderText = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (wirelessHeaderText == null) {
        break missingId;
      }

      // Argument order must follow the constructor: cancel, list, no-network text, progress bar,
      // refresh.
      return new FragmentNetworkSiteSurveyDialogBinding((LinearLayout) root, cancelBtn,
          listView, noNetworkFound, progressBar, refreshBtn);
    }
    // Example: if only the progress bar is missing, the four earlier checks pass, id is left at
    // R.id.progressBar, and that name is reported.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentNetworkSiteSurveyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    FragmentNetworkSiteSurveyDialogBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
