package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.SquareFrameLayout;
import com.pelrevel.phone.R;

/**
 * Binding for the keypad. It checks that all fifteen cells, buttons and guidelines are present but
 * keeps only the root.
 */
public final class KeypadBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public KeypadBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated view, so the caller owns inflation and attachment. Throws
   * NullPointerException naming the first absent view.
   */
  public static KeypadBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // Checks run in alphabetical id order, so with several views absent the one reported is the
      // alphabetically first, e.g. bottom_left_cell before keypad_zero.
      SquareFrameLayout bottomLeftCell = ViewBindings.a(R.id.bottom_left_cell, rootView);
      if (bottomLeftCell == null) {
        id = R.id.bottom_left_cell;
        break missingId;
      }

      LinearLayout cancelKeypadButton = ViewBindings.a(R.id.cancel_keypad_button, rootView);
      if (cancelKeypadButton == null) {
        id = R.id.cancel_keypad_button;
        break missingId;
      }

      SquareFrameLayout keypadBackspace = ViewBindings.a(R.id.keypad_backspace, rootView);
      if (keypadBackspace == null) {
        id = R.id.keypad_backspace;
        break missingId;
      }

      SquareFrameLayout keypadEight = ViewBindings.a(R.id.keypad_eight, rootView);
      if (keypadEight == null) {
        id = R.id.keypad_eight;
        break missingId;
      }

      SquareFrameLayout keypadFive = ViewBindings.a(R.id.keypad_five, rootView);
      if (keypadFive == null) {
        id = R.id.keypad_five;
        break missingId;
      }

      SquareFrameLayout keypadFour = ViewBindings.a(R.id.keypad_four, rootView);
      if (keypadFour == null) {
        id = R.id.keypad_four;
        break missingId;
      }

      // The margin guidelines are required too; removing either from the layout makes bind throw.
      Guideline keypadLeftMarginGuideline = ViewBindings.a(R.id.keypad_left_margin_guideline, rootView);
      if (keypadLeftMarginGuideline == null) {
        id = R.id.keypad_left_margin_guideline;
        break missingId;
      }

      SquareFrameLayout keypadNine = ViewBindings.a(R.id.keypad_nine, rootView);
      if (keypadNine == null) {
        id = R.id.keypad_nine;
        break missingId;
      }

      SquareFrameLayout keypadOne = ViewBindings.a(R.id.keypad_one, rootView);
      if (keypadOne == null) {
        id = R.id.keypad_one;
        break missingId;
      }

      Guideline keypadRightMarginGuideline = ViewBindings.a(R.id.keypad_right_margin_guideline, rootView);
      if (keypadRightMarginGuideline == null) {
        id = R.id.keypad_right_margin_guideline;
        break missingId;
      }

      SquareFrameLayout keypadSeven = ViewBindings.a(R.id.keypad_seven, rootView);
      if (keypadSeven == null) {
        id = R.id.keypad_seven;
        break missingId;
      }

      SquareFrameLayout keypadSix = ViewBindings.a(R.id.keypad_six, rootView);
      if (keypadSix == null) {
        id = R.id.keypad_six;
        break missingId;
      }

      SquareFrameLayout keypadThree = ViewBindings.a(R.id.keypad_three, rootView);
      if (keypadThree == null) {
        id = R.id.keypad_three;
        break missingId;
      }

      SquareFrameLayout keypadTwo = ViewBindings.a(R.id.keypad_two, rootView);
      if (keypadTwo == null) {
        id = R.id.keypad_two;
        break missingId;
      }

      SquareFrameLayout keypadZero = ViewBindings.a(R.id.keypad_zero, rootView);
      if (keypadZero == null) {
        id = R.id.keypad_zero;
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KeypadBinding((ConstraintLayout) rootView);
    }
    // The message carries the full "package:id/name" form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
