package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class SbMasterSettingsUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fauxListDivider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DTVTextView userDescription;

  @NonNull
  public final DTVTextView userInviteStatus;

  @NonNull
  public final DTVTextView username;

  @NonNull
  public final View vSelect;

  public SbMasterSettingsUserBinding(@NonNull LinearLayout rootView, @NonNull View fauxListDivider, @NonNull ImageView imageView, @NonNull DTVTextView userDescription, @NonNull DTVTextView userInviteStatus, @NonNull DTVTextView username, @NonNull View vSelect) {
    this.rootView = rootView;
    this.fauxListDivider = fauxListDivider;
    this.imageView = imageView;
    this.userDescription = userDescription;
    this.userInviteStatus = userInviteStatus;
    this.username = username;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbMasterSettingsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMasterSettingsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_master_settings_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbMasterSettingsUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.faux_list_divider;
      View fauxListDivider = ViewBindings.findChildViewById(rootView, id);
      if (fauxListDivider == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.user_description;
      DTVTextView userDescription = ViewBindings.findChildViewById(rootView, id);
      if (userDescription == null) {
        break missingId;
      }

      id = R.id.user_invite_status;
      DTVTextView userInviteStatus = ViewBindings.findChildViewById(rootView, id);
      if (userInviteStatus == null) {
        break missingId;
      }

      id = R.id.username;
      DTVTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      return new SbMasterSettingsUserBinding((LinearLayout) rootView, fauxListDivider, imageView, userDescription, userInviteStatus, username, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
