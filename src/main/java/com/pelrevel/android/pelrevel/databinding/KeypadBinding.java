/*
 * Checks that a keypad layout contains all fifteen of its expected children and wraps its
 * ConstraintLayout root. Those children are the ten digit cells, backspace, the bottom left cell,
 * the cancel button and two margin guidelines. bind finds each by id in a fixed order. It keeps
 * none of them: the binding exposes only the root. inflate creates the tree, optionally attaches
 * it to the parent, and then runs bind, so a failed check happens after attachment.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.SquareFrameLayout;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KeypadBinding implements ViewBinding {
  /**
   * The only field; the fifteen children checked in bind are not stored, so callers must find them
   * on the root themselves.
   */
  public final ConstraintLayout rootView;

  public KeypadBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Fails at the first missing child in lookup order, which is alphabetical by id. For example, if
   * keypad_four and keypad_zero are both missing, the exception names keypad_four.
   */
  public static KeypadBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // id is set only inside the failure branch, right before the break, so it always names the
      // view that was just found missing.
      SquareFrameLayout bottomLeftCell = ViewBindings.findChildViewById(rootView, R.id.bottom_left_cell);
      if (bottomLeftCell == null) {
        id = R.id.bottom_left_cell;
        break missingId;
      }

      LinearLayout cancelKeypadButton = ViewBindings.findChildViewById(rootView, R.id.cancel_keypad_button);
      if (cancelKeypadButton == null) {
        id = R.id.cancel_keypad_button;
        break missingId;
      }

      SquareFrameLayout keypadBackspace = ViewBindings.findChildViewById(rootView, R.id.keypad_backspace);
      if (keypadBackspace == null) {
        id = R.id.keypad_backspace;
        break missingId;
      }

      SquareFrameLayout keypadEight = ViewBindings.findChildViewById(rootView, R.id.keypad_eight);
      if (keypadEight == null) {
        id = R.id.keypad_eight;
        break missingId;
      }

      SquareFrameLayout keypadFive = ViewBindings.findChildViewById(rootView, R.id.keypad_five);
      if (keypadFive == null) {
        id = R.id.keypad_five;
        break missingId;
      }

      SquareFrameLayout keypadFour = ViewBindings.findChildViewById(rootView, R.id.keypad_four);
      if (keypadFour == null) {
        id = R.id.keypad_four;
        break missingId;
      }

      // The margin guidelines are required here, unlike the optional guidelines in the setup
      // screen bindings.
      Guideline keypadLeftMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.keypad_left_margin_guideline);
      if (keypadLeftMarginGuideline == null) {
        id = R.id.keypad_left_margin_guideline;
        break missingId;
      }

      SquareFrameLayout keypadNine = ViewBindings.findChildViewById(rootView, R.id.keypad_nine);
      if (keypadNine == null) {
        id = R.id.keypad_nine;
        break missingId;
      }

      SquareFrameLayout keypadOne = ViewBindings.findChildViewById(rootView, R.id.keypad_one);
      if (keypadOne == null) {
        id = R.id.keypad_one;
        break missingId;
      }

      Guideline keypadRightMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.keypad_right_margin_guideline);
      if (keypadRightMarginGuideline == null) {
        id = R.id.keypad_right_margin_guideline;
        break missingId;
      }

      SquareFrameLayout keypadSeven = ViewBindings.findChildViewById(rootView, R.id.keypad_seven);
      if (keypadSeven == null) {
        id = R.id.keypad_seven;
        break missingId;
      }

      SquareFrameLayout keypadSix = ViewBindings.findChildViewById(rootView, R.id.keypad_six);
      if (keypadSix == null) {
        id = R.id.keypad_six;
        break missingId;
      }

      SquareFrameLayout keypadThree = ViewBindings.findChildViewById(rootView, R.id.keypad_three);
      if (keypadThree == null) {
        id = R.id.keypad_three;
        break missingId;
      }

      SquareFrameLayout keypadTwo = ViewBindings.findChildViewById(rootView, R.id.keypad_two);
      if (keypadTwo == null) {
        id = R.id.keypad_two;
        break missingId;
      }

      SquareFrameLayout keypadZero = ViewBindings.findChildViewById(rootView, R.id.keypad_zero);
      if (keypadZero == null) {
        id = R.id.keypad_zero;
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires a ConstraintLayout
      // root.
      return new KeypadBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keypad, parent, false);
    // Attaching comes before bind, so if a keypad child is missing, the root stays in the parent
    // when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
