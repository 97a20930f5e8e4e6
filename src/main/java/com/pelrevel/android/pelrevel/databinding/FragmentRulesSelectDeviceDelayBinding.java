/*
 * Binds the fragment_rules_select_device_delay layout to its done button and its minute and second
 * pickers. inflate creates the tree with no parent and runs its own checks. bind runs the same
 * seven checks on a tree built elsewhere. Both stop at the first missing id and throw a
 * NullPointerException with its resource name, so adding or removing a required view means
 * changing both methods.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;

public final class FragmentRulesSelectDeviceDelayBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVButton doneBtn;

  /**
   * Minute and second pickers are separate NumberPicker views; this binding only exposes them and
   * sets no range.
   */
  public final NumberPicker minutePicker;

  public final NumberPicker secondPicker;

  public FragmentRulesSelectDeviceDelayBinding(LinearLayout rootView,
      DTVButton doneBtn, NumberPicker minutePicker,
      NumberPicker secondPicker) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentRulesSelectDeviceDelayBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams until the caller
    // adds it to a container.
    View root = inflater.inflate(R.layout.fragment_rules_select_device_delay, null, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.doneBtn;
      DTVButton doneBtn = (DTVButton) ViewBindings.findChildViewById(root, id);
      if (doneBtn == null) {
        break missingId;
      }

      // The guidelines and the two labels must exist, though the binding keeps only the button and
      // pickers.
      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.minuteLabel;
      DTVTextView minuteLabel = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (minuteLabel == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = (NumberPicker) ViewBindings.findChildViewById(root, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      DTVTextView secondLabel = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondPicker;
      NumberPicker secondPicker = (NumberPicker) ViewBindings.findChildViewById(root, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a LinearLayout for the
      // cast.
      return new FragmentRulesSelectDeviceDelayBinding((LinearLayout) root, doneBtn,
          minutePicker, secondPicker);
    }
    // Example: if secondLabel is missing, the checks for doneBtn through minutePicker pass, id is
    // R.id.secondLabel, and that name goes into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRulesSelectDeviceDelayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBtn;
      // The target type comes from the variable through the generic lookup, so no explicit cast is
      // written.
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.minuteLabel;
      DTVTextView minuteLabel = ViewBindings.findChildViewById(rootView, id);
      if (minuteLabel == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      DTVTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondPicker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Argument order is root, done button, minute picker, second picker. The two NumberPicker
      // arguments could be swapped without a compile error.
      return new FragmentRulesSelectDeviceDelayBinding((LinearLayout) rootView, doneBtn, minutePicker, secondPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
