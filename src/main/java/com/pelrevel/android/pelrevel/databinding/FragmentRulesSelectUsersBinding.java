/*
 * Binds the fragment_rules_select_users layout to a next button and a list found under the
 * platform list id. inflate builds the tree without a parent and checks both ids itself, while
 * bind runs the same checks on an existing tree. Either throws a NullPointerException with the
 * first missing id's resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;

public final class FragmentRulesSelectUsersBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Looked up with android.R.id.list, the framework id, not an app id.
   */
  public final ListView list;

  public final DTVButton nextBtn;

  public FragmentRulesSelectUsersBinding(LinearLayout rootView,
      ListView list, DTVButton nextBtn) {
    this.rootView = rootView;
    this.list = list;
    this.nextBtn = nextBtn;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentRulesSelectUsersBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams; the caller
    // supplies them when adding the view.
    View root = inflater.inflate(R.layout.fragment_rules_select_users, null, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      DTVButton nextBtn = (DTVButton) ViewBindings.findChildViewById(root, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentRulesSelectUsersBinding((LinearLayout) root, list, nextBtn);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRulesSelectUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      DTVButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new FragmentRulesSelectUsersBinding((LinearLayout) rootView, list, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
