/*
 * Binds the fragment_master_devices layout to its sticky header list view. inflate builds the view
 * tree, optionally adds it to a parent, then passes it to bind. bind also works on a tree inflated
 * elsewhere and throws when the list id is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentMasterDevicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Never null in a constructed binding, since bind throws before construction if the list is
   * missing.
   */
  @NonNull
  public final StickyListHeadersListView stickyHeaderListView;

  public FragmentMasterDevicesBinding(@NonNull LinearLayout rootView, @NonNull StickyListHeadersListView stickyHeaderListView) {
    this.rootView = rootView;
    this.stickyHeaderListView = stickyHeaderListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_master_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticky_header_list_view;
      // The generic lookup infers its return type from the variable, so a view of another class
      // under this id fails with ClassCastException here.
      StickyListHeadersListView stickyHeaderListView = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderListView == null) {
        break missingId;
      }

      return new FragmentMasterDevicesBinding((LinearLayout) rootView, stickyHeaderListView);
    }
    // Converts the numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
