/*
 * Binds the sb_master_settings_user_select_small layout, a LinearLayout holding a single check
 * box. inflate creates the view and bind looks up selected_check_box, throwing with its resource
 * name if it is not under the root.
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

public final class SbMasterSettingsUserSelectSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVCheckBox selectedCheckBox;

  public SbMasterSettingsUserSelectSmallBinding(@NonNull LinearLayout rootView, @NonNull DTVCheckBox selectedCheckBox) {
    this.rootView = rootView;
    this.selectedCheckBox = selectedCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbMasterSettingsUserSelectSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMasterSettingsUserSelectSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params at inflation. It receives the view
    // through addView only if attachToParent is true, which then needs it non-null.
    View root = inflater.inflate(R.layout.sb_master_settings_user_select_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbMasterSettingsUserSelectSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selected_check_box;
      // The lookup type is inferred as DTVCheckBox; a null means the ID is missing and control
      // jumps to the throw.
      DTVCheckBox selectedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckBox == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new SbMasterSettingsUserSelectSmallBinding((LinearLayout) rootView, selectedCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
