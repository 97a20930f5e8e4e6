/*
 * Binds the sb_settings_detail_footer_delete layout, a ConstraintLayout with one delete text.
 * inflate creates it and bind looks up delete_text, throwing with that resource name if it is
 * absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class SbSettingsDetailFooterDeleteBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView deleteText;

  public SbSettingsDetailFooterDeleteBinding(ConstraintLayout rootView,
      DTVTextView deleteText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbSettingsDetailFooterDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbSettingsDetailFooterDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated root as the return value; attaching is done
    // separately, and only when requested.
    View root = inflater.inflate(R.layout.sb_settings_detail_footer_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbSettingsDetailFooterDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_text;
      // A null result means delete_text is not a descendant of the root, and control jumps to the
      // throw.
      DTVTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The cast throws if the root is not a ConstraintLayout.
      return new SbSettingsDetailFooterDeleteBinding((ConstraintLayout) rootView, deleteText);
    }
    // getResourceName turns the numeric ID into its resource name for the message, and throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
