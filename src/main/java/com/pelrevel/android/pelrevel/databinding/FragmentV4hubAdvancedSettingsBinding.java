/*
 * Binds a LinearLayout-rooted layout whose one required child is a RecyclerView. inflate creates
 * the tree without attaching it, adds it to the parent when asked, and then passes the root to
 * bind. bind finds the RecyclerView by id, casts the root, or throws a NullPointerException naming
 * the missing id.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentV4hubAdvancedSettingsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView advancedSettingsItems;

  public FragmentV4hubAdvancedSettingsBinding(LinearLayout rootView,
      RecyclerView advancedSettingsItems) {
    this.rootView = rootView;
    this.advancedSettingsItems = advancedSettingsItems;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentV4hubAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentV4hubAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_v4hub_advanced_settings, parent, false);
    // The root is attached before bind validates it, so a missing RecyclerView still leaves the
    // root inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentV4hubAdvancedSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advanced_settings_items;
      // Looked up under the id already stored in id, so a failure reports exactly this resource.
      RecyclerView advancedSettingsItems = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsItems == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type raises ClassCastException.
      return new FragmentV4hubAdvancedSettingsBinding((LinearLayout) rootView, advancedSettingsItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
