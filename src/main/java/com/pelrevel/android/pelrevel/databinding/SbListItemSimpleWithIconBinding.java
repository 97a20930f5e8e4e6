/*
 * Binds the sb_list_item_simple_with_icon layout, a LinearLayout row with an icon and a text
 * label. inflate creates the row and bind fills both fields by ID, throwing with the resource name
 * of whichever lookup fails first.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SbListItemSimpleWithIconBinding implements ViewBinding {
  public final AppCompatImageView iconImage;

  public final DTVTextView label;

  public final LinearLayout rootView;

  /**
   * Parameters come in the order root, icon, label, unlike the field declarations; the constructor
   * does no lookup or null check.
   */
  public SbListItemSimpleWithIconBinding(LinearLayout rootView,
      AppCompatImageView iconImage, DTVTextView label) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbListItemSimpleWithIconBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that, after any break, it holds the ID that returned
    // null; icon_image is checked before textView.
    missingId: {
      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.textView;
      DTVTextView label = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new SbListItemSimpleWithIconBinding((LinearLayout) rootView, iconImage, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbListItemSimpleWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbListItemSimpleWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must not be null, since it receives addView directly.
    View root = inflater.inflate(R.layout.sb_list_item_simple_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
