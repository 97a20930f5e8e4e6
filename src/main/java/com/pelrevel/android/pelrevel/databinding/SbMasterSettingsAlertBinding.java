/*
 * Binds the sb_master_settings_alert layout: a ConstraintLayout root with an image, a header text,
 * a title text and a plain view kept as select. bind resolves all four children in a fixed order
 * and throws with the first missing one's resource name; inflate creates the tree and defers to
 * bind.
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

public final class SbMasterSettingsAlertBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final DTVTextView header;

  public final DTVTextView title;

  /**
   * Typed only as View, since bind looks up v_select without a cast, so any view class in the
   * layout satisfies it.
   */
  public final View select;

  public SbMasterSettingsAlertBinding(ConstraintLayout rootView,
      AppCompatImageView imageView, DTVTextView header,
      DTVTextView title, View select) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.header = header;
    this.title = title;
    this.select = select;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbMasterSettingsAlertBinding bind(View rootView) {
    int id;
    // Lookups run image, header, title, then v_select. If both list_item_header and v_select are
    // missing, the error names list_item_header because the search stops at the first null.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.list_item_header;
      DTVTextView header = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      DTVTextView title = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_select;
      View select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new SbMasterSettingsAlertBinding((ConstraintLayout) rootView, imageView, header,
          title, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbMasterSettingsAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMasterSettingsAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sb_master_settings_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
