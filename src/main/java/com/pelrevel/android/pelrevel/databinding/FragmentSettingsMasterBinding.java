/*
 * Binds the fragment_settings_master layout to its expandable list. Both inflate overloads lead to
 * bind, which needs a ConstraintLayout root. bind throws a NullPointerException naming listView if
 * that id is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentSettingsMasterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * An ExpandableListView looked up by the app id listView.
   */
  public final ExpandableListView listView;

  public FragmentSettingsMasterBinding(ConstraintLayout rootView,
      ExpandableListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, provides layout params only; it is not attached here.
    View root = inflater.inflate(R.layout.fragment_settings_master, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      // The generic lookup casts to ExpandableListView, so the view under this id must be that
      // class or a subclass.
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentSettingsMasterBinding((ConstraintLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
