package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * Exposes an icon, the header and title text, and v_select as a plain View of any subtype.
 */
public final class SbMasterSettingsAlertBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final DTVTextView listItemHeader;

  public final DTVTextView listItemTitle;

  public final View vSelect;

  public SbMasterSettingsAlertBinding(ConstraintLayout rootView,
      AppCompatImageView imageView, DTVTextView listItemHeader,
      DTVTextView listItemTitle, View vSelect) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listItemHeader = listItemHeader;
    this.listItemTitle = listItemTitle;
    this.vSelect = vSelect;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * All four views are required. The first null lookup, in field order, ends binding with a
   * NullPointerException naming that ID.
   */
  public static SbMasterSettingsAlertBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.a(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.list_item_header;
      DTVTextView listItemHeader = (DTVTextView) ViewBindings.a(id, rootView);
      if (listItemHeader == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      DTVTextView listItemTitle = (DTVTextView) ViewBindings.a(id, rootView);
      if (listItemTitle == null) {
        break missingId;
      }

      id = R.id.v_select;
      // There is no cast, so any View type under v_select is accepted.
      View vSelect = ViewBindings.a(id, rootView);
      if (vSelect == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // lookups succeed.
      return new SbMasterSettingsAlertBinding((ConstraintLayout) rootView, imageView, listItemHeader,
          listItemTitle, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
