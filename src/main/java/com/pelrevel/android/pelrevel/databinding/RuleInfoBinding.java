/*
 * Binds the rule_info layout, a FrameLayout root holding one text view, so callers reach it as
 * ruleText; inflate creates the tree and bind fails fast if the text view is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class RuleInfoBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final DTVTextView ruleText;

  public RuleInfoBinding(FrameLayout rootView, DTVTextView ruleText) {
    this.rootView = rootView;
    this.ruleText = ruleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned root as the inflated
    // view rather than the parent.
    View root = inflater.inflate(R.layout.rule_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuleInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rule_text;
      // A null here means rule_text is not under the root, and the throw below reports that
      // resource name.
      DTVTextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws.
      return new RuleInfoBinding((FrameLayout) rootView, ruleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
