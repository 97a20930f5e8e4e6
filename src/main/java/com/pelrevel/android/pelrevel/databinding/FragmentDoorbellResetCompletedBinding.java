/*
 * Inflates the layout shown when the doorbell reset has completed and binds its one message text
 * view. Both inflate overloads go through bind after optionally attaching the root to the parent.
 * bind requires messageTextView and throws a NullPointerException with its resource name when it
 * is missing.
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

public final class FragmentDoorbellResetCompletedBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView messageTextView;

  public FragmentDoorbellResetCompletedBinding(ConstraintLayout rootView,
      DTVTextView messageTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorbellResetCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorbellResetCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. Attaching happens only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doorbell_reset_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoorbellResetCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is camel-cased in the layout, unlike most ids in these bindings, so references must
      // use R.id.messageTextView exactly.
      id = R.id.messageTextView;
      DTVTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentDoorbellResetCompletedBinding((ConstraintLayout) rootView, messageTextView);
    }
    // Only one view is required, so the message always names messageTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
