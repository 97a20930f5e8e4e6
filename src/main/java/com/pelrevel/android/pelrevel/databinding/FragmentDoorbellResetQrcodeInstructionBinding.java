/*
 * Inflates the doorbell reset QR code instruction layout and binds its instruction text view. Both
 * inflate overloads inflate the layout unattached, attach it to the parent only on request, and
 * then call bind. bind requires instruction_text_view and throws a NullPointerException with the
 * resource name when it is missing.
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

public final class FragmentDoorbellResetQrcodeInstructionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView instructionTextView;

  public FragmentDoorbellResetQrcodeInstructionBinding(ConstraintLayout rootView,
      DTVTextView instructionTextView) {
    this.rootView = rootView;
    this.instructionTextView = instructionTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorbellResetQrcodeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorbellResetQrcodeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed only when attachToParent is true, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.fragment_doorbell_reset_qrcode_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoorbellResetQrcodeInstructionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.instruction_text_view;
      // The lookup infers DTVTextView from the assignment, so a view of another class under this
      // id fails with ClassCastException.
      DTVTextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and fails here if the layout's root has another type.
      return new FragmentDoorbellResetQrcodeInstructionBinding((ConstraintLayout) rootView, instructionTextView);
    }
    // instruction_text_view is the only view looked up, so it is the only id this message can
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
