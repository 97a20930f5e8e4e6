/*
 * Binds the fragment_okay_dialog layout to its header text, description text and positive button.
 * Both inflate overloads end in bind. bind checks the three ids in order and throws a
 * NullPointerException carrying the resource name of the first one absent.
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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentOkayDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView headerTextView;

  @NonNull
  public final DTVTextView descriptionTextView;

  /**
   * Declared as a DTVTextView, so the view under positive_button must be that class or a subclass.
   */
  @NonNull
  public final DTVTextView positiveButton;

  public FragmentOkayDialogBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView headerTextView, @NonNull DTVTextView descriptionTextView, @NonNull DTVTextView positiveButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.descriptionTextView = descriptionTextView;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOkayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOkayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params at this step; the add happens below.
    View root = inflater.inflate(R.layout.fragment_okay_dialog, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOkayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerTextView;
      DTVTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      DTVTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.positive_button;
      // Looked up by the snake_case id positive_button, unlike the two camelCase ids above.
      DTVTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new FragmentOkayDialogBinding((LinearLayout) rootView, headerTextView, descriptionTextView, positiveButton);
    }
    // id is reassigned before each lookup, so the name reported is the view that failed. For
    // example, it is descriptionTextView when the header exists but the description does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
