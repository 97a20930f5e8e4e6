/*
 * Binds the sb_master_settings_user_select layout, a LinearLayout row with a check box, a username
 * text and a user icon. inflate builds the row and bind resolves each child by ID, returning a
 * binding or throwing with the resource name of the first missing child. getRoot returns the
 * LinearLayout type directly, so callers need no cast.
 */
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
import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ImageView;

public final class SbMasterSettingsUserSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVCheckBox selectedCheckBox;

  @NonNull
  public final DTVTextView usernameTextView;

  @NonNull
  public final ImageView userIcon;

  public SbMasterSettingsUserSelectBinding(@NonNull LinearLayout rootView, @NonNull DTVCheckBox selectedCheckBox, @NonNull DTVTextView usernameTextView, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.selectedCheckBox = selectedCheckBox;
    this.usernameTextView = usernameTextView;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbMasterSettingsUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMasterSettingsUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_master_settings_user_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbMasterSettingsUserSelectBinding bind(@NonNull View rootView) {
    int id;
    // Checks run check box, username, then icon. The labeled break leaves id at the failing ID, so
    // only that one missing view is named.
    missingId: {
      id = R.id.selected_check_box;
      // No cast is written here; the generic return type of findChildViewById is inferred from the
      // variable.
      DTVCheckBox selectedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckBox == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      DTVTextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new SbMasterSettingsUserSelectBinding((LinearLayout) rootView, selectedCheckBox, usernameTextView, userIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
