/*
 * Binds the fragment_keypad_v4_advance_settings layout. inflate builds the tree without a parent
 * and checks seven child ids in a fixed order. It keeps only the root and a nested binding for the
 * panic switch item. If an id is absent, the resource name of the first missing one goes into a
 * NullPointerException, so dropping or renaming a required view fails at inflation.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class FragmentKeypadV4AdvanceSettingsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Nested binding over the included panic switch view; that item's child views are reached
   * through this object.
   */
  public final BaseAudioSettingItemBinding panicSwitch;

  public FragmentKeypadV4AdvanceSettingsBinding(ConstraintLayout rootView,
      BaseAudioSettingItemBinding panicSwitch) {
    this.rootView = rootView;
    this.panicSwitch = panicSwitch;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentKeypadV4AdvanceSettingsBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes give no LayoutParams until the caller adds
    // the view to a container.
    View root = inflater.inflate(R.layout.fragment_keypad_v4_advance_settings, null, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.advanceSettingsTitle;
      DTVTextView advanceSettingsTitle = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (advanceSettingsTitle == null) {
        break missingId;
      }

      id = R.id.advancedSettingsContainer;
      LinearLayout advancedSettingsContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (advancedSettingsContainer == null) {
        break missingId;
      }

      id = R.id.audioSettingsContainer;
      NestedScrollView audioSettingsContainer = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (audioSettingsContainer == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      SBNavigationBar navigationBar = (SBNavigationBar) ViewBindings.findChildViewById(root, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panicSwitch;
      View panicSwitch = ViewBindings.findChildViewById(root, id);
      if (panicSwitch == null) {
        break missingId;
      }
      // Wraps the included view in its own binding type before the remaining ids are checked.
      BaseAudioSettingItemBinding binding_panicSwitch = BaseAudioSettingItemBinding.bind(panicSwitch);

      id = R.id.rightGuideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentKeypadV4AdvanceSettingsBinding((ConstraintLayout) root,
          binding_panicSwitch);
    }
    // id still holds the last id tried, so the message names exactly the view not found, for
    // example rightGuideline when only it is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
