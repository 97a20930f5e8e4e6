/*
 * Binds the fragment_master layout, whose list and message text must be present while the settings
 * header bar is optional. The two-argument inflate does the lookups and builds the binding. The
 * three-argument overload delegates to it and then adds the root to the parent when asked.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentMasterBinding implements ViewBinding {
  /**
   * Typed as plain View, so callers cannot rely on the root's layout class.
   */
  public final View rootView;

  /**
   * Null when the layout has no viewSettingsHeaderLayout view.
   */
  public final ViewSettingsHeaderBarBinding settingsHeaderBar;

  public FragmentMasterBinding(View rootView,
      ViewSettingsHeaderBarBinding settingsHeaderBar) {
    this.rootView = rootView;
    this.settingsHeaderBar = settingsHeaderBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentMasterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflating against the parent without attaching lets the parent supply layout params while
    // leaving the add to the caller.
    View root = inflater.inflate(R.layout.fragment_master, parent, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      DTVTextView messageTextView = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The header bar is optional.
      View viewSettingsHeaderLayout = ViewBindings.findChildViewById(root, R.id.viewSettingsHeaderLayout);
      ViewSettingsHeaderBarBinding binding_settingsHeaderBar = null;
      if (viewSettingsHeaderLayout != null) {
        binding_settingsHeaderBar = ViewSettingsHeaderBarBinding.bind(viewSettingsHeaderLayout);
      }

      // The list and message text are verified but not stored; only the root and the header
      // binding are kept.
      return new FragmentMasterBinding(root, binding_settingsHeaderBar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    FragmentMasterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
