package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.phone.R;

/**
 * Binding for fragment_rules_select_users, with a LinearLayout root, a list and a next button.
 */
public final class FragmentRulesSelectUsersBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ListView listView;

  public final DTVButton nextBtn;

  public FragmentRulesSelectUsersBinding(LinearLayout rootView,
      ListView listView, DTVButton nextBtn) {
    this.rootView = rootView;
    this.listView = listView;
    this.nextBtn = nextBtn;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Throws NullPointerException naming the first
   * missing view.
   */
  public static FragmentRulesSelectUsersBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_rules_select_users, null, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // Looked up by the framework id android.R.id.list, not an app id, but exposed as listView.
      id = android.R.id.list;
      ListView listView = (ListView) ViewBindings.a(id, root);
      if (listView == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      DTVButton nextBtn = (DTVButton) ViewBindings.a(id, root);
      if (nextBtn == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentRulesSelectUsersBinding((LinearLayout) root, listView, nextBtn);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
