/*
 * Binds the sb_master_settings_list_item layout: a ConstraintLayout root, a divider view and a
 * title text. bind requires the divider, the title and the v_select view, but the result keeps
 * only the root, divider and title.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SbMasterSettingsListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View since its lookup has no cast.
   */
  public final View divider;

  public final DTVTextView title;

  public SbMasterSettingsListItemBinding(ConstraintLayout rootView,
      View divider, DTVTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbMasterSettingsListItemBinding bind(View rootView) {
    int id;
    // A null from any required lookup breaks to the throw below, which names the ID then held in
    // id. The divider is checked first, then the title, then v_select.
    missingId: {
      id = R.id.faux_list_divider;
      View fauxListDivider = ViewBindings.findChildViewById(rootView, id);
      if (fauxListDivider == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      DTVTextView listItemTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      // The arrow is optional and not required for binding.
      AppCompatImageView rightArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.right_arrow);

      // v_select must exist for binding to succeed, though no field holds it.
      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The cast throws if the root is not a ConstraintLayout.
      return new SbMasterSettingsListItemBinding((ConstraintLayout) rootView, fauxListDivider,
          listItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbMasterSettingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMasterSettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. attachToParent adds
    // the view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_master_settings_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
