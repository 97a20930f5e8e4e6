/*
 * Binds the settings_detail_header layout into a LinearLayout root, a header text and a progress
 * bar. bind requires four children (the add button, save button, header text and loading progress
 * bar), but the binding keeps only the last two with the root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SettingsDetailHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVTextView headerText;

  public final ProgressBar loadingBar;

  /**
   * The parameters put the progress bar before the header text, the reverse of the field order;
   * bind passes them in this order.
   */
  public SettingsDetailHeaderBinding(LinearLayout rootView,
      ProgressBar loadingBar, DTVTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.loadingBar = loadingBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SettingsDetailHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // Checked for presence only; the result has no field for it.
      id = R.id.add_button;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = (DTVButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Casting here, before the remaining lookups, means a root that is not a LinearLayout throws
      // ClassCastException even when the header text or progress bar is also missing.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.text_setting_header;
      DTVTextView headerText = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // If this is the only missing view, the three checks above pass and the error names
      // titleLoadingProgress.
      id = R.id.titleLoadingProgress;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new SettingsDetailHeaderBinding(layout, loadingBar, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.settings_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
